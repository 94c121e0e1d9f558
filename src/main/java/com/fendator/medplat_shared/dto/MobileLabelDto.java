package com.fendator.medplat_shared.dto;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A translated label for the mobile.
 */
@Getter
@Setter
public class MobileLabelDto {

    private String labelKey;
    private String labelValue;
    private String language;
    /**
     * This date is compared strictly when fetching the changes made since a given date.
     */
    private Date modifiedOn;
}
