/*
 * Makes six-digit one-time codes, stores each in otp_master against a mobile number and sends it
 * by SMS. Later it checks a code against the stored rows within a fifteen-minute window.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.interfaces.service.OtpServiceInterface;
import com.fendator.stubs.SmsGatewayStandIn;

import java.security.SecureRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * One-time passwords sent by SMS, valid for OTP_VALIDITY_MINUTES after they are made.
 */
@Service
public class OtpServiceImpl implements OtpServiceInterface {

    private static final int OTP_VALIDITY_MINUTES = 15;

    private final SecureRandom random = new SecureRandom();

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private SmsGatewayStandIn smsGateway;

    @Override
    public void generateOtpV2(String mobileNumber, String type) {
        // nextInt(1_000_000) gives 0 to 999999 and %06d pads to six digits, so 4821 becomes
        // 004821.
        String otp = String.format("%06d", random.nextInt(1_000_000));
        // The row is written before the SMS goes out; each call adds a row and leaves earlier ones
        // in place.
        jdbcTemplate.update("insert into otp_master (mobile_number, otp, type, created_on) values (?, ?, ?, now())", mobileNumber, otp, type);
        smsGateway.sendSms(mobileNumber, "Your one-time password is " + otp);
    }

    @Override
    public boolean verifyOtpV2(String mobileNumber, String otp) {
        // Any row with this number and code counts if it was created strictly after now minus 15
        // minutes, whatever its type: one made 10 minutes ago passes, one made 16 minutes ago
        // fails.
        return jdbcTemplate.queryForObject("select exists (select 1 from otp_master where mobile_number = ? and otp = ? and created_on > now() - make_interval(mins => ?))",
                Boolean.class, mobileNumber, otp, OTP_VALIDITY_MINUTES);
    }
}
