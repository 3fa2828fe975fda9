/*
 * Declares the CoreModel ActivityType entity as a Java interface for the odatajclient proxy API,
 * with no logic of its own. Each getter's annotation records the EDM property name, type,
 * nullability and maximum length, and the setters below carry no metadata of their own. Scalar
 * values sit beside two collection-valued navigations, MessageTemplates and Tags, and RowVersion
 * is the one property marked for concurrency. The interface extends Serializable, so an instance
 * can be written to a Java object stream as long as the values it holds can be as well.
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
 * A concrete entity type with no media stream and no base type. openType is false, so only the
 * properties declared here belong to it.
 */
@EntityType(name = "ActivityType", isAbstract = false, hasStream = false,
            openType = false, baseType = "")
@Namespace("CoreModel")
public interface ActivityType extends Serializable {

  /**
   * The key is a non-null Edm.Guid returned as java.util.UUID. maxLenght of 2147483647 is
   * Integer.MAX_VALUE, so it sets no practical length bound, and the fixed-length and precision
   * fields do not apply to a Guid.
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
   * Collection-valued navigation across the CoreModel.FK_MessageTemplate_ActivityType association,
   * leading from the ActivityType end to the MessageTemplate end.
   */
  @NavigationProperty(name = "MessageTemplates", relationship = "CoreModel.FK_MessageTemplate_ActivityType", fromRole = "ActivityType", toRole = "MessageTemplate")
  MessageTemplateCollection getMessageTemplates();

  /**
   * A required name of at most 100 characters. unicode is false here.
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
        unicode = false, 
        concurrencyMode = ConcurrencyMode.None, 
        srid = ""
    )
    String getName();

  /**
   * A required code of at most 80 characters, also declared non-Unicode.
   */
  @Property(
        name = "Code", 
        type = "Edm.String", 
        nullable = false, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 80, 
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
   * Collection-valued navigation to Tag entities through the CoreModel.ActivityTypeTag
   * association.
   */
  @NavigationProperty(name = "Tags", relationship = "CoreModel.ActivityTypeTag", fromRole = "ActivityType", toRole = "Tag")
  TagCollection getTags();

  /**
   * Optional text of at most 500 characters, so null is a valid value.
   */
  @Property(
        name = "Description", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 500, 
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
    String getDescription();

  /**
   * Optional text of at most 4000 characters, the widest string on this type.
   */
  @Property(
        name = "Expression", 
        type = "Edm.String", 
        nullable = true, 
        defaultValue = "", 
        fixedLenght = false, 
        maxLenght = 4000, 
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
    String getExpression();

  /**
   * Fixed-length binary of exactly 8 bytes with ConcurrencyMode.Fixed. Under OData this means the
   * value takes part in the entity's optimistic concurrency check. Unlike the other entities'
   * RowVersion, this one is declared nullable.
   */
  @Property(
        name = "RowVersion", 
        type = "Edm.Binary", 
        nullable = true, 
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
   * None of the setters is annotated. Each one shares its property name with a getter above, and
   * that getter holds the metadata.
   */
  void setId(java.util.UUID Id);

  void setMessageTemplates(MessageTemplateCollection messageTemplates);

  void setName(String name);

  void setCode(String code);

  void setTags(TagCollection Tags);

  void setDescription(String Description);

  void setExpression(String Expression);

  void setRowVersion(byte[] rowVersion);

}
