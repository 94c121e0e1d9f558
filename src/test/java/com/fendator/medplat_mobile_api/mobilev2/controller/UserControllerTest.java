/*
 * Checks the user endpoints: existence by name, profile read and update, language choice and
 * translations, login details and token storage, permission loading and the mobile menu list.
 * Calls that need a user send X-Username, and the results are read from the response JSON or from
 * the tables through JDBC.
 */
package com.fendator.medplat_mobile_api.mobilev2.controller;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UserControllerTest extends MobileApiTestBase {

    @Test
    void userExistsOnlyForAStoredName() throws Exception {
        insertUser("exists_user", 601, null);
        mvc.perform(get("/api/v2/mobile/user/exists").param("username", "exists_user")).andExpect(content().string("true"));
        mvc.perform(get("/api/v2/mobile/user/exists").param("username", "missing_user")).andExpect(content().string("false"));
    }

    @Test
    void profileIsReadAndUpdatedButNeverItsNameOrRole() throws Exception {
        int id = insertUser("profile_user", 602, "9000000001");
        // The locations are inserted as 44 then 33, and the ordered contains below expects 33, 44,
        // so the profile must list locations in ascending order.
        jdbc.update("insert into um_user_location (user_id, loc_id) values (?, 44), (?, 33)", id, id);
        mvc.perform(get("/api/v2/mobile/user").header("X-Username", "profile_user"))
                .andExpect(jsonPath("$.id").value(id))
                .andExpect(jsonPath("$.mobileNumber").value("9000000001"))
                .andExpect(jsonPath("$.locationIds", contains(33, 44)));

        // userName and roleId are in the body on purpose. The row check that follows shows both
        // are ignored while the other three fields change.
        mvc.perform(post("/api/v2/mobile/user/update").header("X-Username", "profile_user").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"firstName\": \"Asha\", \"lastName\": \"Patel\", \"mobileNumber\": \"9000000002\", \"userName\": \"other\", \"roleId\": 1}"))
                .andExpect(content().string("Profile updated successfully"));
        Map<String, Object> row = jdbc.queryForMap("select user_name, first_name, last_name, mobile_number, role_id from um_user where id = ?", id);
        assertThat(row).containsEntry("user_name", "profile_user").containsEntry("first_name", "Asha").containsEntry("last_name", "Patel")
                .containsEntry("mobile_number", "9000000002").containsEntry("role_id", 602);
    }

    @Test
    void languagePreferenceChoosesTheTranslations() throws Exception {
        insertUser("language_user", 603, null);
        // Two languages for one key show that only the user's chosen language is returned.
        jdbc.update("insert into translation_label (label_key, language, label_value) values ('TEST_SAVE', 'gu', 'Save in gu'), ('TEST_SAVE', 'en', 'Save')");
        // The language is sent as a bare text/plain body, not as JSON.
        mvc.perform(post("/api/v2/mobile/user/update/language").header("X-Username", "language_user").contentType(MediaType.TEXT_PLAIN).content("gu"));
        mvc.perform(get("/api/v2/mobile/translations").header("X-Username", "language_user"))
                .andExpect(jsonPath("$[?(@.key == 'TEST_SAVE')].value", contains("Save in gu")))
                .andExpect(jsonPath("$[?(@.language_key != 'gu')]", hasSize(0)));
    }

    @Test
    void loginDetailsAndFirebaseTokenAreStored() throws Exception {
        int id = insertUser("login_user", 604, null);
        mvc.perform(post("/api/v2/mobile/user/login/details").header("X-Username", "login_user").contentType(MediaType.APPLICATION_JSON)
                .content("{\"apkVersion\": 12, \"deviceInfo\": \"Pixel 6\"}"));
        assertThat(jdbc.queryForMap("select apk_version, device_info from um_user_login_det where user_id = ?", id))
                .containsEntry("apk_version", 12).containsEntry("device_info", "Pixel 6");

        // The user is named by id in the body, with no X-Username header.
        mvc.perform(post("/api/v2/mobile/app/addFirebaseToken").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\": " + id + ", \"firebaseToken\": \"token-1\"}"));
        assertThat(jdbc.queryForObject("select firebase_token from um_user where id = ?", String.class, id)).isEqualTo("token-1");
    }

    @Test
    void permissionsAreThoseOfTheRolesActiveMobileMenus() throws Exception {
        insertUser("menu_user", 605, null);
        // Three menus cover each rule. 9601 is active for the role, 9602 belongs to the role but
        // is inactive, and 9603 is active but granted to role 606. content().json needs the array
        // to hold exactly 9601.
        grantMobileMenu(605, 9601, true, "{}");
        grantMobileMenu(605, 9602, false, "{}");
        grantMobileMenu(606, 9603, true, "{}");
        mvc.perform(get("/api/v2/mobile/user/loadPermissions").header("X-Username", "menu_user")).andExpect(content().json("[9601]"));
    }

    @Test
    void mobileMenuListGivesEveryMenuRow() throws Exception {
        // The list takes no user header. The filter on roleId 607 picks this row out among any
        // rows already in the table.
        jdbc.update("insert into mfa_mobile_menu_master (config_json, role_id) values ('{\"menus\": [\"ANC\"]}', 607)");
        mvc.perform(get("/api/mobilemenu/v2/list"))
                .andExpect(jsonPath("$[?(@.roleId == 607)].configJson", contains("{\"menus\": [\"ANC\"]}")));
    }
}
