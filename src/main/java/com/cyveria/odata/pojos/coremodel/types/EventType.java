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
 * Maps to CoreModel.EventType, keyed by an Int32 Id. Code is required, non-Unicode and at most 80
 * characters. There is no Name property and no row version, so updates carry no concurrency token.
 * Events is the many side of CoreModel.FK_Event_EventType, the same relationship that
 * Event.getEventType and Event.getEventTypeId use.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "EventType", openType = false)
@Namespace("CoreModel")
public interface EventType extends Serializable {

    /**
     * <p>Getter for the property <code>code</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode();

    /**
     * <p>getEvents.</p>
     *
     * @return a {@link EventCollection} object.
     */
    @NavigationProperty(fromRole = "EventType", name = "Events", relationship = "CoreModel.FK_Event_EventType", toRole = "Event")
    EventCollection getEvents();

    /**
     * <p>Getter for the property <code>id</code>.</p>
     *
     * @return a {@link Integer} object.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId();

    /**
     * <p>Setter for the property <code>code</code>.</p>
     *
     * @param code a {@link String} object.
     */
    void setCode(String code);

    /**
     * <p>setEvents.</p>
     *
     * @param events a {@link EventCollection} object.
     */
    void setEvents(EventCollection events);

    /**
     * <p>Setter for the property <code>id</code>.</p>
     *
     * @param id a {@link Integer} object.
     */
    void setId(Integer id);
}
