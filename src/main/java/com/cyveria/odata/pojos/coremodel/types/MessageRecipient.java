/*
 * Declares the CoreModel MessageRecipient entity for the odatajclient proxy layer: a recipient of
 * a message with its read flag, status type, timestamps and an optional contact. It links upward
 * to Message by the required MessageId, and down to its per-device rows through
 * MessageRecipientDvcs. It also links to other recipients through a self-referencing escalation
 * relationship. RowVersion is the only property with Fixed concurrency mode, so it serves as the
 * optimistic-concurrency token on updates.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MessageRecipient", openType = false)
@Namespace("CoreModel")
public interface MessageRecipient extends Serializable {

    /**
     * ContactId is nullable; the Contact navigation over FK_MessageRecipient_Contact reaches the
     * same contact as an entity.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ContactId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getContactId();

    void setContactId(java.util.UUID contactId);

    @NavigationProperty(fromRole = "MessageRecipient", name = "Contact", relationship = "CoreModel.FK_MessageRecipient_Contact", toRole = "Contact")
    com.cyveria.odata.pojos.coremodel.types.Contact getContact();

    void setContact(com.cyveria.odata.pojos.coremodel.types.Contact contact);

    /**
     * Created is a required Edm.DateTime with precision 3, meaning three fractional-second digits
     * (milliseconds), carried as an ODataTimestamp.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    void setCreated(ODataTimestamp created);

    /**
     * EscalatedRecipientId is the nullable Guid behind FK_MessageRecipient_EscalatedRecipient;
     * because EscalatedTo below is single-valued, it holds the key of the one recipient reached
     * through EscalatedTo.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "EscalatedRecipientId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getEscalatedRecipientId();

    void setEscalatedRecipientId(java.util.UUID escalatedRecipientId);

    /**
     * EscalatedFrom and EscalatedTo are the two ends of one self-referencing relationship, with
     * the roles MessageRecipient and MessageRecipient1 swapped between them to tell the ends
     * apart. From this end the result is a collection of recipients.
     */
    @NavigationProperty(fromRole = "MessageRecipient", name = "EscalatedFrom", relationship = "CoreModel.FK_MessageRecipient_EscalatedRecipient", toRole = "MessageRecipient1")
    MessageRecipientCollection getEscalatedFrom();

    void setEscalatedFrom(MessageRecipientCollection escalatedFrom);

    /**
     * Single-valued end of the escalation relationship, reached from the MessageRecipient1 role.
     * For example, if recipient A has EscalatedRecipientId equal to B's Id, then
     * A.getEscalatedTo() is B and B.getEscalatedFrom() contains A.
     */
    @NavigationProperty(fromRole = "MessageRecipient1", name = "EscalatedTo", relationship = "CoreModel.FK_MessageRecipient_EscalatedRecipient", toRole = "MessageRecipient")
    MessageRecipient getEscalatedTo();

    void setEscalatedTo(MessageRecipient escalatedTo);

    /**
     * Id is the non-nullable Guid key.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getId();

    void setId(java.util.UUID id);

    /**
     * IsRead is non-nullable in the model, even though the boxed Boolean can hold null on the Java
     * side.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "IsRead", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Boolean", unicode = false)
    java.lang.Boolean getIsRead();

    void setIsRead(java.lang.Boolean isRead);

    /**
     * Message navigation over FK_MessageRecipient_Message; MessageId below is its required scalar
     * key.
     */
    @NavigationProperty(fromRole = "MessageRecipient", name = "Message", relationship = "CoreModel.FK_MessageRecipient_Message", toRole = "Message")
    com.cyveria.odata.pojos.coremodel.types.Message getMessage();

    void setMessage(com.cyveria.odata.pojos.coremodel.types.Message message);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MessageId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getMessageId();

    void setMessageId(java.util.UUID messageId);

    /**
     * To-many navigation to this recipient's MessageRecipientDvc rows;
     * MessageRecipientDvc.getMessageRecipient walks the same
     * FK_MessageRecipientDvc_MessageRecipient relationship back.
     */
    @NavigationProperty(fromRole = "MessageRecipient", name = "MessageRecipientDvcs", relationship = "CoreModel.FK_MessageRecipientDvc_MessageRecipient", toRole = "MessageRecipientDvc")
    com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcCollection getMessageRecipientDvcs();

    void setMessageRecipientDvcs(com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcCollection messageRecipientDvcs);

    /**
     * Single MessageStatusType over FK_MessageRecipient_MessageStatusType; the Int32
     * MessageStatusTypeId below is its required scalar key.
     */
    @NavigationProperty(fromRole = "MessageRecipient", name = "MessageStatusType", relationship = "CoreModel.FK_MessageRecipient_MessageStatusType", toRole = "MessageStatusType")
    com.cyveria.odata.pojos.coremodel.types.MessageStatusType getMessageStatusType();

    void setMessageStatusType(com.cyveria.odata.pojos.coremodel.types.MessageStatusType messageStatusType);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MessageStatusTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    java.lang.Integer getMessageStatusTypeId();

    void setMessageStatusTypeId(java.lang.Integer messageStatusTypeId);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 256, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    java.lang.String getName();

    void setName(java.lang.String name);

    /**
     * RowVersion is a fixed-length 8-byte Edm.Binary with ConcurrencyMode.Fixed, which puts it
     * into the OData concurrency check when the entity is updated or deleted; its bytes are opaque
     * to this interface.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);

    /**
     * Updated has the same required, millisecond-precision Edm.DateTime form as Created.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    void setUpdated(ODataTimestamp updated);

}
