/*
 * Gson-mapped form of the same contact record that Contact reads by hand. Each public field is
 * filled from the JSON key named in its SerializedName annotation, and the IRecipient getters
 * translate those raw values. Type stays a string and is mapped to a contact type constant on
 * every call. The nullable IsSecure becomes the three-state secured value. Title, ReassignId and
 * ReassignName are kept but read only by toString.
 */
package com.cyveria.MEClient.Service.Contact;

import com.google.gson.annotations.SerializedName;

public class ContactBean implements IRecipient {


    @SerializedName("Id")
    public String id;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("Department")
    public String department;

    @SerializedName("Group")
    public String group;

    @SerializedName("PublisherId")
    public String publisherId;

    @SerializedName("Roles")
    public String roles;

    @SerializedName("Title")
    public String title;

    //String representing contact type
    @SerializedName("Type")
    public String type;

    @SerializedName("ContactId")
    public String contactId;

    @SerializedName("StatusDescription")
    public String statusDescription;

    @SerializedName("StatusFunction")
    public String statusFunction;

    @SerializedName("PicturePath")
    public String picturePath;

    /**
     * A primitive, so it stays false when the key is missing from the JSON.
     */
    @SerializedName("IsPageable")
    public boolean isPageable;

    @SerializedName("ReassignId")
    public String reassignId;

    @SerializedName("ReassignName")
    public String reassignName;

    /**
     * Boxed, so a missing or null IsSecure stays null and can be reported as undefined.
     */
    @SerializedName("IsSecure")
    public Boolean isSecure;


    @Override
    public String getPagerId() {
        return id;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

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
        return publisherId;
    }

    @Override
    public int getContactType() {
        // Only "Team" and "OnCallGroup" are mapped; every other string yields CONTACT_PERSON. The
        // string switch needs type to be non-null.
        assert type!=null;
        int contacType;
        switch (type)
        {
            case "Team":
                contacType = CONTACT_TEAM;
                break;
            case "OnCallGroup":
                contacType = CONTACT_ONCALL;
                break;
            default:
                contacType = CONTACT_PERSON;
        }
        return contacType;
    }

    @Override
    public String getRoles() {
        return roles;
    }

    @Override
    public String getPictureUrl() {
        return picturePath;
    }

    @Override
    public boolean isPageable() {
        return isPageable;
    }

    @Override
    public int secured() {
        // null gives SECURED_UNDEFINED, true gives SECURED and false gives NOT_SECURED, the same
        // encoding Contact uses.
        if(isSecure == null){
            return Contact.SECURED_UNDEFINED;
        }
        return isSecure ? Contact.SECURED : Contact.NOT_SECURED;
    }

    @Override
    public String getServerContactId() {
        return contactId;
    }

    @Override
    public boolean isAvailable() {
        // Availability is not tracked for this type: it always reports available, and setAvailable
        // ignores its argument.
        return true;
    }

    @Override
    public void setAvailable(boolean available) {
        //Do nothing
    }

    @Override
    public String toString() {
        // Lists every field, including those no getter exposes.
        return "ContactBean{" +
                "id='" + id + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", department='" + department + '\'' +
                ", group='" + group + '\'' +
                ", publisherId='" + publisherId + '\'' +
                ", roles='" + roles + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", contactId='" + contactId + '\'' +
                ", statusDescription='" + statusDescription + '\'' +
                ", statusFunction='" + statusFunction + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", isPageable=" + isPageable +
                ", reassignId='" + reassignId + '\'' +
                ", reassignName='" + reassignName + '\'' +
                ", isSecure=" + isSecure +
                '}';
    }
}
