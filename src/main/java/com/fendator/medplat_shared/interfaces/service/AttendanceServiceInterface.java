/*
 * Contract for recording attendance: opening or extending an attendance with GPS points, finding a
 * user's open attendance, and syncing attendances recorded offline.
 */
package com.fendator.medplat_shared.interfaces.service;

import com.fendator.medplat_shared.dto.AttendanceSyncDto;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

public interface AttendanceServiceInterface {

    Integer markAttendanceV2(JsonNode gpsRecords, Integer userId);

    void storeAttendanceV2(JsonNode gpsRecords, Integer attendanceId);

    Integer getAttendanceIdIfInProgress(Integer userId);

    void syncAttendance(List<AttendanceSyncDto> dtos);
}
