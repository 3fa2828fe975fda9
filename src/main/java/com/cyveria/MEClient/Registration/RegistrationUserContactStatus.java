/*
 * Mutable holder for one contact status received during registration: its server-side id, name,
 * description, flags and owning registration. RegistrationUserContactStatusDatabase converts it to
 * and from ContactStatusModel rows.
 */
package com.cyveria.MEClient.Registration;

import java.util.UUID;

public class RegistrationUserContactStatus {
    /**
     * Both start at -1; reading from the database sets both, while saving takes the physical user
     * id from PhysicalUser instead of this field.
     */
    private long id  = -1;
    private long physicalUserId = -1;
    private String siteId;
    /**
     * Together with registrationId this is the key the database helper matches on when saving, so
     * both must be set before a save.
     */
    private UUID serverSideContactStatusId;
    private String name;
    private String description;
    private boolean isPageable;
    /**
     * getDefaultContactStatusBySiteId looks for a stored row with this flag greater than 0.
     */
    private boolean isDefault;
    private UUID registrationId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public UUID getServerSideContactStatusId() {
        return serverSideContactStatusId;
    }

    public void setServerSideContactStatusId(UUID serverSideContactStatusId) {
        this.serverSideContactStatusId = serverSideContactStatusId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPageable() {
        return isPageable;
    }

    public void setPageable(boolean pageable) {
        isPageable = pageable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public UUID getRegistrationId() {
        return this.registrationId;
    }

    public void setRegistrationId(UUID registrationId) {
        this.registrationId = registrationId;
    }
}
