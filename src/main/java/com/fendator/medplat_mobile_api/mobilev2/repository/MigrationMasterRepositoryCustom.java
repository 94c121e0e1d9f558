/*
 * Declares queries for the latest version and its migration scripts.
 */
package com.fendator.medplat_mobile_api.mobilev2.repository;

import java.util.List;

public interface MigrationMasterRepositoryCustom {
    Integer getLatestDbVersion();

    List<String> getMigrationScript(int dbVersion);
}
