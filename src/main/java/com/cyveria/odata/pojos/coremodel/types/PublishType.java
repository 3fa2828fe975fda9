/*
 * Models the CoreModel PublishType entity as annotated getter and setter pairs around an Int32 Id
 * key and two non-nullable Unicode strings, Code and Name. Two collection navigations lead
 * outward. DeviceLabels follows FK_DeviceLabel_DefaultPublishType. PublishTypeSettings follows
 * FK_PublishTypeSetting_PublishType, the same relationship PublishTypeSetting.getPublishType uses
 * with the roles swapped, so the two are opposite ends of one association.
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
@EntityType(name = "PublishType",
isAbstract = false, baseType = "", openType = false, hasStream = false)
public interface PublishType extends Serializable {

    /**
     * Non-nullable Unicode string of up to 32 characters, unlike ProtocolType's non-Unicode Code
     * of 80.
     */
    @Property(name="Code", type="Edm.String", nullable=false, defaultValue="", fixedLenght=false, unicode=true, maxLenght=32, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getCode();
    
    void setCode(final java.lang.String value);

    /**
     * DeviceLabel entities reached through FK_DeviceLabel_DefaultPublishType. The relationship
     * name must be kept exactly as written, since it differs from this type's name.
     */
    @NavigationProperty(name="DeviceLabels", relationship="CoreModel.FK_DeviceLabel_DefaultPublishType", fromRole="PublishType", toRole="DeviceLabel")
    com.cyveria.odata.pojos.coremodel.types.DeviceLabelCollection getDeviceLabels();

    void setDeviceLabels(final com.cyveria.odata.pojos.coremodel.types.DeviceLabelCollection value);
    
    /**
     * Int32 key, matched in width by PublishTypeSetting's PublishTypeId.
     */
    @Key()
    @Property(name="Id", type="Edm.Int32", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.Integer getId();
    
    void setId(final java.lang.Integer value);
    
    /**
     * Non-nullable Unicode string of up to 128 characters, four times Code's limit.
     */
    @Property(name="Name", type="Edm.String", nullable=false, defaultValue="", fixedLenght=false, unicode=true, maxLenght=128, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.String getName();
    
    void setName(final java.lang.String value);

    /**
     * Collection end of FK_PublishTypeSetting_PublishType. Its single-valued end is
     * PublishTypeSetting.getPublishType.
     */
    @NavigationProperty(name="PublishTypeSettings", relationship="CoreModel.FK_PublishTypeSetting_PublishType", fromRole="PublishType", toRole="PublishTypeSetting")
    com.cyveria.odata.pojos.coremodel.types.PublishTypeSettingCollection getPublishTypeSettings();

    void setPublishTypeSettings(final com.cyveria.odata.pojos.coremodel.types.PublishTypeSettingCollection value);
}
