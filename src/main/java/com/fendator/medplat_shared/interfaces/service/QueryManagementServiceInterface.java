/*
 * Declares no methods; implementing classes only take on the type.
 */
package com.fendator.medplat_shared.interfaces.service;

public interface QueryManagementServiceInterface {
}
