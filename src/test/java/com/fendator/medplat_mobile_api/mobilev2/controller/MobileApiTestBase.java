/*
 * Shared setup for the controller tests. It starts the full application with MockMvc, and every
 * test method runs inside one transaction that is rolled back afterwards. Because the JdbcTemplate
 * setup and the requests issued through MockMvc run on the test thread, they share that
 * transaction, so the controllers see uncommitted setup rows. The two helpers seed users and a
 * role-to-menu permission chain that the subclasses build on.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import com.fendator.medplat_mobile_api.config.MedplatMobileApiApplication;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs the whole program against the PostgreSQL database of application.properties; every test
 * writes its own rows and is rolled back.
 */
@SpringBootTest(classes = MedplatMobileApiApplication.class)
@AutoConfigureMockMvc
@Transactional
@TestPropertySource(properties = {"medplat.document.storage-path=target/test-files/documents", "medplat.form.media-path=target/test-files/form-media"})
abstract class MobileApiTestBase {

    // Requests go through the dispatcher on the calling thread, which keeps them inside the test
    // transaction.
    @Autowired
    protected MockMvc mvc;

    // Used both to seed rows and to check what the endpoints wrote.
    @Autowired
    protected JdbcTemplate jdbc;

    // Returns the generated user id. roleId and mobileNumber may be null, and preferred_language
    // starts as 'en'.
    protected int insertUser(String userName, Integer roleId, String mobileNumber) {
        return jdbc.queryForObject("insert into um_user (user_name, role_id, mobile_number, preferred_language) values (?, ?, ?, 'en') returning id",
                Integer.class, userName, roleId, mobileNumber);
    }

    /**
     * A mobile menu whose permission the role holds.
     */
    protected void grantMobileMenu(int roleId, int permissionId, boolean active, String mobileConfig) {
        // The menu is always flagged as a mobile feature, so active and mobileConfig are the only
        // inputs a test varies.
        int menuId = jdbc.queryForObject("insert into menu_config (active, is_mobile_feature, mobile_config) values (?, true, ?) returning id",
                Integer.class, active, mobileConfig);
        // api_permission ties the menu to the permission id, and menu_item_user_role below gives
        // that permission to the role. Both links are needed for the role to reach the menu.
        jdbc.update("insert into api_permission (menu_id, permission_id) values (?, ?)", menuId, permissionId);
        jdbc.update("insert into menu_item_user_role (permission_id, role_id) values (?, ?)", permissionId, roleId);
    }
}
