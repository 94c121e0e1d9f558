/*
 * Spring Data repository for MfaEntityMaster. It adds the custom queries from
 * MfaEntityMasterRepositoryCustom, which Spring Data wires to MfaEntityMasterRepositoryImpl.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaEntityMaster;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MfaEntityMasterRepository extends JpaRepository<MfaEntityMaster, String>, MfaEntityMasterRepositoryCustom {

}
