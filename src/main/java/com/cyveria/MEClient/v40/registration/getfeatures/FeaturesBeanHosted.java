/*
 * Gson target for one entry of the hosted features response read by the v3.5 request, mapping the
 * server's property names onto fields through SerializedName.
 */
package com.cyveria.MEClient.v40.registration.getfeatures;

import com.google.gson.annotations.SerializedName;

/***
 * Response Bean for hosted AMC features.
 */
@SuppressWarnings("unused")
public class FeaturesBeanHosted {
    @SerializedName("AmcSiteId") private String siteId;
    @SerializedName("AmcSiteName") private String siteName;
    /**
     * Kept as text; the hosted interpreter parses it with UUID.fromString to match it against the
     * current registration's id.
     */
    @SerializedName("RegistrationId") private String registrationId;
    /**
     * The flags are boxed, so an absent property stays null; the is-getters below collapse null to
     * false.
     */
    @SerializedName("ClientInitiatedMessaging") private Boolean clientInitiatedMessaging;
    @SerializedName("DisplayFromField") private Boolean displayFromField;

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

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public boolean isClientInitiatedMessaging() {
        // Unboxing null would throw, so an absent flag reads as false. A response entry carrying
        // only AmcSiteId gives false here.
        return clientInitiatedMessaging == null ? false : clientInitiatedMessaging;
    }

    public void setClientInitiatedMessaging(Boolean clientInitiatedMessaging) {
        this.clientInitiatedMessaging = clientInitiatedMessaging;
    }

    public boolean isDisplayFromField() {
        return displayFromField == null ? false : displayFromField;
    }

    public void setDisplayFromField(Boolean displayFromField) {
        this.displayFromField = displayFromField;
    }
}
