/*
 * Forwards mobile attendance requests to the shared attendance service, unpacking the v2 request
 * DTO into its GPS records plus either a user id or an attendance id.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.dto.AttendanceRequestDtoV2;
import com.fendator.medplat_shared.dto.AttendanceSyncDto;
import com.fendator.medplat_shared.interfaces.service.AttendanceServiceInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MobileAttendanceService {

    @Autowired
    private AttendanceServiceInterface attendanceService;

    /**
     * Passes the DTO's user id and returns whatever Integer the shared service produces.
     * storeAttendanceV2 reads the attendance id from the same DTO type instead.
     */
    public Integer markAttendanceV2(AttendanceRequestDtoV2 dto) {
        return attendanceService.markAttendanceV2(dto.getGpsRecords(), dto.getUserId());
    }

    public void storeAttendanceV2(AttendanceRequestDtoV2 dto) {
        attendanceService.storeAttendanceV2(dto.getGpsRecords(), dto.getAttendanceId());
    }

    public Integer getAttendanceIdIfInProgress(Integer userId) {
        return attendanceService.getAttendanceIdIfInProgress(userId);
    }

    public void syncAttendance(List<AttendanceSyncDto> dtos) {
        attendanceService.syncAttendance(dtos);
    }
}
