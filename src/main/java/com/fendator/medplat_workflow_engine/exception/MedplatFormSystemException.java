package com.fendator.medplat_workflow_engine.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * A failure of the system; the client gets the status it carries, 500 unless another is given.
 */
public class MedplatFormSystemException extends ResponseStatusException {

    public MedplatFormSystemException(String message) {
        this(message, HttpStatus.INTERNAL_SERVER_ERROR, null);
    }

    /**
     * The status comes first, as ResponseStatusException expects, and the message becomes its
     * reason.
     */
    public MedplatFormSystemException(String message, HttpStatus status, Throwable cause) {
        super(status, message, cause);
    }
}
