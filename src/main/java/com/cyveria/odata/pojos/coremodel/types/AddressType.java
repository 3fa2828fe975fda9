/*
 * Declares the CoreModel AddressType entity as an annotated odatajclient proxy interface with no
 * behaviour of its own. It pairs a short non-Unicode code with a Unicode display name, and its one
 * navigation gathers the ContactAddress entities that refer to it. Created and Updated timestamps
 * follow, and a required 8-byte RowVersion is marked for concurrency. Every setter matches a
 * getter by property name.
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

/**
 * A concrete, closed entity type in CoreModel with no media stream and no base type.
 */
@EntityType(name = "AddressType", isAbstract = false, hasStream = false,
            openType = false, baseType = "")
@Namespace("CoreModel")
public interface AddressType extends Serializable {

  /**
   * Non-null Guid key. The Integer.MAX_VALUE length sets no real limit.
   */
  @Key
    @Property(
        name = "Id", 
        type = "Edm.Guid", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 2147483647, 
        precision = 0, 
        scale = 0, 
        fcTargetPath = "", 
        fcNSPrefix = "", 
        fcNSURI = "", 
        fcSourcePath = "", 
        fcKeepInContent = true, 
        fcContentKind = EdmContentKind.text, 
        collation = "", 
        unicode = false, 
        concurrencyMode = ConcurrencyMode.None, 
        srid = ""
    )
    java.util.UUID getId();

  /**
   * Required code of at most 10 characters with unicode false, unlike Name below.
   */
  @Property(
        name = "Code", 
        type = "Edm.String", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 10, 
        precision = 0, 
        scale = 0, 
        fcTargetPath = "", 
        fcNSPrefix = "", 
        fcNSURI = "", 
        fcSourcePath = "", 
        fcKeepInContent = true, 
        fcContentKind = EdmContentKind.text, 
        collation = "", 
        unicode = false, 
        concurrencyMode = ConcurrencyMode.None, 
        srid = ""
    )
    String getCode();

  /**
   * Required name of at most 100 characters, declared as Unicode.
   */
  @Property(
        name = "Name", 
        type = "Edm.String", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 100, 
        precision = 0, 
        scale = 0, 
        fcTargetPath = "", 
        fcNSPrefix = "", 
        fcNSURI = "", 
        fcSourcePath = "", 
        fcKeepInContent = true, 
        fcContentKind = EdmContentKind.text, 
        collation = "", 
        unicode = true, 
        concurrencyMode = ConcurrencyMode.None, 
        srid = ""
    )
    String getName();

  /**
   * Collection of ContactAddress entities joined through the
   * CoreModel.FK_ContactAddress_AddressType association, from the AddressType role.
   */
  @NavigationProperty(name = "ContactAddresses", relationship = "CoreModel.FK_ContactAddress_AddressType", fromRole = "AddressType", toRole = "ContactAddress")
  ContactAddressCollection getContactAddresses();

  /**
   * Required Edm.DateTime with precision 3, so it is kept to milliseconds, returned as
   * ODataTimestamp.
   */
  @Property(
        name = "Created", 
        type = "Edm.DateTime", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 2147483647, 
        precision = 3, 
        scale = 0, 
        fcTargetPath = "", 
        fcNSPrefix = "", 
        fcNSURI = "", 
        fcSourcePath = "", 
        fcKeepInContent = true, 
        fcContentKind = EdmContentKind.text, 
        collation = "", 
        unicode = false, 
        concurrencyMode = ConcurrencyMode.None, 
        srid = ""
    )
    com.msopentech.odatajclient.engine.data.ODataTimestamp getCreated();

  /**
   * Required timestamp with the same precision and Java type as Created.
   */
  @Property(
        name = "Updated", 
        type = "Edm.DateTime", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 2147483647, 
        precision = 3, 
        scale = 0, 
        fcTargetPath = "", 
        fcNSPrefix = "", 
        fcNSURI = "", 
        fcSourcePath = "", 
        fcKeepInContent = true, 
        fcContentKind = EdmContentKind.text, 
        collation = "", 
        unicode = false, 
        concurrencyMode = ConcurrencyMode.None, 
        srid = ""
    )
    com.msopentech.odatajclient.engine.data.ODataTimestamp getUpdated();

  /**
   * Required, fixed 8-byte binary with ConcurrencyMode.Fixed, which under OData makes it part of
   * the optimistic concurrency check.
   */
  @Property(
        name = "RowVersion", 
        type = "Edm.Binary", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = true, 
        maxLenght = 8, 
        precision = 0, 
        scale = 0, 
        fcTargetPath = "", 
        fcNSPrefix = "", 
        fcNSURI = "", 
        fcSourcePath = "", 
        fcKeepInContent = true, 
        fcContentKind = EdmContentKind.text, 
        collation = "", 
        unicode = false, 
        concurrencyMode = ConcurrencyMode.Fixed, 
        srid = ""
  )
  byte[] getRowVersion();

  /**
   * Setters are unannotated, and each takes the Java type returned by the getter of the same
   * property.
   */
  void setId(java.util.UUID Id);

  void setCode(String code);

  void setName(String name);

  void setContactAddresses(ContactAddressCollection ContactAddresses);

  void setCreated(com.msopentech.odatajclient.engine.data.ODataTimestamp Created);

  void setUpdated(com.msopentech.odatajclient.engine.data.ODataTimestamp Updated);

  void setRowVersion(byte[] rowVersion);

}
