/*
 * Exposes account actions to the mobile API by delegating to the shared user service, supplying
 * the signed-in user's id to every call that concerns that user.
 */
package com.fendator.medplat_mobile_api.mobilev2.service;

import com.fendator.medplat_mobile_api.mobilev2.dto.UserPasswordDtoV2;
import com.fendator.medplat_shared.dto.MobileUserDto;
import com.fendator.medplat_shared.interfaces.data.ImtechoSecurityUserInterface;
import com.fendator.medplat_shared.interfaces.service.UserServiceInterface;

import org.jasypt.util.password.BasicPasswordEncryptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MobileUserService {

    @Autowired
    private ImtechoSecurityUserInterface user;

    @Autowired
    private UserServiceInterface userService;

    private final BasicPasswordEncryptor basicPasswordEncryptor = new BasicPasswordEncryptor();

    /**
     * userExists and resetPassword take the user name from their arguments and never read the
     * signed-in user's id.
     */
    public Boolean userExists(String userName) {
        return userService.retrieveIfUserExists(userName);
    }

    public MobileUserDto getUserDetails() {
        // Location ids are fetched first and handed to the DTO builder, the same pair of calls
        // MobileDataService makes.
        return userService.retrieveMobileUserDto(user.getId(), userService.retrieveLocationIdsByUserId(user.getId()));
    }

    public void updateLanguagePreference(String languageCode) {
        userService.updateLanguagePreferenceV2(user.getId(), languageCode);
    }

    public void updateUserDetailsFromMobile(MobileUserDto userDetails) {
        userService.updateUserDetailsFromMobileV2(user.getId(), userDetails);
    }

    public void resetPassword(UserPasswordDtoV2 userPasswordDto) {
        userService.resetPassword(userPasswordDto.getUsername(), userPasswordDto.getOtp(), userPasswordDto.getPassword());
    }

    /**
     * Records the reported apk version and device info against the signed-in user's id.
     */
    public void insertLoginDetails(Integer apkVersion, String deviceInfo) {
        userService.insertLoginDetails(user.getId(), apkVersion, deviceInfo);
    }
}
