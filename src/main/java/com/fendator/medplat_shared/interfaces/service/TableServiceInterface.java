package com.fendator.medplat_shared.interfaces.service;

import java.util.List;
import java.util.Map;

public interface TableServiceInterface {

    /**
     * Runs the given SQL and returns its rows, column name to value.
     */
    List<Map<String, Object>> executeQuery(String query);
}
