/*
 * STAND-IN for the SMS gateway, which is not part of this module. It does not send anything: it
 * writes the number and the message to the log where the gateway would send the SMS.
 */
package com.fendator.stubs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SmsGatewayStandIn {

    private static final Logger logger = LoggerFactory.getLogger(SmsGatewayStandIn.class);

    public void sendSms(String mobileNumber, String message) {
        logger.info("SMS to {}: {}", mobileNumber, message);
    }
}
