package com.fendator.medplat_mobile_api.mobilev2.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * A password reset confirmed by a one-time password.
 */
@Getter
@Setter
public class UserPasswordDtoV2 {

    private String username;
    private String otp;
    /**
     * This is plain text here; after the OTP check it is stored only as a jasypt digest.
     */
    private String password;
}
