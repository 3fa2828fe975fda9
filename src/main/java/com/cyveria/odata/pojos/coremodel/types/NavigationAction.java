/*
 * Models the CoreModel NavigationAction entity, keyed by a Guid Id, as annotated getter and setter
 * pairs. The Application and FeatureType navigations each sit beside a Guid property of matching
 * name, ApplicationId and FeatureTypeId, so a link is exposed both as the related entity and as a
 * raw Guid. ApplicationId is declared non-nullable, while FeatureTypeId may be null. Collections
 * of ApplicationPermission and MenuItem entities hang off further relationships. An eight-byte
 * RowVersion with Fixed concurrency serves as the type's concurrency value, and the nullable
 * strings Code, EnableVerbs, HTTPMethod and URL hold up to 100, 200, 10 and 200 characters.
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

@Namespace(value = "CoreModel")
@EntityType(name = "NavigationAction",
isAbstract = false, baseType = "", openType = false, hasStream = false)
public interface NavigationAction extends Serializable {

    /**
     * Single related Application reached through FK_NavigationAction_Application, shown alongside
     * the Guid ApplicationId property.
     */
    @NavigationProperty(name="Application", relationship="CoreModel.FK_NavigationAction_Application", fromRole="NavigationAction", toRole="Application")
    com.cyveria.odata.pojos.coremodel.types.Application getApplication();

    void setApplication(final com.cyveria.odata.pojos.coremodel.types.Application value);

    /**
     * Declared non-nullable, unlike FeatureTypeId, so a NavigationAction is expected to carry an
     * application Guid.
     */
    @Property(name="ApplicationId", type="Edm.Guid", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.util.UUID getApplicationId();
    
    void setApplicationId(final java.util.UUID value);
    
    /**
     * Yields a collection of ApplicationPermission entities. The relationship name is used exactly
     * as written, without the FK_ prefix the other navigations in this type carry.
     */
    @NavigationProperty(name="ApplicationPermissions", relationship="CoreModel.NavigationActionApplicationPermission", fromRole="NavigationAction", toRole="ApplicationPermission")
    com.cyveria.odata.pojos.coremodel.types.ApplicationPermissionCollection getApplicationPermissions();

    void setApplicationPermissions(final com.cyveria.odata.pojos.coremodel.types.ApplicationPermissionCollection value);
    
    /**
     * Nullable, non-Unicode, up to 100 characters.
     */
    @Property(name="Code", type="Edm.String", nullable=true, defaultValue="", fixedLenght=false, unicode=false, maxLenght=100, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getCode();
    
    void setCode(final java.lang.String value);
    
    /**
     * Nullable, non-Unicode string of up to 200 characters. The type declares no structure for its
     * contents.
     */
    @Property(name="EnableVerbs", type="Edm.String", nullable=true, defaultValue="", fixedLenght=false, unicode=false, maxLenght=200, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getEnableVerbs();
    
    void setEnableVerbs(final java.lang.String value);

    /**
     * Optional single FeatureType reached through FK_NavigationAction_FeatureType, paired with the
     * nullable FeatureTypeId below.
     */
    @NavigationProperty(name="FeatureType", relationship="CoreModel.FK_NavigationAction_FeatureType", fromRole="NavigationAction", toRole="FeatureType")
    com.cyveria.odata.pojos.coremodel.types.FeatureType getFeatureType();

    void setFeatureType(final com.cyveria.odata.pojos.coremodel.types.FeatureType value);

    /**
     * Nullable Guid, in contrast to the required ApplicationId.
     */
    @Property(name="FeatureTypeId", type="Edm.Guid", nullable=true, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.util.UUID getFeatureTypeId();
    
    void setFeatureTypeId(final java.util.UUID value);
    
    /**
     * Capped at 10 non-Unicode characters, enough for a verb such as "DELETE" (6).
     */
    @Property(name="HTTPMethod", type="Edm.String", nullable=true, defaultValue="", fixedLenght=false, unicode=false, maxLenght=10, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getHTTPMethod();
    
    void setHTTPMethod(final java.lang.String value);
    
    /**
     * Guid key of the entity. Its maxLenght of Integer.MAX_VALUE imposes no bound.
     */
    @Key()
    @Property(name="Id", type="Edm.Guid", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.util.UUID getId();
    
    void setId(final java.util.UUID value);

    /**
     * Collection of MenuItem entities on the far side of FK_MenuItem_NavigationAction, where this
     * end plays the NavigationAction role.
     */
    @NavigationProperty(name="MenuItems", relationship="CoreModel.FK_MenuItem_NavigationAction", fromRole="NavigationAction", toRole="MenuItem")
    com.cyveria.odata.pojos.coremodel.types.MenuItemCollection getMenuItems();

    void setMenuItems(final com.cyveria.odata.pojos.coremodel.types.MenuItemCollection value);

    /**
     * Fixed-length eight-byte binary and the only property here with ConcurrencyMode.Fixed. Under
     * OData, such a property takes part in the entity's concurrency check on update.
     */
    @Property(name="RowVersion", type="Edm.Binary", nullable=false, defaultValue="", fixedLenght=true, unicode=false, maxLenght=8, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.Fixed, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    byte[] getRowVersion();
    
    void setRowVersion(final byte[] value);
    
    /**
     * Nullable, non-Unicode, up to 200 characters, the same limit as EnableVerbs.
     */
    @Property(name="URL", type="Edm.String", nullable=true, defaultValue="", fixedLenght=false, unicode=false, maxLenght=200, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getURL();
    
    void setURL(final java.lang.String value);
}
