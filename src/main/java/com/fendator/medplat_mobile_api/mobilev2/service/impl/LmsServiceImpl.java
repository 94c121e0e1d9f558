/*
 * Records learning events from the mobile as rows, and each method returns the generated id. The
 * eight progress methods differ only in the event type they pass to storeFact. storeFact parses
 * eventData to pull out the course and lesson, then inserts one lms_user_meta_data row with the
 * user, the mobile's date and the unchanged eventData text. processLmsQuizSubmission parses the
 * same way but writes the answers to lms_quiz_answer, without a date. Malformed JSON surfaces as
 * JsonProcessingException, and a missing courseId or answers as IllegalArgumentException; in both
 * cases nothing is inserted.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.interfaces.service.LmsQuestionSetAnswerInterface;
import com.fendator.medplat_shared.interfaces.service.LmsUserMetaDataInterface;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The learning progress of the users. eventData is the JSON that the mobile sent, naming the
 * course ("courseId") and, where the event is about one, the lesson ("lessonId"). Each fact is a row
 * of lms_user_meta_data with the mobile's date and data; quiz answers go to lms_quiz_answer.
 */
@Service
public class LmsServiceImpl implements LmsUserMetaDataInterface, LmsQuestionSetAnswerInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private ObjectMapper objectMapper;

    @Override
    public Integer storeLmsLessonStartDate(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("LESSON_START_DATE", userId, eventData, mobileDate);
    }

    @Override
    public Integer storeLmsLessonEndDate(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("LESSON_END_DATE", userId, eventData, mobileDate);
    }

    @Override
    public Integer storeLmsLessonSession(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("LESSON_SESSION", userId, eventData, mobileDate);
    }

    @Override
    public Integer storeLmsLessonFeedback(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("LESSON_FEEDBACK", userId, eventData, mobileDate);
    }

    @Override
    public Integer storeLmsLessonCompleted(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("LESSON_COMPLETED", userId, eventData, mobileDate);
    }

    @Override
    public Integer storeLmsLessonPausedOn(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("LESSON_PAUSED_ON", userId, eventData, mobileDate);
    }

    @Override
    public Integer storeLmsCertificateDownloaded(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("CERTIFICATE_DOWNLOADED", userId, eventData, mobileDate);
    }

    @Override
    public Integer setLmsCourseToArchive(Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        return storeFact("COURSE_ARCHIVED", userId, eventData, mobileDate);
    }

    @Override
    public Integer processLmsQuizSubmission(Integer userId, String eventData) throws JsonProcessingException {
        JsonNode data = objectMapper.readTree(eventData);
        // A missing answers field and a JSON null both fail here, before the courseId is checked.
        if (!data.hasNonNull("answers")) {
            throw new IllegalArgumentException("eventData names no answers");
        }
        // answers is written back out as JSON text for the jsonb cast, so
        // {"courseId":3,"answers":[1,2]} stores [1,2] with course 3 and a null lesson.
        return jdbcTemplate.queryForObject("insert into lms_quiz_answer (user_id, course_id, lesson_id, answers) values (?, ?, ?, cast(? as jsonb)) returning id",
                Integer.class, userId, courseId(data), lessonId(data), data.get("answers").toString());
    }

    private Integer storeFact(String eventType, Integer userId, String eventData, Date mobileDate) throws JsonProcessingException {
        // The parse serves only to read the ids; the stored event_data is the original string,
        // formatting included.
        JsonNode data = objectMapper.readTree(eventData);
        return jdbcTemplate.queryForObject("insert into lms_user_meta_data (user_id, course_id, lesson_id, event_type, event_date, event_data) values (?, ?, ?, ?, ?, cast(? as jsonb)) returning id",
                Integer.class, userId, courseId(data), lessonId(data), eventType, mobileDate, eventData);
    }

    private static Integer courseId(JsonNode data) {
        // path yields a missing node for an absent field, so absent, non-integer and
        // out-of-int-range values all fail: {"courseId":7} gives 7, while "7" or 7.5 throws.
        if (!data.path("courseId").isInt()) {
            throw new IllegalArgumentException("eventData names no courseId");
        }
        return data.get("courseId").intValue();
    }

    private static Integer lessonId(JsonNode data) {
        // The lesson is optional: any lessonId that is not an int is stored as null rather than
        // rejected.
        return data.path("lessonId").isInt() ? data.get("lessonId").intValue() : null;
    }
}
