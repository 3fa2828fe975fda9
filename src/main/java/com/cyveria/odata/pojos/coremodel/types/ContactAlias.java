/*
 * Declares the ContactAlias entity of the CoreModel namespace as an interface for the odatajclient
 * proxy layer. Each getter's @Property annotation records the EDM type, nullability, length and
 * concurrency facets of one property, and the setter next to it writes that same property. The Id
 * GUID is the key. RowVersion is the only property with fixed concurrency mode. The Contact
 * navigation property ties each alias to exactly one Contact through the
 * CoreModel.FK_ContactAlias_Contact relationship.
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
 * The empty baseType and the false isAbstract and openType flags mean this entity has no parent
 * type, can be instantiated directly, and carries only the properties declared below.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ContactAlias", openType = false)
@Namespace("CoreModel")
public interface ContactAlias extends Serializable {

    /**
     * ContactId is a non-nullable Edm.Guid surfaced as java.util.UUID. maxLenght holds
     * Integer.MAX_VALUE here and on every other non-String, non-Binary property, while only the
     * String and Binary properties carry smaller limits.
     */
    @Property(name = "ContactId",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getContactId();

    void setContactId(final java.util.UUID value);

    /**
     * Edm.DateTime with precision 3 allows three fractional-second digits, which is millisecond
     * resolution. The value is handled as an ODataTimestamp rather than a java.util.Date.
     */
    @Property(name = "Created",
            scale = 0,
            precision = 3,
            fixedLenght = false,
            nullable = false,
            type = "Edm.DateTime",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    com.msopentech.odatajclient.engine.data.ODataTimestamp getCreated();

    void setCreated(final com.msopentech.odatajclient.engine.data.ODataTimestamp value);

    @Key
    @Property(name = "Id",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.Guid",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    java.util.UUID getId();

    void setId(final java.util.UUID value);

    /**
     * Name holds at most 80 Unicode characters. That is tighter than the 256 declared for Name on
     * ContactDevice and ContactMethod, so a value that fits there can be too long here.
     */
    @Property(name = "Name",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = false,
            type = "Edm.String",
            defaultValue = "",
            maxLenght = 80,
            concurrencyMode = ConcurrencyMode.None,
            unicode = true,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    String getName();

    void setName(final String value);

    /**
     * RowVersion is a fixed-length binary of 8 bytes marked ConcurrencyMode.Fixed. In OData that
     * makes it a concurrency token: its value feeds the entity's ETag, so an update carrying a
     * stale RowVersion is expected to be refused by the service.
     */
    @Property(name = "RowVersion",
            scale = 0,
            precision = 0,
            fixedLenght = true,
            nullable = false,
            type = "Edm.Binary",
            defaultValue = "",
            maxLenght = 8,
            concurrencyMode = ConcurrencyMode.Fixed,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    byte[] getRowVersion();

    void setRowVersion(final byte[] value);

    /**
     * Updated has exactly the same facets as Created: a non-nullable Edm.DateTime at millisecond
     * precision.
     */
    @Property(name = "Updated",
            scale = 0,
            precision = 3,
            fixedLenght = false,
            nullable = false,
            type = "Edm.DateTime",
            defaultValue = "",
            maxLenght = 2147483647,
            concurrencyMode = ConcurrencyMode.None,
            unicode = false,
            fcSourcePath = "",
            fcNSURI = "",
            fcTargetPath = "",
            collation = "",
            fcContentKind = EdmContentKind.text,
            fcKeepInContent = true,
            fcNSPrefix = "",
            srid = "")
    com.msopentech.odatajclient.engine.data.ODataTimestamp getUpdated();

    void setUpdated(final com.msopentech.odatajclient.engine.data.ODataTimestamp value);

    /**
     * This is a single-valued navigation, so it returns one Contact rather than a collection. It
     * goes from the ContactAlias role to the Contact role of FK_ContactAlias_Contact, and
     * ContactId above is exposed separately as a plain GUID property.
     */
    @NavigationProperty(name = "Contact",
            toRole = "Contact",
            fromRole = "ContactAlias",
            relationship = "CoreModel.FK_ContactAlias_Contact")
    com.cyveria.odata.pojos.coremodel.types.Contact getContact();

    void setContact(final com.cyveria.odata.pojos.coremodel.types.Contact entity);
}
