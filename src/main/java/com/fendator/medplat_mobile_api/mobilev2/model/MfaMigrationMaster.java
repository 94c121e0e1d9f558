/*
 * JPA entity for mfa_migrations_master, where each row carries the query text that moves a version
 * to a later one. MigrationMasterRepositoryImpl takes the highest toVersion as the latest version,
 * and it collects the query texts ordered by fromVersion.
 */
package com.fendator.medplat_mobile_api.mobilev2.model;

import com.fendator.medplat_shared.common.model.EntityAuditInfo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "mfa_migrations_master")
public class MfaMigrationMaster extends EntityAuditInfo{

    /**
     * The primary key, so at most one migration row can start from a given version.
     */
    @Id
    @Column(name = "from_version")
    private int fromVersion;

    @Column(name = "to_version")
    private int toVersion;

    @Column(name = "query")
    private String query;

    public int getFromVersion() {
        return fromVersion;
    }

    public int getToVersion() {
        return toVersion;
    }

    public String getQuery() {
        return query;
    }

    public void setFromVersion(int fromVersion) {
        this.fromVersion = fromVersion;
    }

    public void setToVersion(int toVersion) {
        this.toVersion = toVersion;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
