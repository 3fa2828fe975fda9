/*
 * Declares the CoreModel MessagePriority entity for the odatajclient proxy layer, keyed by an
 * Int32 rather than the Guid keys used by the other entities here. It holds no foreign keys of its
 * own: messages point at it, and getMessages walks FK_Message_MessagePriority back from the
 * priority side.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MessagePriority", openType = false)
@Namespace("CoreModel")
public interface MessagePriority extends Serializable {

    /**
     * Code is required, limited to 80 characters and declared non-Unicode, unlike the Unicode Name
     * below.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    java.lang.String getCode();

    void setCode(java.lang.String code);

    /**
     * Integer key, Edm.Int32 and non-nullable.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    java.lang.Integer getId();

    void setId(java.lang.Integer id);

    /**
     * To-many navigation returning a MessageCollection of the messages on the Message role of
     * FK_Message_MessagePriority; the key column for this relationship sits on Message, so there
     * is no scalar id property for it here.
     */
    @NavigationProperty(fromRole = "MessagePriority", name = "Messages", relationship = "CoreModel.FK_Message_MessagePriority", toRole = "Message")
    MessageCollection getMessages();

    void setMessages(MessageCollection messages);

    /**
     * Name is required Unicode text of at most 100 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    java.lang.String getName();

    void setName(java.lang.String name);

}
