/*
 * Describes the CoreModel ProtocolType entity as annotated getter and setter pairs. It has an
 * Int32 Id key, a non-Unicode Code of up to 80 characters and a Unicode Name of up to 50, all
 * three declared non-nullable. The Applications navigation returns the Application entities linked
 * to this type through FK_Application_ProtocolType. No property uses a concurrency mode other than
 * None.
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

@Namespace(value = "CoreModel")
@EntityType(name = "ProtocolType",
isAbstract = false, baseType = "", openType = false, hasStream = false)
public interface ProtocolType extends Serializable {

    /**
     * Collection of Application entities reached through FK_Application_ProtocolType, where this
     * end plays the ProtocolType role.
     */
    @NavigationProperty(name="Applications", relationship="CoreModel.FK_Application_ProtocolType", fromRole="ProtocolType", toRole="Application")
    com.cyveria.odata.pojos.coremodel.types.ApplicationCollection getApplications();

    void setApplications(final com.cyveria.odata.pojos.coremodel.types.ApplicationCollection value);

    /**
     * Non-nullable and non-Unicode, at most 80 characters, longer than Name's limit of 50.
     */
    @Property(name="Code", type="Edm.String", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=80, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getCode();
    
    void setCode(final java.lang.String value);
    
    /**
     * Int32 key of the entity.
     */
    @Key()
    @Property(name="Id", type="Edm.Int32", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.Integer getId();
    
    void setId(final java.lang.Integer value);
    
    /**
     * The only Unicode property in this type, non-nullable, up to 50 characters.
     */
    @Property(name="Name", type="Edm.String", nullable=false, defaultValue="", fixedLenght=false, unicode=true, maxLenght=50, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getName();
    
    void setName(final java.lang.String value);
}
