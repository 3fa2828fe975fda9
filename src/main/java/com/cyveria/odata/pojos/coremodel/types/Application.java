/*
 * Declares the CoreModel Application entity as an annotated odatajclient proxy interface that
 * holds no logic. Scalar strings cover name, URLs, remark and a text version, and Default is a
 * required flag. ApplicationType and ProtocolType each appear twice: as a single-valued navigation
 * and as the raw Int32 foreign key beside it. Five collection-valued navigations reach servers,
 * feature types, parameters, permissions and navigation actions. The required 8-byte RowVersion is
 * the concurrency token and stays separate from the textual Version.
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
@EntityType(name = "Application", isAbstract = false, hasStream = false,
            openType = false, baseType = "")
@Namespace("CoreModel")
public interface Application extends Serializable {

  /**
   * Non-null Guid key. A length of Integer.MAX_VALUE places no bound on it.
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
   * Required name of at most 50 characters, declared as Unicode.
   */
  @Property(
        name = "Name", 
        type = "Edm.String", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 50, 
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
   * Required Edm.Boolean. It is returned as the wrapper type Boolean, so a null Java value is
   * still possible even though the property is declared non-nullable.
   */
  @Property(
        name = "Default", 
        type = "Edm.Boolean", 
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
    Boolean getDefault();

  /**
   * Single-valued navigation across CoreModel.FK_Application_ApplicationType, from the Application
   * role to the ApplicationType role.
   */
  @NavigationProperty(name = "ApplicationType", relationship = "CoreModel.FK_Application_ApplicationType", fromRole = "Application", toRole = "ApplicationType")
  ApplicationType getApplicationType();

  /**
   * Required Int32 key value of the related ApplicationType, exposed next to the navigation above
   * as a plain Integer.
   */
  @Property(
        name = "ApplicationTypeId", 
        type = "Edm.Int32", 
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
    Integer getApplicationTypeId();

  /**
   * Optional Unicode URL of at most 250 characters.
   */
  @Property(
        name = "Url", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 250, 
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
    String getUrl();

  /**
   * Optional relative path of at most 250 characters. It is kept separate from Url.
   */
  @Property(
        name = "RelativeAppUrl", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 250, 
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
    String getRelativeAppUrl();

  /**
   * Single-valued navigation to ProtocolType through CoreModel.FK_Application_ProtocolType.
   */
  @NavigationProperty(name = "ProtocolType", relationship = "CoreModel.FK_Application_ProtocolType", fromRole = "Application", toRole = "ProtocolType")
  ProtocolType getProtocolType();

  /**
   * This Int32 is nullable, unlike ApplicationTypeId, so an Application may have no protocol type.
   */
  @Property(
        name = "ProtocolTypeId", 
        type = "Edm.Int32", 
        nullable = true, 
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
    Integer getProtocolTypeId();

  /**
   * Collection of Server entities through the CoreModel.ApplicationServer association.
   */
  @NavigationProperty(name = "Servers", relationship = "CoreModel.ApplicationServer", fromRole = "Application", toRole = "Server")
  ServerCollection getServers();

  /**
   * Optional free-text remark of at most 250 characters.
   */
  @Property(
        name = "Remark", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 250, 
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
    String getRemark();

  /**
   * Optional textual version of at most 32 characters. It has no concurrency mode and is not the
   * 8-byte RowVersion.
   */
  @Property(
        name = "Version", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 32, 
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
    String getVersion();

  /**
   * Collection of ApplicationFeatureType entities joined through
   * CoreModel.FK_ApplicationFeatureType_Application.
   */
  @NavigationProperty(name = "ApplicationFeatureTypes", relationship = "CoreModel.FK_ApplicationFeatureType_Application", fromRole = "Application", toRole = "ApplicationFeatureType")
  ApplicationFeatureTypeCollection getApplicationFeatureTypes();

  /**
   * Collection of ApplicationParameter entities joined through
   * CoreModel.FK_ApplicationParameter_Application.
   */
  @NavigationProperty(name = "ApplicationParameters", relationship = "CoreModel.FK_ApplicationParameter_Application", fromRole = "Application", toRole = "ApplicationParameter")
  ApplicationParameterCollection getApplicationParameters();

  /**
   * Collection of ApplicationPermission entities joined through
   * CoreModel.FK_ApplicationPermission_Application.
   */
  @NavigationProperty(name = "ApplicationPermissions", relationship = "CoreModel.FK_ApplicationPermission_Application", fromRole = "Application", toRole = "ApplicationPermission")
  ApplicationPermissionCollection getApplicationPermissions();

  /**
   * Collection of NavigationAction entities joined through
   * CoreModel.FK_NavigationAction_Application.
   */
  @NavigationProperty(name = "NavigationActions", relationship = "CoreModel.FK_NavigationAction_Application", fromRole = "Application", toRole = "NavigationAction")
  NavigationActionCollection getNavigationActions();

  /**
   * Required fixed 8-byte binary with ConcurrencyMode.Fixed. Per OData, this is the value checked
   * for optimistic concurrency.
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
   * Setters carry no annotations. Each one pairs with the getter of the same property and takes
   * the same Java type.
   */
  void setId(java.util.UUID Id);

  void setName(String name);

  void setDefault(Boolean Default);

  /**
   * The navigation setter and setApplicationTypeId below are declared independently, so each one
   * sets its own property.
   */
  void setApplicationType(ApplicationType ApplicationType);

  void setApplicationTypeId(Integer ApplicationTypeId);

  void setUrl(String Url);

  void setRelativeAppUrl(String RelativeAppUrl);

  /**
   * ProtocolType likewise has both a navigation setter and an Integer key setter, and that Integer
   * key may be null.
   */
  void setProtocolType(ProtocolType ProtocolType);

  void setProtocolTypeId(Integer ProtocolTypeId);

  void setServers(ServerCollection Servers);

  void setRemark(String Remark);

  void setVersion(String Version);

  void setApplicationFeatureTypes(ApplicationFeatureTypeCollection ApplicationFeatureTypes);

  void setApplicationParameters(ApplicationParameterCollection ApplicationParameters);

  void setApplicationPermissions(ApplicationPermissionCollection ApplicationPermissions);

  void setNavigationActions(NavigationActionCollection NavigationActions);

  void setRowVersion(byte[] rowVersion);

}
