/*
 * Contract for listing the mobile menu configurations of all roles.
 */
package com.fendator.medplat_shared.interfaces.service;

import com.fendator.medplat_shared.dto.MobileMenuMasterDto;

import java.util.List;

public interface MobileMenuServiceInterface {

    List<MobileMenuMasterDto> getMobileMenuConfigList();
}
