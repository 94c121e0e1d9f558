package com.fendator.medplat_mobile_api.mobilev2.dto;

import com.fasterxml.jackson.databind.JsonNode;

import lombok.Getter;
import lombok.Setter;

/**
 * An attendance request of the mobile; the GPS points are kept as the mobile sends them.
 */
@Getter
@Setter
public class AttendanceRequestDtoV2 {

    private Integer userId;
    private Integer attendanceId;
    /**
     * Null is stored as an empty JSON array by the attendance service.
     */
    private JsonNode gpsRecords;
}
