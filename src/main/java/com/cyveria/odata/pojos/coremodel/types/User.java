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
 * User entity
 * 
 * Provides information regarding the system users.
 */
@EntityType(
hasStream=false, 
isAbstract=false, 
openType=false, 
baseType="", 
name="User")
@Namespace("CoreModel")
public interface User extends Serializable {

    /**
     * Gets Contact value
     *
     * 
     * Users can have only one contact details that describe their business partner information.
     * @return the Contact value
     */
    @NavigationProperty(
    name="Contact", 
    relationship="CoreModel.FK_User_Contact", 
    fromRole="User", 
    toRole="Contact")
    Contact getContact();
    
    /**
     * Sets the Contact value
     *
     *
     * @param contact New value of the Contact proeprty
     */
    void setContact(final Contact contact);
    
    /**
     * Gets ContactId value
     * 
     * Unique identifier of the related Contact.
	* Related entity: Contact
     *
     * @return the ContactId value
     */
    @Property(
    maxLenght=2147483647, 
    name="ContactId", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Guid", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    UUID getContactId();

    /**
     * 
     * Users can have only one contact details that describe their business partner information.
     *
     * @param contactId New value of the ContactId property
     */
    void setContactId(final UUID contactId);
    
    /**
     * Gets Contacts value
     *
     * 
     * Contacts related to the user.
     * @return the Contact value
     */
    @NavigationProperty(
    name="Contacts", 
    relationship="CoreModel.FK_Contact_User", 
    fromRole="User", 
    toRole="Contact")
    ContactCollection getContacts();
    
    /**
     * Sets the Contacts value
     *
     *
     * @param contact New value of the Contacts proeprty
     */
    void setContacts(final ContactCollection contact);
    
    /**
     * Gets Created value
     * 
     * Time the entity was created in the system
     *
     * @return the Created value
     */
    @Property(
    maxLenght=2147483647, 
    name="Created", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.DateTime", 
    precision=3, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    ODataTimestamp getCreated();

    /**
     * 
     * Time the entity was created in the system
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param created New value of the Created property
     */
    void setCreated(final ODataTimestamp created);
    
    /**
     * Gets Description value
     * 
     * Arbitrary description
     *
     * @return the Description value
     */
    @Property(
    maxLenght=500, 
    name="Description", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getDescription();

    /**
     * 
     * Arbitrary description
     *
     * @param description New value of the Description property
     */
    void setDescription(final String description);
    
    /**
     * Gets Email value
     * 
     * Email address
     *
     * @return the Email value
     */
    @Property(
    maxLenght=256, 
    name="Email", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getEmail();

    /**
     * 
     * Email address
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param email New value of the Email property
     */
    void setEmail(final String email);
    
    /**
     * Gets Enabled value
     * 
     * Defines if the user is enabled and can login
     *
     * @return the Enabled value
     */
    @Property(
    maxLenght=2147483647, 
    name="Enabled", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Boolean", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    Boolean getEnabled();

    /**
     * 
     * Defines if the user is enabled and can login
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param enabled New value of the Enabled property
     */
    void setEnabled(final Boolean enabled);
    
    /**
     * Gets FirstName value
     * 
     * First name of the contact associated with the user
     *
     * @return the FirstName value
     */
    @Property(
    maxLenght=100, 
    name="FirstName", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getFirstName();

    /**
     * 
     * First name of the contact associated with the user
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param firstName New value of the FirstName property
     */
    void setFirstName(final String firstName);
    
    /**
     * Gets Id value
     * 
     * Unique identifier of the entity
     *
     * @return the Id value
     */
    @Key
	@Property(
    maxLenght=2147483647, 
    name="Id", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Guid", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    UUID getId();

    /**
     * 
     * Unique identifier of the entity
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param id New value of the Id property
     */
    void setId(final UUID id);
    
    /**
     * Gets IsSystem value
     * 
     * Defines if the user is system user
     *
     * @return the IsSystem value
     */
    @Property(
    maxLenght=2147483647, 
    name="IsSystem", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Boolean", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    Boolean getIsSystem();

    /**
     * 
     * Defines if the user is system user
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param isSystem New value of the IsSystem property
     */
    void setIsSystem(final Boolean isSystem);
    
    /**
     * Gets Language value
     *
     * 
     * Users can be associated with an additional language information that determines their preferred language localization.
     * @return the Language value
     */
    @NavigationProperty(
    name="Language", 
    relationship="CoreModel.FK_User_Language", 
    fromRole="User", 
    toRole="Language")
    Language getLanguage();
    
    /**
     * Sets the Language value
     *
     *
     * @param language New value of the Language proeprty
     */
    void setLanguage(final Language language);
    
    /**
     * Gets LanguageId value
     * 
     * Unique identifier of the related Language.
	* Related entity: Language
     *
     * @return the LanguageId value
     */
    @Property(
    maxLenght=2147483647, 
    name="LanguageId", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Int32", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    Integer getLanguageId();

    /**
     * 
     * Users can be associated with an additional language information that determines their preferred language localization.
     *
     * @param languageId New value of the LanguageId property
     */
    void setLanguageId(final Integer languageId);
    
    /**
     * Gets LastLogin value
     * 
     * The last time user logged in into the system
     *
     * @return the LastLogin value
     */
    @Property(
    maxLenght=2147483647, 
    name="LastLogin", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.DateTime", 
    precision=3, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    ODataTimestamp getLastLogin();

    /**
     * 
     * The last time user logged in into the system
     *
     * @param lastLogin New value of the LastLogin property
     */
    void setLastLogin(final ODataTimestamp lastLogin);
    
    /**
     * Gets LastName value
     * 
     * Last name of the contact associated with the user
     *
     * @return the LastName value
     */
    @Property(
    maxLenght=100, 
    name="LastName", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getLastName();

    /**
     * 
     * Last name of the contact associated with the user
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param lastName New value of the LastName property
     */
    void setLastName(final String lastName);
    
    /**
     * Gets Locked value
     * 
     * Defines if the user is locked out from system access
     *
     * @return the Locked value
     */
    @Property(
    maxLenght=2147483647, 
    name="Locked", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Boolean", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    Boolean getLocked();

    /**
     * 
     * Defines if the user is locked out from system access
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param locked New value of the Locked property
     */
    void setLocked(final Boolean locked);
    
    /**
     * Gets Login value
     * 
     * User login
     *
     * @return the Login value
     */
    @Property(
    maxLenght=100, 
    name="Login", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getLogin();

    /**
     * 
     * User login
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param login New value of the Login property
     */
    void setLogin(final String login);
    
    /**
     * Gets MiddleName value
     * 
     * Middle name of the contact associated with the user
     *
     * @return the MiddleName value
     */
    @Property(
    maxLenght=100, 
    name="MiddleName", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getMiddleName();

    /**
     * 
     * Middle name of the contact associated with the user
     *
     * @param middleName New value of the MiddleName property
     */
    void setMiddleName(final String middleName);
    
    /**
     * Gets PasswordExpiration value
     * 
     * Defines the time when password expires
     *
     * @return the PasswordExpiration value
     */
    @Property(
    maxLenght=2147483647, 
    name="PasswordExpiration", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.DateTime", 
    precision=3, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    ODataTimestamp getPasswordExpiration();

    /**
     * 
     * Defines the time when password expires
     *
     * @param passwordExpiration New value of the PasswordExpiration property
     */
    void setPasswordExpiration(final ODataTimestamp passwordExpiration);
    
    /**
     * Gets Pin value
     * 
     * Personal Identification Number
     *
     * @return the Pin value
     */
    @Property(
    maxLenght=20, 
    name="Pin", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getPin();

    /**
     * 
     * Personal Identification Number
     *
     * @param pin New value of the Pin property
     */
    void setPin(final String pin);
    
    /**
     * Gets Roles value
     *
     * 
     * User roles describe what roles user has in a system
     * @return the Role value
     */
    @NavigationProperty(
    name="Roles", 
    relationship="CoreModel.UserRole", 
    fromRole="User", 
    toRole="Role")
    RoleCollection getRoles();
    
    /**
     * Sets the Roles value
     *
     *
     * @param role New value of the Roles proeprty
     */
    void setRoles(final RoleCollection role);
    
    /**
     * Gets RowVersion value
     * 
     * Technical field used for concurrency control
     *
     * @return the RowVersion value
     */
    @Property(
    maxLenght=8, 
    name="RowVersion", 
    fixedLenght=true, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.Fixed, 
    unicode=false, 
    type="Edm.Binary", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    byte[] getRowVersion();

    /**
     * 
     * Technical field used for concurrency control
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param rowVersion New value of the RowVersion property
     */
    void setRowVersion(final byte[] rowVersion);
    
    /**
     * Gets Salutation value
     * 
     * Salutation for the contact associated with the user
     *
     * @return the Salutation value
     */
    @Property(
    maxLenght=100, 
    name="Salutation", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getSalutation();

    /**
     * 
     * Salutation for the contact associated with the user
     *
     * @param salutation New value of the Salutation property
     */
    void setSalutation(final String salutation);
    
    /**
     * Gets Sites value
     *
     * 
     * Users are associated with sites which allows them to access certain site resources
     * @return the Site value
     */
    @NavigationProperty(
    name="Sites", 
    relationship="CoreModel.SiteUser", 
    fromRole="User", 
    toRole="Site")
    SiteCollection getSites();
    
    /**
     * Sets the Sites value
     *
     *
     * @param site New value of the Sites proeprty
     */
    void setSites(final SiteCollection site);
    
    /**
     * Gets Suffix value
     * 
     * Suffix for the contact associated with the user
     *
     * @return the Suffix value
     */
    @Property(
    maxLenght=10, 
    name="Suffix", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getSuffix();

    /**
     * 
     * Suffix for the contact associated with the user
     *
     * @param suffix New value of the Suffix property
     */
    void setSuffix(final String suffix);
    
    /**
     * Gets TimeZone value
     *
     * 
     * The time zone, whose offset with Universal Time Coordinate is used to display times and dates to the user throughout the application.
     * @return the TimeZone value
     */
    @NavigationProperty(
    name="TimeZone", 
    relationship="CoreModel.FK_User_TimeZone", 
    fromRole="User", 
    toRole="TimeZone")
    TimeZone getTimeZone();
    
    /**
     * Sets the TimeZone value
     *
     *
     * @param timeZone New value of the TimeZone proeprty
     */
    void setTimeZone(final TimeZone timeZone);
    
    /**
     * Gets TimeZoneId value
     * 
     * Unique identifier of the related TimeZone.
	* Related entity: TimeZone
     *
     * @return the TimeZoneId value
     */
    @Property(
    maxLenght=2147483647, 
    name="TimeZoneId", 
    fixedLenght=false, 
    collation="", 
    nullable=true, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Int32", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    Integer getTimeZoneId();

    /**
     * 
     * The time zone, whose offset with Universal Time Coordinate is used to display times and dates to the user throughout the application.
     *
     * @param timeZoneId New value of the TimeZoneId property
     */
    void setTimeZoneId(final Integer timeZoneId);
    
    /**
     * Gets Updated value
     * 
     * Time the entity was last updated in the system
     *
     * @return the Updated value
     */
    @Property(
    maxLenght=2147483647, 
    name="Updated", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.DateTime", 
    precision=3, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    ODataTimestamp getUpdated();

    /**
     * 
     * Time the entity was last updated in the system
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param updated New value of the Updated property
     */
    void setUpdated(final ODataTimestamp updated);
    
    /**
     * Gets UserSettings value
     *
     * 
     * Users settings.
     * @return the UserSetting value
     */
    @NavigationProperty(
    name="UserSettings", 
    relationship="CoreModel.FK_UserSetting_User", 
    fromRole="User", 
    toRole="UserSetting")
    UserSettingCollection getUserSettings();
    
    /**
     * Sets the UserSettings value
     *
     *
     * @param userSetting New value of the UserSettings proeprty
     */
    void setUserSettings(final UserSettingCollection userSetting);
    
}
