package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.ODataTimestamp;
import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;
import java.util.UUID;

@EntityType(name = "MessageTemplate", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface MessageTemplate extends Serializable {

	/**
	 * Gets ActivityType navigation value.
	 *
	 * @return ActivityType property navigation value
	 */
	@NavigationProperty(name = "ActivityType", relationship = "CoreModel.FK_MessageTemplate_ActivityType", fromRole = "MessageTemplate", toRole = "ActivityType")
	ActivityType getActivityType();

	/**
	 * Gets ActivityTypeId value.
	 *
	 * @return ActivityTypeId value
	 */
	@Property(name = "ActivityTypeId", type = "Edm.Guid", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	UUID getActivityTypeId();

	/**
	 * Gets Created value.
	 *
	 * @return Created value
	 */
	@Property(name = "Created", type = "Edm.DateTime", fixedLenght = false, nullable = false, precision = 3, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	ODataTimestamp getCreated();

	/**
	 * Gets Description value.
	 *
	 * @return Description value
	 */
	@Property(name = "Description", type = "Edm.String", fixedLenght = false, nullable = true, precision = 0, scale = 0, maxLenght = 2000, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getDescription();

	/**
	 * Gets Html value.
	 *
	 * @return Html value
	 */
	@Property(name = "Html", type = "Edm.String", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getHtml();

	/**
	 * Gets Id value.
	 *
	 * @return Id value
	 */
	@Key
	@Property(name = "Id", type = "Edm.Guid", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	UUID getId();

	/**
	 * Gets IsActive value.
	 *
	 * @return IsActive value
	 */
	@Property(name = "IsActive", type = "Edm.Boolean", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	Boolean getIsActive();

	/**
	 * Gets IsTenantOverride value.
	 *
	 * @return IsTenantOverride value
	 */
	@Property(name = "IsTenantOverride", type = "Edm.Boolean", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	Boolean getIsTenantOverride();

	/**
	 * Gets Name value.
	 *
	 * @return Name value
	 */
	@Property(name = "Name", type = "Edm.String", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = 100, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getName();

	/**
	 * Gets RowVersion value.
	 *
	 * @return RowVersion value
	 */
	@Property(name = "RowVersion", type = "Edm.Binary", fixedLenght = true, nullable = false, precision = 0, scale = 0, maxLenght = 8, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	byte[] getRowVersion();

	/**
	 * Gets Sender value.
	 *
	 * @return Sender value
	 */
	@Property(name = "Sender", type = "Edm.String", fixedLenght = false, nullable = true, precision = 0, scale = 0, maxLenght = 255, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getSender();

	/**
	 * Gets Site navigation value.
	 *
	 * @return Site property navigation value
	 */
	@NavigationProperty(name = "Site", relationship = "CoreModel.FK_MessageTemplate_Site", fromRole = "MessageTemplate", toRole = "Site")
	Site getSite();

	/**
	 * Gets SiteId value.
	 *
	 * @return SiteId value
	 */
	@Property(name = "SiteId", type = "Edm.Guid", fixedLenght = false, nullable = true, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	UUID getSiteId();

	/**
	 * Gets Subject value.
	 *
	 * @return Subject value
	 */
	@Property(name = "Subject", type = "Edm.String", fixedLenght = false, nullable = true, precision = 0, scale = 0, maxLenght = 100, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getSubject();

	/**
	 * Gets Text value.
	 *
	 * @return Text value
	 */
	@Property(name = "Text", type = "Edm.String", fixedLenght = false, nullable = true, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getText();

	/**
	 * Gets Updated value.
	 *
	 * @return Updated value
	 */
	@Property(name = "Updated", type = "Edm.DateTime", fixedLenght = false, nullable = false, precision = 3, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	ODataTimestamp getUpdated();

	/**
	 * Sets ActivityType navigation value.
	 *
	 * @param activityType ActivityType property value
	 */
	void setActivityType(final ActivityType activityType);

	/**
	 * Sets ActivityTypeId value.
	 *
	 * @param activityTypeId
	 */
	void setActivityTypeId(UUID activityTypeId);

	/**
	 * Sets Created value.
	 *
	 * @param created
	 */
	void setCreated(ODataTimestamp created);

	/**
	 * Sets Description value.
	 *
	 * @param description
	 */
	void setDescription(String description);

	/**
	 * Sets Html value.
	 *
	 * @param html
	 */
	void setHtml(String html);

	/**
	 * Sets Id value.
	 *
	 * @param id
	 */
	void setId(UUID id);

	/**
	 * Sets IsActive value.
	 *
	 * @param isActive
	 */
	void setIsActive(Boolean isActive);

	/**
	 * Sets IsTenantOverride value.
	 *
	 * @param isTenantOverride
	 */
	void setIsTenantOverride(Boolean isTenantOverride);

	/**
	 * Sets Name value.
	 *
	 * @param name
	 */
	void setName(String name);

	/**
	 * Sets RowVersion value.
	 *
	 * @param rowVersion
	 */
	void setRowVersion(byte[] rowVersion);

	/**
	 * Sets Sender value.
	 *
	 * @param sender
	 */
	void setSender(String sender);

	/**
	 * Sets Site navigation value.
	 *
	 * @param site Site property value
	 */
	void setSite(final Site site);

	/**
	 * Sets SiteId value.
	 *
	 * @param siteId
	 */
	void setSiteId(UUID siteId);

	/**
	 * Sets Subject value.
	 *
	 * @param subject
	 */
	void setSubject(String subject);

	/**
	 * Sets Text value.
	 *
	 * @param text
	 */
	void setText(String text);

	/**
	 * Sets Updated value.
	 *
	 * @param updated
	 */
	void setUpdated(ODataTimestamp updated);
}
