/*
 * Declares, for the proxy layer, a CoreModel entity that links a contact profile, an escalation
 * contact and a route type by their Guid ids. Each link is a plain nullable UUID property with a
 * getter and setter rather than a navigation property, so this type exposes only the ids and not
 * the related entities themselves.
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
 * Maps to the CoreModel.ContactRoute entity type. The Id properties below are the dependent ends
 * of FK_ContactRoute_ContactProfile, FK_ContactRoute_EscalationContact and
 * FK_ContactRoute_RouteType.
 */
@Namespace("CoreModel")
@EntityType(name = "ContactRoute", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface ContactRoute extends Serializable {

	/**
	 * Id is the key and the only property declared non-nullable; the three link ids may all be
	 * absent.
	 */
	@Key
	@Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getId();

	void setId(final UUID _id);

	/**
	 * nullable = true, so this getter can return null, meaning the route names no contact profile.
	 */
	@Property(name = "ContactProfileId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getContactProfileId();

	void setContactProfileId(final UUID _contactProfileId);

	/**
	 * Also nullable; a route without an escalation contact leaves this null.
	 */
	@Property(name = "EscalationContactId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getEscalationContactId();

	void setEscalationContactId(final UUID _escalationContactId);

	/**
	 * Edm.Guid like the others, so the route type is referenced by UUID; null when none is set.
	 */
	@Property(name = "RouteTypeId", type = "Edm.Guid", nullable = true, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getRouteTypeId();

	/**
	 * Setting null clears the route-type reference, which nullable = true allows.
	 */
	void setRouteTypeId(final UUID _routeTypeId);
}
