/*
 * Enumerates the gender values NON, FEMALE and MAN, with NON declared first and so at ordinal 0.
 */
package com.obsarix.agbuser.business.model.common;

public enum Gender {
    NON,
    //女
    FEMALE,
    //男
    MAN

}
