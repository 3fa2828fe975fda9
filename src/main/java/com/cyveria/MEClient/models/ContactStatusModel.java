/*
 * Holds one row of the ContactStatus table, which the Table annotation registers as present from
 * database version 58. Each setter keeps two copies in step: the Java field that the getters
 * return, and an entry in the inherited values collection keyed by column name. Because of this,
 * building the model through the full constructor, through buildFromCursor or through single
 * setter calls leaves both copies matching. buildFromCursor fills an existing instance from the
 * cursor's current row.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.ContactContract;

@Table(name = "ContactStatus", sinceDBVersion = 58, tableClass = ContactContract.ContactStatus.class)
public class ContactStatusModel extends BaseModel {

    /**
     * Column keys spell the suffix as ID (registrationID, siteID, physicalUserID) while the Java
     * names use Id. A new column needs the same key in both buildFromCursor and its setter.
     */
    private String registrationId;
    private String siteId;
    private String extContactStatusId;
    private String name;
    private boolean isPageable;
    private boolean isDefault;
    private long physicalUserId;

    public ContactStatusModel() {
        super();
    }

    /**
     * Goes through the setters rather than assigning fields directly, so every argument is also
     * recorded in values.
     */
    public ContactStatusModel(String registrationId, String siteId, String extContactStatusId, String name, boolean isPageable, boolean isDefault, long physicalUserId) {
        this();
        setRegistrationId(registrationId);
        setSiteId(siteId);
        setExtContactStatusId(extContactStatusId);
        setName(name);
        setIsPageable(isPageable);
        setIsDefault(isDefault);
        setPhysicalUserId(physicalUserId);
    }

    @Override
    public void buildFromCursor(Cursor data) {
        // The base class reads its part of the row first; the columns below are then looked up by
        // name, not by position.
        super.buildFromCursor(data);
        setRegistrationId(data.getString(data.getColumnIndex("registrationID")));
        setSiteId(data.getString(data.getColumnIndex("siteID")));
        setExtContactStatusId(data.getString(data.getColumnIndex("extContactStatusID")));
        setName(data.getString(data.getColumnIndex("name")));
        // Booleans come back from the cursor as integers, and only 1 reads as true. A stored 0, 2
        // or any other number gives false.
        setIsPageable(data.getInt(data.getColumnIndex("isPageable")) == 1);
        setIsDefault(data.getInt(data.getColumnIndex("isDefault")) == 1);
        setPhysicalUserId(data.getLong(data.getColumnIndex("physicalUserID")));
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;

        values.put("siteID", siteId);
    }

    public String getExtContactStatusId() {
        return extContactStatusId;
    }

    public void setExtContactStatusId(String extContactStatusId) {
        this.extContactStatusId = extContactStatusId;

        values.put("extContactStatusID", extContactStatusId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

        values.put("name", name);
    }

    public boolean isPageable() {
        return isPageable;
    }

    public void setIsPageable(boolean isPageable) {
        this.isPageable = isPageable;

        values.put("isPageable", isPageable);
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;

        values.put("isDefault", isDefault);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;

        values.put("registrationID", registrationId);
    }

    public long getPhysicalUserId() {
        return physicalUserId;
    }

    public void setPhysicalUserId(long physicalUserId) {
        this.physicalUserId = physicalUserId;

        values.put("physicalUserID", physicalUserId);
    }

}
