/*
 * Lists every mobile menu configuration row as shared DTOs, one for each entity that the
 * repository's findAll returns.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_mobile_api.mobilev2.model.MobileMenuMaster;
import com.fendator.medplat_mobile_api.mobilev2.repository.NewMobileMenuMasterRepository;
import com.fendator.medplat_shared.dto.MobileMenuMasterDto;
import com.fendator.medplat_shared.interfaces.service.MobileMenuServiceInterface;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The mobile menu configurations of the roles.
 */
@Service
@Transactional
public class MobileMenuServiceImpl implements MobileMenuServiceInterface {

    @Autowired
    private NewMobileMenuMasterRepository mobileMenuMasterRepository;

    @Override
    public List<MobileMenuMasterDto> getMobileMenuConfigList() {
        // Runs inside the class-level transaction. Each entity's id, role and config JSON are
        // copied into a new DTO, so callers get DTOs rather than the entities, and an empty table
        // gives an empty list.
        List<MobileMenuMasterDto> dtos = new ArrayList<>();
        for (MobileMenuMaster menu : mobileMenuMasterRepository.findAll()) {
            MobileMenuMasterDto dto = new MobileMenuMasterDto();
            dto.setId(menu.getId());
            dto.setRoleId(menu.getRoleId());
            dto.setConfigJson(menu.getConfigJson());
            dtos.add(dto);
        }
        return dtos;
    }
}
