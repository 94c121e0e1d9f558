/*
 * Declares an empty public class with no fields or methods.
 */
package com.fendator.medplat_mobile_api.common.util;

public class FlyWayScriptGeneratorForMedplatMobileApi {

}
