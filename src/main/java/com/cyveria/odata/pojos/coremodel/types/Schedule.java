/*
 * Schedule entity of the CoreModel namespace, written as an annotated interface for the
 * ODataJClient proxy layer. Each getter and setter pair stands for one EDM structural or
 * navigation property. The annotation on the getter carries that property's service metadata: EDM
 * type, key, nullability, length, precision and concurrency mode. Scalar foreign keys such as
 * ContactId, DepartmentId and ScheduleTypeId sit beside the single-valued navigation they back,
 * and the to-many navigations return typed collections.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Schedule", openType = false)
@Namespace("CoreModel")
public interface Schedule extends Serializable
{

    /**
     * Nullable Edm.Guid key for the Contact navigation just below; null leaves the schedule
     * without a contact. The maxLenght of 2147483647 is Integer.MAX_VALUE and sets no real limit
     * on a Guid.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ContactId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getContactId();
    void setContactId(UUID value);
    
    /**
     * Navigation through CoreModel.FK_Schedule_Contact to a single Contact; ContactId above holds
     * the key value of the same link.
     */
    @NavigationProperty(fromRole = "Schedule", name = "Contact", relationship = "CoreModel.FK_Schedule_Contact", toRole = "Contact")
    Contact getContact();
    
    void setContact(Contact value);
    
    /**
     * Creation time as Edm.DateTime with precision 3, so fractional seconds are kept to
     * milliseconds; the metadata marks it non-nullable.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();
    void setCreated(ODataTimestamp value);
    
    /**
     * Nullable Guid key backing the Department navigation of FK_Schedule_Department.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "DepartmentId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getDepartmentId();
    void setDepartmentId(UUID value);
    
    @NavigationProperty(fromRole = "Schedule", name = "Department", relationship = "CoreModel.FK_Schedule_Department", toRole = "Department")
    Department getDepartment();
    
    void setDepartment(Department value);
    
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 1000, name = "Description", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getDescription();
    void setDescription(String value);
    
    /**
     * To-many side of CoreModel.FK_Event_Schedule: the Event entities that refer to this schedule,
     * returned as an EventCollection.
     */
    @NavigationProperty(fromRole = "Schedule", name = "Events", relationship = "CoreModel.FK_Event_Schedule", toRole = "Event")
    EventCollection getEvents();
    
    void setEvents(EventCollection value);
    
    /**
     * Id is the only key of Schedule, a non-nullable Guid that identifies the entity to the
     * service.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();
    void setId(UUID value);
    
    /**
     * Message destinations that refer to this schedule through FK_MessageDestination_Schedule, as
     * a typed collection.
     */
    @NavigationProperty(fromRole = "Schedule", name = "MessageDestinations", relationship = "CoreModel.FK_MessageDestination_Schedule", toRole = "MessageDestination")
    MessageDestinationCollection getMessageDestinations();
    
    void setMessageDestinations(MessageDestinationCollection value);
    
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 250, name = "Name", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();
    void setName(String value);
    
    /**
     * Eight-byte fixed-length binary in Fixed concurrency mode. Under OData this value is part of
     * the entity's concurrency token, so an update is checked against the value last read and is
     * refused if the row changed since.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();
    void setRowVersion(byte[] value);
    
    /**
     * Non-nullable Edm.Int32 key of the ScheduleType navigation below. The boxed Integer can still
     * hold null on the Java side even though the metadata forbids it.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ScheduleTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getScheduleTypeId();
    void setScheduleTypeId(Integer value);
    
    /**
     * Single ScheduleType reached through CoreModel.FK_Schedule_ScheduleType, the same
     * relationship that ScheduleType.getSchedules walks from the other end.
     */
    @NavigationProperty(fromRole = "Schedule", name = "ScheduleType", relationship = "CoreModel.FK_Schedule_ScheduleType", toRole = "ScheduleType")
    ScheduleType getScheduleType();
    
    void setScheduleType(ScheduleType value);
    
    /**
     * Last-update time, non-nullable Edm.DateTime with millisecond precision, like Created.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();
    void setUpdated(ODataTimestamp value);
    
}
