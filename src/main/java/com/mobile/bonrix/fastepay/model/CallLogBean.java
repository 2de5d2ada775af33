/*
 * Holds one call-log row as three strings (number, call type label and date text), with no
 * conversion or checks.
 */
package com.mobile.bonrix.fastepay.model;

public class CallLogBean {

    private String phoneNo;
    private String calltype;
    private String date;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
