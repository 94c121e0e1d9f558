/*
 * Serves mobile data sync by filling each entity's stored select query for the signed-in user with
 * user, role and timestamp values, then running it and keying the results by table name. It also
 * returns one form configuration by code, built from the form-master entity's query. Both query
 * paths need a signed-in user and wrap any query failure in a system exception whose message ends
 * with the SQL that was run.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaEntityMaster;
import com.fendator.medplat_shared.interfaces.data.ImtechoSecurityUserInterface;
import com.fendator.medplat_shared.interfaces.service.QueryManagementServiceInterface;
import com.fendator.medplat_shared.interfaces.service.TableServiceInterface;
import com.fendator.medplat_workflow_engine.exception.MedplatFormSystemException;
import com.fendator.medplat_workflow_engine.exception.MedplatFormUserException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MobileDataSyncService {

    @Autowired
    private ImtechoSecurityUserInterface user;

    @Autowired
    private MobileDataService mobileDataService;

    @Autowired
    private MfaEntityMasterService mfaEntityMasterService;

    @Autowired
    private QueryManagementServiceInterface queryService;

    @Autowired
    private TableServiceInterface tableService;

    /**
     * Passes null as modifiedOn, so labels are requested with no modified-since value.
     */
    public List<Map<String, Object>> getTranslations() {
        return mobileDataService.getLabelsForMobile(null);
    }

    /**
     * The request maps table names to millisecond timestamps, and an entity whose table is missing
     * from the map gets NULL for #modifiedOn#.
     */
    public Map<String, Object> dataSync(Map<String, Object> request) {
        Map<String, Object> response = new HashMap<>();
        if (user.getId() == null) {
            throw new MedplatFormUserException("User not found");
        }

        List<MfaEntityMaster> allEntity = mfaEntityMasterService.findMfaEntityMastersByUserId(user.getId().longValue());
        for (MfaEntityMaster entity : allEntity) {
            String query = entity.getSelectQuery();
            if (query != null && !query.isEmpty()) {
                // A present value is cast to long through Long, so a value held as an Integer
                // throws ClassCastException.
                Date modifiedOn = (request.get(entity.getTableName()) != null) ? new Date((long) request.get(entity.getTableName())) : null;
                query = query.replace("#userId#", user.getId().toString());
                query = query.replace("#roleId#", user.getRoleId().toString());
                // String.replace substitutes every occurrence of each placeholder. The timestamp
                // is formatted in the server's default zone with milliseconds and offset, wrapped
                // in single quotes, and becomes the bare keyword NULL when absent.
                query = query.replace("#modifiedOn#", modifiedOn != null ? "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSXXX").format(modifiedOn) + "'" : "NULL");
                try {
                    response.put(entity.getTableName(), tableService.executeQuery(query));
                } catch (Exception e) {
                    throw new MedplatFormSystemException(e.getMessage() + "\n\n" + query, HttpStatus.INTERNAL_SERVER_ERROR, e);
                }
            }
        }
        return response;
    }
    
    public Map<String, Object> formConfigByCode(String formCode) {
        if (user.getId() == null) {
            throw new MedplatFormUserException("User not found");
        }
        String query="";
        
        // getFirst runs before the try block, so an empty result fails without the SQL-bearing
        // wrapper.
        MfaEntityMaster formMasterEntity = mfaEntityMasterService.findMfaEntityMastersByTableName().getFirst();
        try {
            query = formMasterEntity.getSelectQuery();
            // Semicolons are stripped so the extra condition lands before the single closing one.
            // The stored query must therefore end in a WHERE clause that uses the alias mfm.
            query = query.replace(";", "");
            // Quotes in the form code are doubled so it stays inside the SQL literal
            String safeFormCode = formCode != null ? formCode.replace("'", "''") : null;
            query=query + " and mfm.form_code = '" + safeFormCode + "';";
            return tableService.executeQuery(query).getFirst();
        } catch (Exception e) {
            throw new MedplatFormSystemException(e.getMessage() + "\n\n" + query, HttpStatus.INTERNAL_SERVER_ERROR, e);
        }
    }

}
