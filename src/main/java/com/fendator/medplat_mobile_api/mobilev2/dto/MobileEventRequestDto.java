package com.fendator.medplat_mobile_api.mobilev2.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A learning event that the mobile recorded; eventData is the JSON text the mobile sent.
 */
@Getter
@Setter
public class MobileEventRequestDto {

    private String uuid;
    private Integer userId;
    private Date mobileDate;
    private String eventType;
    /**
     * The learning service parses this text, and it must hold an integer courseId.
     */
    private String eventData;
}
