/*
 * Marks a Spring configuration class that component-scans every package under com.fendator.
 */
package com.fendator.medplat_mobile_api.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = {"com.fendator"})
public class MedplatMobileApiAutoConfiguration {

}
