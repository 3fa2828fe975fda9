/*
 * Declares the CoreModel lookup entity that classifies applications. It is keyed by an Int32 Id,
 * unlike the Guid keys of ApplicationFeatureType, ApplicationParameter and ApplicationPermission.
 * It carries a Code, a Name, an IsExternal flag and an 8-byte RowVersion marked
 * ConcurrencyMode.Fixed as its concurrency token. It navigates to its applications through
 * FK_Application_ApplicationType. Getters carry the metadata annotations the OData client proxy
 * reads, and setters mirror them.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * It is ApplicationType.
 */
@EntityType(name = "ApplicationType", baseType = "", openType = false, hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface ApplicationType extends Serializable {

   /**
    * Collection side of FK_Application_ApplicationType; the foreign key sits on Application, so
    * this entity has no matching id property.
    */
   @NavigationProperty(name = "Applications", relationship = "CoreModel.FK_Application_ApplicationType", fromRole = "ApplicationType", toRole = "Application")
   ApplicationCollection getApplications();

   /**
    * Non-unicode string of at most 80 characters that must not be null.
    */
   @Property(name = "Code", type = "Edm.String", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = 80, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getCode();

   /**
    * Edm.Int32 key mapped to a boxed Integer, so ids are numbers rather than Guids.
    */
   @Key
   @Property(name = "Id", type = "Edm.Int32", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   Integer getId();

   /**
    * Non-nullable Edm.Boolean returned as a boxed Boolean.
    */
   @Property(name = "IsExternal", type = "Edm.Boolean", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   Boolean getIsExternal();

   /**
    * Unicode string of at most 50 characters that must not be null.
    */
   @Property(name = "Name", type = "Edm.String", defaultValue = "", unicode = true, collation = "", nullable = false, maxLenght = 50, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getName();

   /**
    * Fixed 8-byte concurrency token. It is declared non-nullable here, while the RowVersion of
    * ApplicationParameter may be null.
    */
   @Property(name = "RowVersion", type = "Edm.Binary", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.Fixed, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   byte[] getRowVersion();

   void setApplications(final ApplicationCollection applications);

   void setCode(final String code);

   void setId(final Integer id);

   void setIsExternal(final Boolean isExternal);

   void setName(final String name);

   void setRowVersion(final byte[] rowVersion);
}
