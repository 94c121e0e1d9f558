/*
 * Keeps one attendance_master row per attendance, with its GPS points in a jsonb column, through a
 * shared JdbcTemplate. markAttendanceV2 first asks getAttendanceIdIfInProgress for the user's open
 * row, one with no end_time. It then either appends the points to that row through
 * storeAttendanceV2 or opens a new row that starts now. syncAttendance writes attendances recorded
 * offline, updating by id and inserting when no row matches.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.dto.AttendanceSyncDto;
import com.fendator.medplat_shared.interfaces.service.AttendanceServiceInterface;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Attendance of the users, with the GPS points of each attendance kept as the mobile sent them.
 * An attendance without an end time is in progress.
 */
@Service
public class AttendanceServiceImpl implements AttendanceServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Returns the id of the attendance that now holds the points: the open one when it exists,
     * otherwise the new row's id, which the insert's returning clause gives.
     */
    @Override
    public Integer markAttendanceV2(JsonNode gpsRecords, Integer userId) {
        Integer inProgressId = getAttendanceIdIfInProgress(userId);
        if (inProgressId != null) {
            storeAttendanceV2(gpsRecords, inProgressId);
            return inProgressId;
        }
        return jdbcTemplate.queryForObject("insert into attendance_master (user_id, start_time, gps_records) values (?, now(), cast(? as jsonb)) returning id",
                Integer.class, userId, toJson(gpsRecords));
    }

    @Override
    public void storeAttendanceV2(JsonNode gpsRecords, Integer attendanceId) {
        // The jsonb || operator appends, so with arrays the new points follow the stored ones:
        // [p1] then [p2] gives [p1, p2]. Null gpsRecords appends [] and leaves the array as it
        // was. An id with no row updates nothing.
        jdbcTemplate.update("update attendance_master set gps_records = gps_records || cast(? as jsonb) where id = ?", toJson(gpsRecords), attendanceId);
    }

    @Override
    public Integer getAttendanceIdIfInProgress(Integer userId) {
        // When several open rows exist, the one with the latest start_time wins; none gives null.
        List<Integer> ids = jdbcTemplate.queryForList("select id from attendance_master where user_id = ? and end_time is null order by start_time desc limit 1",
                Integer.class, userId);
        return ids.isEmpty() ? null : ids.getFirst();
    }

    @Override
    public void syncAttendance(List<AttendanceSyncDto> dtos) {
        for (AttendanceSyncDto dto : dtos) {
            // A null id skips the update and counts as zero rows changed. Either way zero leads to
            // an insert, so a dto with id 42 that no row has becomes a new row with a generated
            // id, not 42, whose gps_records the insert does not set.
            int updated = dto.getId() == null ? 0 : jdbcTemplate.update("update attendance_master set user_id = ?, start_time = ?, end_time = ? where id = ?",
                    dto.getUserId(), dto.getStartTime(), dto.getEndTime(), dto.getId());
            if (updated == 0) {
                jdbcTemplate.update("insert into attendance_master (user_id, start_time, end_time) values (?, ?, ?)",
                        dto.getUserId(), dto.getStartTime(), dto.getEndTime());
            }
        }
    }

    private static String toJson(JsonNode gpsRecords) {
        // Null becomes an empty JSON array so the cast to jsonb always has text to read.
        return gpsRecords == null ? "[]" : gpsRecords.toString();
    }
}
