/*
 * Contract for finding a stored document's file by numeric id or by uuid, failing with
 * FileNotFoundException.
 */
package com.fendator.medplat_shared.interfaces.service;

import java.io.File;
import java.io.FileNotFoundException;

public interface DocumentServiceInterface {

    File getFile(Long id) throws FileNotFoundException;

    File getFileByUUID(String uuid) throws FileNotFoundException;
}
