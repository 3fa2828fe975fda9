/*
 * Describes the RegistrationModel MobileTenant entity as an annotated interface for the
 * odatajclient proxy layer, which works from these annotations rather than from a hand-written
 * class. Each getter and setter pair is bound by its @Property or @NavigationProperty annotation
 * to one named entity property or relationship. Scalar properties hold the tenant's own data and
 * are keyed by the Guid Id. Navigation properties reach related entities, either singly (Language,
 * MobileCustomer, TimeZone) or as typed collections such as MobileTenantApplicationCollection. The
 * interface extends Serializable so instances can go through Java serialization.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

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
 * With an empty baseType and isAbstract and openType both false, MobileTenant has no parent entity
 * type and accepts only the properties declared here, with no dynamic ones; hasStream false means
 * no media stream is attached to it.
 */
@Namespace("RegistrationModel")
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MobileTenant", openType = false)
public interface MobileTenant extends Serializable {
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    /**
     * Because Id is the key, setting it changes which entity this instance identifies.
     */
    void setId(UUID id);

    /**
     * MobileCustomerId is a required Guid; the MobileCustomer navigation property further down
     * reaches the related customer through the FK_MobileTenant_MobileCustomer relationship.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MobileCustomerId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getMobileCustomerId();

    void setMobileCustomerId(UUID mobileCustomerId);

    /**
     * ExtTenantName is required and limited to 100 Unicode characters, so for example a
     * 101-character name exceeds the declared maxLenght.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "ExtTenantName", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getExtTenantName();

    void setExtTenantName(String extTenantName);

    /**
     * ExtTenantId is a second required Guid, separate from the Id key.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ExtTenantId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getExtTenantId();

    void setExtTenantId(UUID extTenantId);

    /**
     * BaseUrl is required, Unicode and capped at 100 characters, unlike MessageDeliveryUrl below.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "BaseUrl", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getBaseUrl();

    void setBaseUrl(String baseUrl);

    /**
     * LanguageId is a nullable Edm.Int32 mapped to Integer, so getLanguageId can return null.
     * Unboxing that result straight into an int would throw a NullPointerException.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "LanguageId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getLanguageId();

    void setLanguageId(Integer languageId);

    /**
     * EnterpriseVersion is optional and allows at most 50 Unicode characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "EnterpriseVersion", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getEnterpriseVersion();

    void setEnterpriseVersion(String enterpriseVersion);

    /**
     * MessageDeliveryUrl is optional and, unlike BaseUrl, declares unicode false and a maxLenght
     * of Integer.MAX_VALUE rather than 100.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MessageDeliveryUrl", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getMessageDeliveryUrl();

    void setMessageDeliveryUrl(String messageDeliveryUrl);

    /**
     * This format string and the three that follow are all optional Unicode strings, each capped
     * at 30 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 30, name = "ShortDateFormat", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getShortDateFormat();

    void setShortDateFormat(String shortDateFormat);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 30, name = "ShortTimeFormat", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getShortTimeFormat();

    void setShortTimeFormat(String shortTimeFormat);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 30, name = "LongDateFormat", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getLongDateFormat();

    void setLongDateFormat(String longDateFormat);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 30, name = "LongTimeFormat", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getLongTimeFormat();

    void setLongTimeFormat(String longTimeFormat);

    /**
     * Updated and Created are nullable Edm.DateTime values held as ODataTimestamp. Precision 3
     * keeps three fractional-second digits, which is millisecond resolution.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    void setUpdated(ODataTimestamp updated);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    void setCreated(ODataTimestamp created);

    /**
     * RowVersion is the only property in this type with ConcurrencyMode.Fixed, which in OData
     * marks it as a concurrency token that is compared when the entity is updated. It is a
     * required binary of exactly 8 bytes, since fixedLenght is true and maxLenght is 8.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);

    /**
     * TimezoneId is a nullable Integer like LanguageId, so the same null check applies before
     * unboxing. The TimeZone navigation property below uses the FK_MobileTenant_TimeZone
     * relationship.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "TimezoneId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getTimezoneId();

    void setTimezoneId(Integer timezoneId);

    /**
     * ApplicationTypeFeatureTypes is many-valued and is returned as a typed collection through the
     * RegistrationModel.MobileTenantFeature relationship. Unlike the other relationships in this
     * type, its name has no FK_ prefix.
     */
    @NavigationProperty(fromRole = "MobileTenant", name = "ApplicationTypeFeatureTypes", relationship = "RegistrationModel.MobileTenantFeature", toRole = "ApplicationTypeFeatureType")
    ApplicationTypeFeatureTypeCollection getApplicationTypeFeatureTypes();

    void setApplicationTypeFeatureTypes(ApplicationTypeFeatureTypeCollection applicationTypeFeatureTypes);

    /**
     * Language is single-valued, so the getter returns one related entity instead of a collection.
     */
    @NavigationProperty(fromRole = "MobileTenant", name = "Language", relationship = "RegistrationModel.FK_MobileTenant_Language", toRole = "Language")
    Language getLanguage();

    void setLanguage(Language language);

    @NavigationProperty(fromRole = "MobileTenant", name = "MobileCustomer", relationship = "RegistrationModel.FK_MobileTenant_MobileCustomer", toRole = "MobileCustomer")
    MobileCustomer getMobileCustomer();

    void setMobileCustomer(MobileCustomer mobileCustomer);

    /**
     * MobileSites follows FK_MobileSite_MobileTenant from the tenant side and yields every related
     * MobileSite as one MobileSiteCollection.
     */
    @NavigationProperty(fromRole = "MobileTenant", name = "MobileSites", relationship = "RegistrationModel.FK_MobileSite_MobileTenant", toRole = "MobileSite")
    MobileSiteCollection getMobileSites();

    void setMobileSites(MobileSiteCollection mobileSites);

    /**
     * This relationship, FK_MobileTenantApplication_RegTenant, is the same one that
     * MobileTenantApplication.getMobileTenant names from the other end. The two properties are
     * therefore the two directions of one link.
     */
    @NavigationProperty(fromRole = "MobileTenant", name = "MobileTenantApplications", relationship = "RegistrationModel.FK_MobileTenantApplication_RegTenant", toRole = "MobileTenantApplication")
    MobileTenantApplicationCollection getMobileTenantApplications();

    void setMobileTenantApplications(MobileTenantApplicationCollection mobileTenantApplications);

    /**
     * TimeZone resolves to the RegistrationModel type in this package, not java.util.TimeZone,
     * because java.util.TimeZone is not imported.
     */
    @NavigationProperty(fromRole = "MobileTenant", name = "TimeZone", relationship = "RegistrationModel.FK_MobileTenant_TimeZone", toRole = "TimeZone")
    TimeZone getTimeZone();

    void setTimeZone(TimeZone timeZone);
}
