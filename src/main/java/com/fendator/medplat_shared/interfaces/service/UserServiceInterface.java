/*
 * Contract for the mobile's user operations: existence by name, location ids, the profile,
 * language and contact updates, login records, the push token and an OTP-confirmed password reset.
 */
package com.fendator.medplat_shared.interfaces.service;

import com.fendator.medplat_shared.dto.MobileUserDto;

import java.util.List;

public interface UserServiceInterface {

    Boolean retrieveIfUserExists(String userName);

    List<Integer> retrieveLocationIdsByUserId(Integer userId);

    MobileUserDto retrieveMobileUserDto(Integer userId, List<Integer> locationIds);

    void updateLanguagePreferenceV2(Integer userId, String languageCode);

    void updateUserDetailsFromMobileV2(Integer userId, MobileUserDto dto);

    void insertLoginDetails(Integer userId, Integer apkVersion, String deviceInfo);

    void addFirebaseToken(Integer userId, String token);

    void resetPassword(String username, String otp, String password);
}
