/*
 * Exposes POST /api/v2/mobile/event/submit, which takes a JSON list of mobile events and returns
 * the service's list of string maps unchanged. The field uses required injection, unlike the
 * optional one in MobileControllerV2, so the context fails to start without a MobileEventService
 * bean.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import com.fendator.medplat_mobile_api.mobilev2.dto.MobileEventRequestDto;
import com.fendator.medplat_mobile_api.mobilev2.service.MobileEventService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v2/mobile/event/")
public class MobileEventController {

    @Autowired
    MobileEventService mobileEventService;

    @PostMapping("submit")
    List<Map<String, String>> submitMobileEvents(@RequestBody List<MobileEventRequestDto> events) {
        return mobileEventService.submitMobileEvents(events);
    }

}
