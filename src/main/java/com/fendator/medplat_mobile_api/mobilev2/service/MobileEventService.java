/*
 * Applies learning events sent from the mobile app through the LMS services and reports a status
 * for each event. Every recognised event is looked up by its uuid, and one already stored with
 * status S is reported as S without being applied again. Otherwise the event is applied, and its
 * row is saved with an action date, any exception text, and status S when an id came back or P
 * when none did.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.dto.MobileEventRequestDto;
import com.fendator.medplat_mobile_api.mobilev2.model.MobileEventMaster;
import com.fendator.medplat_mobile_api.mobilev2.repository.MobileEventRepository;
import com.fendator.medplat_shared.interfaces.data.ImtechoSecurityUserInterface;
import com.fendator.medplat_shared.interfaces.service.LmsQuestionSetAnswerInterface;
import com.fendator.medplat_shared.interfaces.service.LmsUserMetaDataInterface;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileEventService {

    @Autowired
    private ImtechoSecurityUserInterface user;

    /**
     * These beans are optional, so a missing one leaves its field null. A call through a missing
     * LMS interface then throws inside the try in submitMobileEvents, which records the error and
     * leaves the event at P.
     */
    @Autowired(required = false)
    private LmsUserMetaDataInterface lmsUserMetaDataInterface;

    @Autowired(required = false)
    private LmsQuestionSetAnswerInterface lmsQuestionSetAnswerInterface;

    @Autowired(required = false)
    private MobileEventRepository mobileEventRepository;

    /**
     * Maps each event type to one LMS call made with the signed-in user's id. Only QUIZ_SUBMISSION
     * goes to the question-set service, and it omits the mobile date. An unlisted type leaves the
     * result null.
     */
    private Integer processLmsLessonEventData(String eventType, String eventData, Date mobileDate) throws JsonProcessingException {
        Integer createdId = null;

        switch (eventType) {
            case "LESSON_START_DATE" ->
                createdId = lmsUserMetaDataInterface.storeLmsLessonStartDate(user.getId(), eventData, mobileDate);
            case "LESSON_END_DATE" ->
                createdId = lmsUserMetaDataInterface.storeLmsLessonEndDate(user.getId(), eventData, mobileDate);
            case "LESSON_SESSION" ->
                createdId = lmsUserMetaDataInterface.storeLmsLessonSession(user.getId(), eventData, mobileDate);
            case "LESSON_FEEDBACK" ->
                createdId = lmsUserMetaDataInterface.storeLmsLessonFeedback(user.getId(), eventData, mobileDate);
            case "LESSON_COMPLETED" ->
                createdId = lmsUserMetaDataInterface.storeLmsLessonCompleted(user.getId(), eventData, mobileDate);
            case "LESSON_PAUSED_ON" ->
                createdId = lmsUserMetaDataInterface.storeLmsLessonPausedOn(user.getId(), eventData, mobileDate);
            case "QUIZ_SUBMISSION" ->
                createdId = lmsQuestionSetAnswerInterface.processLmsQuizSubmission(user.getId(), eventData);
            case "CERTIFICATE_DOWNLOADED" ->
                createdId = lmsUserMetaDataInterface.storeLmsCertificateDownloaded(user.getId(), eventData, mobileDate);
            case "COURSE_ARCHIVED" ->
                createdId = lmsUserMetaDataInterface.setLmsCourseToArchive(user.getId(), eventData, mobileDate);
        }

        return createdId;
    }

    public List<Map<String, String>> submitMobileEvents(List<MobileEventRequestDto> events) {
        List<Map<String, String>> response = new ArrayList<>();
        for (MobileEventRequestDto event : events) {
            // Events whose type matches no case are skipped entirely and are neither saved nor
            // included in the response.
            switch (event.getEventType()) {
                case "LESSON_START_DATE", "LESSON_END_DATE", "LESSON_SESSION", "LESSON_FEEDBACK", "LESSON_COMPLETED", "LESSON_PAUSED_ON", "QUIZ_SUBMISSION", "CERTIFICATE_DOWNLOADED", "COURSE_ARCHIVED" -> {
                    Integer createdId = null;
                    MobileEventMaster eventMaster = null;
                    // The uuid serves as the checksum key, so an event without a uuid skips the
                    // lookup and is always treated as new.
                    if (event.getUuid() != null) {
                        eventMaster = mobileEventRepository.findByChecksum(event.getUuid());
                    }

                    // A retry of an event already stored as S returns S and calls no LMS service.
                    if (eventMaster != null && eventMaster.getStatus().equals("S")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("uuid", event.getUuid());
                        map.put("status", "S");
                        response.add(map);
                        continue;
                    }
                    
                    // A row found with status P is reused with its stored fields, so a retry
                    // updates that row instead of inserting another.
                    if (eventMaster == null) {
                        eventMaster = new MobileEventMaster();
                        eventMaster.setChecksum(event.getUuid());
                        eventMaster.setUserId(event.getUserId());
                        eventMaster.setMobileDate(event.getMobileDate());
                        eventMaster.setEventType(event.getEventType());
                        eventMaster.setEventData(event.getEventData());
                    }
                    // Catching every exception lets the remaining events still be processed, and
                    // the full stack trace and message are kept on the row.
                    try {
                        createdId = processLmsLessonEventData(event.getEventType(), event.getEventData(), event.getMobileDate());
                    } catch (Exception e) {
                        Writer writer = new StringWriter();
                        e.printStackTrace(new PrintWriter(writer));
                        eventMaster.setException(writer.toString());
                        eventMaster.setErrorMessage(e.getMessage());
                    }
                    eventMaster.setActionDate(new Date());
                    // The status depends only on whether an id came back, so a null id leaves the
                    // event at P whether or not an exception was thrown.
                    eventMaster.setStatus(createdId != null ? "S" : "P");
                    mobileEventRepository.save(eventMaster);

                    // Response entries follow input order and carry the same status that was just
                    // saved.
                    Map<String, String> map = new HashMap<>();
                    map.put("uuid", event.getUuid());
                    map.put("status", createdId != null ? "S" : "P");
                    response.add(map);
                }
            }
        }
        return response;
    }
}
