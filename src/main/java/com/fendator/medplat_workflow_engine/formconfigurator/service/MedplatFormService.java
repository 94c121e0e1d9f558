/*
 * Finds a form version's media file on disk from the configured media folder and two UUIDs, and
 * fails when no regular file is there.
 */
package com.fendator.medplat_workflow_engine.formconfigurator.service;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The media of the form versions, kept as files: media-path/{version reference uuid}/{media uuid}.
 */
@Service
public class MedplatFormService {

    @Value("${medplat.form.media-path}")
    private String mediaPath;

    public File getFile(UUID versionReferenceUuid, UUID mediaUuid) throws FileNotFoundException {
        File file = Path.of(mediaPath, versionReferenceUuid.toString(), mediaUuid.toString()).toFile();
        // isFile is false for a directory as well as for a missing path, and the exception message
        // is the path that was looked for.
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }
}
