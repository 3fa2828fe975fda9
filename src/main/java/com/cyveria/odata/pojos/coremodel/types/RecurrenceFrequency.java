/*
 * Declares the OData entity CoreModel.RecurrenceFrequency, with an Int32 key and a required string
 * Code. Recurrence refers to it through RecurrenceFrequencyId. Its Recurrences navigation is the
 * collection end of FK_Recurrence_RecurrenceFrequency. Unlike the other entities here, it has no
 * timestamps and no RowVersion, so it declares no Fixed concurrency property.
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

@Namespace("CoreModel")
@EntityType(name = "RecurrenceFrequency", baseType = "", isAbstract = false, hasStream = false, openType = false)
public interface RecurrenceFrequency extends Serializable {

    /**
     * An Int32 key rather than a Guid. It matches the type of Recurrence.getRecurrenceFrequencyId.
     */
    @Key
    @Property(name = "Id", type = "Edm.Int32", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getId();

    /**
     * Required non-Unicode string of at most 80 characters.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, maxLenght = 80, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    String getCode();

    @NavigationProperty(name = "Recurrences", relationship = "CoreModel.FK_Recurrence_RecurrenceFrequency", fromRole = "RecurrenceFrequency", toRole = "Recurrence")
    RecurrenceCollection getRecurrences();

    /**
     * Each of the three setters pairs with a getter by name.
     */
    void setCode(String value);

    void setId(Integer value);
    void setRecurrences(RecurrenceCollection value);

}
