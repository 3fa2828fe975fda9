/*
 * Represents one contact row and keeps every setter's value twice: in a field, and under its
 * database column name in the inherited ContentValues map, so getContentValues reflects whatever
 * was last set. Rows come in through buildFromCursor, which reads each column and pushes it
 * through the same setters, or through the full constructor. Equality and hashing compare the
 * identity and profile fields but leave out id, updated, lastUsed and secured. Changing the
 * picture URL drops any held picture blob, so the URL must be set before the blob.
 */
package com.cyveria.MEClient.models;

import android.database.Cursor;
import android.text.TextUtils;

import com.cyveria.MEClient.common.datasources.annotations.Table;
import com.cyveria.MEClient.datasources.contracts.ContactContract;

import java.util.Arrays;

@Table(name = "Contact", sinceDBVersion = 58, tableClass = ContactContract.Contact.class)
public class ContactModel extends BaseModel {
	public static final String UNKNOWN_NAME = "Unknown";
	public static final String UNKNOWN_PAGER_ID = "UNKNOWN";

	private long physicalUserId;
	private long contactStatusId;
	private String registrationId;
	private String extContactId;
	private String extOldContactId;
	private String firstName;
	private String lastName;
	private String department;
	private int contactType;
	private String contactGroup;
	private String publisherId;
	private String contactRoles;
	private String pictureUrl;
	private byte[] pictureBlob;
	private long updated;
	private boolean isPageable;
	/**
	 * Set only by the full constructor and never added to the ContentValues, yet it takes part in
	 * equals and hashCode.
	 */
	private long lastStatusCheck;
	private String siteId;
	private String extUserId;
	/**
	 * Raw integer from the isSecure column; unlike isPageable and isRecent it is not turned into a
	 * boolean.
	 */
	private int secured;
	private long lastUsed;
	private boolean isRecent;

	/**
	 * Leaves every field at its Java default; the base constructor has already set id to -1 and
	 * created the empty ContentValues.
	 */
	public ContactModel() {

	}

	@Override
	public void buildFromCursor(Cursor cur) {
		super.buildFromCursor(cur);
		setPhysicalUserId(cur.getLong(cur
				.getColumnIndex("physicalUserID")));
		setContactStatusId(cur.getLong(cur
				.getColumnIndex("contactStatusID")));
		setRegistrationId(cur.getString(cur
				.getColumnIndex("registrationID")));
		setExtContactId(cur.getString(cur
				.getColumnIndex("extContactID")));
		setExtOldContactId(cur.getString(cur
				.getColumnIndex("extOldContactID")));
		setFirstName(cur.getString(cur
				.getColumnIndex("firstName")));
		setLastName(cur.getString(cur
				.getColumnIndex("lastName")));
		setDepartment(cur.getString(cur
				.getColumnIndex("department")));
		setContactType(cur.getInt(cur
				.getColumnIndex("contactType")));
		setContactGroup(cur.getString(cur
				.getColumnIndex("contactGroup")));
		setPublisherId(cur.getString(cur
				.getColumnIndex("publisherID")));
		setContactRoles(cur.getString(cur
				.getColumnIndex("contactRoles")));
		setPictureUrl(cur.getString(cur
				.getColumnIndex("pictureUrl")));
		// Must follow setPictureUrl: setting the URL can null the blob when it differs from the
		// URL already held, and reading the blob afterwards puts the stored bytes back.
		setPictureBlob(cur.getBlob(cur
				.getColumnIndex("pictureBlob")));
		setUpdated(cur.getLong(cur
				.getColumnIndex("updated")));
		// Only an exact 1 counts as true; 0, 2 or -1 all give false.
		setIsPageable(cur.getInt(cur
				.getColumnIndex("isPageable")) == 1 ? true
				: false);
		setSiteId(cur.getString(cur
				.getColumnIndex("siteID")));
		setExtUserId(cur.getString(cur
				.getColumnIndex("extUserID")));
		setIsRecent(cur.getInt(
				cur.getColumnIndex("isRecent")) == 1);
		setLastUsed(cur.getLong(cur
				.getColumnIndex("lastUsed")));
		setIsSecure(cur.getInt(cur
				.getColumnIndex("isSecure")));
	}

	/**
	 * Routes each argument through its setter so the ContentValues match the fields; id stays at
	 * -1 from the base constructor until setId is called.
	 */
	public ContactModel(long physicalUserId, long contactStatusId,
			String registrationId, String extContactId, String extOldContactId,
			String firstName, String lastName, String department,
			int contactType, String contactGroup, String publisherId,
			String contactRoles, String pictureUrl, byte[] pictureBlob,
			long updated, boolean isPageable, long lastStatusCheck,
			String siteId, String extUserId, boolean isRecent, long lastUsed,
			int secured) {
		this();
		setPhysicalUserId(physicalUserId);
		setContactStatusId(contactStatusId);
		setRegistrationId(registrationId);
		setExtContactId(extContactId);
		setExtOldContactId(extOldContactId);
		setFirstName(firstName);
		setLastName(lastName);
		setDepartment(department);
		setContactType(contactType);
		setContactGroup(contactGroup);
		setPublisherId(publisherId);
		setContactRoles(contactRoles);
		setPictureUrl(pictureUrl);
		setPictureBlob(pictureBlob);
		setUpdated(updated);
		setIsPageable(isPageable);
		// Assigned directly, so no ContentValues entry is made for it.
		this.lastStatusCheck = lastStatusCheck;
		setSiteId(siteId);
		setExtUserId(extUserId);
		setIsRecent(isRecent);
		setLastUsed(lastUsed);
		setIsSecure(secured);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ContactModel that = (ContactModel) o;

		if (physicalUserId != that.physicalUserId)
			return false;
		if (contactStatusId != that.contactStatusId)
			return false;
		if (contactType != that.contactType)
			return false;
		if (isPageable != that.isPageable)
			return false;
		if (lastStatusCheck != that.lastStatusCheck)
			return false;
		if (isRecent != that.isRecent)
			return false;
		if (registrationId != null ? !registrationId
				.equals(that.registrationId) : that.registrationId != null)
			return false;
		if (extContactId != null ? !extContactId.equals(that.extContactId)
				: that.extContactId != null)
			return false;
		if (extOldContactId != null ? !extOldContactId
				.equals(that.extOldContactId) : that.extOldContactId != null)
			return false;
		if (firstName != null ? !firstName.equals(that.firstName)
				: that.firstName != null)
			return false;
		if (lastName != null ? !lastName.equals(that.lastName)
				: that.lastName != null)
			return false;
		if (department != null ? !department.equals(that.department)
				: that.department != null)
			return false;
		if (contactGroup != null ? !contactGroup.equals(that.contactGroup)
				: that.contactGroup != null)
			return false;
		if (publisherId != null ? !publisherId.equals(that.publisherId)
				: that.publisherId != null)
			return false;
		if (contactRoles != null ? !contactRoles.equals(that.contactRoles)
				: that.contactRoles != null)
			return false;
		if (pictureUrl != null ? !pictureUrl.equals(that.pictureUrl)
				: that.pictureUrl != null)
			return false;
		// Compares array contents, so two distinct arrays with the same bytes match, and two null
		// blobs match too.
		if (!Arrays.equals(pictureBlob, that.pictureBlob))
			return false;
		if (siteId != null ? !siteId.equals(that.siteId) : that.siteId != null)
			return false;
		return !(extUserId != null ? !extUserId.equals(that.extUserId)
				: that.extUserId != null);

	}

	@Override
	public int hashCode() {
		int result = (int) (physicalUserId ^ (physicalUserId >>> 32));
		result = 31 * result + (int) (contactStatusId ^ (contactStatusId >>> 32));
		result = 31 * result + (registrationId != null ? registrationId.hashCode() : 0);
		result = 31 * result + (extContactId != null ? extContactId.hashCode() : 0);
		result = 31 * result + (extOldContactId != null ? extOldContactId.hashCode() : 0);
		result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
		result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
		result = 31 * result + (department != null ? department.hashCode() : 0);
		result = 31 * result + contactType;
		result = 31 * result + (contactGroup != null ? contactGroup.hashCode() : 0);
		result = 31 * result + (publisherId != null ? publisherId.hashCode() : 0);
		result = 31 * result + (contactRoles != null ? contactRoles.hashCode() : 0);
		result = 31 * result + (pictureUrl != null ? pictureUrl.hashCode() : 0);
		result = 31 * result + (pictureBlob != null ? Arrays.hashCode(pictureBlob) : 0);
		result = 31 * result + (isPageable ? 1 : 0);
		result = 31 * result + (int) (lastStatusCheck ^ (lastStatusCheck >>> 32));
		result = 31 * result + (siteId != null ? siteId.hashCode() : 0);
		result = 31 * result + (extUserId != null ? extUserId.hashCode() : 0);
		result = 31 * result + (isRecent ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ContactModel{" +
			"contactStatusId=" + contactStatusId +
			", extContactId='" + extContactId + '\'' +
			", extOldContactId='" + extOldContactId + '\'' +
			", firstName='" + firstName + '\'' +
			", lastName='" + lastName + '\'' +
			", department='" + department + '\'' +
			", contactType=" + contactType +
			", contactGroup='" + contactGroup + '\'' +
			", publisherId='" + publisherId + '\'' +
			", contactRoles='" + contactRoles + '\'' +
			", updated=" + updated +
			", isPageable=" + isPageable +
			", siteId='" + siteId + '\'' +
			", extUserId='" + extUserId + '\'' +
			", secured=" + secured +
			", pictureUrl='" + pictureUrl + '\'' +
			'}';
	}

	public long getPhysicalUserId() {
		return physicalUserId;
	}

	/**
	 * Every setter follows this pattern: store the field, then put the same value into the
	 * ContentValues under the column name that buildFromCursor reads, replacing any earlier entry
	 * for that key.
	 */
	public void setPhysicalUserId(long physicalUserId) {
		this.physicalUserId = physicalUserId;
		values.put("physicalUserID", physicalUserId);
	}

	public long getContactStatusId() {
		return contactStatusId;
	}

	public void setContactStatusId(long contactStatusId) {
		this.contactStatusId = contactStatusId;
		values.put("contactStatusID", contactStatusId);
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
		values.put("registrationID", registrationId);
	}

	public String getExtContactId() {
		return extContactId;
	}

	public void setExtContactId(String extContactId) {
		this.extContactId = extContactId;
		values.put("extContactID", extContactId);
	}

	public String getExtOldContactId() {
		return extOldContactId;
	}

	public void setExtOldContactId(String extOldContactId) {
		this.extOldContactId = extOldContactId;
		values.put("extOldContactID", extOldContactId);
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
		values.put("firstName", firstName);
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
		values.put("lastName", lastName);
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
		values.put("department", department);
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
		values.put("contactType", contactType);
	}

	public String getContactGroup() {
		return contactGroup;
	}

	public void setContactGroup(String contactGroup) {
		this.contactGroup = contactGroup;
		values.put("contactGroup", contactGroup);
	}

	public String getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
		values.put("publisherID", publisherId);
	}

	public String getContactRoles() {
		return contactRoles;
	}

	public void setContactRoles(String contactRoles) {
		this.contactRoles = contactRoles;
		values.put("contactRoles", contactRoles);
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String picUrl) {
		// Nothing is cleared when no URL was held yet or the old one was empty. Example: old
		// "a.png" and new "b.png" clears the blob; new null after "a.png" also clears it; "a.png"
		// again keeps it.
		if (this.pictureUrl != null) {
			String thisPicUrl = new String(this.pictureUrl);
			// If the picture URL changed, clear the blob of the old picture
			if (!TextUtils.isEmpty(thisPicUrl)
				&& !TextUtils.equals(thisPicUrl, picUrl)) {
				// Goes through setPictureBlob so the ContentValues also get a null pictureBlob
				// entry, not just the field.
				setPictureBlob(null);
			}
		}
		this.pictureUrl = picUrl;
		values.put("pictureUrl", picUrl);
	}

	public byte[] getPictureBlob() {
		return pictureBlob;
	}

	public void setPictureBlob(byte[] pictureBlob) {
		this.pictureBlob = pictureBlob;
		values.put("pictureBlob", pictureBlob);
	}

	public long getUpdated() {
		return updated;
	}

	public void setUpdated(long updated) {
		this.updated = updated;
		values.put("updated", updated);
	}

	public boolean isPageable() {
		return isPageable;
	}

	public void setIsPageable(boolean isPageable) {
		this.isPageable = isPageable;
		// Stored in the ContentValues as a Boolean, while buildFromCursor reads the column back as
		// an int compared with 1.
		values.put("isPageable", isPageable);
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
		values.put("siteID", siteId);
	}

	public String getExtUserId() {
		return extUserId;
	}

	public void setExtUserId(String extUserId) {
		this.extUserId = extUserId;
		values.put("extUserID", extUserId);
	}

	public boolean isRecent() {
		return isRecent;
	}

	public void setIsRecent(boolean isRecent) {
		this.isRecent = isRecent;
		values.put("isRecent", isRecent);
	}

	public long getLastUsed() {
		return lastUsed;
	}

	public void setLastUsed(long lastUsed) {
		this.lastUsed = lastUsed;
		values.put("lastUsed", lastUsed);
	}

	public int secured() {
		return secured;
	}

	public void setIsSecure(int secured) {
		this.secured = secured;
		values.put("isSecure", secured);
	}

	/**
	 * Reads through the getters. Returns firstName alone when lastName is null or empty, and
	 * otherwise joins the two with one space; for example "Ann" and "Lee" give "Ann Lee", while
	 * "Ann" and "" give "Ann". If firstName is null and lastName is empty, the result is null.
	 */
	public static String getFullName(ContactModel cm) {
		String firstName = cm.getFirstName();
		String lastName = cm.getLastName();
		String fullName = firstName;
		if (!TextUtils.isEmpty(lastName)) {
			fullName = cm.getFirstName() + " " + cm.getLastName();
		}
		return fullName;
	}
}
