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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "Event", openType = false)
@Namespace("CoreModel")
public interface Event extends Serializable {

    /**
     * <p>Getter for the property <code>created</code>.</p>
     *
     * @return a {@link ODataTimestamp} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    /**
     * <p>Getter for the property <code>endDateTime</code>.</p>
     *
     * @return a {@link ODataTimestamp} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "EndDateTime", nullable = true, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getEndDateTime();

    /**
     * <p>getEventParameters.</p>
     *
     * @return a {@link EventParameterCollection} object.
     */
    @NavigationProperty(fromRole = "Event", name = "EventParameters", relationship = "CoreModel.FK_EventParameter_Event", toRole = "EventParameter")
    EventParameterCollection getEventParameters();

    /**
     * <p>getEventType.</p>
     *
     * @return a {@link EventType} object.
     */
    @NavigationProperty(fromRole = "Event", name = "EventType", relationship = "CoreModel.FK_Event_EventType", toRole = "EventType")
    EventType getEventType();

    /**
     * <p>Getter for the property <code>eventTypeId</code>.</p>
     *
     * @return a {@link Integer} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "EventTypeId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getEventTypeId();

    /**
     * <p>Getter for the property <code>id</code>.</p>
     *
     * @return a {@link UUID} object.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getId();

    /**
     * <p>Getter for the property <code>name</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 250, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();

    /**
     * <p>Getter for the property <code>priority</code>.</p>
     *
     * @return a {@link Integer} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Priority", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getPriority();

    /**
     * <p>Getter for the property <code>recurrences</code>.</p>
     *
     * @return a {@link RecurrenceCollection} object.
     */
    @NavigationProperty(fromRole = "Event", name = "Recurrences", relationship = "CoreModel.FK_Recurrence_Event", toRole = "Recurrence")
    RecurrenceCollection getRecurrences();

    /**
     * <p>Getter for the property <code>rowVersion</code>.</p>
     *
     * @return an array of {@link byte} objects.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    /**
     * <p>getSchedule.</p>
     *
     * @return a {@link Schedule} object.
     */
    @NavigationProperty(fromRole = "Event", name = "Schedule", relationship = "CoreModel.FK_Event_Schedule", toRole = "Schedule")
    Schedule getSchedule();

    /**
     * <p>Getter for the property <code>scheduleId</code>.</p>
     *
     * @return a {@link UUID} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "ScheduleId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getScheduleId();

    /**
     * <p>Getter for the property <code>StartDateTime</code>.</p>
     *
     * @return a {@link ODataTimestamp} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "StartDateTime", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getStartDateTime();

    /**
     * <p>Getter for the property <code>updated</code>.</p>
     *
     * @return a {@link ODataTimestamp} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    /**
     * <p>Setter for the property <code>created</code>.</p>
     *
     * @param created a {@link ODataTimestamp} object.
     */
    void setCreated(ODataTimestamp created);

    /**
     * <p>Setter for the property <code>endDateTime</code>.</p>
     *
     * @param endDateTime a {@link ODataTimestamp} object.
     */
    void setEndDateTime(ODataTimestamp endDateTime);

    /**
     * <p>setEventParameters.</p>
     *
     * @param eventParameters a {@link EventParameterCollection} object.
     */
    void setEventParameters(EventParameterCollection eventParameters);

    /**
     * <p>setEventType.</p>
     *
     * @param eventType a {@link EventType} object.
     */
    void setEventType(EventType eventType);

    /**
     * <p>Setter for the property <code>eventTypeId</code>.</p>
     *
     * @param eventTypeId a {@link Integer} object.
     */
    void setEventTypeId(Integer eventTypeId);

    /**
     * <p>Setter for the property <code>id</code>.</p>
     *
     * @param id a {@link UUID} object.
     */
    void setId(UUID id);

    /**
     * <p>Setter for the property <code>name</code>.</p>
     *
     * @param name a {@link String} object.
     */
    void setName(String name);

    /**
     * <p>Setter for the property <code>priority</code>.</p>
     *
     * @param priority a {@link Integer} object.
     */
    void setPriority(Integer priority);

    /**
     * <p>Setter for the property <code>recurrences</code>.</p>
     *
     * @param recurrence a {@link RecurrenceCollection} object.
     */
    void setRecurrences(RecurrenceCollection recurrence);

    /**
     * <p>Setter for the property <code>rowVersion</code>.</p>
     *
     * @param rowVersion an array of {@link byte} objects.
     */
    void setRowVersion(byte[] rowVersion);

    /**
     * <p>setSchedule.</p>
     *
     * @param schedule a {@link Schedule} object.
     */
    void setSchedule(Schedule schedule);

    /**
     * <p>Setter for the property <code>scheduleId</code>.</p>
     *
     * @param scheduleId a {@link UUID} object.
     */
    void setScheduleId(UUID scheduleId);

    /**
     * <p>Setter for the property <code>StartDateTime</code>.</p>
     *
     * @param startDateTime a {@link ODataTimestamp} object.
     */
    void setStartDateTime(ODataTimestamp startDateTime);

    /**
     * <p>Setter for the property <code>updated</code>.</p>
     *
     * @param updated a {@link ODataTimestamp} object.
     */
    void setUpdated(ODataTimestamp updated);
}
