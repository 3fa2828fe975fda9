/*
 * Declares the CoreModel ContactAddress entity as an annotated proxy interface that ties one
 * Contact to one Address under one AddressType. Each of the three non-nullable Guid properties
 * AddressId, AddressTypeId and ContactId stands beside a single-valued navigation property to the
 * matching entity. RowVersion again serves as the fixed-mode concurrency token. Like Contact, it
 * holds no state or logic, and its annotation values describe the model.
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
import java.util.UUID;

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "ContactAddress", openType = false)
@Namespace("CoreModel")
public interface ContactAddress extends Serializable {
    /**
     * Active is a boxed Boolean declared non-nullable, so the model expects true or false even
     * though the Java type allows null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Active", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Boolean", unicode = false)
    Boolean getActive();

    void setActive(final Boolean active);

    /**
     * Unlike the optional id properties on Contact, all three ids here are non-nullable. Every
     * ContactAddress must therefore name an address, an address type and a contact.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "AddressId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getAddressId();

    void setAddressId(final UUID addressId);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "AddressTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getAddressTypeId();

    void setAddressTypeId(final UUID addressTypeId);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ContactId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getContactId();

    void setContactId(final UUID contactId);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    void setCreated(final ODataTimestamp created);

    /**
     * Id alone is the key; the three linking ids are not part of it. Nothing in this interface
     * stops the same contact and address pair from appearing under two different Ids.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    void setId(final UUID id);

    /**
     * In fixed concurrency mode, these eight bytes are the OData concurrency token compared on
     * update, so the value read should be sent back unchanged.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(final byte[] rowVersion);

    /**
     * Created and Updated are non-nullable DateTimes with three fractional-second digits, the same
     * declaration Contact uses.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    void setUpdated(final ODataTimestamp updated);

    @NavigationProperty(fromRole = "ContactAddress", name = "Address", relationship = "CoreModel.FK_ContactAddress_Address", toRole = "Address")
	Address getAddress();

	void setAddress(Address Address);

	@NavigationProperty(fromRole = "ContactAddress", name = "AddressType", relationship = "CoreModel.FK_ContactAddress_AddressType", toRole = "AddressType")
	AddressType getAddressType();

	void setAddressType(AddressType AddressType);

	/**
	 * This end matches Contact.getContactAddresses: the relationship name
	 * FK_ContactAddress_Contact is the same, and the roles are swapped.
	 */
	@NavigationProperty(fromRole = "ContactAddress", name = "Contact", relationship = "CoreModel.FK_ContactAddress_Contact", toRole = "Contact")
	Contact getContact();

	void setContact(Contact Contact);
}
