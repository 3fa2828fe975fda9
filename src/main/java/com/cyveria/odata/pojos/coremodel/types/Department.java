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

@EntityType(
  name = "Department",
  baseType = "",
  isAbstract = false,
  openType = false,
  hasStream = false)
@Namespace("CoreModel")
public interface Department extends Serializable {

  /**
   * Gets the value of the navigation property parent.
   */
  @NavigationProperty(
    name = "Parent",
    relationship = "CoreModel.FK_Department_ParentDepartment",
    fromRole = "Department1",
    toRole = "Department")
  Department getParent();

  /**
   * Gets the value of updated property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Updated",
    type = "Edm.DateTime",
    nullable = false,
    precision = 3,
    maxLenght = 2147483647,
    fixedLenght = false,
    unicode = false,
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
  ODataTimestamp getUpdated();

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
   * Gets the value of the navigation property schedules.
   */
  @NavigationProperty(
    name = "Schedules",
    relationship = "CoreModel.FK_Schedule_Department",
    fromRole = "Department",
    toRole = "Schedule")
  ScheduleCollection getSchedules();

  /**
   * Gets the value of remark property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Remark",
    type = "Edm.String",
    nullable = true,
    maxLenght = 255,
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
  String getRemark();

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
   * Gets the value of the navigation property contacts.
   */
  @NavigationProperty(
    name = "Contacts",
    relationship = "CoreModel.ContactDepartment",
    fromRole = "Department",
    toRole = "Contact")
  ContactCollection getContacts();

  /**
   * Gets the value of name property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Name",
    type = "Edm.String",
    nullable = false,
    maxLenght = 255,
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
  String getName();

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
   * Gets the value of the navigation property children.
   */
  @NavigationProperty(
    name = "Children",
    relationship = "CoreModel.FK_Department_ParentDepartment",
    fromRole = "Department",
    toRole = "Department1")
  DepartmentCollection getChildren();

  /**
   * Gets the value of the navigation property site.
   */
  @NavigationProperty(
    name = "Site",
    relationship = "CoreModel.FK_Department_Site",
    fromRole = "Department",
    toRole = "Site")
  Site getSite();

  /**
   * Gets the value of created property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Created",
    type = "Edm.DateTime",
    nullable = false,
    precision = 3,
    maxLenght = 2147483647,
    fixedLenght = false,
    unicode = false,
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
  ODataTimestamp getCreated();

  /**
   * Gets the value of parentDepartmentId property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "ParentDepartmentId",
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
  UUID getParentDepartmentId();

  /**
   * Sets the value of the navigation property parent.
   */
  void setParent(final Department parent);

  /**
   * Sets the value of updated property.
   */
  void setUpdated(final ODataTimestamp updated);

  /**
   * Sets the value of siteId property.
   */
  void setSiteId(final UUID siteId);

  /**
   * Sets the value of the navigation property schedules.
   */
  void setSchedules(final ScheduleCollection schedules);

  /**
   * Sets the value of remark property.
   */
  void setRemark(final String remark);

  /**
   * Sets the value of rowVersion property.
   */
  void setRowVersion(final byte[] rowVersion);

  /**
   * Sets the value of the navigation property contacts.
   */
  void setContacts(final ContactCollection contacts);

  /**
   * Sets the value of name property.
   */
  void setName(final String name);

  /**
   * Sets the value of id property.
   */
  void setId(final UUID id);

  /**
   * Sets the value of the navigation property children.
   */
  void setChildren(final DepartmentCollection children);

  /**
   * Sets the value of the navigation property site.
   */
  void setSite(final Site site);

  /**
   * Sets the value of created property.
   */
  void setCreated(final ODataTimestamp created);

  /**
   * Sets the value of parentDepartmentId property.
   */
  void setParentDepartmentId(final UUID parentDepartmentId);
}
