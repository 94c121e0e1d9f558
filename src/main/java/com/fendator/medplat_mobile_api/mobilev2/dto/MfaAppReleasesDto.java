package com.fendator.medplat_mobile_api.mobilev2.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The latest app release as the mobile sees it.
 */
@Getter
@Setter
public class MfaAppReleasesDto {

    private boolean mandatory;
    private String releaseNotes;
    private String latestVersion;
    private Integer latestBuild;
    /**
     * True when the caller's build is below latestBuild; for example, 9 against 11 gives true.
     */
    private Boolean releaseRequired;
}
