/*
 * Holds registration data for one tenant: its id, site id, external tenant name and id, base and
 * message delivery URLs, enterprise version and a password flag. Most fields are plain getter and
 * setter pairs. toString prints a labelled line for each field except the external tenant id.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

public class AmcRegTenant {
    private UUID id;
    private String amcSiteId;
    private String extTenantName;
    private UUID extTenantId;

    private String baseUrl;
    private String amcEnterpriseVersion;
    private String messageDeliveryUrl;

    private Boolean amcPasswordEnabled;
    
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcRegTenant-BaseUrl: ");
    	builder.append(baseUrl);
    	builder.append("\nAmcRegTenant-AmcEnterpriseVersion: ");
    	builder.append(amcEnterpriseVersion);
    	builder.append("\nAmcRegTenant-amcSiteId: ");
    	builder.append(amcSiteId);
    	builder.append("\nAmcRegTenant-extTenantName: ");
    	builder.append(extTenantName);
    	builder.append("\nAmcRegTenant-messageDeliveryUrl: ");
    	builder.append(messageDeliveryUrl);
    	builder.append("\nAmcRegTenant-id: ");
    	// Only the id gets a "Null" placeholder; a null string field prints as "null" through
    	// StringBuilder.append.
    	builder.append(id != null ? id.toString() : "Null");
    	builder.append("\nAmcRegTenant-AmcPasswordEnabled: ");
    	// A null flag prints as false rather than "Null", so an unset flag and an explicit false
    	// look the same in the output.
    	builder.append(amcPasswordEnabled == null ? false : amcPasswordEnabled.toString());
    	return builder.toString();
    }
    
    public String getAmcSiteId() {
        return amcSiteId;
    }

    public void setAmcSiteId(String siteId) {
        this.amcSiteId = siteId;
    }

    public String getExtTenantName() {
        return extTenantName;
    }

    public void setExtTenantName(String extTenantName) {
        this.extTenantName = extTenantName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAmcEnterpriseVersion() {
        return amcEnterpriseVersion;
    }

    public void setAmcEnterpriseVersion(String amcEnterpriseVersion) {
        this.amcEnterpriseVersion = amcEnterpriseVersion;
    }

    public String getMessageDeliveryUrl() {
        return messageDeliveryUrl;
    }

    public void setMessageDeliveryUrl(String messageDeliveryUrl) {
        this.messageDeliveryUrl = messageDeliveryUrl;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public UUID getExtTenantId() {
        return extTenantId;
    }

    public void setExtTenantId(UUID extTenantId) {
        this.extTenantId = extTenantId;
    }
}
