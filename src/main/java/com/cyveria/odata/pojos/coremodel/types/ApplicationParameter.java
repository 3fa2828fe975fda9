/*
 * Declares the CoreModel entity for a named parameter of an application, with an optional string
 * value and an optional site. Getters carry the metadata annotations the OData client proxy reads,
 * and setters mirror them one for one. Besides the key Id, the entity holds Created and Updated
 * timestamps, a Deleted flag, an IsTenantSpecific flag and a RowVersion byte array. RowVersion is
 * the only property marked ConcurrencyMode.Fixed, which makes it the concurrency token; every
 * other property uses ConcurrencyMode.None. Navigations to Application and Site follow foreign-key
 * relationships that match ApplicationId and SiteId.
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
 * It is ApplicationParameter.
 */
@EntityType(name = "ApplicationParameter", baseType = "", openType = false, hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface ApplicationParameter extends Serializable {

   /**
    * Follows FK_ApplicationParameter_Application; this is the same link that ApplicationId holds
    * as a raw Guid.
    */
   @NavigationProperty(name = "Application", relationship = "CoreModel.FK_ApplicationParameter_Application", fromRole = "ApplicationParameter", toRole = "Application")
   Application getApplication();

   /**
    * Non-nullable Guid, so each parameter belongs to exactly one application.
    */
   @Property(name = "ApplicationId", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getApplicationId();

   /**
    * Edm.DateTime with precision 3, meaning fractional seconds down to milliseconds. It is
    * non-nullable and is returned as the client library's ODataTimestamp type.
    */
   @Property(name = "Created", type = "Edm.DateTime", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 3, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   ODataTimestamp getCreated();

   /**
    * Edm.Boolean mapped to the boxed Boolean type; the metadata declares it non-nullable.
    */
   @Property(name = "Deleted", type = "Edm.Boolean", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   Boolean getDeleted();

   @Key
   @Property(name = "Id", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getId();

   /**
    * Another non-nullable Edm.Boolean returned as a boxed Boolean.
    */
   @Property(name = "IsTenantSpecific", type = "Edm.Boolean", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   Boolean getIsTenantSpecific();

   /**
    * Unicode string of at most 128 characters that must not be null.
    */
   @Property(name = "Name", type = "Edm.String", defaultValue = "", unicode = true, collation = "", nullable = false, maxLenght = 128, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getName();

   /**
    * Fixed-length 8-byte binary that may be null. With ConcurrencyMode.Fixed it is the OData
    * concurrency token: the value that was read is compared on update, so a changed value on the
    * server marks a conflicting edit.
    */
   @Property(name = "RowVersion", type = "Edm.Binary", defaultValue = "", unicode = false, collation = "", nullable = true, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.Fixed, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   byte[] getRowVersion();

   /**
    * Navigation over FK_ApplicationParameter_Site, paired with SiteId.
    */
   @NavigationProperty(name = "Site", relationship = "CoreModel.FK_ApplicationParameter_Site", fromRole = "ApplicationParameter", toRole = "Site")
   Site getSite();

   /**
    * Nullable, so a parameter can exist without a site.
    */
   @Property(name = "SiteId", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = true, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getSiteId();

   /**
    * Same type, millisecond precision and non-nullability as Created.
    */
   @Property(name = "Updated", type = "Edm.DateTime", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 3, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   ODataTimestamp getUpdated();

   /**
    * Nullable and up to 2000 characters, whereas the Value in ApplicationFeatureType is
    * non-nullable and limited to 1024.
    */
   @Property(name = "Value", type = "Edm.String", defaultValue = "", unicode = true, collation = "", nullable = true, maxLenght = 2000, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getValue();

   void setApplication(final Application application);

   void setApplicationId(final UUID applicationId);

   void setCreated(final ODataTimestamp created);

   void setDeleted(final Boolean deleted);

   void setId(final UUID id);

   void setIsTenantSpecific(final Boolean isTenantSpecific);

   void setName(final String name);

   void setRowVersion(final byte[] rowVersion);

   void setSite(final Site site);

   void setSiteId(final UUID siteId);

   void setUpdated(final ODataTimestamp updated);

   void setValue(final String value);
}
