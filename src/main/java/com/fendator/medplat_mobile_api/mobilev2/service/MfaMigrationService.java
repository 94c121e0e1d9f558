/*
 * Combines, in one DTO, the migration script the repository returns for the client's schema
 * version and the latest schema version the repository reports.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.dto.MfaMigrationDto;
import com.fendator.medplat_mobile_api.mobilev2.repository.MigrationMasterRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MfaMigrationService {

    @Autowired
    private MigrationMasterRepository migrationRepository;

    public MfaMigrationDto getMigrationsForMobile(int dbVersion) {
        MfaMigrationDto mfaMigrationDto = new MfaMigrationDto();
        // Both repository reads run in the same transaction because the class is transactional.
        mfaMigrationDto.setQuery(migrationRepository.getMigrationScript(dbVersion));
        mfaMigrationDto.setCurrentVersion(migrationRepository.getLatestDbVersion());
        return mfaMigrationDto;
    }

}
