package com.fendator.medplat_shared.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * An attendance that the mobile recorded offline; id is null when the server does not know it yet.
 */
@Getter
@Setter
public class AttendanceSyncDto {

    /**
     * An id that matches no row is also inserted as new.
     */
    private Integer id;
    private Integer userId;
    private Date startTime;
    private Date endTime;
}
