/*
 * Wraps a Site's seventeen values in a mutable holder for the repository layer and rebuilds a Site
 * from them. The Site constructor reads every value through Site's getters. convert() passes the
 * same values back to a new Site in that same order. Between the two calls, any field can be
 * changed through its setter. Two fields, id and physicalUserId, are primitive longs, so they
 * default to 0 and can never be null. The other fifteen are Strings and may hold null.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.domain.common.entities.Site;

public class RepoSite extends RepoEntity<Site> {

    /**
     * A primitive long, so an unset id reads as 0, not null.
     */
    private long id;
    private String siteId;
    private String siteName;
    private String status;
    private String sessionToken;
    private String refreshToken;
    private String vendorDeviceId;
    private String clientId;
    private String clientSecret;
    private String regUserId;
    /**
     * The other primitive long besides id. It is the value that SiteRegistrationQuery matches with
     * a long EQUAL comparison.
     */
    private long physicalUserId;
    private String messageDeliveryUrl;
    private String regTenantId;
    private String registrationId;
    private String extTenantId;
    private String regEmail;
    private String regPhoneNumber;

    /**
     * entity is dereferenced at once, so passing null throws NullPointerException before any field
     * is set.
     */
    public RepoSite(Site entity) {
        // The arguments are positional, and fifteen of them are Strings. Swapping two of them,
        // such as clientId and clientSecret, still compiles but stores each value in the wrong
        // field. The order must match the constructor below exactly.
        this(entity.getId(), entity.getSiteId(), entity.getSiteName(), entity.getStatus(), entity.getSessionToken(), entity.getRefreshToken(),
                entity.getVendorDeviceId(), entity.getClientId(), entity.getClientSecret(), entity.getRegUserId(), entity.getPhysicalUserId(),
                entity.getMessageDeliveryUrl(), entity.getRegTenantId(), entity.getRegistrationId(), entity.getExtTenantId(), entity.getRegEmail(),
                entity.getRegPhoneNumber());
    }

    public RepoSite(long id, String siteId, String siteName, String status, String sessionToken, String refreshToken,
                    String vendorDeviceId, String clientId, String clientSecret, String regUserId, long physicalUserId,
                    String messageDeliveryUrl, String regTenantId, String registrationId, String extTenantId,
                    String regEmail, String regPhoneNumber) {
        // Each argument is stored as given. Nothing is checked for null or emptiness.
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

    @Override
    public Site convert() {
        // Each call builds a new Site from the current field values, in the same order the first
        // constructor read them. A setter called afterwards changes only this RepoSite. A Site
        // already returned keeps the values it was built with, since String and long values cannot
        // change.
        return new Site(id, siteId, siteName, status, sessionToken, refreshToken, vendorDeviceId, clientId, clientSecret, regUserId, physicalUserId,
                messageDeliveryUrl, regTenantId, registrationId, extTenantId, regEmail, regPhoneNumber
        );
    }

    public long getId() {
        return id;
    }

    /**
     * Every setter only reassigns its field, so a later convert() call picks up the new value.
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
}
