/*
 * JPA entity for one row of mfa_app_releases, keyed by version_code, with audit fields inherited
 * from EntityAuditInfo. MfaAppReleasesMasterRepository reads these rows and picks the newest
 * release by ordering on versionCode. Mapping annotations sit on the fields, so Hibernate reads
 * and writes the fields directly rather than through the accessors.
 */
package com.fendator.medplat_mobile_api.mobilev2.model;

import com.fendator.medplat_shared.common.model.EntityAuditInfo;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "mfa_app_releases")
public class MfaAppReleasesMaster extends EntityAuditInfo {

    @Column(name = "version_name")
    private String versionName;

    /**
     * The primary key, so two releases can never share a version code. The latest-release lookup
     * sorts on this value.
     */
    @Id
    @Column(name = "version_code")
    private Integer versionCode;

    @Column(name = "download_url")
    private String downloadURL;

    @Column(name = "release_date")
    private LocalDateTime releaseDate;

    @Column(name = "release_notes")
    private String releaseNotes;

    /**
     * This is a primitive boolean, so a NULL in the mandatory column cannot be loaded into it. The
     * accessor pair isMandatory/setMandatory makes the bean property name "mandatory".
     */
    @Column(name = "mandatory")
    private boolean isMandatory;

    @Column(name = "apk_path")
    private String apkPath;

    public String getVersionName() {
        return versionName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public LocalDateTime getReleaseDate() {
        return releaseDate;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setReleaseDate(LocalDateTime releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
