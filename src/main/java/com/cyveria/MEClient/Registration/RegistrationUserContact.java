/*
 * Mutable holder for one registration contact: local ids, site, names and server-side UUIDs,
 * filled in field by field through setters. RegistrationUserContactDatabase copies it into a
 * ContactModel when saving. It builds a new one from a ContactModel when reading, converting each
 * UUID to and from its string form on the way.
 */
package com.cyveria.MEClient.Registration;

import java.util.UUID;

public class RegistrationUserContact {
    /**
     * Starts at -1 until setId is called; the database reader sets physicalUserId but not this
     * field, so contacts read back keep -1 here.
     */
    private long id  = -1;
    private long physicalUserId = -1;
    private String siteId = null;
    private String firstName = null;
    private String lastName = null;
    /**
     * Saved into ContactModel's pictureUrl field as a UUID string; on reading, a URL stored there
     * is turned back into an asset id.
     */
    private UUID profilePictureAssetId = null;
    private UUID serverSideContactId = null;
    private UUID serverSideUserId = null;
    /**
     * Not stored as it is: saving swaps it for the local id of the ContactStatusModel whose
     * extContactStatusID matches, and reading reverses that lookup.
     */
    private UUID serverSideContactStatusId = null;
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public UUID getProfilePictureAssetId() {
        return profilePictureAssetId;
    }

    public void setProfilePictureAssetId(UUID profilePictureAssetId) {
        this.profilePictureAssetId = profilePictureAssetId;
    }

    public UUID getServerSideContactId() {
        return serverSideContactId;
    }

    public void setServerSideContactId(UUID serverSideContactId) {
        this.serverSideContactId = serverSideContactId;
    }

    public UUID getServerSideUserId() {
        return serverSideUserId;
    }

    public void setServerSideUserId(UUID serverSideUserId) {
        this.serverSideUserId = serverSideUserId;
    }

    public UUID getServerSideContactStatusId() {
        return serverSideContactStatusId;
    }

    public void setServerSideContactStatusId(UUID serverSideContactStatusId) {
        this.serverSideContactStatusId = serverSideContactStatusId;
    }

    public UUID getRegistrationId() { return this.registrationId; }

    public void setRegistrationId(UUID registrationId) {
        this.registrationId = registrationId;
    }
}
