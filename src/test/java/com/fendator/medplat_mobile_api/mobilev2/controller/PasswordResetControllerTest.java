/*
 * Checks the password reset flow of generating an OTP, verifying it and then resetting with it.
 * The test reads the OTP from otp_master, because nothing is actually sent to the phone. The user
 * is looked up by mobile number for the OTP and by username for the reset. Verifying does not use
 * up the OTP, because the later reset succeeds with it.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import org.jasypt.util.password.BasicPasswordEncryptor;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class PasswordResetControllerTest extends MobileApiTestBase {

    @Test
    void otpIsGeneratedVerifiedAndResetsThePassword() throws Exception {
        int id = insertUser("reset_user", 701, "9100000001");
        // A known placeholder hash lets the test prove that the failed reset left the password
        // unchanged.
        jdbc.update("update um_user set password = 'old-hash' where id = ?", id);
        mvc.perform(get("/api/v2/mobile/user/reset-password/generate-otp").param("mobileNumber", "9100000001")).andExpect(status().isOk());
        // Reading otp_master by number assumes that generate-otp left one row for this number.
        String otp = jdbc.queryForObject("select otp from otp_master where mobile_number = '9100000001'", String.class);
        // This picks whichever of two fixed codes differs from the real OTP, so the wrong code can
        // never match by chance.
        String wrongOtp = otp.equals("000000") ? "000001" : "000000";

        mvc.perform(get("/api/v2/mobile/user/reset-password/verify-otp").param("mobileNumber", "9100000001").param("otp", otp))
                .andExpect(content().string("true"));
        mvc.perform(get("/api/v2/mobile/user/reset-password/verify-otp").param("mobileNumber", "9100000001").param("otp", wrongOtp))
                .andExpect(content().string("false"));

        // A wrong OTP is answered with 400 and must not touch the stored password.
        mvc.perform(put("/api/v2/mobile/user/reset-password").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"username\": \"reset_user\", \"otp\": \"" + wrongOtp + "\", \"password\": \"new-secret\"}"))
                .andExpect(status().isBadRequest());
        assertThat(jdbc.queryForObject("select password from um_user where id = ?", String.class, id)).isEqualTo("old-hash");

        mvc.perform(put("/api/v2/mobile/user/reset-password").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"username\": \"reset_user\", \"otp\": \"" + otp + "\", \"password\": \"new-secret\"}"))
                .andExpect(status().isOk());
        String hash = jdbc.queryForObject("select password from um_user where id = ?", String.class, id);
        // The stored value is checked as a jasypt BasicPasswordEncryptor digest of the new
        // password, not as the plain text.
        assertThat(new BasicPasswordEncryptor().checkPassword("new-secret", hash)).isTrue();
    }

    @Test
    void anExpiredOtpIsRefused() throws Exception {
        // The row is dated 16 minutes back. The test expects that age to be past what verify-otp
        // accepts, even though the code itself is correct.
        jdbc.update("insert into otp_master (mobile_number, otp, created_on) values ('9100000002', '123456', now() - interval '16 minutes')");
        mvc.perform(get("/api/v2/mobile/user/reset-password/verify-otp").param("mobileNumber", "9100000002").param("otp", "123456"))
                .andExpect(content().string("false"));
    }
}
