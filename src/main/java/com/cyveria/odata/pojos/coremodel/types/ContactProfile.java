/*
 * Declares the ContactProfile entity of the CoreModel namespace for the odatajclient proxy layer,
 * as annotated getter and setter pairs. ContactProfile is tied to Contact through three distinct
 * relationships: one owning Contact, an optional escalation Contact, and the collection of
 * Contacts that point back at the profile. It also references one ContactProfileType and owns a
 * collection of ContactRoute entities. The entity is keyed by the Id GUID and guarded for
 * concurrency by RowVersion.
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
 * The entity is concrete and closed, with no base type, so only the properties below are part of
 * it.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ContactProfile", openType = false)
@Namespace("CoreModel")
public interface ContactProfile extends Serializable {

    /**
     * ContactId is a non-nullable GUID. It sits beside the Contact navigation of
     * FK_ContactProfile_Contact, which is separate from the Contacts collection further down.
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
     * ContactProfileTypeId is a non-nullable GUID, so every profile carries a type reference. The
     * ContactProfileType navigation below reaches the type entity.
     */
    @Property(name = "ContactProfileTypeId",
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
    java.util.UUID getContactProfileTypeId();

    void setContactProfileTypeId(final java.util.UUID value);

    /**
     * Created is a non-nullable Edm.DateTime; precision 3 means millisecond resolution. The value
     * comes back as an ODataTimestamp.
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

    /**
     * EscalationContactId is the only nullable GUID on this entity, so a profile may have no
     * escalation contact at all. A null here is valid model data, and callers must check for it
     * before using the value.
     */
    @Property(name = "EscalationContactId",
            scale = 0,
            precision = 0,
            fixedLenght = false,
            nullable = true,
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
    java.util.UUID getEscalationContactId();

    void setEscalationContactId(final java.util.UUID value);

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
     * RowVersion is a fixed 8-byte binary with ConcurrencyMode.Fixed, which makes it the OData
     * concurrency token for this entity's ETag.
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
     * Updated has the same non-nullable, millisecond-precision facets as Created.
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
     * Returns the one Contact reached over FK_ContactProfile_Contact from the ContactProfile role.
     */
    @NavigationProperty(name = "Contact",
            toRole = "Contact",
            fromRole = "ContactProfile",
            relationship = "CoreModel.FK_ContactProfile_Contact")
    com.cyveria.odata.pojos.coremodel.types.Contact getContact();

    void setContact(final com.cyveria.odata.pojos.coremodel.types.Contact entity);

    /**
     * Returns the single ContactProfileType reached over FK_ContactProfile_ContactProfileType.
     */
    @NavigationProperty(name = "ContactProfileType",
            toRole = "ContactProfileType",
            fromRole = "ContactProfile",
            relationship = "CoreModel.FK_ContactProfile_ContactProfileType")
    com.cyveria.odata.pojos.coremodel.types.ContactProfileType getContactProfileType();

    void setContactProfileType(final com.cyveria.odata.pojos.coremodel.types.ContactProfileType entity);

    /**
     * This is a collection navigation over FK_ContactRoute_ContactProfile, so many ContactRoute
     * entities can belong to one profile.
     */
    @NavigationProperty(name = "ContactRoutes",
            toRole = "ContactRoute",
            fromRole = "ContactProfile",
            relationship = "CoreModel.FK_ContactRoute_ContactProfile")
    com.cyveria.odata.pojos.coremodel.types.ContactRouteCollection getContactRoutes();

    void setContactRoutes(final com.cyveria.odata.pojos.coremodel.types.ContactRouteCollection entityCollection);

    /**
     * This relationship runs the other way from getContact: FK_Contact_ContactProfile is read from
     * the profile side, yielding every Contact that refers to this profile.
     */
    @NavigationProperty(name = "Contacts",
            toRole = "Contact",
            fromRole = "ContactProfile",
            relationship = "CoreModel.FK_Contact_ContactProfile")
    com.cyveria.odata.pojos.coremodel.types.ContactCollection getContacts();

    void setContacts(final com.cyveria.odata.pojos.coremodel.types.ContactCollection entityCollection);

    /**
     * This navigation also targets the Contact role, but it uses its own relationship,
     * FK_ContactProfile_EscalationContact. It is therefore a different link from getContact, and
     * it can be absent when EscalationContactId is null.
     */
    @NavigationProperty(name = "EscalationContact",
            toRole = "Contact",
            fromRole = "ContactProfile",
            relationship = "CoreModel.FK_ContactProfile_EscalationContact")
    com.cyveria.odata.pojos.coremodel.types.Contact getEscalationContact();

    void setEscalationContact(final com.cyveria.odata.pojos.coremodel.types.Contact entity);
}
