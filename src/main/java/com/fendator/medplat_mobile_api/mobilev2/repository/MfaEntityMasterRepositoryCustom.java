/*
 * Declares the hand-written queries for MfaEntityMaster that MfaEntityMasterRepositoryImpl
 * implements.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaEntityMaster;

import java.util.List;

public interface MfaEntityMasterRepositoryCustom {
    /**
     * Returns the entity rows the given user should sync. Each row is either synced by default or
     * named by the user's role menus.
     */
    List<MfaEntityMaster> findMfaEntityMastersByUserId(final Long userId);

    List<MfaEntityMaster> findMfaEntityMastersByTableName(final String tableName);

    /**
     * idFieldName must name an entity attribute.
     */
    List<MfaEntityMaster> retriveByIds(final String idFieldName, final List<String> values);
}
