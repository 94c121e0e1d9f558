package com.fendator.medplat_shared.interfaces.data;

/**
 * The signed-in user of the current request.
 */
public interface ImtechoSecurityUserInterface {

    Integer getId();

    /**
     * The role decides which mobile menu permissions are returned.
     */
    Integer getRoleId();
}
