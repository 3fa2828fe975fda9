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
 * RouteType entity in the CoreModel namespace, keyed by a non-null Guid Id. Importance is a
 * navigation over FK_RouteType_Importance, and ImportanceId is its Int32 scalar. Unlike Role's
 * optional links, this scalar is declared non-nullable, so every RouteType must refer to an
 * Importance. ContactRoutes and Messages are collection navigations over FK_ContactRoute_RouteType
 * and FK_Message_RouteType, with RouteType as the referenced end of each. RowVersion is an 8-byte
 * fixed-length binary with ConcurrencyMode.Fixed and is the only concurrency token. Send back the
 * value last read when updating, not one set by hand. Created and Updated carry DateTime precision
 * 3, which means milliseconds. Name is required and up to 80 Unicode characters, and Description
 * is nullable and up to 500.
 */
@EntityType(name = "RouteType", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace("CoreModel")
public interface RouteType extends Serializable {
    /**
     * Get the value of ContactRoutes
     * 
     * @return the value of ContactRoutes
     */
    @NavigationProperty(name = "ContactRoutes", relationship = "CoreModel.FK_ContactRoute_RouteType", fromRole = "RouteType", toRole = "ContactRoute")
    ContactRouteCollection getContactRoutes();

    /**
     * Get the value of Created
     * 
     * @return the value of Created
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getCreated();

    /**
     * Get the value of Description
     * 
     * @return the value of Description
     */
    @Property(name = "Description", type = "Edm.String", nullable = true, maxLenght = 500, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getDescription();

    /**
     * Get the value of Id
     * 
     * @return the value of Id
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    UUID getId();

    /**
     * Get the value of Importance
     * 
     * @return the value of Importance
     */
    @NavigationProperty(name = "Importance", relationship = "CoreModel.FK_RouteType_Importance", fromRole = "RouteType", toRole = "Importance")
    Importance getImportance();

    /**
     * Get the value of ImportanceId
     * 
     * @return the value of ImportanceId
     */
    @Property(name = "ImportanceId", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Integer getImportanceId();

    /**
     * Get the value of Messages
     * 
     * @return the value of Messages
     */
    @NavigationProperty(name = "Messages", relationship = "CoreModel.FK_Message_RouteType", fromRole = "RouteType", toRole = "Message")
    MessageCollection getMessages();

    /**
     * Get the value of Name
     * 
     * @return the value of Name
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, maxLenght = 80, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    /**
     * Get the value of RowVersion
     * 
     * @return the value of RowVersion
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    byte[] getRowVersion();

    /**
     * Get the value of Updated
     * 
     * @return the value of Updated
     */
    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getUpdated();

    /**
     * Set the value of ContactRoutes
     * 
     * @param _contactRoutes
     */
    void setContactRoutes(ContactRouteCollection _contactRoutes);

    /**
     * Set the value of Created
     * 
     * @param _created
     */
    void setCreated(ODataTimestamp _created);

    /**
     * Set the value of Description
     * 
     * @param _description
     */
    void setDescription(String _description);

    /**
     * Set the value of Id
     * 
     * @param _id
     */
    void setId(UUID _id);

    /**
     * Set the value of Importance
     * 
     * @param _importance
     */
    void setImportance(Importance _importance);

    /**
     * Set the value of ImportanceId
     * 
     * @param _importanceId
     */
    void setImportanceId(Integer _importanceId);

    /**
     * Set the value of Messages
     * 
     * @param _messages
     */
    void setMessages(MessageCollection _messages);

    /**
     * Set the value of Name
     * 
     * @param _name
     */
    void setName(String _name);

    /**
     * Set the value of RowVersion
     * 
     * @param _rowVersion
     */
    void setRowVersion(byte[] _rowVersion);

    /**
     * Set the value of Updated
     * 
     * @param _updated
     */
    void setUpdated(ODataTimestamp _updated);

}
