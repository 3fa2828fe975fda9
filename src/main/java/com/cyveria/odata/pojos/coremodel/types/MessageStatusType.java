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
 * Lookup entity type MessageStatusType, keyed by an Edm.Int32 Id;
 * MessageRecipientDvcSt.MessageStatusTypeId holds this same integer. It is the one side of three
 * relationships, each exposed as a collection: FK_MessageRecipientDvcSts_MessageStatusType,
 * FK_MessageRecipient_MessageStatusType and FK_Message_MessageStatusType. Here fromRole and toRole
 * are the reverse of the roles on the referencing type, and the relationship string matches the
 * one on MessageRecipientDvcSt exactly; both ends have to change together. Code is required,
 * non-Unicode and at most 80 characters; Name is required, Unicode and at most 100. Unlike
 * MessageRecipientDvcSt there is no RowVersion, so changes to a status row carry no concurrency
 * token.
 */
@EntityType(name = "MessageStatusType", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface MessageStatusType extends Serializable {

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
     * Gets MessageRecipientDvcSts navigation value.
     *
     * @return MessageRecipientDvcSts property navigation value
     */
    @NavigationProperty(name = "MessageRecipientDvcSts", relationship = "CoreModel.FK_MessageRecipientDvcSts_MessageStatusType", fromRole = "MessageStatusType", toRole = "MessageRecipientDvcSt")
    MessageRecipientDvcStCollection getMessageRecipientDvcSts();

    /**
     * Gets MessageRecipients navigation value.
     *
     * @return MessageRecipients property navigation value
     */
    @NavigationProperty(name = "MessageRecipients", relationship = "CoreModel.FK_MessageRecipient_MessageStatusType", fromRole = "MessageStatusType", toRole = "MessageRecipient")
    MessageRecipientCollection getMessageRecipients();

    /**
     * Gets Messages navigation value.
     *
     * @return Messages property navigation value
     */
    @NavigationProperty(name = "Messages", relationship = "CoreModel.FK_Message_MessageStatusType", fromRole = "MessageStatusType", toRole = "Message")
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
     * Set MessageRecipientDvcSts navigation value.
     *
     * @param collection
     *            the property value
     */
    void setMessageRecipientDvcSts(MessageRecipientDvcStCollection collection);

    /**
     * Set MessageRecipients navigation value.
     *
     * @param collection
     *            the property value
     */
    void setMessageRecipients(MessageRecipientCollection collection);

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
