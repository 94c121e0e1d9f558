/*
 * Checks that stored files are served by document id, by document UUID, and by form-version and
 * media UUIDs. The files are written under the target/test-files paths that MobileApiTestBase sets
 * as storage properties, and the database rows point to them by relative path. A reference to a
 * row or file that does not exist comes back with the reason File Not Found.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class DownloadControllerTest extends MobileApiTestBase {

    @Test
    void documentsAreDownloadedByIdAndByUuid() throws Exception {
        // This path is the documents storage-path property plus the relative file_path stored in
        // document_master.
        Path file = Path.of("target/test-files/documents/reports/report.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "report body");
        String uuid = UUID.randomUUID().toString();
        // file_path is stored relative, so the controller has to resolve it against the configured
        // storage path.
        Long id = jdbc.queryForObject("insert into document_master (uuid, file_name, file_path) values (?, 'report.txt', 'reports/report.txt') returning id", Long.class, uuid);

        mvc.perform(get("/api/v2/mobile/document/download").param("id", id.toString())).andExpect(content().string("report body"));
        mvc.perform(get("/api/v2/mobile/document/downloadByUUID").param("documentUUID", uuid)).andExpect(content().string("report body"));
        // id + 1 relies on no row with the next id being visible in this transaction. Both by id
        // and by UUID, a missing document gives the status reason File Not Found.
        mvc.perform(get("/api/v2/mobile/document/download").param("id", Long.toString(id + 1)))
                .andExpect(status().isInternalServerError()).andExpect(status().reason("File Not Found"));
        mvc.perform(get("/api/v2/mobile/document/downloadByUUID").param("documentUUID", UUID.randomUUID().toString()))
                .andExpect(status().reason("File Not Found"));
    }

    @Test
    void formMediaIsDownloadedByVersionAndMedia() throws Exception {
        UUID version = UUID.randomUUID();
        UUID media = UUID.randomUUID();
        // Form media is laid out as form-media/<version_reference_uuid>/<media_uuid>, with no
        // database row, so both UUIDs come straight from the request.
        Path file = Path.of("target/test-files/form-media", version.toString(), media.toString());
        Files.createDirectories(file.getParent());
        Files.writeString(file, "media bytes");

        mvc.perform(get("/api/v2/mobile/form/document/download").param("media_uuid", media.toString()).param("version_reference_uuid", version.toString()))
                .andExpect(content().string("media bytes"));
        // A random media UUID under an existing version directory has no file, so the request
        // reports File Not Found.
        mvc.perform(get("/api/v2/mobile/form/document/download").param("media_uuid", UUID.randomUUID().toString()).param("version_reference_uuid", version.toString()))
                .andExpect(status().reason("File Not Found"));
    }
}
