/*
 * Declares the CoreModel MessageAttribute entity, a name and value pair attached to one Message
 * through MessageId and the Message navigation property. Id is the key and RowVersion is the
 * concurrency token, as on the other CoreModel entities here.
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
import java.util.UUID;

@EntityType(name = "MessageAttribute", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface MessageAttribute extends Serializable
{

  @Property(name = "Id", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  @Key
  UUID getId();
  void setId(UUID id);
  /**
   * MessageId is a required Guid. The Message link below follows FK_MessageAttribute_Message, the
   * same relationship Message.getMessageAttributes reads from the other end.
   */
  @Property(name = "MessageId", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getMessageId();
  void setMessageId(UUID messageId);
  /**
   * Name is required non-Unicode text of at most 80 characters, while Value is required Unicode
   * text with no tighter bound. Nothing here stops two attributes of one message from sharing a
   * Name.
   */
  @Property(name = "Name", type = "Edm.String", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 80, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getName();
  void setName(String name);
  @Property(name = "Value", type = "Edm.String", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = true, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getValue();
  void setValue(String value);
  /**
   * RowVersion is an 8-byte fixed binary with ConcurrencyMode.Fixed, compared on update as this
   * entity's concurrency token.
   */
  @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed)
  byte[] getRowVersion();
  void setRowVersion(byte[] rowVersion);
  @NavigationProperty(name = "Message", relationship = "CoreModel.FK_MessageAttribute_Message", fromRole = "MessageAttribute", toRole = "Message")
  Message getMessage();
  void setMessage(Message message);
}
