/*
 * Fetches translation labels in the signed-in user's preferred language and reshapes each one into
 * a plain map for the mobile client.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_shared.dto.MobileLabelDto;
import com.fendator.medplat_shared.dto.MobileUserDto;
import com.fendator.medplat_shared.interfaces.data.ImtechoSecurityUserInterface;
import com.fendator.medplat_shared.interfaces.service.TranslatorServiceInterface;
import com.fendator.medplat_shared.interfaces.service.UserServiceInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MobileDataService {

    @Autowired
    private ImtechoSecurityUserInterface user;

    @Autowired
    private UserServiceInterface userService;

    @Autowired
    private TranslatorServiceInterface translatorService;

    public List<Map<String, Object>> getLabelsForMobile(Date modifiedOn) {
        // The user's location ids are looked up first because building the mobile user DTO needs
        // them. Here that DTO is used only for its preferred language.
        MobileUserDto mobileUserDto = userService.retrieveMobileUserDto(user.getId(), userService.retrieveLocationIdsByUserId(user.getId()));
        // modifiedOn is passed through unchanged, including null, which is what getTranslations in
        // the sync service sends.
        List<MobileLabelDto> dtoList = translatorService.getLabelsForMobile(mobileUserDto.getPreferredLanguage(), modifiedOn);
        List<Map<String, Object>> mappedResults = new ArrayList<>();
        for (MobileLabelDto dto : dtoList) {
            // Each label gets its own map with the keys key, value, language_key and modified_on.
            Map<String, Object> rowMap = new HashMap<>();
            rowMap.put("key", dto.getLabelKey());
            rowMap.put("value", dto.getLabelValue());
            rowMap.put("language_key", dto.getLanguage());
            rowMap.put("modified_on", dto.getModifiedOn());
            mappedResults.add(rowMap);
        }
        return mappedResults;
    }

}
