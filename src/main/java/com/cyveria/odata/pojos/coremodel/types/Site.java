/*
 * Site entity of CoreModel as an annotated proxy interface. Its own data is small: a Guid key, a
 * required name, an optional description, Created and Updated timestamps, an eight-byte
 * RowVersion, and two optional scalar keys. Those keys, AddressId and LanguageId, each back a
 * single-valued navigation. The remaining navigations are typed collections. The ones named
 * FK_..._Site return entities that refer to this site, while Contacts and Users go through
 * SiteContact and SiteUser, for which Site holds no key.
 */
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

/**
 * Not abstract, not open and without a media stream, so only the properties declared here are
 * exchanged.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Site", openType = false)
@Namespace("CoreModel")
public interface Site extends Serializable
{

    /**
     * Nullable Guid key of the Address navigation below; null means the site has no address.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "AddressId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getAddressId();
    void setAddressId(UUID value);
    
    /**
     * Single Address entity via CoreModel.FK_Site_Address; this is a separate entity type, unlike
     * the plain string that Server uses for its Address.
     */
    @NavigationProperty(fromRole = "Site", name = "Address", relationship = "CoreModel.FK_Site_Address", toRole = "Address")
    Address getAddress();
    
    void setAddress(Address value);
    
    /**
     * Application feature types that refer to this site through FK_ApplicationFeatureType_Site.
     */
    @NavigationProperty(fromRole = "Site", name = "ApplicationFeatureTypes", relationship = "CoreModel.FK_ApplicationFeatureType_Site", toRole = "ApplicationFeatureType")
    ApplicationFeatureTypeCollection getApplicationFeatureTypes();
    
    void setApplicationFeatureTypes(ApplicationFeatureTypeCollection value);
    
    /**
     * Application parameters that refer to this site through FK_ApplicationParameter_Site. The
     * same pattern holds for ContactStatuses, Departments, DeviceLabels, both device-type setting
     * collections, Devices, Gateways, Groups, MessageTemplates, Roles and Specialties.
     */
    @NavigationProperty(fromRole = "Site", name = "ApplicationParameters", relationship = "CoreModel.FK_ApplicationParameter_Site", toRole = "ApplicationParameter")
    ApplicationParameterCollection getApplicationParameters();
    
    void setApplicationParameters(ApplicationParameterCollection value);
    
    @NavigationProperty(fromRole = "Site", name = "ContactStatuses", relationship = "CoreModel.FK_ContactStatus_Site", toRole = "ContactStatus")
    ContactStatusCollection getContactStatuses();
    
    void setContactStatuses(ContactStatusCollection value);
    
    /**
     * Contacts linked through CoreModel.SiteContact. That relationship has no FK_ prefix and no
     * key property on Site, so the link exists only through this collection.
     */
    @NavigationProperty(fromRole = "Site", name = "Contacts", relationship = "CoreModel.SiteContact", toRole = "Contact")
    ContactCollection getContacts();
    
    void setContacts(ContactCollection value);
    
    /**
     * Required creation time, Edm.DateTime with precision 3, so fractional seconds are kept to
     * milliseconds.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();
    void setCreated(ODataTimestamp value);
    
    @NavigationProperty(fromRole = "Site", name = "Departments", relationship = "CoreModel.FK_Department_Site", toRole = "Department")
    DepartmentCollection getDepartments();
    
    void setDepartments(DepartmentCollection value);
    
    /**
     * Nullable Unicode text of at most 500 characters, half the length Schedule allows for its
     * description.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 500, name = "Description", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getDescription();
    void setDescription(String value);
    
    @NavigationProperty(fromRole = "Site", name = "DeviceLabels", relationship = "CoreModel.FK_DeviceLabel_Site", toRole = "DeviceLabel")
    DeviceLabelCollection getDeviceLabels();
    
    void setDeviceLabels(DeviceLabelCollection value);
    
    /**
     * Settings that refer to this site through FK_DeviceTypeContactMethodSetting_Site, as a typed
     * collection.
     */
    @NavigationProperty(fromRole = "Site", name = "DeviceTypeContactMethodSettings", relationship = "CoreModel.FK_DeviceTypeContactMethodSetting_Site", toRole = "DeviceTypeContactMethodSetting")
    DeviceTypeContactMethodSettingCollection getDeviceTypeContactMethodSettings();
    
    void setDeviceTypeContactMethodSettings(DeviceTypeContactMethodSettingCollection value);
    
    @NavigationProperty(fromRole = "Site", name = "DeviceTypeSettings", relationship = "CoreModel.FK_DeviceTypeSetting_Site", toRole = "DeviceTypeSetting")
    DeviceTypeSettingCollection getDeviceTypeSettings();
    
    void setDeviceTypeSettings(DeviceTypeSettingCollection value);
    
    /**
     * Devices that refer to this site through FK_Device_Site.
     */
    @NavigationProperty(fromRole = "Site", name = "Devices", relationship = "CoreModel.FK_Device_Site", toRole = "Device")
    DeviceCollection getDevices();
    
    void setDevices(DeviceCollection value);
    
    @NavigationProperty(fromRole = "Site", name = "Gateways", relationship = "CoreModel.FK_Gateway_Site", toRole = "Gateway")
    GatewayCollection getGateways();
    
    void setGateways(GatewayCollection value);
    
    @NavigationProperty(fromRole = "Site", name = "Groups", relationship = "CoreModel.FK_Group_Site", toRole = "Group")
    GroupCollection getGroups();
    
    void setGroups(GroupCollection value);
    
    /**
     * Single non-nullable Guid key that identifies the site to the service.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();
    void setId(UUID value);
    
    /**
     * Single Language via FK_Site_Language. Unlike the Guid keys elsewhere, its key LanguageId
     * below is an Int32.
     */
    @NavigationProperty(fromRole = "Site", name = "Language", relationship = "CoreModel.FK_Site_Language", toRole = "Language")
    Language getLanguage();
    
    void setLanguage(Language value);
    
    /**
     * Nullable Int32 holding the Language key; null leaves the site without a language.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "LanguageId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getLanguageId();
    void setLanguageId(Integer value);
    
    @NavigationProperty(fromRole = "Site", name = "MessageTemplates", relationship = "CoreModel.FK_MessageTemplate_Site", toRole = "MessageTemplate")
    MessageTemplateCollection getMessageTemplates();
    
    void setMessageTemplates(MessageTemplateCollection value);
    
    /**
     * Required Unicode name of at most 100 characters, twice the Server limit.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();
    void setName(String value);
    
    @NavigationProperty(fromRole = "Site", name = "Roles", relationship = "CoreModel.FK_Role_Site", toRole = "Role")
    RoleCollection getRoles();
    
    void setRoles(RoleCollection value);
    
    /**
     * Eight-byte concurrency token in Fixed mode, as on Schedule and Server. Updates are checked
     * against the value last read, so the array should come from the service and not be built by
     * the caller.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();
    void setRowVersion(byte[] value);
    
    @NavigationProperty(fromRole = "Site", name = "Specialties", relationship = "CoreModel.FK_Specialty_Site", toRole = "Specialty")
    SpecialtyCollection getSpecialties();
    
    void setSpecialties(SpecialtyCollection value);
    
    /**
     * Required last-update time with millisecond precision, paired with Created.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();
    void setUpdated(ODataTimestamp value);
    
    /**
     * Users linked through CoreModel.SiteUser; as with Contacts, Site carries no key property for
     * this link.
     */
    @NavigationProperty(fromRole = "Site", name = "Users", relationship = "CoreModel.SiteUser", toRole = "User")
    UserCollection getUsers();
    
    void setUsers(UserCollection value);
    
}
