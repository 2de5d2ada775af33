/*
 * Holds one transfer record as plain String fields, covering identifiers, status, amount, bank and
 * recipient details, the service and the creator with creation date. It also carries distId,
 * distName, mdsId and mdsName. Setters assign fields directly, with no checks or conversion. Only
 * some fields also have a getter.
 */
package com.mobile.bonrix.rechargexperts.model;

public class DMTTransBeanGo {

    /**
     * Every field starts as null and is only filled through its setter; no constructor sets any of
     * them.
     */
    private String id;
    private String rechargeId;
    private String transactionId;
    private String transactionStatus;
    /**
     * The amount is stored as text exactly as given, so callers must parse it before comparing or
     * adding amounts.
     */
    private String amount;
    /**
     * Account number, IFSC code, bank name and bank reference number are kept as separate strings
     * with no link or check between them.
     */
    private String accountno;
    private String ifsc;
    private String bankName;
    private String bankRefrenceNo;
    /**
     * The recipient's id, name, mobile and id type are set independently, so a record may carry
     * some of them and not others.
     */
    private String recipientId;
    private String recipient_name;
    private String recipient_mobile;
    private String recipient_id_type;
    private String mobileNo;
    /**
     * serviceId and serviceName are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    private String serviceId;
    private String serviceName;
    private String createdBy;
    private String createByUserName;
    /**
     * The creation date is a raw string; no format is enforced or parsed here.
     */
    private String createdDate;
    private String distId;
    private String distName;
    private String mdsId;
    private String mdsName;

    public void setId(String id) {
        this.id = id;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankRefrenceNo() {
        return bankRefrenceNo;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        this.bankRefrenceNo = bankRefrenceNo;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreateByUserName(String createByUserName) {
        this.createByUserName = createByUserName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public void setMdsId(String mdsId) {
        this.mdsId = mdsId;
    }

    /**
     * The setter's name uses "MDS" in capitals but it writes the mdsName field.
     */
    public void setMDSName(String mdsName) {
        this.mdsName = mdsName;
    }
}
