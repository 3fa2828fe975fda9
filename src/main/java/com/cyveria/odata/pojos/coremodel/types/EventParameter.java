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
 * Maps to CoreModel.EventParameter, keyed by a client-settable Guid Id. EventId is a required
 * Guid, so every parameter belongs to exactly one Event. Together with the Event navigation,
 * EventId forms the single side of CoreModel.FK_EventParameter_Event, whose many side is
 * Event.getEventParameters. Keep EventId and the Event navigation pointing at the same entity.
 * Name is required, Unicode and at most 100 characters. Value is Unicode and nullable, with
 * maxLenght = 2147483647 (Integer.MAX_VALUE), so the metadata sets no practical length limit on
 * it. Created and Updated are required DateTime values kept to millisecond precision (precision
 * 3), so 08:00:00.500 fits but a seventh fractional digit does not. RowVersion is an 8-byte
 * fixed-length binary with ConcurrencyMode.Fixed, which makes it the concurrency token. Send back
 * the value last read, or the server's concurrency check fails. The name and relationship strings
 * must match the service metadata exactly.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "EventParameter", openType = false)
@Namespace("CoreModel")
public interface EventParameter extends Serializable {

    /**
     * <p>Getter for the property <code>created</code>.</p>
     *
     * @return a {@link ODataTimestamp} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    /**
     * <p>getEvent.</p>
     *
     * @return a {@link Event} object.
     */
    @NavigationProperty(fromRole = "EventParameter", name = "Event", relationship = "CoreModel.FK_EventParameter_Event", toRole = "Event")
    Event getEvent();

    /**
     * <p>Getter for the property <code>EventId</code>.</p>
     *
     * @return a {@link UUID} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "EventId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    UUID getEventId();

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
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 100, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getName();

    /**
     * <p>Getter for the property <code>rowVersion</code>.</p>
     *
     * @return an array of {@link byte} objects.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    /**
     * <p>Getter for the property <code>updated</code>.</p>
     *
     * @return a {@link ODataTimestamp} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Updated", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getUpdated();

    /**
     * <p>Getter for the property <code>value</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Value", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    String getValue();

    /**
     * <p>Setter for the property <code>created</code>.</p>
     *
     * @param value a {@link ODataTimestamp} object.
     */
    void setCreated(ODataTimestamp value);

    /**
     * <p>setEvent.</p>
     *
     * @param event a {@link Event} object.
     */
    void setEvent(Event event);

    /**
     * <p>Setter for the property <code>EventId</code>.</p>
     *
     * @param value a {@link UUID} object.
     */
    void setEventId(UUID value);

    /**
     * <p>Setter for the property <code>id</code>.</p>
     *
     * @param value a {@link UUID} object.
     */
    void setId(UUID value);

    /**
     * <p>Setter for the property <code>name</code>.</p>
     *
     * @param value a {@link String} object.
     */
    void setName(String value);

    /**
     * <p>Setter for the property <code>rowVersion</code>.</p>
     *
     * @param rowVersion an array of {@link byte} objects.
     */
    void setRowVersion(byte[] rowVersion);

    /**
     * <p>Setter for the property <code>updated</code>.</p>
     *
     * @param value a {@link ODataTimestamp} object.
     */
    void setUpdated(ODataTimestamp value);

    /**
     * <p>Setter for the property <code>value</code>.</p>
     *
     * @param value a {@link String} object.
     */
    void setValue(String value);
}
