/*
 * Describes the CoreModel DeviceType entity as an annotated interface whose getters carry the
 * @Property, @Key and @NavigationProperty metadata that maps them onto the OData EDM; the setters
 * carry no annotations. The scalar properties are an Int32 key and three strings. Three navigation
 * properties lead to collections of labels, settings and contact methods. The settings and
 * contact-method navigations name the same relationships that DeviceTypeSetting and
 * DeviceTypeContactMethod use from the other end, so each pair of getters describes one
 * association.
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

@EntityType(name = "DeviceType", isAbstract = false, hasStream= false, baseType = "", openType = false)
@Namespace("CoreModel")
public interface DeviceType extends Serializable {

    /**
     * Description is the only nullable scalar in this type and is capped at 512 characters; Name
     * and Code below are non-nullable, with caps of 256 and 32.
     */
    @Property(name = "Description", type = "Edm.String", nullable = true, maxLenght = 512, unicode = true, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    String getDescription();

    void setDescription(String description);

    /**
     * Id is the entity key; it is nullable = false in the metadata that forbids null, since the
     * Java Integer type itself accepts it.
     */
    @Property(name = "Id", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    @Key
    Integer getId();

    void setId(Integer id);

    @Property(name = "Name", type = "Edm.String", nullable = false, maxLenght = 256, unicode = true, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    String getName();

    void setName(String name);

    @Property(name = "Code", type = "Edm.String", nullable = false, maxLenght = 32, unicode = true, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    String getCode();

    void setCode(String code);

    /**
     * The return type is DeviceLabelCollection, so this end of FK_DeviceLabel_DeviceType is
     * many-valued.
     */
    @NavigationProperty(name = "DeviceLabels", relationship = "CoreModel.FK_DeviceLabel_DeviceType", fromRole = "DeviceType", toRole = "DeviceLabel")
    DeviceLabelCollection getDeviceLabels();

    void setDeviceLabels(DeviceLabelCollection _deviceLabels);

    /**
     * This uses the same relationship name as DeviceTypeSetting.getDeviceType, with fromRole and
     * toRole swapped, so the two getters are the two ends of one association.
     */
    @NavigationProperty(name = "DeviceTypeSettings", relationship = "CoreModel.FK_DeviceTypeSetting_DeviceType", fromRole = "DeviceType", toRole = "DeviceTypeSetting")
    DeviceTypeSettingCollection getDeviceTypeSettings();

    void setDeviceTypeSettings(DeviceTypeSettingCollection _deviceTypeSettings);

    /**
     * This is the many-valued end of FK_DeviceTypeContactMethod_DeviceType;
     * DeviceTypeContactMethod.getDeviceType is the single-valued end.
     */
    @NavigationProperty(name = "DeviceTypeContactMethods", relationship = "CoreModel.FK_DeviceTypeContactMethod_DeviceType", fromRole = "DeviceType", toRole = "DeviceTypeContactMethod")
    DeviceTypeContactMethodCollection getDeviceTypeContactMethods();

    void setDeviceTypeContactMethods(DeviceTypeContactMethodCollection _deviceTypeContactMethods);

}
