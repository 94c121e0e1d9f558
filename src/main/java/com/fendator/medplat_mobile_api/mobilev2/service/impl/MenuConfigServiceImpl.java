/*
 * Finds which permission ids the signed-in user's role reaches through active mobile menus,
 * joining menu_config to api_permission to menu_item_user_role in one query.
 */
package com.fendator.medplat_mobile_api.mobilev2.service.impl;

import com.fendator.medplat_shared.interfaces.data.ImtechoSecurityUserInterface;
import com.fendator.medplat_shared.interfaces.service.MenuConfigServiceInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The menus that a role may use, through api_permission and menu_item_user_role.
 */
@Service
public class MenuConfigServiceImpl implements MenuConfigServiceInterface {

    @Autowired
    private ImtechoSecurityUserInterface user;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<Integer> loadPermissionsByMobileMenu() {
        // distinct collapses a permission reached through several menus into one id, and the ids
        // come back in ascending order. A null role id matches no row, which gives an empty list.
        return jdbcTemplate.queryForList("select distinct ap.permission_id from menu_config mc"
                + " inner join api_permission ap on mc.id = ap.menu_id"
                + " inner join menu_item_user_role miur on miur.permission_id = ap.permission_id"
                + " where mc.active = true and mc.is_mobile_feature = true and miur.role_id = ?"
                + " order by ap.permission_id", Integer.class, user.getRoleId());
    }
}
