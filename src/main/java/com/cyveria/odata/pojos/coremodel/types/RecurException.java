/*
 * Declares the OData entity type CoreModel.RecurException as a Java interface. Each annotated
 * getter maps one property or navigation of the remote entity, and a setter of the same name
 * writes it. Each exception has a Guid key and refers to one Recurrence, both through the
 * RecurrenceId Guid and through the FK_RecurException_Recurrence navigation. Its parameters come
 * through a separate typed collection. The odatajclient proxy layer works from these annotations,
 * so the name and type strings, not the Java method names, have to agree with the service
 * metadata.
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

/**
 * Namespace and entity name combine into the qualified name CoreModel.RecurException. The empty
 * baseType means no properties are inherited from another entity type.
 */
@Namespace("CoreModel")
@EntityType(name = "RecurException", baseType = "", isAbstract = false, hasStream = false, openType = false)
public interface RecurException extends Serializable {

    /**
     * The single key property. Edm.Guid values surface here as java.util.UUID, the same type
     * RecurExceptionParameter uses for RecurExceptionId.
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    java.util.UUID getId();

    /**
     * With precision 3, DateTime values carry fractional seconds down to milliseconds. Created and
     * Updated are both declared non-nullable.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getCreated();

    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getUpdated();

    /**
     * The collection end of FK_RecurExceptionParameter_RecurException.
     * RecurExceptionParameter.getRecurException names the same relationship with fromRole and
     * toRole swapped, so renaming one end without the other breaks the pairing.
     */
    @NavigationProperty(name = "RecurExceptionParameters", relationship = "CoreModel.FK_RecurExceptionParameter_RecurException", fromRole = "RecurException", toRole ="RecurExceptionParameter")
    RecurExceptionParameterCollection getRecurExceptionParameters();

    /**
     * Fixed-length binary of 8 bytes. It is the only property here with ConcurrencyMode.Fixed,
     * which under OData makes it the value checked for optimistic concurrency on update.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, precision = 0, scale = 0, fixedLenght = true, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    byte[] getRowVersion();

    /**
     * NewStart and NewEnd are the only nullable properties of this entity, so either may
     * legitimately be null.
     */
    @Property(name = "NewStart", type = "Edm.DateTime", nullable = true, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "",  fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getNewStart();

    @Property(name = "NewEnd", type = "Edm.DateTime", nullable = true, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "",   fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getNewEnd();

    /**
     * The single-valued end of FK_RecurException_Recurrence. Recurrence.getRecurExceptions is the
     * opposite end, with the roles reversed.
     */
    @NavigationProperty(name = "Recurrence", relationship = "CoreModel.FK_RecurException_Recurrence", fromRole = "RecurException", toRole ="Recurrence")
    Recurrence getRecurrence();

    /**
     * Declared non-nullable. It has the same UUID type as Recurrence.getId.
     */
    @Property(name = "RecurrenceId", type = "Edm.Guid", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "",  fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    java.util.UUID getRecurrenceId();

    /**
     * A required Int32 returned as a boxed Integer. As with every non-string, non-binary property
     * here, maxLenght holds 2147483647.
     */
    @Property(name = "Offset", type = "Edm.Int32", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "",  fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getOffset();
    /**
     * Setters carry no annotations of their own and pair with the getters above by name. There is
     * one for each of the ten getters, listed alphabetically except setOffset.
     */
    void setCreated(ODataTimestamp value);
    void setId(java.util.UUID value);
    void setNewEnd(ODataTimestamp value);
    void setNewStart(ODataTimestamp value);
    void setRecurExceptionParameters(RecurExceptionParameterCollection value);
    void setRecurrence(Recurrence value);
    void setRecurrenceId(java.util.UUID value);
    void setRowVersion(byte[] value);
    void setUpdated(ODataTimestamp value);
    void setOffset(Integer value);

}
