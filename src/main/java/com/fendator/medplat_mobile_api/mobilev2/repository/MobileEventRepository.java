/*
 * Spring Data repository for MobileEventMaster rows, with a single lookup by checksum.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MobileEventMaster;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MobileEventRepository extends JpaRepository<MobileEventMaster, String> {

    /**
     * Returns null when no row matches. Spring Data throws IncorrectResultSizeDataAccessException
     * if several rows share the checksum.
     */
    MobileEventMaster findByChecksum(String checksum);
}
