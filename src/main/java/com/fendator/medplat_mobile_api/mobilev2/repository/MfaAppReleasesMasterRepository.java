/*
 * Spring Data repository for MfaAppReleasesMaster rows, with a single derived query for the newest
 * release.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaAppReleasesMaster;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MfaAppReleasesMasterRepository extends JpaRepository<MfaAppReleasesMaster, String> {

    /**
     * Sorts by versionCode descending and takes one row. The result is null when the table is
     * empty.
     */
    public MfaAppReleasesMaster findFirstByOrderByVersionCodeDesc();

}
