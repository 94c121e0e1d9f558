/*
 * Runs whatever SQL text it is given on the shared JdbcTemplate, with no bound parameters, and
 * returns each row as a map from column name to value. It also implements
 * QueryManagementServiceInterface, which declares no methods.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.interfaces.service.QueryManagementServiceInterface;
import com.fendator.medplat_shared.interfaces.service.TableServiceInterface;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Runs the SQL that the sync configuration holds and returns its rows.
 */
@Service
public class TableServiceImpl implements TableServiceInterface, QueryManagementServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<Map<String, Object>> executeQuery(String query) {
        // A query with no rows gives an empty list.
        return jdbcTemplate.queryForList(query);
    }
}
