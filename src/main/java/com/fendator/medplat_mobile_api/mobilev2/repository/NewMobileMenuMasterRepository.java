/*
 * Spring Data repository for MobileMenuMaster rows, looked up by role.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MobileMenuMaster;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NewMobileMenuMasterRepository extends JpaRepository<MobileMenuMaster, Integer> {

    /**
     * No ordering is given, so when several rows share a roleId, which one comes back is not
     * defined. The result is null when none match.
     */
    public MobileMenuMaster findFirstByRoleId(Integer roleId);

}
