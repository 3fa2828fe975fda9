/*
 * Carries one site registration as a mutable data object derived from SpokEntity: local id, site
 * id, name and status, session and refresh tokens, device and client credentials, the registered
 * user and tenant ids, a message delivery URL, and registration email and phone. A single
 * constructor sets all seventeen fields in order. Every field has a plain getter and setter, so
 * any holder of the object can replace a value later. toString writes out all seventeen fields.
 */
package com.cyveria.MEClient.domain.common.entities;

public class Site extends SpokEntity {
    //region Fields
    private long id;
    private String siteId;
    private String siteName;
    private String status;

    /**
     * The two tokens have separate setters, so one can be replaced without the other; no rule here
     * keeps them paired.
     */
    private String sessionToken;
    private String refreshToken;

    /**
     * vendorDeviceId, clientId and clientSecret are plain strings, stored and returned unchanged.
     */
    private String vendorDeviceId;
    private String clientId;
    private String clientSecret;

    private String regUserId;
    /**
     * physicalUserId is the only numeric field besides id, while regUserId, the other user
     * identifier, is a string.
     */
    private long physicalUserId;

    /**
     * Held as a string; nothing in this class checks that it is a well-formed URL.
     */
    private String messageDeliveryUrl;
    private String regTenantId;

    /**
     * registrationId and extTenantId are strings with setters like the rest; nothing here ties
     * them to regTenantId or to a Contact's registrationID.
     */
    private String registrationId;
    private String extTenantId;

    private String regEmail;
    private String regPhoneNumber;
    //endregion

    public Site(long id, String siteId, String siteName, String status, String sessionToken, String refreshToken, String vendorDeviceId, String clientId, String clientSecret, String regUserId, long physicalUserId, String messageDeliveryUrl, String regTenantId, String registrationId, String extTenantId, String regEmail, String regPhoneNumber) {
        // Each argument is stored as given with no null or empty checks, so callers must supply
        // the values later code expects.
        this.id = id;
        this.siteId = siteId;
        this.siteName = siteName;
        this.status = status;
        this.sessionToken = sessionToken;
        this.refreshToken = refreshToken;
        this.vendorDeviceId = vendorDeviceId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.regUserId = regUserId;
        this.physicalUserId = physicalUserId;
        this.messageDeliveryUrl = messageDeliveryUrl;
        this.regTenantId = regTenantId;

        this.registrationId = registrationId;
        this.extTenantId = extTenantId;

        this.regEmail = regEmail;
        this.regPhoneNumber = regPhoneNumber;
    }

    //region Getters/Setters
    public long getId() {
        return id;
    }

    /**
     * Unlike Contact, whose id is fixed, a Site's local id can be set after construction.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        // Replaces the stored session token in place, so every holder of this same Site object
        // sees the new value.
        this.sessionToken = sessionToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getVendorDeviceId() {
        return vendorDeviceId;
    }

    public void setVendorDeviceId(String vendorDeviceId) {
        this.vendorDeviceId = vendorDeviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;
    }

    public String getMessageDeliveryUrl() {
        return messageDeliveryUrl;
    }

    public void setMessageDeliveryUrl(String messageDeliveryUrl) {
        this.messageDeliveryUrl = messageDeliveryUrl;
    }

    public String getRegTenantId() {
        return regTenantId;
    }

    public void setRegTenantId(String regTenantId) {
        this.regTenantId = regTenantId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getExtTenantId() {
        return extTenantId;
    }

    public void setExtTenantId(String extTenantId) {
        this.extTenantId = extTenantId;
    }

    public String getRegEmail() {
        return regEmail;
    }

    public void setRegEmail(String regEmail) {
        this.regEmail = regEmail;
    }

    public String getRegPhoneNumber() {
        return regPhoneNumber;
    }

    public void setRegPhoneNumber(String regPhoneNumber) {
        this.regPhoneNumber = regPhoneNumber;
    }
    //endregion

    @Override
    public String toString() {
        // Fields appear in declaration order; string values are wrapped in single quotes, id and
        // physicalUserId print bare, and a null string shows as 'null'.
        return "Site{" +
                "id=" + id +
                ", siteId='" + siteId + '\'' +
                ", siteName='" + siteName + '\'' +
                ", status='" + status + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", vendorDeviceId='" + vendorDeviceId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", regUserId='" + regUserId + '\'' +
                ", physicalUserId=" + physicalUserId +
                ", messageDeliveryUrl='" + messageDeliveryUrl + '\'' +
                ", regTenantId='" + regTenantId + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", extTenantId='" + extTenantId + '\'' +
                ", regEmail='" + regEmail + '\'' +
                ", regPhoneNumber='" + regPhoneNumber + '\'' +
                '}';
    }
}
