/*
 * Contract for storing a user's quiz submission, given as the event's JSON text.
 */
package com.fendator.medplat_shared.interfaces.service;

import com.fasterxml.jackson.core.JsonProcessingException;

public interface LmsQuestionSetAnswerInterface {

    Integer processLmsQuizSubmission(Integer userId, String eventData) throws JsonProcessingException;
}
