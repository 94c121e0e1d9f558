/*
 * Finds a stored document's file from document_master by its id or by its uuid. Both public
 * lookups share storedFile, which resolves the stored file_path against the configured storage
 * folder.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.interfaces.service.DocumentServiceInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stored documents: document_master maps a document's id and uuid to its file under the storage folder.
 */
@Service
public class DocumentServiceImpl implements DocumentServiceInterface {

    @Value("${medplat.document.storage-path}")
    private String storagePath;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public File getFile(Long id) throws FileNotFoundException {
        return storedFile("id", id);
    }

    @Override
    public File getFileByUUID(String uuid) throws FileNotFoundException {
        return storedFile("uuid", uuid);
    }

    /**
     * keyColumn comes only from the two callers, "id" or "uuid", and is joined into the SQL as a
     * column name while the key itself is bound. No row throws FileNotFoundException, and with
     * several rows the first is used. The returned File is not checked to exist on disk.
     */
    private File storedFile(String keyColumn, Object key) throws FileNotFoundException {
        List<String> paths = jdbcTemplate.queryForList("select file_path from document_master where " + keyColumn + " = ?", String.class, key);
        if (paths.isEmpty()) {
            throw new FileNotFoundException("No document with " + keyColumn + " " + key);
        }
        return new File(storagePath, paths.getFirst());
    }
}
