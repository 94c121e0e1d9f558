/*
 * Answers a mobile client's update check: the release with the highest version code is copied into
 * a DTO, and a release-required flag is set by comparing the client's value with that code.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.dto.MfaAppReleasesDto;
import com.fendator.medplat_mobile_api.mobilev2.model.MfaAppReleasesMaster;
import com.fendator.medplat_mobile_api.mobilev2.repository.MfaAppReleasesMasterRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MfaAppReleasesService {

    @Autowired
    private MfaAppReleasesMasterRepository appReleasesMasterRepository;

    public MfaAppReleasesDto getLatestAppVersion(String currentVersion) {
        MfaAppReleasesMaster latestRelease = fetchLatestAppRelease();
        MfaAppReleasesDto dto = new MfaAppReleasesDto();
        if (latestRelease != null) {
            dto.setMandatory(latestRelease.isMandatory());
            dto.setReleaseNotes(latestRelease.getReleaseNotes());
            dto.setLatestVersion(latestRelease.getVersionName());
            dto.setLatestBuild(latestRelease.getVersionCode());
            if (currentVersion != null) {
                // The client value is compared with the version code as text, not with the version
                // name. A client sending "42" against code 42 gets false, and any other string
                // gets true. When currentVersion is null the flag keeps the DTO's default.
                dto.setReleaseRequired(!currentVersion.equals(String.valueOf(latestRelease.getVersionCode())));
            }
        }
        return dto;
    }

    public MfaAppReleasesMaster fetchLatestAppRelease() {
        return appReleasesMasterRepository.findFirstByOrderByVersionCodeDesc();
    }
}
