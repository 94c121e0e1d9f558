package com.fendator.medplat_shared.interfaces.service;

import java.util.List;

/**
 * The result depends on the signed-in user's role, so it can differ from one request to the next.
 */
public interface MenuConfigServiceInterface {

    /**
     * The permission ids of the active mobile menus that the current user's role holds.
     */
    List<Integer> loadPermissionsByMobileMenu();
}
