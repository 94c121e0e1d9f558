/*
 * Contract for sending a one-time password to a mobile number and verifying it.
 */
package com.fendator.medplat_shared.interfaces.service;

public interface OtpServiceInterface {

    void generateOtpV2(String mobileNumber, String type);

    boolean verifyOtpV2(String mobileNumber, String otp);
}
