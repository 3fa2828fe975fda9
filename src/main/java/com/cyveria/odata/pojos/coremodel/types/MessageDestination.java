/*
 * Declares the CoreModel MessageDestination entity as an annotated interface that the odatajclient
 * proxy layer maps onto OData entity properties, one getter/setter pair per property. Each of the
 * Contact, Group, Message and Schedule links appears twice: once as a Guid foreign-key property
 * and once as a navigation property over the named CoreModel relationship. Only MessageId among
 * those keys is declared non-nullable, so a destination must belong to a message while the other
 * three links are optional. The interface extends Serializable so instances can be passed through
 * Java serialization.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MessageDestination", openType = false)
@Namespace("CoreModel")
public interface MessageDestination extends Serializable {

    /**
     * ContactId may be null; the Contact navigation below reaches the same contact over
     * FK_MessageDestination_Contact, and nothing in this interface keeps the two in step.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ContactId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getContactId();

    void setContactId(java.util.UUID contactId);

    /**
     * Single-valued navigation from the MessageDestination role to the Contact role, returning the
     * related entity rather than its key.
     */
    @NavigationProperty(fromRole = "MessageDestination", name = "Contact", relationship = "CoreModel.FK_MessageDestination_Contact", toRole = "Contact")
    com.cyveria.odata.pojos.coremodel.types.Contact getContact();

    void setContact(com.cyveria.odata.pojos.coremodel.types.Contact contact);

    /**
     * GroupId is nullable like ContactId and pairs with the Group navigation over
     * FK_MessageDestination_Group.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "GroupId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getGroupId();

    void setGroupId(java.util.UUID groupId);

    @NavigationProperty(fromRole = "MessageDestination", name = "Group", relationship = "CoreModel.FK_MessageDestination_Group", toRole = "Group")
    com.cyveria.odata.pojos.coremodel.types.Group getGroup();

    void setGroup(com.cyveria.odata.pojos.coremodel.types.Group group);

    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getId();

    void setId(java.util.UUID id);

    /**
     * MessageId is the only non-nullable foreign key on this entity; it is the scalar side of the
     * Message navigation over FK_MessageDestination_Message.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MessageId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getMessageId();

    void setMessageId(java.util.UUID messageId);

    @NavigationProperty(fromRole = "MessageDestination", name = "Message", relationship = "CoreModel.FK_MessageDestination_Message", toRole = "Message")
    com.cyveria.odata.pojos.coremodel.types.Message getMessage();

    void setMessage(com.cyveria.odata.pojos.coremodel.types.Message message);

    /**
     * Name is required Unicode text that the model caps at 256 characters.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 256, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    java.lang.String getName();

    void setName(java.lang.String name);

    /**
     * ScheduleId is nullable and pairs with the Schedule navigation over
     * FK_MessageDestination_Schedule.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ScheduleId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getScheduleId();

    void setScheduleId(java.util.UUID scheduleId);

    @NavigationProperty(fromRole = "MessageDestination", name = "Schedule", relationship = "CoreModel.FK_MessageDestination_Schedule", toRole = "Schedule")
    com.cyveria.odata.pojos.coremodel.types.Schedule getSchedule();

    void setSchedule(com.cyveria.odata.pojos.coremodel.types.Schedule schedule);

}
