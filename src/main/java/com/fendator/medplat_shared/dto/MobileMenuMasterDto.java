package com.fendator.medplat_shared.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * The mobile menu configuration of a role.
 */
@Getter
@Setter
public class MobileMenuMasterDto {

    private Integer id;
    private Integer roleId;
    /**
     * The configuration is kept as stored text; the server does not parse it.
     */
    private String configJson;
}
