/*
 * Declares the CoreModel MessageAttachment entity, which ties one Message to one Asset with an
 * ordering number and an optional description. Scalar getters and setters map to EDM properties
 * through @Property. Id is the key and RowVersion is the concurrency token. The Message and Asset
 * navigation properties reach the two linked entities, and the Message link is the far end of
 * Message.getMessageAttachments.
 */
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

@EntityType(name = "MessageAttachment", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface MessageAttachment extends Serializable
{

  /**
   * Id is the non-nullable Guid key that addresses this attachment.
   */
  @Property(name = "Id", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  @Key
  UUID getId();
  void setId(UUID id);
  /**
   * MessageId and AssetId are both declared as non-null Guids, so each attachment names both a
   * message and an asset. The Message and Asset links below follow FK_MessageAttachment_Message
   * and FK_MessageAttachment_Asset.
   */
  @Property(name = "MessageId", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getMessageId();
  void setMessageId(UUID messageId);
  @Property(name = "AssetId", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getAssetId();
  void setAssetId(UUID assetId);
  /**
   * Created and Updated are required Edm.DateTime values with three fractional-second digits, the
   * same declaration used on Message.
   */
  @Property(name = "Created", type = "Edm.DateTime", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  ODataTimestamp getCreated();
  void setCreated(ODataTimestamp created);
  @Property(name = "Updated", type = "Edm.DateTime", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  ODataTimestamp getUpdated();
  void setUpdated(ODataTimestamp updated);
  /**
   * Order is a required Int32; nothing here checks that the values are unique or contiguous among
   * one message's attachments.
   */
  @Property(name = "Order", type = "Edm.Int32", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  Integer getOrder();
  void setOrder(Integer order);
  /**
   * Description is optional Unicode text of at most 256 characters.
   */
  @Property(name = "Description", type = "Edm.String", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = true, maxLenght = 256, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getDescription();
  void setDescription(String description);
  /**
   * RowVersion is an 8-byte fixed binary with ConcurrencyMode.Fixed, so it is the token compared
   * when this attachment is updated. The value sent back has to be the one last read, or the
   * update can be rejected.
   */
  @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed)
  byte[] getRowVersion();
  void setRowVersion(byte[] rowVersion);
  @NavigationProperty(name = "Asset", relationship = "CoreModel.FK_MessageAttachment_Asset", fromRole = "MessageAttachment", toRole = "Asset")
  Asset getAsset();
  void setAsset(Asset asset);
  /**
   * Reverse end of Message.getMessageAttachments, sharing FK_MessageAttachment_Message.
   */
  @NavigationProperty(name = "Message", relationship = "CoreModel.FK_MessageAttachment_Message", fromRole = "MessageAttachment", toRole = "Message")
  Message getMessage();
  void setMessage(Message message);
}
