/*
 * Checks that submitted mobile events are applied to the learning tables once and that every
 * event's outcome is reported by its uuid. Events are sent as a JSON array, and each eventData
 * field is itself a JSON string. The same batch is sent twice to test duplicates, and the stored
 * event record is then read through MobileEventRepository by checksum.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import com.fendator.medplat_mobile_api.mobilev2.repository.MobileEventRepository;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

class MobileEventControllerTest extends MobileApiTestBase {

    @Autowired
    private MobileEventRepository mobileEventRepository;

    @Test
    void eventsAreStoredOnceAndABrokenOneStaysPending() throws Exception {
        int userId = insertUser("learner", 801, null);
        // The random base keeps the three event uuids unique across runs, and each uuid also
        // serves as the checksum for findByChecksum.
        String uuid = UUID.randomUUID().toString();
        // eventData is escaped twice because it is a JSON string inside the JSON body. Only the
        // third event's payload fails to parse.
        String events = "[{\"uuid\": \"" + uuid + "-1\", \"userId\": " + userId + ", \"mobileDate\": \"2026-12-01T10:00:00Z\", \"eventType\": \"LESSON_START_DATE\", \"eventData\": \"{\\\"courseId\\\": 31, \\\"lessonId\\\": 5}\"},"
                + "{\"uuid\": \"" + uuid + "-2\", \"userId\": " + userId + ", \"eventType\": \"QUIZ_SUBMISSION\", \"eventData\": \"{\\\"courseId\\\": 31, \\\"answers\\\": [\\\"B\\\"]}\"},"
                + "{\"uuid\": \"" + uuid + "-3\", \"userId\": " + userId + ", \"eventType\": \"LESSON_FEEDBACK\", \"eventData\": \"not json\"}]";

        // S marks an applied event and P one kept pending. The broken event does not stop the two
        // events before it.
        mvc.perform(post("/api/v2/mobile/event/submit").header("X-Username", "learner").contentType(MediaType.APPLICATION_JSON).content(events))
                .andExpect(content().json("[{\"uuid\": \"" + uuid + "-1\", \"status\": \"S\"}, {\"uuid\": \"" + uuid + "-2\", \"status\": \"S\"}, {\"uuid\": \"" + uuid + "-3\", \"status\": \"P\"}]"));
        // Sending the same uuids again gives the same statuses. The single row checked below shows
        // the repeated lesson event was not applied a second time.
        mvc.perform(post("/api/v2/mobile/event/submit").header("X-Username", "learner").contentType(MediaType.APPLICATION_JSON).content(events))
                .andExpect(content().json("[{\"status\": \"S\"}, {\"status\": \"S\"}, {\"status\": \"P\"}]"));

        assertThat(jdbc.queryForList("select event_date from lms_user_meta_data where user_id = ? and course_id = 31 and lesson_id = 5 and event_type = 'LESSON_START_DATE'", userId))
                .hasSize(1);
        // The quiz answers array is stored as it appeared inside eventData.
        assertThat(jdbc.queryForObject("select answers::text from lms_quiz_answer where user_id = ?", String.class, userId)).isEqualTo("[\"B\"]");
        // The pending event keeps the JSON parser's message, here from the unparseable payload.
        assertThat(mobileEventRepository.findByChecksum(uuid + "-3").getErrorMessage()).contains("Unrecognized token 'not'");
    }
}
