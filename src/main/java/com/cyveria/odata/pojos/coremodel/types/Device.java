package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;
import java.util.UUID;

@EntityType(
  name = "Device",
  baseType = "",
  isAbstract = false,
  openType = false,
  hasStream = false)
@Namespace("CoreModel")
public interface Device extends Serializable {

  /**
   * Gets the value of the navigation property deviceContactMethods.
   */
  @NavigationProperty(
    name = "DeviceContactMethods",
    relationship = "CoreModel.FK_DeviceContactMethod_Device",
    fromRole = "Device",
    toRole = "DeviceContactMethod")
  DeviceContactMethodCollection getDeviceContactMethods();

  /**
   * Gets the value of the navigation property contactDevices.
   */
  @NavigationProperty(
    name = "ContactDevices",
    relationship = "CoreModel.FK_ContactDevice_Device",
    fromRole = "Device",
    toRole = "ContactDevice")
  ContactDeviceCollection getContactDevices();

  /**
   * Gets the value of the navigation property deviceParameters.
   */
  @NavigationProperty(
    name = "DeviceParameters",
    relationship = "CoreModel.FK_DeviceParameter_Device",
    fromRole = "Device",
    toRole = "DeviceParameter")
  DeviceParameterCollection getDeviceParameters();

  /**
   * Gets the value of the navigation property deviceTypeSetting.
   */
  @NavigationProperty(
    name = "DeviceTypeSetting",
    relationship = "CoreModel.FK_Device_DeviceTypeSetting",
    fromRole = "Device",
    toRole = "DeviceTypeSetting")
  DeviceTypeSetting getDeviceTypeSetting();

  /**
   * Gets the value of siteId property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "SiteId",
    type = "Edm.Guid",
    nullable = true,
    maxLenght = 2147483647,
    fixedLenght = false,
    unicode = false,
    precision = 0,
    scale = 0,
    collation = "",
    defaultValue = "",
    srid = "",
    fcContentKind = EdmContentKind.text,
    fcKeepInContent = true,
    fcNSPrefix = "",
    fcNSURI = "",
    fcSourcePath = "",
    fcTargetPath = "")
  UUID getSiteId();

  /**
   * Gets the value of enabled property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Enabled",
    type = "Edm.Boolean",
    nullable = false,
    maxLenght = 2147483647,
    fixedLenght = false,
    unicode = false,
    precision = 0,
    scale = 0,
    collation = "",
    defaultValue = "",
    srid = "",
    fcContentKind = EdmContentKind.text,
    fcKeepInContent = true,
    fcNSPrefix = "",
    fcNSURI = "",
    fcSourcePath = "",
    fcTargetPath = "")
  Boolean getEnabled();

  /**
   * Gets the value of rowVersion property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.Fixed,
    name = "RowVersion",
    type = "Edm.Binary",
    nullable = false,
    maxLenght = 8,
    fixedLenght = true,
    unicode = false,
    precision = 0,
    scale = 0,
    collation = "",
    defaultValue = "",
    srid = "",
    fcContentKind = EdmContentKind.text,
    fcKeepInContent = true,
    fcNSPrefix = "",
    fcNSURI = "",
    fcSourcePath = "",
    fcTargetPath = "")
  byte[] getRowVersion();

  /**
   * Gets the value of id property.
   */
  @Key
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Id",
    type = "Edm.Guid",
    nullable = false,
    maxLenght = 2147483647,
    fixedLenght = false,
    unicode = false,
    precision = 0,
    scale = 0,
    collation = "",
    defaultValue = "",
    srid = "",
    fcContentKind = EdmContentKind.text,
    fcKeepInContent = true,
    fcNSPrefix = "",
    fcNSURI = "",
    fcSourcePath = "",
    fcTargetPath = "")
  UUID getId();

  /**
   * Gets the value of the navigation property site.
   */
  @NavigationProperty(
    name = "Site",
    relationship = "CoreModel.FK_Device_Site",
    fromRole = "Device",
    toRole = "Site")
  Site getSite();

  /**
   * Gets the value of address property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Address",
    type = "Edm.String",
    nullable = false,
    maxLenght = 256,
    fixedLenght = false,
    unicode = true,
    precision = 0,
    scale = 0,
    collation = "",
    defaultValue = "",
    srid = "",
    fcContentKind = EdmContentKind.text,
    fcKeepInContent = true,
    fcNSPrefix = "",
    fcNSURI = "",
    fcSourcePath = "",
    fcTargetPath = "")
  String getAddress();

  /**
   * Gets the value of the navigation property messageRecipientDvcs.
   */
  @NavigationProperty(
    name = "MessageRecipientDvcs",
    relationship = "CoreModel.FK_MessageRecipientDvc_Device",
    fromRole = "Device",
    toRole = "MessageRecipientDvc")
  MessageRecipientDvcCollection getMessageRecipientDvcs();

  /**
   * Gets the value of deviceTypeSettingId property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "DeviceTypeSettingId",
    type = "Edm.Guid",
    nullable = false,
    maxLenght = 2147483647,
    fixedLenght = false,
    unicode = false,
    precision = 0,
    scale = 0,
    collation = "",
    defaultValue = "",
    srid = "",
    fcContentKind = EdmContentKind.text,
    fcKeepInContent = true,
    fcNSPrefix = "",
    fcNSURI = "",
    fcSourcePath = "",
    fcTargetPath = "")
  UUID getDeviceTypeSettingId();

  /**
   * Sets the value of the navigation property deviceContactMethods.
   */
  void setDeviceContactMethods(
    final DeviceContactMethodCollection deviceContactMethods);

  /**
   * Sets the value of the navigation property contactDevices.
   */
  void setContactDevices(
    final ContactDeviceCollection contactDevices);

  /**
   * Sets the value of the navigation property deviceParameters.
   */
  void setDeviceParameters(
    final DeviceParameterCollection deviceParameters);

  /**
   * Sets the value of the navigation property deviceTypeSetting.
   */
  void setDeviceTypeSetting(
    final DeviceTypeSetting deviceTypeSetting);

  /**
   * Sets the value of siteId property.
   */
  void setSiteId(final UUID siteId);

  /**
   * Sets the value of enabled property.
   */
  void setEnabled(final Boolean enabled);

  /**
   * Sets the value of rowVersion property.
   */
  void setRowVersion(final byte[] rowVersion);

  /**
   * Sets the value of id property.
   */
  void setId(final UUID id);

  /**
   * Sets the value of the navigation property site.
   */
  void setSite(final Site site);

  /**
   * Sets the value of address property.
   */
  void setAddress(final String address);

  /**
   * Sets the value of the navigation property messageRecipientDvcs.
   */
  void setMessageRecipientDvcs(final MessageRecipientDvcCollection messageRecipientDvcs);

  /**
   * Sets the value of deviceTypeSettingId property.
   */
  void setDeviceTypeSettingId(final UUID deviceTypeSettingId);
}
