/*
 * Server entity of CoreModel as an annotated proxy interface: a Guid key, a required name, an
 * optional address string, a RowVersion concurrency token and a navigation to applications. Unlike
 * Site, Address here is a plain string property, not a link to an Address entity. No scalar key on
 * Server backs the Applications link.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Server", openType = false)
@Namespace("CoreModel")
public interface Server extends Serializable
{

    /**
     * Nullable Unicode text of at most 100 characters, held on the entity itself.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "Address", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getAddress();
    void setAddress(String value);
    
    /**
     * Applications linked to this server through CoreModel.ApplicationServer. Server has no key
     * property for this link, so it is expressed only through this navigation.
     */
    @NavigationProperty(fromRole = "Server", name = "Applications", relationship = "CoreModel.ApplicationServer", toRole = "Application")
    ApplicationCollection getApplications();
    
    void setApplications(ApplicationCollection value);
    
    /**
     * Single non-nullable Guid key that identifies the server to the service.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();
    void setId(UUID value);
    
    /**
     * Required Unicode name of at most 50 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();
    void setName(String value);
    
    /**
     * Eight-byte concurrency token in Fixed mode; an update is checked against the value last
     * read.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();
    void setRowVersion(byte[] value);
    
}
