/*
 * Describes the CoreModel entity MessageRecipientDvcSt as a Java interface that the odatajclient
 * proxy layer maps onto the OData service through annotations on its getters, while the
 * unannotated setters pair with them by property name. Each scalar getter's @Property records the
 * EDM type and limits the service declares. Examples are Id as a Guid key, Note as nullable
 * Unicode text of at most 200 characters, and Created as a non-null DateTime with millisecond
 * precision 3. Each foreign key appears twice: once as a raw id (MessageRecipientDvcId,
 * MessageStatusTypeId) and once as a navigation getter naming the relationship and both roles.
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

/**
 * The entity name, namespace and every relationship string here must match the service metadata
 * exactly, because the proxy resolves properties by these names rather than by the Java method
 * names. RowVersion is the only property with ConcurrencyMode.Fixed, so under OData rules it
 * serves as the optimistic-concurrency token for updates; it is a fixed 8-byte binary and must be
 * carried back unchanged from a read. The MessageStatusType navigation uses the same relationship
 * name as MessageStatusType.getMessageRecipientDvcSts, which is the other end of that link. Status
 * ids are Int32 values, while the device link is a Guid.
 */
@EntityType(name = "MessageRecipientDvcSt", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface MessageRecipientDvcSt extends Serializable{

    /**
     * Gets Created value.
     *
     * @return Created value
     */
    @Property(name = "Created", type = "Edm.DateTime", fixedLenght = false, nullable = false, precision = 3, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
    ODataTimestamp getCreated();

    /**
     * Gets Id value.
     *
     * @return Id value
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
    UUID getId();

    /**
     * Gets MessageRecipientDvc navigation value.
     *
     * @return MessageRecipientDvc property navigation value
     */
    @NavigationProperty(name = "MessageRecipientDvc", relationship = "CoreModel.FK_MessageRecipientDvcSts_MessageRecipientDvc", fromRole = "MessageRecipientDvcSt", toRole = "MessageRecipientDvc")
    MessageRecipientDvc getMessageRecipientDvc();

    /**
     * Gets MessageRecipientDvcId value.
     *
     * @return MessageRecipientDvcId value
     */
    @Property(name = "MessageRecipientDvcId", type = "Edm.Guid", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
    UUID getMessageRecipientDvcId();

    /**
     * Gets MessageStatusType navigation value.
     *
     * @return MessageStatusType property navigation value
     */
    @NavigationProperty(name = "MessageStatusType", relationship = "CoreModel.FK_MessageRecipientDvcSts_MessageStatusType", fromRole = "MessageRecipientDvcSt", toRole = "MessageStatusType")
    MessageStatusType getMessageStatusType();

    /**
     * Gets MessageStatusTypeId value.
     *
     * @return MessageStatusTypeId value
     */
    @Property(name = "MessageStatusTypeId", type = "Edm.Int32", fixedLenght = false, nullable = false, precision = 0, scale = 0, maxLenght = Integer.MAX_VALUE, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
    Integer getMessageStatusTypeId();

    /**
     * Gets Note value.
     *
     * @return Note value
     */
    @Property(name = "Note", type = "Edm.String", fixedLenght = false, nullable = true, precision = 0, scale = 0, maxLenght = 200, unicode = true, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
    String getNote();

    /**
     * Gets RowVersion value.
     *
     * @return RowVersion value
     */
    @Property(name = "RowVersion", type = "Edm.Binary", fixedLenght = true, nullable = false, precision = 0, scale = 0, maxLenght = 8, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text)
    byte[] getRowVersion();

    /**
     * Sets Created value.
     *
     * @param created
     */
    void setCreated(ODataTimestamp created);

    /**
     * Sets Id value.
     *
     * @param id
     */
    void setId(UUID id);

    /**
     * Sets MessageRecipientDvc navigation value.
     *
     * @param messageRecipientDvc MessageRecipientDvc property value
     */
    void setMessageRecipientDvc(final MessageRecipientDvc messageRecipientDvc);

    /**
     * Sets MessageRecipientDvcId value.
     *
     * @param messageRecipientDvcId
     */
    void setMessageRecipientDvcId(UUID messageRecipientDvcId);

    /**
     * Sets MessageStatusType navigation value.
     *
     * @param messageStatusType MessageStatusType property value
     */
    void setMessageStatusType(final MessageStatusType messageStatusType);

    /**
     * Sets MessageStatusTypeId value.
     *
     * @param messageStatusTypeId
     */
    void setMessageStatusTypeId(Integer messageStatusTypeId);

    /**
     * Sets Note value.
     *
     * @param note
     */
    void setNote(String note);

    /**
     * Sets RowVersion value.
     *
     * @param rowVersion
     */
    void setRowVersion(byte[] rowVersion);
}
