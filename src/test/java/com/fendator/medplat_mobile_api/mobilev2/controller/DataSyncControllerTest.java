/*
 * Checks the data-sync and form-config endpoints. Each test sets up users, menus and
 * mfa_entity_master rows through JDBC. The X-Username header picks the user whose role decides
 * which entity tables are returned. Every entity row holds a select query with #userId#, #roleId#
 * and #modifiedOn# placeholders, and the request body maps each table name to the client's last
 * sync time in epoch milliseconds.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class DataSyncControllerTest extends MobileApiTestBase {

    @Test
    void dataSyncGivesDefaultTablesAndTheTablesOfTheRolesMenus() throws Exception {
        // The two users differ only in role: 501 gets the menu below and 502 gets nothing.
        insertUser("sync_worker", 501, null);
        insertUser("sync_other", 502, null);
        // Role 501 reaches test_visit only through the mobile_entities_sync list in this menu's
        // mobile_config, because that table is not synced by default.
        grantMobileMenu(501, 9501, true, "{\"mobile_entities_sync\": [\"test_visit\"]}");
        // A temporary table exists only for this database session. That works here because the
        // test transaction keeps one connection for both the JDBC setup and the controller.
        jdbc.execute("create temporary table test_visit (member text, modified_on timestamp)");
        jdbc.update("insert into test_visit values ('Meena', now() - interval '2 days')");
        // Three cases: test_default is synced for every user and shows the placeholder
        // substitution, test_visit needs the menu, and test_no_query has an empty query and must
        // be left out of the response.
        jdbc.update("insert into mfa_entity_master (table_name, select_query, sync_by_default) values"
                + " ('test_default', 'select #userId# as user_id, #roleId# as role_id', true),"
                + " ('test_visit', 'select member from test_visit where #modifiedOn# is null or modified_on > #modifiedOn#', false),"
                + " ('test_no_query', '', true)");
        // The cutoff is three days back. The row was modified two days ago, so it is newer and is
        // returned.
        String request = "{\"test_visit\": " + (System.currentTimeMillis() - 86_400_000L * 3) + "}";

        mvc.perform(post("/api/v2/mobile/data-sync").header("X-Username", "sync_worker").contentType(MediaType.APPLICATION_JSON).content(request))
                .andExpect(jsonPath("$.test_default[0].role_id").value(501))
                .andExpect(jsonPath("$.test_visit[0].member").value("Meena"))
                .andExpect(jsonPath("$.test_no_query").doesNotExist());
        // With a one-day cutoff the two-day-old row is older, so test_visit comes back as an empty
        // list rather than being absent.
        String laterRequest = "{\"test_visit\": " + (System.currentTimeMillis() - 86_400_000L) + "}";
        mvc.perform(post("/api/v2/mobile/data-sync").header("X-Username", "sync_worker").contentType(MediaType.APPLICATION_JSON).content(laterRequest))
                .andExpect(jsonPath("$.test_visit", hasSize(0)));
        // role_id 502 shows #roleId# follows the caller. test_visit is absent because role 502
        // holds no menu that lists it.
        mvc.perform(post("/api/v2/mobile/data-sync").header("X-Username", "sync_other").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.test_default[0].role_id").value(502))
                .andExpect(jsonPath("$.test_visit").doesNotExist());
        // Without the header no user is resolved, and the endpoint answers 400.
        mvc.perform(post("/api/v2/mobile/data-sync").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isBadRequest());
    }

    @Test
    void dataSyncReadsTheLastSyncTimeWithTheServersOffset() throws Exception {
        insertUser("sync_india", 504, null);
        // timestamptz makes the comparison depend on the offset that the last-sync milliseconds
        // are converted with.
        jdbc.execute("create temporary table test_zoned (member text, modified_on timestamptz)");
        jdbc.update("insert into test_zoned values ('Meena', now() - interval '2 hours')");
        jdbc.update("insert into mfa_entity_master (table_name, select_query, sync_by_default) values"
                + " ('test_zoned', 'select member from test_zoned where modified_on > #modifiedOn#', true)");
        // The cutoff is three hours back and the row is two hours old. If the cutoff were moved
        // forward by the five-and-a-half-hour offset, it would pass the row and the result would
        // be empty.
        String request = "{\"test_zoned\": " + (System.currentTimeMillis() - 3_600_000L * 3) + "}";
        TimeZone serverZone = TimeZone.getDefault();
        // TimeZone.setDefault changes the zone for the whole JVM, so it has to be undone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            mvc.perform(post("/api/v2/mobile/data-sync").header("X-Username", "sync_india").contentType(MediaType.APPLICATION_JSON).content(request))
                    .andExpect(jsonPath("$.test_zoned[0].member").value("Meena"));
        } finally {
            // Restoring the default in finally keeps later tests in this JVM on the original zone
            // even when the assertion fails.
            TimeZone.setDefault(serverZone);
        }
    }

    @Test
    void formConfigByCodeGivesTheFormsRow() throws Exception {
        insertUser("form_user", 503, null);
        // The second code holds a single quote (written as '' in the SQL literal), so the lookup
        // is checked with a quote in the parameter.
        jdbc.update("insert into mfa_form_master (form_code, form_name, config_json) values ('ANC', 'ANC visit', '{\"fields\": []}'), ('A''NC', 'Quoted', '{}')");
        mvc.perform(get("/api/v2/mobile/form/configByCode").param("formCode", "ANC").header("X-Username", "form_user"))
                .andExpect(jsonPath("$.form_name").value("ANC visit"))
                .andExpect(jsonPath("$.config_json").value("{\"fields\": []}"));
        mvc.perform(get("/api/v2/mobile/form/configByCode").param("formCode", "A'NC").header("X-Username", "form_user"))
                .andExpect(jsonPath("$.form_name").value("Quoted"));
        // An unknown code is answered with 500, not an empty body.
        mvc.perform(get("/api/v2/mobile/form/configByCode").param("formCode", "UNKNOWN").header("X-Username", "form_user"))
                .andExpect(status().isInternalServerError());
    }
}
