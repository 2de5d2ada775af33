/*
 * Holds a contact's name and phone number as Strings, each with a plain getter and setter.
 */
package com.mobile.bonrix.rechargexperts.model;

public class ContactBean {

    private String name;
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
