/*
 * Spring Data repository for migration rows keyed by fromVersion, extended with the custom version
 * queries.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaMigrationMaster;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MigrationMasterRepository extends JpaRepository<MfaMigrationMaster, Integer>, MigrationMasterRepositoryCustom {

}
