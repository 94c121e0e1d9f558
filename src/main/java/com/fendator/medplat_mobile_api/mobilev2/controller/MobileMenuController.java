/*
 * Serves GET /api/mobilemenu/v2/list, returning the shared menu service's DTO list unchanged. Its
 * base path sits under /api/mobilemenu, not /api/v2/mobile like the other mobile controllers.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import com.fendator.medplat_shared.dto.MobileMenuMasterDto;
import com.fendator.medplat_shared.interfaces.service.MobileMenuServiceInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/mobilemenu/v2")
public class MobileMenuController {

    @Autowired
    private MobileMenuServiceInterface mobileMenuService;

    /**
     * The leading slash joins with the class path to give /api/mobilemenu/v2/list.
     */
    @GetMapping("/list")
    public List<MobileMenuMasterDto> getMobileMenuMasterList() {
        return mobileMenuService.getMobileMenuConfigList();
    }

}
