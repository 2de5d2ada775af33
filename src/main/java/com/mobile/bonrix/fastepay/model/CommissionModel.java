/*
 * Carries one commission row as five strings: service name, commission, surcharge, recharge type
 * and commission type. Each is set and read through a plain accessor.
 */
package com.mobile.bonrix.fastepay.model;

public class CommissionModel {

    private String serviceName;
    /**
     * Kept as text, so any arithmetic on commission or surcharge must parse the value first; an
     * unset value reads back as null.
     */
    private String commission;
    private String surCharge;
    private String rechargeType;
    private String commissionType;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSurCharge() {
        return surCharge;
    }

    public void setSurCharge(String surCharge) {
        this.surCharge = surCharge;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }
}
