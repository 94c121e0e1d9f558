/*
 * STAND-IN for the platform's sign-in service, which is not part of this module and is not rebuilt
 * here. It trusts the user name in the request header X-Username, without any password or token,
 * and reads that user's id and role id from um_user. With no header, or an unknown name, both are null.
 */
package com.fendator.stubs;

import com.fendator.medplat_shared.interfaces.data.ImtechoSecurityUserInterface;

import javax.servlet.http.HttpServletRequest;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.context.annotation.RequestScope;

@Component
@RequestScope
public class SignedInUserStandIn implements ImtechoSecurityUserInterface {

    private Integer id;

    private Integer roleId;

    public SignedInUserStandIn(HttpServletRequest request, JdbcTemplate jdbcTemplate) {
        String userName = request.getHeader("X-Username");
        if (userName != null) {
            jdbcTemplate.query("select id, role_id from um_user where user_name = ?", rs -> {
                id = rs.getInt("id");
                roleId = (Integer) rs.getObject("role_id");
            }, userName);
        }
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public Integer getRoleId() {
        return roleId;
    }
}
