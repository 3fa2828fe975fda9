/*
 * Declares, for the proxy layer, a CoreModel link entity joining a contact to a specialty through
 * two nullable Guid ids, with its own non-null Guid key, so each pairing is a separate entity with
 * its own identity.
 */
package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;
import java.util.UUID;

/**
 * Maps to the CoreModel.ContactSpecialty entity type. The Id properties below are the dependent
 * ends of FK_ContactSpecialty_Contact and FK_ContactSpecialty_Specialty.
 */
@Namespace("CoreModel")
@EntityType(name = "ContactSpecialty", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface ContactSpecialty extends Serializable {

	/**
	 * The key is this row's own Id rather than the ContactId and SpecialtyId pair, so nothing
	 * declared here stops two rows naming the same pair.
	 */
	@Key
	@Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getId();

	void setId(final UUID _id);

	/**
	 * nullable = true: a row may exist without a contact, and this getter then returns null.
	 */
	@Property(name = "ContactId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getContactId();

	void setContactId(final UUID _contactId);

	/**
	 * Nullable like ContactId; a row whose ids are both null links nothing.
	 */
	@Property(name = "SpecialtyId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getSpecialtyId();

	/**
	 * Accepts null to clear the specialty reference.
	 */
	void setSpecialtyId(final UUID _specialtyId);
}
