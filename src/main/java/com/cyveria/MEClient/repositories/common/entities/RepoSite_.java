/*
 * Describes how RepoSite maps to stored columns, with one static descriptor per field giving its
 * column name and Java type. getContentValues wraps a RepoSite in a private content-values object.
 * That object's generateKeyValuePairs reads every getter and files each value under its
 * descriptor. Query classes such as SiteRegistrationQuery use these same static descriptors to
 * name the fields they compare. Adding a field to RepoSite means adding a descriptor here and a
 * matching put in generateKeyValuePairs.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.descriptors.IRepoEntityDescriptor;
import com.cyveria.MEClient.common.repositories.descriptors.RepoEntityFieldDescriptor;
import com.cyveria.MEClient.common.repositories.entities.RepoEntityContentValues;

import java.util.HashMap;
import java.util.Map;

public final class RepoSite_ implements IRepoEntityDescriptor<RepoSite> {

    /**
     * Each name is the field name in upper snake case, such as siteId becoming SITE_ID. The class
     * argument gives the declared Java type.
     */
    public final static RepoSiteFieldDescriptor_ id = new RepoSiteFieldDescriptor_("ID", long.class);
    public final static RepoSiteFieldDescriptor_ siteId = new RepoSiteFieldDescriptor_("SITE_ID", String.class);
    public static final RepoSiteFieldDescriptor_ siteName = new RepoSiteFieldDescriptor_("SITE_NAME", String.class);
    public static final RepoSiteFieldDescriptor_ status = new RepoSiteFieldDescriptor_("STATUS", String.class);
    public static final RepoSiteFieldDescriptor_ sessionToken = new RepoSiteFieldDescriptor_("SESSION_TOKEN", String.class);
    public static final RepoSiteFieldDescriptor_ refreshToken = new RepoSiteFieldDescriptor_("REFRESH_TOKEN", String.class);
    public static final RepoSiteFieldDescriptor_ vendorDeviceId = new RepoSiteFieldDescriptor_("VENDOR_DEVICE_ID", String.class);
    public static final RepoSiteFieldDescriptor_ clientId = new RepoSiteFieldDescriptor_("CLIENT_ID", String.class);
    public static final RepoSiteFieldDescriptor_ clientSecret = new RepoSiteFieldDescriptor_("CLIENT_SECRET", String.class);
    public static final RepoSiteFieldDescriptor_ regUserId = new RepoSiteFieldDescriptor_("REG_USER_ID", String.class);
    /**
     * Uses long.class to match the primitive physicalUserId field, as ID does for id. All other
     * descriptors use String.class.
     */
    public static final RepoSiteFieldDescriptor_ physicalUserId = new RepoSiteFieldDescriptor_("PHYSICAL_USER_ID", long.class);
    public static final RepoSiteFieldDescriptor_ messageDeliveryUrl = new RepoSiteFieldDescriptor_("MESSAGE_DELIVERY_URL", String.class);
    public static final RepoSiteFieldDescriptor_ regTenantId = new RepoSiteFieldDescriptor_("REG_TENANT_ID", String.class);
    public static final RepoSiteFieldDescriptor_ registrationId = new RepoSiteFieldDescriptor_("REGISTRATION_ID", String.class);
    public static final RepoSiteFieldDescriptor_ extTenantId = new RepoSiteFieldDescriptor_("EXT_TENANT_ID", String.class);
    public static final RepoSiteFieldDescriptor_ regEmail = new RepoSiteFieldDescriptor_("REG_EMAIL", String.class);
    public static final RepoSiteFieldDescriptor_ regPhoneNumber = new RepoSiteFieldDescriptor_("REG_PHONE_NUMBER", String.class);

    /**
     * Both checked exceptions come from the reflective creation of RepoSite_ inside the wrapper's
     * constructor, so callers must handle them.
     */
    public static RepoEntityContentValues<RepoSite> getContentValues(RepoSite repoSite) throws IllegalAccessException, InstantiationException {
        return new RepoSiteContentValues_(repoSite);
    }

    private static final class RepoSiteContentValues_ extends RepoEntityContentValues<RepoSite> {

        private RepoSiteContentValues_(RepoSite repoSite) throws IllegalAccessException, InstantiationException {
            // Class.newInstance() needs an accessible no-argument constructor. RepoSite_ declares
            // no constructor, so its implicit public one is used. Declaring a constructor with
            // parameters would make this call fail with InstantiationException.
            super(RepoSite_.class.newInstance(), repoSite);
        }

        @Override
        public Map<? extends RepoEntityFieldDescriptor<RepoSite>, Object> generateKeyValuePairs(RepoSite repoSite) {
            Map<RepoEntityFieldDescriptor<RepoSite>, Object> keyValuePairs = new HashMap<>();

            // The long getters here and for physicalUserId are autoboxed to Long values in the
            // map.
            keyValuePairs.put(RepoSite_.id, repoSite.getId());
            keyValuePairs.put(RepoSite_.siteId, repoSite.getSiteId());
            keyValuePairs.put(RepoSite_.siteName, repoSite.getSiteName());
            keyValuePairs.put(RepoSite_.status, repoSite.getStatus());
            keyValuePairs.put(RepoSite_.sessionToken, repoSite.getSessionToken());
            keyValuePairs.put(RepoSite_.refreshToken, repoSite.getRefreshToken());
            keyValuePairs.put(RepoSite_.vendorDeviceId, repoSite.getVendorDeviceId());
            keyValuePairs.put(RepoSite_.clientId, repoSite.getClientId());
            keyValuePairs.put(RepoSite_.clientSecret, repoSite.getClientSecret());
            keyValuePairs.put(RepoSite_.regUserId, repoSite.getRegUserId());
            keyValuePairs.put(RepoSite_.physicalUserId, repoSite.getPhysicalUserId());
            keyValuePairs.put(RepoSite_.messageDeliveryUrl, repoSite.getMessageDeliveryUrl());
            keyValuePairs.put(RepoSite_.regTenantId, repoSite.getRegTenantId());
            keyValuePairs.put(RepoSite_.registrationId, repoSite.getRegistrationId());
            keyValuePairs.put(RepoSite_.extTenantId, repoSite.getExtTenantId());
            keyValuePairs.put(RepoSite_.regEmail, repoSite.getRegEmail());
            keyValuePairs.put(RepoSite_.regPhoneNumber, repoSite.getRegPhoneNumber());

            return keyValuePairs;
        }
    }
}
