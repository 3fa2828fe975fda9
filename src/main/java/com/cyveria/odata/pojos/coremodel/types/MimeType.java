/*
 * Describes the CoreModel MimeType entity as paired getters and setters whose annotations carry
 * the OData metadata for each value. An Int32 Id is the entity key. FileExtension and MimeTypeName
 * are declared non-nullable, and MimeTypeDescription is optional. The Assets navigation reaches
 * the Asset entities tied to this type through the FK_Asset_MimeType relationship. No property
 * declares a concurrency mode other than None, so this type carries no concurrency token.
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
 * Namespace and entity name together form the qualified type CoreModel.MimeType. It is concrete,
 * has no base type, is not open and has no media stream, so it holds only the properties declared
 * below.
 */
@Namespace(value = "CoreModel")
@EntityType(name = "MimeType",
isAbstract = false, baseType = "", openType = false, hasStream = false)
public interface MimeType extends Serializable {

    /**
     * Declared non-nullable, non-Unicode and at most 10 characters. An extension such as "jpeg" (4
     * characters) fits.
     */
    @Property(name="FileExtension", type="Edm.String", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=10, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getFileExtension();
    
    void setFileExtension(final java.lang.String value);
    
    @Key()
    @Property(name="Id", type="Edm.Int32", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.Integer getId();
    
    void setId(final java.lang.Integer value);
    
    /**
     * The only property in this type that is both nullable and Unicode, allowing up to 256
     * characters.
     */
    @Property(name="MimeTypeDescription", type="Edm.String", nullable=true, defaultValue="", fixedLenght=false, unicode=true, maxLenght=256, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getMimeTypeDescription();
    
    void setMimeTypeDescription(final java.lang.String value);
    
    /**
     * Non-nullable and non-Unicode, up to 100 characters, ten times the room given to
     * FileExtension.
     */
    @Property(name="MimeTypeName", type="Edm.String", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=100, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getMimeTypeName();
    
    void setMimeTypeName(final java.lang.String value);

    /**
     * Returns the Asset entities on the far side of FK_Asset_MimeType. The roles name this end
     * MimeType and the other end Asset.
     */
    @NavigationProperty(name="Assets", relationship="CoreModel.FK_Asset_MimeType", fromRole="MimeType", toRole="Asset")
    com.cyveria.odata.pojos.coremodel.types.AssetCollection getAssets();

    void setAssets(final com.cyveria.odata.pojos.coremodel.types.AssetCollection value);
}
