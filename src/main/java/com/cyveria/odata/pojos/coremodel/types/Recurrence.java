/*
 * Declares the OData entity CoreModel.Recurrence. It sits at the centre of three associations. It
 * refers to an Event through the EventId Guid and FK_Recurrence_Event, and to a
 * RecurrenceFrequency through the Int32 RecurrenceFrequencyId and
 * FK_Recurrence_RecurrenceFrequency. It also holds a collection of RecurException over
 * FK_RecurException_Recurrence. Its own data are a required Interval, an optional Count and Until,
 * and seven nullable Int32 day properties. Getters carry the annotations, and setters write the
 * same properties by name.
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

/**
 * Qualified name CoreModel.Recurrence. There is no base type, so nothing is inherited.
 */
@Namespace("CoreModel")
@EntityType(name = "Recurrence", baseType = "", isAbstract = false, hasStream = false, openType = false)
public interface Recurrence extends Serializable {

    /**
     * Guid key. RecurException.getRecurrenceId returns the same UUID type.
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    java.util.UUID getId();

    /**
     * Created and Updated are required DateTimes kept to millisecond precision (precision 3).
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getCreated();

    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getUpdated();

    /**
     * Count and Until are both nullable, so a Recurrence may carry neither, one, or both. Count is
     * an Int32, and Until is a DateTime with millisecond precision.
     */
    @Property(name = "Count", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getCount();

    @Property(name = "Until", type = "Edm.DateTime", nullable = true, maxLenght = 2147483647, precision = 3, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    ODataTimestamp getUntil();

    /**
     * Interval is required, unlike Count. A null from this getter therefore means the value was
     * not populated.
     */
    @Property(name = "Interval", type = "Edm.Int32", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getInterval();

    /**
     * The collection end of FK_RecurException_Recurrence. RecurException.getRecurrence is the
     * single end, with the roles reversed.
     */
    @NavigationProperty(name = "RecurExceptions", relationship = "CoreModel.FK_RecurException_Recurrence", fromRole = "Recurrence", toRole = "RecurException")
    RecurExceptionCollection getRecurExceptions();

    /**
     * The first of seven nullable Int32 day properties. Monday through Friday appear in calendar
     * order, while Sunday and Saturday are declared further down, after Event and after
     * RowVersion.
     */
    @Property(name = "Monday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getMonday();

    @Property(name = "Tuesday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getTuesday();

    @Property(name = "Wednesday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getWednesday();

    @Property(name = "Thursday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getThursday();

    @Property(name = "Friday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getFriday();

    /**
     * The single Event end of FK_Recurrence_Event. The EventId scalar below is declared
     * non-nullable.
     */
    @NavigationProperty(name = "Event", relationship = "CoreModel.FK_Recurrence_Event", fromRole = "Recurrence", toRole ="Event")
    Event getEvent();

    @Property(name = "Sunday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getSunday();

    /**
     * Required Guid exposed as UUID.
     */
    @Property(name = "EventId", type = "Edm.Guid", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    java.util.UUID getEventId();

    /**
     * Navigates FK_Recurrence_RecurrenceFrequency. RecurrenceFrequency is keyed by Int32 rather
     * than Guid, which matches the Int32 type of RecurrenceFrequencyId.
     */
    @NavigationProperty(name = "RecurrenceFrequency", relationship = "CoreModel.FK_Recurrence_RecurrenceFrequency", fromRole = "Recurrence", toRole ="RecurrenceFrequency")
    RecurrenceFrequency getRecurrenceFrequency();

    /**
     * 8-byte fixed-length binary with ConcurrencyMode.Fixed. It is the concurrency value for
     * updates under OData.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, precision = 0, scale = 0, fixedLenght = true, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    byte[] getRowVersion();

    @Property(name = "Saturday", type = "Edm.Int32", nullable = true, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "",  fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getSaturday();

    /**
     * Required Int32. It has the same type as RecurrenceFrequency.getId.
     */
    @Property(name = "RecurrenceFrequencyId", type = "Edm.Int32", nullable = false, maxLenght = 2147483647, precision = 0, scale = 0, fixedLenght = false, unicode = false, collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, srid = "", fcKeepInContent = true, fcSourcePath = "",  fcTargetPath = "", fcContentKind = EdmContentKind.text, fcNSPrefix = "", fcNSURI = "")
    Integer getRecurrenceFrequencyId();
    /**
     * Nineteen setters, one for each getter above, listed alphabetically. None carries
     * annotations, so the pairing is by name only.
     */
    void setCount(Integer value);
    void setCreated(ODataTimestamp value);
    void setEvent(Event value);
    void setEventId(java.util.UUID value);
    void setFriday(Integer value);
    void setId(java.util.UUID value);
    void setInterval(Integer value);
    void setMonday(Integer value);
    void setRecurExceptions(RecurExceptionCollection value);
    void setRecurrenceFrequency(RecurrenceFrequency value);
    void setRecurrenceFrequencyId(Integer value);
    void setRowVersion(byte[] value);
    void setSaturday(Integer value);
    void setSunday(Integer value);
    void setThursday(Integer value);
    void setTuesday(Integer value);
    void setUntil(ODataTimestamp value);
    void setUpdated(ODataTimestamp value);
    void setWednesday(Integer value);

}
