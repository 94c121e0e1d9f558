package com.fendator.medplat_shared.dto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The profile of a mobile user, as the mobile shows and edits it.
 */
@Getter
@Setter
public class MobileUserDto {

    private Integer id;
    private String userName;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private Integer roleId;
    private String preferredLanguage;
    private String firebaseToken;
    /**
     * This is not a um_user column; it is filled from um_user_location and ordered by id.
     */
    private List<Integer> locationIds;
}
