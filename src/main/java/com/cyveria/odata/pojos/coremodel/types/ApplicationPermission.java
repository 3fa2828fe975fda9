/*
 * Declares the CoreModel permission entity that belongs to an application, identified by the key
 * Id and described by a Code, a Name and an optional Description. Besides the single-valued
 * Application navigation backed by ApplicationId, it exposes three collection navigations:
 * EntityPermissions, NavigationActions and Roles. Each is typed as a generated collection
 * interface over AbstractEntityCollection, and none is backed by an id property on this entity.
 * Each getter's annotation supplies the metadata the OData client proxy uses, and each setter
 * accepts the same type as its getter.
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
import java.util.UUID;

/**
 * It is ApplicationPermission.
 */
@EntityType(name = "ApplicationPermission", baseType = "", openType = false, hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface ApplicationPermission extends Serializable {

   /**
    * Follows FK_ApplicationPermission_Application; this is the navigation form of ApplicationId.
    */
   @NavigationProperty(name = "Application", relationship = "CoreModel.FK_ApplicationPermission_Application", fromRole = "ApplicationPermission", toRole = "Application")
   Application getApplication();

   /**
    * Non-nullable Guid, so every permission names its application.
    */
   @Property(name = "ApplicationId", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getApplicationId();

   /**
    * Non-unicode string of at most 50 characters that must not be null.
    */
   @Property(name = "Code", type = "Edm.String", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = 50, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getCode();

   /**
    * Optional unicode text of up to 500 characters.
    */
   @Property(name = "Description", type = "Edm.String", defaultValue = "", unicode = true, collation = "", nullable = true, maxLenght = 500, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getDescription();

   /**
    * Many-valued navigation over the ApplicationPermissionEntityPermission relationship, returned
    * as a whole EntityPermissionCollection rather than as single entities.
    */
   @NavigationProperty(name = "EntityPermissions", relationship = "CoreModel.ApplicationPermissionEntityPermission", fromRole = "ApplicationPermission", toRole = "EntityPermission")
   EntityPermissionCollection getEntityPermissions();

   @Key
   @Property(name = "Id", type = "Edm.Guid", defaultValue = "", unicode = false, collation = "", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   UUID getId();

   /**
    * Unicode string of at most 80 characters that must not be null.
    */
   @Property(name = "Name", type = "Edm.String", defaultValue = "", unicode = true, collation = "", nullable = false, maxLenght = 80, fixedLenght = false, precision = 0, scale = 0, concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, srid = "")
   String getName();

   /**
    * Many-valued navigation over NavigationActionApplicationPermission, yielding a
    * NavigationActionCollection.
    */
   @NavigationProperty(name = "NavigationActions", relationship = "CoreModel.NavigationActionApplicationPermission", fromRole = "ApplicationPermission", toRole = "NavigationAction")
   NavigationActionCollection getNavigationActions();

   /**
    * Many-valued navigation over RoleApplicationPermission, yielding the roles as a
    * RoleCollection.
    */
   @NavigationProperty(name = "Roles", relationship = "CoreModel.RoleApplicationPermission", fromRole = "ApplicationPermission", toRole = "Role")
   RoleCollection getRoles();

   void setApplication(final Application application);

   void setApplicationId(final UUID applicationId);

   void setCode(final String code);

   void setDescription(final String description);

   /**
    * Takes the whole collection type, matching the getter, rather than adding one entity at a
    * time.
    */
   void setEntityPermissions(final EntityPermissionCollection entityPermissions);

   void setId(final UUID id);

   void setName(final String name);

   void setNavigationActions(final NavigationActionCollection navigationActions);

   void setRoles(final RoleCollection roles);
}
