/*
 * Declares the CoreModel GatewayType lookup entity. It has an Int32 key, a required code, and the
 * inverse end of FK_Gateway_GatewayType. Each getter is annotated for the OData proxy API and
 * paired with a setter of the same type.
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

@EntityType(name = "GatewayType", openType = false, baseType = "", hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface GatewayType extends Serializable {

    /**
     * Non-null Unicode string, at most 80 characters.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 80, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getCode();

    /**
     * Inverse end of the association Gateway.getGatewayType uses, with the roles reversed,
     * yielding the linked gateways as a GatewayCollection.
     */
    @NavigationProperty(name = "Gateways", fromRole = "GatewayType", toRole = "Gateway", relationship = "CoreModel.FK_Gateway_GatewayType")
    GatewayCollection getGateways();

    /**
     * Int32 key, the same Edm type Gateway.getGatewayTypeId is declared with.
     */
    @Key
    @Property(name = "Id", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    Integer getId();

    void setCode(final String newCode);

    void setGateways(final GatewayCollection newGateways);

    void setId(final Integer newId);
}
