/*
 * Thin transactional wrapper over the entity-master repository that returns every row, the rows
 * tied to one user, or the form-master rows.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaEntityMaster;
import com.fendator.medplat_mobile_api.mobilev2.repository.MfaEntityMasterRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MfaEntityMasterService {

    @Autowired
    private MfaEntityMasterRepository mfaEntityMasterRepository;

    public List<MfaEntityMaster> retrieveAll() {
        return mfaEntityMasterRepository.findAll();
    }

    /**
     * Package-private, so only classes in this package, such as the sync service, can call it.
     */
    List<MfaEntityMaster> findMfaEntityMastersByUserId(Long userId) {
        return mfaEntityMasterRepository.findMfaEntityMastersByUserId(userId);
    }

    /**
     * Takes no argument because the table name is fixed, and the sync service reads the first
     * match as the form-master entry.
     */
    List<MfaEntityMaster> findMfaEntityMastersByTableName() {
        return mfaEntityMasterRepository.findMfaEntityMastersByTableName("mfa_form_master");
    }
}
