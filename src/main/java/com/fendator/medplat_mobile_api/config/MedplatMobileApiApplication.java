package com.fendator.medplat_mobile_api.config;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfigurationPackage;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Main Application File Implementation
 * This is the main springboot application class.
 */
@SpringBootApplication
@AutoConfigurationPackage(basePackages = "com.fendator")
public class MedplatMobileApiApplication {

    /**
     * Boot's own scan covers only this config package and below, so the mobilev2 controllers are
     * registered through the com.fendator scan in MedplatMobileApiAutoConfiguration.
     */
    public static void main(String[] args) {
        SpringApplication.run(MedplatMobileApiApplication.class, args);
    }
}
