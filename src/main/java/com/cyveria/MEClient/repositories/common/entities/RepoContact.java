/*
 * Carries one contact row as plain fields and converts it to the domain Contact. The Contact
 * constructor reads twenty-two Contact getters and hands them positionally to the all-field
 * constructor. convert() passes those same fields back in the same order, followed by email and
 * then phoneNumber. Email and phone number are set only through their setters, so after either
 * constructor they hold null until set. The picture bytes are kept as the same array reference
 * that was passed in, not a copy.
 */
package com.cyveria.MEClient.repositories.common.entities;

import com.cyveria.MEClient.common.repositories.entities.RepoEntity;
import com.cyveria.MEClient.domain.common.entities.Contact;

@SuppressWarnings("unused")
public class RepoContact extends RepoEntity<Contact> {

    /**
     * No constructor takes this value; it is filled only by setPhoneNumber and passed as the last
     * Contact argument in convert().
     */
    private String phoneNumber;

    /**
     * Like phoneNumber, set only through its setter; convert() passes it just before phoneNumber.
     */
    private String email;

    private long id;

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

    private int contactType;

    private String contactGroup;

    private String publisherID;

    private String contactRole;

    private String pictureUrl;

    /**
     * Holds the array it was given, not a copy, so writes through any other holder of that array
     * show up here.
     */
    private byte pictureBLOB[];

    /**
     * Kept as a string together with lastUsed; no parsing or format check happens in this class.
     */
    private String updated;

    private String lastUsed;

    /**
     * The is prefix on the boolean fields pairs with accessors named isPageable and setPageable,
     * the usual bean naming for booleans.
     */
    private boolean isPageable;

    private boolean isRecent;

    private boolean isSecure;

    ///////////////////////////////////////////////////////////////////////////
    //  Constructors
    ///////////////////////////////////////////////////////////////////////////

    public RepoContact() {
    }

    /**
     * A null contact fails with NullPointerException at the first getter. The Contact's email and
     * phone number are not read here, so a RepoContact built this way holds null for both until
     * their setters run.
     */
    public RepoContact(Contact contact) {
        this(contact.getId(),
             contact.getPhysicalUserID(),
             contact.getContactStatusID(),
             contact.getRegistrationID(),
             contact.getSiteID(),
             contact.getExtContactID(),
             contact.getExtOldContactID(),
             contact.getExtUserID(),
             contact.getFirstName(),
             contact.getLastName(),
             contact.getDepartment(),
             contact.getContactType(),
             contact.getContactGroup(),
             contact.getPublisherID(),
             contact.getContactRole(),
             contact.getPictureUrl(),
             contact.getPictureBLOB(),
             contact.getUpdated(),
             contact.getLastUsed(),
             contact.isPageable(),
             contact.isRecent(),
             contact.isSecure());
    }

    /**
     * Assigns each argument directly with no checks; the byte array is stored by reference.
     */
    public RepoContact(long id,
                       long physicalUserID,
                       long contactStatusID,
                       String registrationID,
                       String siteID,
                       String extContactID,
                       String extOldContactID,
                       String extUserID,
                       String firstName,
                       String lastName,
                       String department,
                       int contactType,
                       String contactGroup,
                       String publisherID,
                       String contactRole,
                       String pictureUrl,
                       byte[] pictureBLOB,
                       String updated,
                       String lastUsed,
                       boolean isPageable,
                       boolean isRecent,
                       boolean isSecure) {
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
    }

    ///////////////////////////////////////////////////////////////////////////
    //  RepoEntity ( base class ) override
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Contact convert() {
        // Returns a new Contact on each call. The first twenty-two arguments follow the
        // constructor order, and the last two are email then phoneNumber, the reverse of their
        // declaration order. Both are String, so swapping them would compile silently.
        return new Contact(id,
                           physicalUserID,
                           contactStatusID,
                           registrationID,
                           siteID,
                           extContactID,
                           extOldContactID,
                           extUserID,
                           firstName,
                           lastName,
                           department,
                           contactType,
                           contactGroup,
                           publisherID,
                           contactRole,
                           pictureUrl,
                           pictureBLOB,
                           updated,
                           lastUsed,
                           isPageable,
                           isRecent,
                           isSecure,
                           email,
                           phoneNumber);
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Utility Methods
    ///////////////////////////////////////////////////////////////////////////
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPhysicalUserID() {
        return physicalUserID;
    }

    public void setPhysicalUserID(long physicalUserID) {
        this.physicalUserID = physicalUserID;
    }

    public long getContactStatusID() {
        return contactStatusID;
    }

    public void setContactStatusID(long contactStatusID) {
        this.contactStatusID = contactStatusID;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getExtContactID() {
        return extContactID;
    }

    public void setExtContactID(String extContactID) {
        this.extContactID = extContactID;
    }

    public String getExtOldContactID() {
        return extOldContactID;
    }

    public void setExtOldContactID(String extOldContactID) {
        this.extOldContactID = extOldContactID;
    }

    public String getExtUserID() {
        return extUserID;
    }

    public void setExtUserID(String extUserID) {
        this.extUserID = extUserID;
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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public String getContactGroup() {
        return contactGroup;
    }

    public void setContactGroup(String contactGroup) {
        this.contactGroup = contactGroup;
    }

    public String getPublisherID() {
        return publisherID;
    }

    public void setPublisherID(String publisherID) {
        this.publisherID = publisherID;
    }

    public String getContactRole() {
        return contactRole;
    }

    public void setContactRole(String contactRole) {
        this.contactRole = contactRole;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes also changes this
     * object's picture.
     */
    public byte[] getPictureBLOB() {
        return pictureBLOB;
    }

    public void setPictureBLOB(byte[] pictureBLOB) {
        this.pictureBLOB = pictureBLOB;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(String lastUsed) {
        this.lastUsed = lastUsed;
    }

    public boolean isPageable() {
        return isPageable;
    }

    /**
     * The setter drops the is prefix while the field keeps it, so the plain assignment needs no
     * this qualifier.
     */
    public void setPageable(boolean pageable) {
        isPageable = pageable;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public void setSecure(boolean secure) {
        isSecure = secure;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * The only way the phone number gets in; it does not enter RepoContact_'s key-value map.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return this.email;
    }

    /**
     * The only way the email gets in; convert() forwards it as the second-to-last Contact
     * argument.
     */
    public void setEmail(String email) {
        this.email = email;
    }


}
