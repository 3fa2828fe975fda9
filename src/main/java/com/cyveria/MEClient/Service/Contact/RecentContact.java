/*
 * Snapshot of a recipient with a local numeric id, built from explicit constructor arguments
 * rather than parsed JSON. TABLE_NAME names the table these records belong to. All fields except
 * the availability flag and serverContactId are final. Availability starts true and changes only
 * through setAvailable.
 */
package com.cyveria.MEClient.Service.Contact;

import java.io.Serializable;

public class RecentContact implements Serializable, IRecipient {

    /**
     * Fixed, so serialized instances stay readable as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1619301862345282070L;

    /** Table name */
    public static final String TABLE_NAME = "RecentContact";

    /**
     * Local numeric id exposed by getId; separate from the server-side id held in serverContactId.
     */
    private final long contactId;

    /** Pager Id */
    private final String pagerId;

    /** First name */
    private final String firstName;

    /** Last name */
    private final String lastName;

    /** Department */
    private final String department;

    /** Group */
    private final String group;

    /** Contact label published Id */
    private final String contactPublishedId;

    /** Contact type. Could be person, team or on-call */
    private final int contactType;

    /** Contact's role(s) - ex: physician (OPTIONAL - used to differentiate similarly named physicians or other similarly named roles) */
    private final String contactRoles;

    private final String pictureUrl;
    private boolean isAvailable = true;
    private String serverContactId;
    /**
     * Returned as-is by secured(); nothing limits it to Contact's three SECURED values.
     */
    private final int secured;
    private final boolean isPageable;

    /**
     * Arguments are stored without checks. The publisher id comes before contactType, which comes
     * before roles, so keep the argument order in mind when adding fields.
     */
    public RecentContact(long contactId,
                         String pagerId,
                         String firstName,
                         String lastName,
                         String department,
                         String group,
                         String contactPublishedId, int contactType,
                         String roles,
                         String pictureUrl,
                         String serverContactId,
                         int secured,
                         boolean isPageable) {
        this.contactId = contactId;
        this.pagerId = pagerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.department = department;
        this.group = group;
        this.contactPublishedId = contactPublishedId;
        this.contactType = contactType;
        this.contactRoles = roles;
        this.pictureUrl = pictureUrl;
        this.serverContactId = serverContactId;
        this.secured = secured;
        this.isPageable = isPageable;
    }

    @Override
    public String getPagerId() {
        return pagerId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    /**
     * Not part of IRecipient; callers need the concrete type to read the local id.
     */
    public long getId() { return contactId;}

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public String getPublisherId() {
        return contactPublishedId;
    }

    @Override
    public int getContactType() {
        return contactType;
    }

    @Override
    public String getRoles() {
        return contactRoles;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public boolean isPageable() {
        return isPageable;
    }

    @Override
    public String getServerContactId() {
        return serverContactId;
    }

    @Override
    public boolean isAvailable() {
        return isAvailable;
    }

    @Override
    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    @Override
    public int secured() {
        return this.secured;
    }
}
