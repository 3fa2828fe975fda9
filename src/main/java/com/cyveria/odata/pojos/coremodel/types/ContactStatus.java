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
  name = "ContactStatus",
  baseType = "",
  isAbstract = false,
  openType = false,
  hasStream = false)
@Namespace("CoreModel")
public interface ContactStatus extends Serializable {

  /**
   * Gets the value of contactProfileTypeId property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "ContactProfileTypeId",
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
  UUID getContactProfileTypeId();

  /**
   * Gets the value of the navigation property contacts.
   */
  @NavigationProperty(
    name = "Contacts",
    relationship = "CoreModel.FK_Contact_ContactStatus",
    fromRole = "ContactStatus",
    toRole = "Contact")
  ContactCollection getContacts();

  /**
   * Gets the value of contactId property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "ContactId",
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
  UUID getContactId();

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
   * Gets the value of isDefault property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "IsDefault",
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
  Boolean getIsDefault();

  /**
   * Gets the value of isPageable property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "IsPageable",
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
  Boolean getIsPageable();

  /**
   * Gets the value of name property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Name",
    type = "Edm.String",
    nullable = false,
    maxLenght = 80,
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
   * Gets the value of the navigation property site.
   */
  @NavigationProperty(
    name = "Site",
    relationship = "CoreModel.FK_ContactStatus_Site",
    fromRole = "ContactStatus",
    toRole = "Site")
  Site getSite();

  /**
   * Gets the value of description property.
   */
  @Property(
    concurrencyMode = ConcurrencyMode.None,
    name = "Description",
    type = "Edm.String",
    nullable = true,
    maxLenght = 500,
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
  String getDescription();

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
   * Gets the value of the navigation property contactProfileType.
   */
  @NavigationProperty(
    name = "ContactProfileType",
    relationship = "CoreModel.FK_ContactStatus_ContactProfileType",
    fromRole = "ContactStatus",
    toRole = "ContactProfileType")
  ContactProfileType getContactProfileType();

  /**
   * Gets the value of the navigation property contact.
   */
  @NavigationProperty(
    name = "Contact",
    relationship = "CoreModel.FK_ContactStatus_Contact",
    fromRole = "ContactStatus",
    toRole = "Contact")
  Contact getContact();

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
   * Sets the value of contactProfileTypeId property.
   */
  void setContactProfileTypeId(final UUID contactProfileTypeId);

  /**
   * Sets the value of the navigation property contacts.
   */
  void setContacts(final ContactCollection contacts);

  /**
   * Sets the value of contactId property.
   */
  void setContactId(final UUID contactId);

  /**
   * Sets the value of updated property.
   */
  void setUpdated(final ODataTimestamp updated);

  /**
   * Sets the value of isDefault property.
   */
  void setIsDefault(final Boolean isDefault);

  /**
   * Sets the value of isPageable property.
   */
  void setIsPageable(final Boolean isPageable);

  /**
   * Sets the value of name property.
   */
  void setName(final String name);

  /**
   * Sets the value of siteId property.
   */
  void setSiteId(final UUID siteId);

  /**
   * Sets the value of the navigation property site.
   */
  void setSite(final Site site);

  /**
   * Sets the value of description property.
   */
  void setDescription(final String description);

  /**
   * Sets the value of id property.
   */
  void setId(final UUID id);

  /**
   * Sets the value of the navigation property contactProfileType.
   */
  void setContactProfileType(
    final ContactProfileType contactProfileType);

  /**
   * Sets the value of the navigation property contact.
   */
  void setContact(final Contact contact);

  /**
   * Sets the value of rowVersion property.
   */
  void setRowVersion(final byte[] rowVersion);

  /**
   * Sets the value of created property.
   */
  void setCreated(final ODataTimestamp created);
}
