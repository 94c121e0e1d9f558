/*
 * Reads and updates um_user and its side tables for the mobile: existence checks, location ids,
 * the profile, language, contact details, login records and the push token. Each update matches on
 * id or user name and changes nothing when no row matches. resetPassword ties in the OTP service.
 * It finds the user's mobile number, has verifyOtpV2 check the code against it, and only then
 * stores the new password as a jasypt digest.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.dto.MobileUserDto;
import com.fendator.medplat_shared.interfaces.service.OtpServiceInterface;
import com.fendator.medplat_shared.interfaces.service.UserServiceInterface;
import com.fendator.medplat_workflow_engine.exception.MedplatFormUserException;

import java.util.List;

import org.jasypt.util.password.BasicPasswordEncryptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Users, their locations, profiles, logins and passwords, kept in um_user and its side tables.
 */
@Service
public class UserServiceImpl implements UserServiceInterface {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private OtpServiceInterface otpService;

    @Override
    public Boolean retrieveIfUserExists(String userName) {
        // exists always yields true or false, never null.
        return jdbcTemplate.queryForObject("select exists (select 1 from um_user where user_name = ?)", Boolean.class, userName);
    }

    @Override
    public List<Integer> retrieveLocationIdsByUserId(Integer userId) {
        // Ids come in ascending loc_id order, and the list is empty when the user has none.
        return jdbcTemplate.queryForList("select loc_id from um_user_location where user_id = ? order by loc_id", Integer.class, userId);
    }

    @Override
    public MobileUserDto retrieveMobileUserDto(Integer userId, List<Integer> locationIds) {
        List<MobileUserDto> users = jdbcTemplate.query("select id, user_name, first_name, last_name, mobile_number, role_id, preferred_language, firebase_token from um_user where id = ?",
                new BeanPropertyRowMapper<>(MobileUserDto.class), userId);
        // Null when no um_user row has the id. The location ids are not queried here; they are
        // taken as the caller passes them.
        if (users.isEmpty()) {
            return null;
        }
        MobileUserDto dto = users.getFirst();
        dto.setLocationIds(locationIds);
        return dto;
    }

    @Override
    public void updateLanguagePreferenceV2(Integer userId, String languageCode) {
        jdbcTemplate.update("update um_user set preferred_language = ? where id = ?", languageCode, userId);
    }

    @Override
    public void updateUserDetailsFromMobileV2(Integer userId, MobileUserDto dto) {
        // All three columns are written, so a null field in the dto clears that column.
        jdbcTemplate.update("update um_user set first_name = ?, last_name = ?, mobile_number = ? where id = ?",
                dto.getFirstName(), dto.getLastName(), dto.getMobileNumber(), userId);
    }

    @Override
    public void insertLoginDetails(Integer userId, Integer apkVersion, String deviceInfo) {
        // login_date is the database's now(), not a time taken from the device.
        jdbcTemplate.update("insert into um_user_login_det (user_id, apk_version, device_info, login_date) values (?, ?, ?, now())",
                userId, apkVersion, deviceInfo);
    }

    @Override
    public void addFirebaseToken(Integer userId, String token) {
        // One token per user: a new one replaces the old.
        jdbcTemplate.update("update um_user set firebase_token = ? where id = ?", token, userId);
    }

    @Override
    public void resetPassword(String username, String otp, String password) {
        List<String> mobileNumbers = jdbcTemplate.queryForList("select mobile_number from um_user where user_name = ?", String.class, username);
        if (mobileNumbers.isEmpty()) {
            throw new MedplatFormUserException("User not found");
        }
        // A user with no stored mobile number reaches verifyOtpV2 with null, which matches no row,
        // so the reset fails as an invalid OTP. Both failures are MedplatFormUserException, which
        // sends 400 with the message.
        if (!otpService.verifyOtpV2(mobileNumbers.getFirst(), otp)) {
            throw new MedplatFormUserException("Invalid or expired OTP");
        }
        // BasicPasswordEncryptor salts each digest at random, so the same password is stored
        // differently each time and must be checked with its checkPassword, not by comparing
        // strings.
        jdbcTemplate.update("update um_user set password = ? where user_name = ?", new BasicPasswordEncryptor().encryptPassword(password), username);
    }
}
