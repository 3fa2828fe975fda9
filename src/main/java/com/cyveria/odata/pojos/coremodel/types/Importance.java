/*
 * Declares the CoreModel Importance lookup entity, keyed by an Int32. It has a code, a name and an
 * optional description. Two many-valued navigations lead to the messages and the route types that
 * refer to it. Annotated getters give the OData proxy API each property's Edm mapping; setters
 * take matching types.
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

@EntityType(name = "Importance", openType = false, baseType = "", hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface Importance extends Serializable {

    /**
     * Non-null, non-Unicode string of at most 50 characters.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 50, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getCode();

    /**
     * The only nullable property here: a Unicode string of up to 500 characters.
     */
    @Property(name = "Description", type = "Edm.String", nullable = true, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 500, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getDescription();

    @Key
    @Property(name = "Id", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    Integer getId();

    /**
     * Many-valued navigation to Message over FK_Message_Importance.
     */
    @NavigationProperty(name = "Messages", fromRole = "Importance", toRole = "Message", relationship = "CoreModel.FK_Message_Importance")
    MessageCollection getMessages();

    /**
     * Non-null Unicode string of up to 80 characters.
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 80, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getName();

    /**
     * Many-valued navigation to RouteType over FK_RouteType_Importance.
     */
    @NavigationProperty(name = "RouteTypes", fromRole = "Importance", toRole = "RouteType", relationship = "CoreModel.FK_RouteType_Importance")
    RouteTypeCollection getRouteTypes();

    /**
     * Each setter matches one getter, including the two collection-valued navigations.
     */
    void setCode(final String newCode);

    void setDescription(final String newDescription);

    void setId(final Integer newId);

    void setMessages(final MessageCollection newMessages);

    void setName(final String newName);

    void setRouteTypes(final RouteTypeCollection newRouteTypes);
}
