package com.fendator.medplat_mobile_api.mobilev2.dto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The migration scripts that bring the mobile database to the current version.
 */
@Getter
@Setter
public class MfaMigrationDto {

    /**
     * The scripts are ordered by from_version, starting at the mobile's version, so from 2 this
     * gives q2, then q3.
     */
    private List<String> query;
    private Integer currentVersion;
}
