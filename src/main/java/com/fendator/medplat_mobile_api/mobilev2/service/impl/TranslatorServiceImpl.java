/*
 * Reads the labels of one language from translation_label, either all of them or only those
 * changed since a given time, and maps each row onto MobileLabelDto.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.dto.MobileLabelDto;
import com.fendator.medplat_shared.interfaces.service.TranslatorServiceInterface;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The translated labels of the mobile, kept in translation_label.
 */
@Service
public class TranslatorServiceImpl implements TranslatorServiceInterface {

    private static final String LABELS_QUERY = "select label_key, label_value, language, modified_on from translation_label where language = ?";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<MobileLabelDto> getLabelsForMobile(String language, Date modifiedOn) {
        // BeanPropertyRowMapper matches snake_case columns to camelCase properties, so label_key
        // fills labelKey.
        BeanPropertyRowMapper<MobileLabelDto> mapper = new BeanPropertyRowMapper<>(MobileLabelDto.class);
        if (modifiedOn == null) {
            return jdbcTemplate.query(LABELS_QUERY, mapper, language);
        }
        // The comparison is strict: a label modified exactly at modifiedOn is left out. There is
        // no order by, so row order is whatever the database returns.
        return jdbcTemplate.query(LABELS_QUERY + " and modified_on > ?", mapper, language, modifiedOn);
    }
}
