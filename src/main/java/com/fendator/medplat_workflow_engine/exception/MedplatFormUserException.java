package com.fendator.medplat_workflow_engine.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * A mistake of the user; the client gets 400 with the message.
 */
public class MedplatFormUserException extends ResponseStatusException {

    public MedplatFormUserException(String message) {
        // The status is always 400; there is no constructor for another status or for a cause.
        super(HttpStatus.BAD_REQUEST, message);
    }
}
