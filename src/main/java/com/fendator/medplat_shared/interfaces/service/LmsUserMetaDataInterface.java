/*
 * Contract for recording a user's learning progress from mobile events: lesson start and end,
 * sessions, feedback, completion, pauses, certificate downloads and course archiving. Each method
 * takes the user, the event's JSON text and the date the mobile gave, and returns an id. Each may
 * throw JsonProcessingException when the text is not JSON.
 */
package com.fendator.medplat_shared.interfaces.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Date;

public interface LmsUserMetaDataInterface {

    Integer storeLmsLessonStartDate(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer storeLmsLessonEndDate(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer storeLmsLessonSession(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer storeLmsLessonFeedback(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer storeLmsLessonCompleted(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer storeLmsLessonPausedOn(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer storeLmsCertificateDownloaded(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;

    Integer setLmsCourseToArchive(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException;
}
