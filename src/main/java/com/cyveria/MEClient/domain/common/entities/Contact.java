/*
 * Carries one contact as a plain data object derived from SpokEntity: database and external
 * identifiers, name and department, type, group and role, a picture as both URL and raw bytes,
 * update and last-used times as strings, three flags, and email and phone. A four-argument
 * constructor fills only id, names and picture URL, while the full constructor sets every field.
 * After construction only registrationID and pictureUrl can change; toString prints the identifier
 * fields alone.
 */
package com.cyveria.MEClient.domain.common.entities;

public class Contact extends SpokEntity {
    //region Fields
    private long id;
    /**
     * physicalUserID and contactStatusID have no setters, so they are fixed at construction; the
     * short constructor leaves both 0.
     */
    private long physicalUserID;
    private long contactStatusID;
    private String registrationID;

    private String siteID;
    private String extContactID;
    private String extOldContactID;
    private String extUserID;

    private String firstName;
    private String lastName;
    private String department;
    /**
     * contactType is a raw int with no named values here; it is 0 when the short constructor is
     * used.
     */
    private int contactType;
    private String contactGroup;
    private String publisherID;
    private String contactRole;
    private String pictureUrl;
    /**
     * The constructor keeps the passed array and getPictureBLOB returns that same array, so a
     * change made through either reference shows in this contact.
     */
    private byte[] pictureBLOB;

    /**
     * updated and lastUsed are held as strings exactly as passed; nothing here parses or orders
     * them.
     */
    private String updated;
    private String lastUsed;
    private boolean isPageable;
    private boolean isRecent;
    private boolean isSecure;

    private String email;
    private String phoneNumber;
    //endregion

    public Contact(long id, String firstName, String lastName, String pictureUrl) {
        // Only four fields are set; the other strings and pictureBLOB stay null, the longs and
        // contactType stay 0, and the three flags stay false.
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.pictureUrl = pictureUrl;
    }

    public Contact(long id, long physicalUserID, long contactStatusID, String registrationID, String siteID, String extContactID, String extOldContactID, String extUserID, String firstName, String lastName, String department, int contactType, String contactGroup, String publisherID, String contactRole, String pictureUrl, byte[] pictureBLOB, String updated, String lastUsed, boolean isPageable, boolean isRecent, boolean isSecure, String email, String phoneNumber) {
        // Assigns all 24 parameters one to one without checks, so null or empty values are stored
        // as given.
        this.id = id;
        this.physicalUserID = physicalUserID;
        this.contactStatusID = contactStatusID;
        this.registrationID = registrationID;
        this.siteID = siteID;
        this.extContactID = extContactID;
        this.extOldContactID = extOldContactID;
        this.extUserID = extUserID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.department = department;
        this.contactType = contactType;
        this.contactGroup = contactGroup;
        this.publisherID = publisherID;
        this.contactRole = contactRole;
        this.pictureUrl = pictureUrl;
        this.pictureBLOB = pictureBLOB;
        this.updated = updated;
        this.lastUsed = lastUsed;
        this.isPageable = isPageable;
        this.isRecent = isRecent;
        this.isSecure = isSecure;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    //region Getters/Setters
    public long getId() {
        return id;
    }

    public long getPhysicalUserID() {
        return physicalUserID;
    }

    public long getContactStatusID() {
        return contactStatusID;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        // This is one of only two setters, and it lets a registration id be attached after the
        // contact is built.
        this.registrationID = registrationID;
    }

    public String getSiteID() {
        return siteID;
    }

    public String getExtContactID() {
        return extContactID;
    }

    public String getExtOldContactID() {
        return extOldContactID;
    }

    public String getExtUserID() {
        return extUserID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDepartment() {
        return department;
    }

    public int getContactType() {
        return contactType;
    }

    public String getContactGroup() {
        return contactGroup;
    }

    public String getPublisherID() {
        return publisherID;
    }

    public String getContactRole() {
        return contactRole;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public byte[] getPictureBLOB() {
        return pictureBLOB;
    }

    public String getUpdated() {
        return updated;
    }

    public String getLastUsed() {
        return lastUsed;
    }

    public boolean isPageable() {
        return isPageable;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
    //endregion

    @Override
    public String toString() {
        // contactStatusID, names, department, group, role, picture, times, flags, email and phone
        // are left out; a null string field prints as 'null' inside its quotes.
        return "Contact{" +
                "id=" + id +
                ", physicalUserID=" + physicalUserID +
                ", registrationID='" + registrationID + '\'' +
                ", siteID='" + siteID + '\'' +
                ", extContactID='" + extContactID + '\'' +
                ", extOldContactID='" + extOldContactID + '\'' +
                ", extUserID='" + extUserID + '\'' +
                '}';
    }
}
