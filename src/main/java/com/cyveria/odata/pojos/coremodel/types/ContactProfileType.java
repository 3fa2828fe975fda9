/*
 * Declares, for the proxy layer, a CoreModel entity whose sole mapped property is its non-null
 * Guid key, so an instance carries identity and nothing else.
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
 * Maps to the CoreModel.ContactProfileType entity type. ContactProfile.getContactProfileType and
 * ContactStatus.getContactProfileType reach it through their ContactProfileTypeId.
 */
@Namespace("CoreModel")
@EntityType(name = "ContactProfileType", openType = false, hasStream = false, isAbstract = false, baseType = "")
public interface ContactProfileType extends Serializable {

	@Key
	@Property(name = "Id", type = "Edm.Guid", nullable = false, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", unicode = false, 
			maxLenght = 2147483647, srid = "", scale = 0, precision = 0, fixedLenght = false, 
			fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
	UUID getId();

	/**
	 * Writes the same Id property that getId reads.
	 */
	void setId(final UUID _id);
}
