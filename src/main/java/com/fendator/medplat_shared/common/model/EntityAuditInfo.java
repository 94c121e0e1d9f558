/*
 * Gives subclass entities created_on and modified_on columns, which JPA lifecycle callbacks fill
 * in.
 */
package com.fendator.medplat_shared.common.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Audit columns shared by the entities: when a row was created and last modified.
 */
@MappedSuperclass
public abstract class EntityAuditInfo implements Serializable {

    @Column(name = "created_on", updatable = false)
    private Date createdOn;

    @Column(name = "modified_on")
    private Date modifiedOn;

    @PrePersist
    protected void onCreate() {
        createdOn = new Date();
        // Both fields get the same instant, so a new row shows as unmodified. created_on is
        // updatable = false, so later updates never write it.
        modifiedOn = createdOn;
    }

    @PreUpdate
    protected void onUpdate() {
        modifiedOn = new Date();
    }
}
