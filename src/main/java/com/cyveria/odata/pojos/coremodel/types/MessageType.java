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
 * Lookup entity type MessageType in the CoreModel namespace, keyed by an Edm.Int32 Id. Code is
 * required, non-Unicode and at most 80 characters; Name is required, Unicode and at most 100.
 * Messages is the collection side of FK_Message_MessageType, with fromRole and toRole reversed
 * from the Message end. There is no RowVersion, so updates send no concurrency token. It has the
 * same shape as MessageRespType and differs only in which Message relationship it carries.
 */
@EntityType(name = "MessageType", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface MessageType extends Serializable {

	/**
	 * Gets Code value.
	 *
	 * @return Code value
	 */
	@Property(name = "Code", type = "Edm.String", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = 80, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getCode();

	/**
	 * Gets Id value.
	 *
	 * @return Id value
	 */
	@Key
	@Property(name = "Id", type = "Edm.Int32", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	Integer getId();

	/**
	 * Gets Messages navigation value.
	 *
	 * @return Messages property navigation value
	 */
	@NavigationProperty(name = "Messages", relationship = "CoreModel.FK_Message_MessageType", fromRole = "MessageType", toRole = "Message")
	MessageCollection getMessages();

	/**
	 * Gets Name value.
	 *
	 * @return Name value
	 */
	@Property(name = "Name", type = "Edm.String", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = 100, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
	String getName();

	/**
	 * Sets Code value.
	 *
	 * @param code
	 */
	void setCode(String code);

	/**
	 * Sets Id value.
	 *
	 * @param id
	 */
	void setId(Integer id);

	/**
	 * Set Messages navigation value.
	 *
	 * @param collection
	 *            the property value
	 */
	void setMessages(MessageCollection collection);

	/**
	 * Sets Name value.
	 *
	 * @param name
	 */
	void setName(String name);
}
