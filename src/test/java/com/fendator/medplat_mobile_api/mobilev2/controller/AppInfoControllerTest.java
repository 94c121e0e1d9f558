/*
 * Tests the mobile app-info endpoints through MockMvc, and the entity service by direct call,
 * seeding tables with the inherited jdbc template before each request. The tests cover the ping
 * and the migration scripts from a given database version. They also cover the latest release and
 * whether it is required, the download of the newest release as a URL or as the APK itself, and
 * the mapping of mfa_entity_master rows.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import com.fendator.medplat_mobile_api.mobilev2.model.MfaEntityMaster;
import com.fendator.medplat_mobile_api.mobilev2.service.MfaEntityMasterService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.groups.Tuple.tuple;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.nullValue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class AppInfoControllerTest extends MobileApiTestBase {

    @Autowired
    private MfaEntityMasterService mfaEntityMasterService;

    @Test
    void pingAnswersTrue() throws Exception {
        mvc.perform(get("/api/v2/mobile/ping")).andExpect(content().string("true"));
    }

    @Test
    void migrationsFromTheMobileVersionInOrderWithTheLatestVersion() throws Exception {
        jdbc.update("delete from mfa_migrations_master");
        // The table is emptied first and the rows go in out of order. The expected order q2, q3
        // shows that the endpoint sorts by from_version and starts at the given version 2,
        // skipping q1, while currentVersion is the highest to_version, 4.
        jdbc.update("insert into mfa_migrations_master (from_version, to_version, query) values (3, 4, 'q3'), (1, 2, 'q1'), (2, 3, 'q2')");
        mvc.perform(get("/api/v2/mobile/migrations").param("currentDbVersion", "2"))
                .andExpect(jsonPath("$.query", contains("q2", "q3")))
                .andExpect(jsonPath("$.currentVersion").value(4));
    }

    @Test
    void appVersionIsTheHighestReleaseOrEmpty() throws Exception {
        jdbc.update("delete from mfa_app_releases");
        // With no releases the response still comes back, with a null latestBuild.
        mvc.perform(get("/api/v2/mobile/app/version"))
                .andExpect(jsonPath("$.latestBuild").value(nullValue()));
        jdbc.update("insert into mfa_app_releases (version_code, version_name, release_notes, mandatory) values (9, '0.9', 'old', false), (11, '1.1', 'new', true)");
        // Build 11 is the highest, so it is the one reported; a mobile at 9 is behind and must
        // update, while at 11 releaseRequired is false.
        mvc.perform(get("/api/v2/mobile/app/version").param("currentVersion", "9"))
                .andExpect(jsonPath("$.latestBuild").value(11))
                .andExpect(jsonPath("$.latestVersion").value("1.1"))
                .andExpect(jsonPath("$.mandatory").value(true))
                .andExpect(jsonPath("$.releaseNotes").value("new"))
                .andExpect(jsonPath("$.releaseRequired").value(true));
        mvc.perform(get("/api/v2/mobile/app/version").param("currentVersion", "11"))
                .andExpect(jsonPath("$.releaseRequired").value(false));
    }

    @Test
    void appDownloadGivesTheApkOrItsUrl() throws Exception {
        jdbc.update("delete from mfa_app_releases");
        jdbc.update("insert into mfa_app_releases (version_code, download_url) values (5, 'https://apps.example/5.apk')");
        // With only a download URL, the answer is JSON that carries it.
        mvc.perform(get("/api/v2/mobile/app/download")).andExpect(jsonPath("$.URL").value("https://apps.example/5.apk"));

        Path apk = Files.createTempFile("medplat-", ".apk");
        Files.writeString(apk, "apk-bytes");
        // Version 6 now outranks 5, and because it has an apk_path the newest release is streamed
        // as an attachment named after the file, with the file's bytes as the body.
        jdbc.update("insert into mfa_app_releases (version_code, apk_path) values (6, ?)", apk.toString());
        mvc.perform(get("/api/v2/mobile/app/download"))
                .andExpect(header().string(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=" + apk.getFileName()))
                .andExpect(content().string("apk-bytes"));
        Files.delete(apk);
    }

    @Test
    void retrieveAllMapsEveryEntityRow() {
        jdbc.update("insert into mfa_entity_master (table_name, select_query, sync_by_default, has_media) values ('village', 'select 1', true, false)");
        // contains rather than an exact match allows other rows. The mfa_form_master row is not
        // seeded here; it is expected to be in the table already, with syncByDefault false.
        assertThat(mfaEntityMasterService.retrieveAll()).extracting(MfaEntityMaster::getTableName, MfaEntityMaster::getSyncByDefault)
                .contains(tuple("village", true), tuple("mfa_form_master", false));
    }
}
