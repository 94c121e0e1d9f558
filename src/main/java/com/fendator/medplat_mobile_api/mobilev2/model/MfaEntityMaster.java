/*
 * JPA entity for mfa_entity_master, one row per table name, with audit fields inherited from
 * EntityAuditInfo. MfaEntityMasterRepositoryImpl reads it in two ways. One path is criteria
 * queries, which return managed entities. The other is native queries mapped through the setters
 * here by alias name, which fill only the nine mapped columns.
 */
package com.fendator.medplat_mobile_api.mobilev2.model;

import com.fendator.medplat_shared.common.model.EntityAuditInfo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "mfa_entity_master")
public class MfaEntityMaster extends EntityAuditInfo {

    /**
     * The primary key, so a lookup by table name returns at most one row.
     */
    @Id
    @Column(name = "table_name")
    private String tableName;

    @Column(name = "column_info")
    private String columnInfo;

    @Column(name = "primary_key_column_name")
    private String primaryKeyColumnName;

    @Column(name = "modified_on_query")
    private String modifiedOnQuery;

    /**
     * Holds query text as a plain string. The code shown does not run or check it.
     */
    @Column(name = "select_query")
    private String selectQuery;

    /**
     * Boolean wrappers are used for the three flags, so each can be null when the column is NULL.
     * Callers must check for null before unboxing.
     */
    @Column(name = "user_data")
    private Boolean userData;

    @Column(name = "has_media")
    private Boolean hasMedia;

    /**
     * The per-user native query reads this column in its WHERE clause. A row with true here is
     * returned to every user. A row with false or NULL is returned only when the user's menus name
     * its table.
     */
    @Column(name = "sync_by_default")
    private Boolean syncByDefault;

    @Column(name = "media_configuration")
    private String mediaConfiguration;

    public String getTableName() {
        return tableName;
    }

    public String getColumnInfo() {
        return columnInfo;
    }

    public String getPrimaryKeyColumnName() {
        return primaryKeyColumnName;
    }

    public String getModifiedOnQuery() {
        return modifiedOnQuery;
    }

    public String getSelectQuery() {
        return selectQuery;
    }

    public Boolean getUserData() {
        return userData;
    }

    public Boolean getHasMedia() {
        return hasMedia;
    }

    public Boolean getSyncByDefault() {
        return syncByDefault;
    }

    public String getMediaConfiguration() {
        return mediaConfiguration;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setColumnInfo(String columnInfo) {
        this.columnInfo = columnInfo;
    }

    public void setPrimaryKeyColumnName(String primaryKeyColumnName) {
        this.primaryKeyColumnName = primaryKeyColumnName;
    }

    public void setModifiedOnQuery(String modifiedOnQuery) {
        this.modifiedOnQuery = modifiedOnQuery;
    }

    public void setSelectQuery(String selectQuery) {
        this.selectQuery = selectQuery;
    }

    public void setUserData(Boolean userData) {
        this.userData = userData;
    }

    public void setHasMedia(Boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public void setSyncByDefault(Boolean syncByDefault) {
        this.syncByDefault = syncByDefault;
    }

    public void setMediaConfiguration(String mediaConfiguration) {
        this.mediaConfiguration = mediaConfiguration;
    }
}
