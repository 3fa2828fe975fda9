/*
 * Declares, for the proxy layer, a CoreModel entity pairing a contact device with a device contact
 * method, each held only as a nullable Guid id beside the step's own non-null Guid key.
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
 * Maps to the CoreModel.ContactRouteStep entity type. The Id properties below are the dependent
 * ends of FK_ContactRouteStep_ContactDevice and FK_ContactRouteStep_DeviceContactMethod.
 */
@Namespace("CoreModel")
@EntityType(name = "ContactRouteStep", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface ContactRouteStep extends Serializable {

	/**
	 * The key: Edm.Guid mapped to UUID, nullable = false, so every step needs an Id.
	 */
	@Key
	@Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getId();

	void setId(final UUID _id);

	/**
	 * nullable = true, so a step may name no device and this getter may return null.
	 */
	@Property(name = "ContactDeviceId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getContactDeviceId();

	/**
	 * Writes ContactDeviceId; null is allowed by the property's nullable = true.
	 */
	void setContactDeviceId(final UUID _contactDeviceId);

	/**
	 * Also nullable and independent of ContactDeviceId; nothing declared here requires the two ids
	 * to agree or to be set together.
	 */
	@Property(name = "DeviceContactMethodId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getDeviceContactMethodId();

	/**
	 * Accepts null, clearing the contact-method reference.
	 */
	void setDeviceContactMethodId(final UUID _deviceContactMethodId);
}
