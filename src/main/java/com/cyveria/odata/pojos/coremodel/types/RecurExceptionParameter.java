/*
 * Declares the OData entity CoreModel.RecurExceptionParameter: a required Name and an optional
 * Value string attached to one RecurException. The annotated getters define the property mapping,
 * and the eight setters write the same properties by name. The link to the owning exception
 * appears twice. One form is the RecurException navigation over
 * FK_RecurExceptionParameter_RecurException, shared with
 * RecurException.getRecurExceptionParameters from the other end. The other is the RecurExceptionId
 * Guid.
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

@Namespace("CoreModel")
@EntityType(name = "RecurExceptionParameter", baseType = "", isAbstract = false, hasStream = false, openType = false)
public interface RecurExceptionParameter extends Serializable {

    /**
     * Guid key exposed as java.util.UUID.
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    java.util.UUID getId();

    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getCreated();

    /**
     * fromRole and toRole are the mirror image of the ones on
     * RecurException.getRecurExceptionParameters. Both ends must keep the same relationship name
     * and role names.
     */
    @NavigationProperty(name = "RecurException", relationship = "CoreModel.FK_RecurExceptionParameter_RecurException", fromRole = "RecurExceptionParameter", toRole ="RecurException")
    RecurException getRecurException();

    /**
     * Declared non-nullable, with the same UUID type as RecurException.getId.
     */
    @Property(name = "RecurExceptionId", type = "Edm.Guid", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "",  fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    java.util.UUID getRecurExceptionId();

    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getUpdated();

    /**
     * Required Unicode string of at most 100 characters. A 101-character name exceeds the declared
     * limit.
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, maxLenght = 100, precision = 0, scale = 0, fixedLenght = false, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    String getName();

    /**
     * Nullable and up to 2000 characters. Null is allowed here, whereas Name is not.
     */
    @Property(name = "Value", type = "Edm.String", nullable = true, maxLenght = 2000, precision = 0, scale = 0, fixedLenght = false, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    String getValue();

    /**
     * 8-byte fixed-length binary marked ConcurrencyMode.Fixed. Under OData this is the optimistic
     * concurrency value for the entity.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, precision = 0, scale = 0, fixedLenght = true, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    byte[] getRowVersion();

    /**
     * The setters have no annotations and pair with getters by name. They are listed
     * alphabetically.
     */
    void setCreated(ODataTimestamp value);
    void setId(java.util.UUID value);
    void setName(String value);
    void setRecurException(RecurException value);
    void setRecurExceptionId(java.util.UUID value);
    void setRowVersion(byte[] value);
    void setUpdated(ODataTimestamp value);
    void setValue(String value);
}
