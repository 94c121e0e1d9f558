/*
 * Checks the attendance endpoints through MockMvc against the database of MobileApiTestBase. The
 * first test follows one attendance from mark through store and a second mark, and then reads the
 * stored GPS points back with SQL. The second test seeds a row directly and then checks how sync
 * treats a row with an id against one without. Each test is rolled back, so both can reuse the
 * same user id.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

class AttendanceControllerTest extends MobileApiTestBase {

    /**
     * The user id is written straight into attendance_master.user_id and never into um_user. The
     * rollback after each test keeps the two tests from seeing each other's rows.
     */
    private static final int USER_ID = 880001;

    @Test
    void markStoreAndActiveIdKeepOneAttendanceInProgress() throws Exception {
        // An empty body here is the precondition: the user has no attendance in progress before
        // the first mark.
        mvc.perform(get("/api/v2/mobile/attendance/active-id").param("userId", "" + USER_ID)).andExpect(content().string(""));
        // mark answers with the new attendance id as plain text, and the later requests reuse that
        // text as a JSON number.
        String id = mvc.perform(post("/api/v2/mobile/attendance/mark").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"userId\": " + USER_ID + ", \"gpsRecords\": [{\"latitude\": 23.02, \"longitude\": 72.57, \"time\": 1}]}"))
                .andReturn().getResponse().getContentAsString();
        // store adds points to the attendance named by attendanceId, not by userId.
        mvc.perform(post("/api/v2/mobile/attendance/store").contentType(MediaType.APPLICATION_JSON)
                .content("{\"attendanceId\": " + id + ", \"gpsRecords\": [{\"latitude\": 23.03, \"longitude\": 72.58, \"time\": 2}]}"));
        // A second mark while the first is open must give back the same id instead of opening
        // another attendance.
        mvc.perform(post("/api/v2/mobile/attendance/mark").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"userId\": " + USER_ID + ", \"gpsRecords\": [{\"latitude\": 23.04, \"longitude\": 72.59, \"time\": 3}]}"))
                .andExpect(content().string(id));

        mvc.perform(get("/api/v2/mobile/attendance/active-id").param("userId", "" + USER_ID)).andExpect(content().string(id));
        // jsonb_array_elements unnests gps_records in array order, so containsExactly of times 1,
        // 2, 3 proves that store and the second mark appended their points rather than replacing
        // the list.
        assertThat(jdbc.queryForList("select p ->> 'time' from attendance_master, jsonb_array_elements(gps_records) p where id = ?", String.class, Integer.valueOf(id)))
                .containsExactly("1", "2", "3");
    }

    @Test
    void syncUpdatesKnownAttendancesAndAddsTheOthers() throws Exception {
        // start_time is set and end_time is left unset, so before the sync this row counts as in
        // progress.
        Integer known = jdbc.queryForObject("insert into attendance_master (user_id, start_time) values (?, now()) returning id", Integer.class, USER_ID);
        // The first entry carries the known id and an endTime, and the second has no id and no
        // endTime.
        mvc.perform(post("/api/v2/mobile/attendance/sync").contentType(MediaType.APPLICATION_JSON).content("["
                + "{\"id\": " + known + ", \"userId\": " + USER_ID + ", \"startTime\": \"2026-12-01T08:00:00Z\", \"endTime\": \"2026-12-01T16:00:00Z\"},"
                + "{\"userId\": " + USER_ID + ", \"startTime\": \"2026-12-02T08:00:00Z\"}]"));
        // Two rows, not three, means the entry with an id updated the seeded row instead of
        // inserting a copy.
        assertThat(jdbc.queryForList("select id from attendance_master where user_id = ?", Integer.class, USER_ID)).hasSize(2);
        // The seeded row now has an end time, so active-id must no longer report it.
        mvc.perform(get("/api/v2/mobile/attendance/active-id").param("userId", "" + USER_ID))
                .andExpect(content().string(not(known.toString())));
    }
}
