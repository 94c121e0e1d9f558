/*
 * Mutable transfer object for one location record, with a getter and setter per field. The parent
 * and level fields are Integer, so they can be null. The getter isActive() and setter setActive()
 * make the JavaBeans property name "active", not "isActive".
 */
package com.fendator.medplat_mobile_api.mobilev2.dto;

import java.util.Date;

public class MobileLocationDto {
    private Integer id;

    private String name;

    private String type;

    private Integer parent;

    private Integer level;

    private boolean isActive;

    private String fhwDetailString;

    /**
     * Holds a mutable java.util.Date. The getter returns this same object, so a caller that
     * changes it changes this DTO.
     */
    private Date modifiedOn;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Integer getParent() {
        return parent;
    }

    public Integer getLevel() {
        return level;
    }

    public boolean isActive() {
        return isActive;
    }

    public String getFhwDetailString() {
        return fhwDetailString;
    }

    public Date getModifiedOn() {
        return modifiedOn;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setFhwDetailString(String fhwDetailString) {
        this.fhwDetailString = fhwDetailString;
    }

    public void setModifiedOn(Date modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
