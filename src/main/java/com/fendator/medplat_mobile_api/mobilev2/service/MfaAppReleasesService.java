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
        MfaAppReleasesMaster records = fetchLatestAppRelease();
        MfaAppReleasesDto dto = new MfaAppReleasesDto();
        if (records != null) {
            dto.setMandatory(records.isMandatory());
            dto.setReleaseNotes(records.getReleaseNotes());
            dto.setLatestVersion(records.getVersionName());
            dto.setLatestBuild(records.getVersionCode());
            if (currentVersion != null) {
                dto.setReleaseRequired(!currentVersion.equals(String.valueOf(records.getVersionCode())));
            }
        }
        return dto;
    }

    public MfaAppReleasesMaster fetchLatestAppRelease() {
        return appReleasesMasterRepository.findFirstByOrderByVersionCodeDesc();
    }
}
