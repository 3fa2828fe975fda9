/*
 * Declares the CoreModel Address entity as an annotated odatajclient proxy interface that holds
 * only metadata. It offers two collection-valued navigations, Sites and ContactAddresses, from
 * which other entities point back at an address. Four address lines sit with postal code, province
 * and city as Unicode strings, and only Address1 is required among them. Country is held as a bare
 * Guid value rather than as a navigation. Created and Updated are required timestamps, and the
 * required 8-byte RowVersion is the concurrency token. The setters mirror the getters one for one.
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
 * A concrete, closed entity type in the CoreModel namespace with no stream and no base type.
 */
@EntityType(name = "Address", isAbstract = false, hasStream = false,
            openType = false, baseType = "")
@Namespace("CoreModel")
public interface Address extends Serializable {

  /**
   * Non-null Guid key exposed as UUID. The length of Integer.MAX_VALUE places no bound on it.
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
   * Collection of Site entities joined through the CoreModel.FK_Site_Address association, from the
   * Address role to the Site role.
   */
  @NavigationProperty(name = "Sites", relationship = "CoreModel.FK_Site_Address", fromRole = "Address", toRole = "Site")
  SiteCollection getSites();

  /**
   * Collection of ContactAddress entities joined through CoreModel.FK_ContactAddress_Address.
   */
  @NavigationProperty(name = "ContactAddresses", relationship = "CoreModel.FK_ContactAddress_Address", fromRole = "Address", toRole = "ContactAddress")
  ContactAddressCollection getContactAddresses();

  /**
   * Optional postal code of at most 16 characters. unicode is true here, as it is for every string
   * on this type.
   */
  @Property(
        name = "PostalCode", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 16, 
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
    String getPostalCode();

  /**
   * Optional province of at most 128 characters.
   */
  @Property(
        name = "Province", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 128, 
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
    String getProvince();

  /**
   * The first address line is the only non-nullable one, with a maximum of 100 characters.
   */
  @Property(
        name = "Address1", 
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
    String getAddress1();

  /**
   * Optional second line, capped at 100 characters like the other address lines.
   */
  @Property(
        name = "Address2", 
        type = "Edm.String", 
        nullable = true, 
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
    String getAddress2();

  /**
   * Optional fourth line of at most 100 characters. It is declared before Address3, but each
   * property is identified by the name in its annotation.
   */
  @Property(
        name = "Address4", 
        type = "Edm.String", 
        nullable = true, 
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
    String getAddress4();

  /**
   * Required Guid that is exposed as a raw UUID. No navigation property on this interface resolves
   * it to another entity.
   */
  @Property(
        name = "Country", 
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
    java.util.UUID getCountry();

  /**
   * Optional city of at most 64 characters.
   */
  @Property(
        name = "City", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 64, 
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
    String getCity();

  /**
   * Optional third address line, with the same 100-character cap as the others.
   */
  @Property(
        name = "Address3", 
        type = "Edm.String", 
        nullable = true, 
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
    String getAddress3();

  /**
   * Required Edm.DateTime with precision 3, which allows fractional seconds to milliseconds. It is
   * returned as an odatajclient ODataTimestamp.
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
   * Required timestamp of the same shape as Created, also at millisecond precision.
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
   * Required 8-byte fixed binary with ConcurrencyMode.Fixed. Per OData, this marks it as the value
   * compared for optimistic concurrency.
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
   * Setters carry no annotations and take the same Java types as their getters, so Id and Country
   * take UUID and the timestamps take ODataTimestamp.
   */
  void setId(java.util.UUID Id);

  void setSites(SiteCollection Sites);

  void setContactAddresses(ContactAddressCollection ContactAddresses);

  void setPostalCode(String PostalCode);

  void setProvince(String Province);

  void setAddress1(String Address1);

  void setAddress2(String Address2);

  void setAddress4(String Address4);

  /**
   * Setting Country stores only the Guid value. No linked entity is set along with it on this
   * interface.
   */
  void setCountry(java.util.UUID Country);

  void setCity(String City);

  void setAddress3(String Address3);

  /**
   * Because Created and Updated are declared non-null, each needs a value before the entity
   * satisfies its metadata.
   */
  void setCreated(com.msopentech.odatajclient.engine.data.ODataTimestamp Created);

  void setUpdated(com.msopentech.odatajclient.engine.data.ODataTimestamp Updated);

  void setRowVersion(byte[] rowVersion);

}
