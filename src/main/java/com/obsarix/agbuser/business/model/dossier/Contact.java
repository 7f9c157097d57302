/*
 * Stores a contact's name and phone number as unchecked strings, both null until set.
 */
package com.obsarix.agbuser.business.model.dossier;

public class Contact {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
