package com.fendator.medplat_mobile_api.mobilev2.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A mobile event as received, with its processing status: "S" stored, "P" pending with its error.
 * The checksum is the uuid the mobile gave, and may be null; the id is the row's own.
 */
@Entity
@Table(name = "mobile_event_master")
@Getter
@Setter
public class MobileEventMaster {

    /**
     * With IDENTITY the database assigns the id on insert, so it stays null until the row is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;

    @Column(name = "checksum")
    private String checksum;

    @Column(name = "user_id")
    private Integer userId;

    /**
     * This comes from the device's clock, so it can differ from the server's time.
     */
    @Column(name = "mobile_date")
    private Date mobileDate;

    @Column(name = "event_type")
    private String eventType;

    @Column(name = "event_data")
    private String eventData;

    @Column(name = "status")
    private String status;

    @Column(name = "action_date")
    private Date actionDate;

    @Column(name = "error_message")
    private String errorMessage;

    @Column(name = "exception")
    private String exception;
}
