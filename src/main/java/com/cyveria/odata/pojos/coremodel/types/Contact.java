/*
 * Declares the CoreModel Contact entity as an annotated interface for the odatajclient proxy API.
 * Each scalar property is a getter/setter pair whose @Property annotation gives its EDM name,
 * type, nullability, length and concurrency settings. Each navigation property is a pair whose
 * @NavigationProperty annotation names the association and the role on each end. The interface
 * holds no state or logic, so the annotation values are the contract, and a getter's Java type
 * must stay in step with the EDM type it declares: UUID with Edm.Guid, ODataTimestamp with
 * Edm.DateTime, byte[] with Edm.Binary. Id is the only key, and RowVersion is the only property in
 * fixed concurrency mode.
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
 * The type is not abstract, not open and has no media stream, and its empty baseType means it
 * inherits nothing. Its properties are therefore exactly the ones declared here, with no dynamic
 * extras.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Contact", openType = false)
@Namespace("CoreModel")
public interface Contact extends Serializable {

    /**
     * Under the EDM, precision 3 on Edm.DateTime means three fractional-second digits, so this
     * value carries millisecond resolution. Created and Updated use the same precision.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ContactStatusExpiration", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getContactStatusExpiration();

    void setContactStatusExpiration(final ODataTimestamp contactStatusExpiration);

    /**
     * This nullable Guid stands beside the single-valued getContactStatus navigation further down,
     * which uses relationship FK_Contact_ContactStatus.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ContactStatusId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getContactStatusId();

    void setContactStatusId(final UUID contactStatusId);

    /**
     * Created and Updated are both declared non-nullable, so an entity sent with either left null
     * does not fit the declared model, even though the Java type can hold null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    void setCreated(final ODataTimestamp created);

    /**
     * This is a nullable Guid that pairs with the DefaultContactProfile navigation through
     * relationship FK_Contact_ContactProfile.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "DefaultContactProfileId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getDefaultContactProfileId();

    void setDefaultContactProfileId(final UUID defaultContactProfileId);

    /**
     * FirstName and LastName are required Unicode strings capped at 100 characters. MiddleName and
     * Salutation share that cap but may be null, and Suffix has a cap of only 10.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "FirstName", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getFirstName();

    void setFirstName(final String firstName);

    /**
     * GenderId and LanguageId are the only integer (Edm.Int32) ids on Contact. Every other id
     * property here is an Edm.Guid.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "GenderId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getGenderId();

    void setGenderId(final Integer genderId);

    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    void setId(final UUID id);

    /**
     * This is a boxed Boolean, yet it is declared non-nullable, so the model expects true or false
     * even though the Java type allows null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "IsContactStatusStatic", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Boolean", unicode = false)
    Boolean getIsContactStatusStatic();

    void setIsContactStatusStatic(final Boolean isContactStatusStatic);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "LanguageId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getLanguageId();

    void setLanguageId(final Integer languageId);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "LastName", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getLastName();

    void setLastName(final String lastName);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "MiddleName", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getMiddleName();

    void setMiddleName(final String middleName);

    /**
     * ProfilePictureAssetId, PublishTypeSettingId and UserId are optional Guids. Each sits beside
     * a single-valued navigation property whose relationship name starts with FK_Contact_.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ProfilePictureAssetId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getProfilePictureAssetId();

    void setProfilePictureAssetId(final UUID profilePictureAssetId);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "PublishTypeSettingId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getPublishTypeSettingId();

    void setPublishTypeSettingId(final UUID publishTypeSettingId);

    /**
     * ConcurrencyMode.Fixed marks RowVersion as the entity's OData concurrency token. The
     * eight-byte value read from the service is the one compared when the entity is updated, so it
     * should be carried back unchanged rather than built by hand.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(final byte[] rowVersion);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "Salutation", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getSalutation();

    void setSalutation(final String salutation);

    /**
     * The Suffix cap of 10 characters is a tenth of the 100-character cap on the other name parts,
     * so longer values fall outside the declared model.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 10, name = "Suffix", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getSuffix();

    void setSuffix(final String suffix);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    void setUpdated(final ODataTimestamp updated);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "UserId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getUserId();

    void setUserId(final UUID userId);


    /**
     * In this interface, each relationship named FK_Contact_X returns a single entity. Each
     * FK_X_Contact relationship, and the unprefixed ContactDepartment, ContactGroup and
     * SiteContact ones, return typed collections.
     */
    @NavigationProperty(fromRole = "Contact", name = "DefaultContactProfile", relationship = "CoreModel.FK_Contact_ContactProfile", toRole = "ContactProfile")
	ContactProfile getDefaultContactProfile();

	void setDefaultContactProfile(ContactProfile DefaultContactProfile);

	/**
	 * Departments, Groups and Sites use relationships without the FK_ prefix. Like the
	 * FK_X_Contact ones, they return collections rather than a single entity.
	 */
	@NavigationProperty(fromRole = "Contact", name = "Departments", relationship = "CoreModel.ContactDepartment", toRole = "Department")
	DepartmentCollection getDepartments();

	void setDepartments(DepartmentCollection Departments);

	/**
	 * The relationship name FK_Message_SourceContact, not the property name, shows that this
	 * collection follows the source-contact link from Message.
	 */
	@NavigationProperty(fromRole = "Contact", name = "Messages", relationship = "CoreModel.FK_Message_SourceContact", toRole = "Message")
	MessageCollection getMessages();

	void setMessages(MessageCollection Messages);

	/**
	 * User uses FK_Contact_User and returns one entity. Users further down uses the mirrored
	 * FK_User_Contact and returns a collection, so these are two separate associations that both
	 * end at User.
	 */
	@NavigationProperty(fromRole = "Contact", name = "User", relationship = "CoreModel.FK_Contact_User", toRole = "User")
	User getUser();

	void setUser(User User);

	@NavigationProperty(fromRole = "Contact", name = "MessageDestinations", relationship = "CoreModel.FK_MessageDestination_Contact", toRole = "MessageDestination")
	MessageDestinationCollection getMessageDestinations();

	void setMessageDestinations(MessageDestinationCollection MessageDestinations);

	@NavigationProperty(fromRole = "Contact", name = "ContactSpecialties", relationship = "CoreModel.FK_ContactSpecialty_Contact", toRole = "ContactSpecialty")
	ContactSpecialtyCollection getContactSpecialties();

	void setContactSpecialties(ContactSpecialtyCollection ContactSpecialties);

	/**
	 * ContactProfile is reached three ways: DefaultContactProfile, ContactProfiles and this
	 * escalation link. Only the relationship names FK_Contact_ContactProfile,
	 * FK_ContactProfile_Contact and FK_ContactProfile_EscalationContact tell them apart.
	 */
	@NavigationProperty(fromRole = "Contact", name = "EscalationContactProfiles", relationship = "CoreModel.FK_ContactProfile_EscalationContact", toRole = "ContactProfile")
	ContactProfileCollection getEscalationContactProfiles();

	void setEscalationContactProfiles(ContactProfileCollection EscalationContactProfiles);

	/**
	 * CustomContactStatuses uses FK_ContactStatus_Contact and returns a collection. ContactStatus
	 * further down uses the mirrored FK_Contact_ContactStatus and returns one entity.
	 */
	@NavigationProperty(fromRole = "Contact", name = "CustomContactStatuses", relationship = "CoreModel.FK_ContactStatus_Contact", toRole = "ContactStatus")
	ContactStatusCollection getCustomContactStatuses();

	void setCustomContactStatuses(ContactStatusCollection CustomContactStatuses);

	@NavigationProperty(fromRole = "Contact", name = "ProfilePictureAsset", relationship = "CoreModel.FK_Contact_ProfilePictureAsset", toRole = "Asset")
	Asset getProfilePictureAsset();

	void setProfilePictureAsset(Asset ProfilePictureAsset);

	@NavigationProperty(fromRole = "Contact", name = "ContactProfiles", relationship = "CoreModel.FK_ContactProfile_Contact", toRole = "ContactProfile")
	ContactProfileCollection getContactProfiles();

	void setContactProfiles(ContactProfileCollection ContactProfiles);

	@NavigationProperty(fromRole = "Contact", name = "MessageRecipients", relationship = "CoreModel.FK_MessageRecipient_Contact", toRole = "MessageRecipient")
	MessageRecipientCollection getMessageRecipients();

	void setMessageRecipients(MessageRecipientCollection MessageRecipients);

	@NavigationProperty(fromRole = "Contact", name = "Groups", relationship = "CoreModel.ContactGroup", toRole = "Group")
	GroupCollection getGroups();

	void setGroups(GroupCollection Groups);

	@NavigationProperty(fromRole = "Contact", name = "Sites", relationship = "CoreModel.SiteContact", toRole = "Site")
	SiteCollection getSites();

	void setSites(SiteCollection Sites);

	@NavigationProperty(fromRole = "Contact", name = "Gender", relationship = "CoreModel.FK_Contact_Gender", toRole = "Gender")
	Gender getGender();

	void setGender(Gender Gender);

	@NavigationProperty(fromRole = "Contact", name = "Language", relationship = "CoreModel.FK_Contact_Language", toRole = "Language")
	Language getLanguage();

	void setLanguage(Language Language);

	@NavigationProperty(fromRole = "Contact", name = "PublishTypeSetting", relationship = "CoreModel.FK_Contact_PublishTypeSetting", toRole = "PublishTypeSetting")
	PublishTypeSetting getPublishTypeSetting();

	void setPublishTypeSetting(PublishTypeSetting PublishTypeSetting);

	@NavigationProperty(fromRole = "Contact", name = "Schedules", relationship = "CoreModel.FK_Schedule_Contact", toRole = "Schedule")
	ScheduleCollection getSchedules();

	void setSchedules(ScheduleCollection Schedules);

	@NavigationProperty(fromRole = "Contact", name = "Users", relationship = "CoreModel.FK_User_Contact", toRole = "User")
	UserCollection getUsers();

	void setUsers(UserCollection Users);

	/**
	 * The property name leaves this out, but the relationship FK_ContactRoute_EscalationContact
	 * shows these routes point at this contact as their escalation contact.
	 */
	@NavigationProperty(fromRole = "Contact", name = "ContactRoutes", relationship = "CoreModel.FK_ContactRoute_EscalationContact", toRole = "ContactRoute")
	ContactRouteCollection getContactRoutes();

	void setContactRoutes(ContactRouteCollection ContactRoutes);

	@NavigationProperty(fromRole = "Contact", name = "ContactStatus", relationship = "CoreModel.FK_Contact_ContactStatus", toRole = "ContactStatus")
	ContactStatus getContactStatus();

	void setContactStatus(ContactStatus ContactStatus);

	/**
	 * This association also appears in ContactAddress.getContact, with the same relationship name
	 * and the fromRole and toRole swapped.
	 */
	@NavigationProperty(fromRole = "Contact", name = "ContactAddresses", relationship = "CoreModel.FK_ContactAddress_Contact", toRole = "ContactAddress")
	ContactAddressCollection getContactAddresses();

	void setContactAddresses(ContactAddressCollection ContactAddresses);

	@NavigationProperty(fromRole = "Contact", name = "ContactAliases", relationship = "CoreModel.FK_ContactAlias_Contact", toRole = "ContactAlias")
	ContactAliasCollection getContactAliases();

	void setContactAliases(ContactAliasCollection ContactAliases);

	@NavigationProperty(fromRole = "Contact", name = "ContactDevices", relationship = "CoreModel.FK_ContactDevice_Contact", toRole = "ContactDevice")
	ContactDeviceCollection getContactDevices();

	void setContactDevices(ContactDeviceCollection ContactDevices);

}
