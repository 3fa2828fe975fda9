/*
 * Describes the CoreModel DeviceTypeContactMethod entity, which links one DeviceType to one
 * ContactMethod. Two non-nullable Int32 scalars sit beside single-valued navigations to those same
 * two entities, along with a Boolean Default flag and an Int32 key. A collection navigation leads
 * on to the DeviceTypeContactMethodSetting entries. Each of those entries names the same
 * relationship from its own end through getDeviceTypeContactMethod.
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

@EntityType(name = "DeviceTypeContactMethod", isAbstract = false, hasStream= false, baseType = "", openType = false)
@Namespace("CoreModel")
public interface DeviceTypeContactMethod extends Serializable {

    /**
     * ContactMethodId is a non-nullable Int32, so every row carries a contact-method key;
     * getContactMethod below exposes the linked entity itself.
     */
    @Property(name = "ContactMethodId", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Integer getContactMethodId();

    void setContactMethodId(Integer id);

    /**
     * The EDM property is named Default, so its Java accessor is getDefault; it is a non-nullable
     * Boolean.
     */
    @Property(name = "Default", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Boolean getDefault();

    void setDefault(Boolean isDefault);

    /**
     * This non-nullable Int32 sits alongside the getDeviceType navigation;
     * DeviceType.getDeviceTypeContactMethods names that relationship from the DeviceType end.
     */
    @Property(name = "DeviceTypeId", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    Integer getDeviceTypeId();

    void setDeviceTypeId(Integer id);

    /**
     * This is an Int32 key, unlike the Guid keys used by both setting entities.
     */
    @Property(name = "Id", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, unicode = false, fixedLenght = false, precision = 0, scale = 0, defaultValue = "", concurrencyMode = ConcurrencyMode.None, collation = "", srid = "", fcKeepInContent = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text)
    @Key
    Integer getId();

    void setId(Integer id);

    @NavigationProperty(name = "ContactMethod", relationship = "CoreModel.FK_DeviceTypeContactMethod_ContactMethod", fromRole = "DeviceTypeContactMethod", toRole = "ContactMethod")
    ContactMethod getContactMethod();

    void setContactMethod(ContactMethod _contactMethod);

    /**
     * This is the single-valued end of FK_DeviceTypeContactMethod_DeviceType; DeviceType holds the
     * many-valued end as a DeviceTypeContactMethodCollection.
     */
    @NavigationProperty(name = "DeviceType", relationship = "CoreModel.FK_DeviceTypeContactMethod_DeviceType", fromRole = "DeviceTypeContactMethod", toRole = "DeviceType")
    DeviceType getDeviceType();

    void setDeviceType(DeviceType _deviceType);

    /**
     * This is the many-valued end toward the settings; each DeviceTypeContactMethodSetting carries
     * a DeviceTypeContactMethodId and a single-valued navigation back over this same relationship.
     */
    @NavigationProperty(name = "DeviceTypeContactMethodSettings", relationship = "CoreModel.FK_DeviceTypeContactMethodSetting_DeviceTypeContactMethod", fromRole = "DeviceTypeContactMethod", toRole = "DeviceTypeContactMethodSetting")
    DeviceTypeContactMethodSettingCollection getDeviceTypeContactMethodSettings();

    void setDeviceTypeContactMethodSettings(DeviceTypeContactMethodSettingCollection _deviceTypeContactMethodSettings);

}
