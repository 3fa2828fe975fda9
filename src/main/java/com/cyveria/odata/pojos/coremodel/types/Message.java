/*
 * Declares the CoreModel Message entity as an annotated Java interface, so the OData client proxy
 * layer can present a service-side Message as typed getters and setters. Each scalar getter
 * carries a @Property annotation giving its EDM name, type, nullability and length, and the
 * matching setter writes that same property. The @NavigationProperty getters link a message to its
 * lookup entities, its contact, and its recipients, attributes, destinations and attachments. Two
 * self-referencing relationships link it to other messages. Id is the key and RowVersion is the
 * concurrency token, so both matter when an instance is saved back.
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

/**
 * Binds the interface to the EDM entity type Message in the CoreModel namespace. The type is
 * concrete, has no media stream and no base type, and is not open, so only the properties declared
 * below exist on it.
 */
@EntityType(name = "Message", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace(value = "CoreModel")
public interface Message extends Serializable
{

  @Property(name = "Id", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  @Key
  UUID getId();
  /**
   * Changing Id on an entity the service already knows changes which entity the key addresses.
   */
  void setId(UUID id);
  /**
   * ConversationId is declared non-nullable, so every message is expected to carry a conversation
   * Guid, even though a Java UUID field could itself hold null.
   */
  @Property(name = "ConversationId", type = "Edm.Guid", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getConversationId();
  void setConversationId(UUID conversationId);
  /**
   * Created and Updated are non-nullable Edm.DateTime values with precision 3, meaning three
   * fractional-second digits, so values finer than milliseconds do not fit this declaration.
   */
  @Property(name = "Created", type = "Edm.DateTime", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  ODataTimestamp getCreated();
  void setCreated(ODataTimestamp created);
  @Property(name = "Updated", type = "Edm.DateTime", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 3, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  ODataTimestamp getUpdated();
  void setUpdated(ODataTimestamp updated);
  /**
   * SourceName is a required Unicode string capped at 256 characters; a null or longer value does
   * not fit this declaration.
   */
  @Property(name = "SourceName", type = "Edm.String", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = true, maxLenght = 256, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getSourceName();
  void setSourceName(String sourceName);
  /**
   * Subject is optional and, like HtmlText and PlainText, is declared non-Unicode with no tighter
   * length bound.
   */
  @Property(name = "Subject", type = "Edm.String", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getSubject();
  void setSubject(String subject);
  /**
   * ImportanceId is nullable. MessageTypeId, MessagePriorityId, MessageStatusTypeId and
   * MessageRespTypeId are declared non-null, even though an Integer can hold null.
   */
  @Property(name = "ImportanceId", type = "Edm.Int32", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  Integer getImportanceId();
  void setImportanceId(Integer importanceId);
  /**
   * SourceContactId is an optional Guid; the Contact navigation property below follows
   * FK_Message_SourceContact.
   */
  @Property(name = "SourceContactId", type = "Edm.Guid", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getSourceContactId();
  void setSourceContactId(UUID sourceContactId);
  @Property(name = "MessageTypeId", type = "Edm.Int32", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  Integer getMessageTypeId();
  void setMessageTypeId(Integer messageTypeId);
  @Property(name = "MessagePriorityId", type = "Edm.Int32", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  Integer getMessagePriorityId();
  void setMessagePriorityId(Integer messagePriorityId);
  @Property(name = "MessageStatusTypeId", type = "Edm.Int32", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  Integer getMessageStatusTypeId();
  void setMessageStatusTypeId(Integer messageStatusTypeId);
  @Property(name = "MessageRespTypeId", type = "Edm.Int32", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  Integer getMessageRespTypeId();
  void setMessageRespTypeId(Integer messageRespTypeId);
  /**
   * ExternalMessageId is optional Unicode text of at most 80 characters.
   */
  @Property(name = "ExternalMessageId", type = "Edm.String", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = true, maxLenght = 80, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getExternalMessageId();
  void setExternalMessageId(String externalMessageId);
  /**
   * RouteTypeId is a nullable Guid, while the other lookup ids on this entity are Int32.
   */
  @Property(name = "RouteTypeId", type = "Edm.Guid", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getRouteTypeId();
  void setRouteTypeId(UUID routeTypeId);
  /**
   * PriorMessageId is an optional Guid naming another Message; the PriorMessage navigation
   * property below reaches that kind of target through FK_Message_PriorMessage.
   */
  @Property(name = "PriorMessageId", type = "Edm.Guid", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  UUID getPriorMessageId();
  void setPriorMessageId(UUID priorMessageId);
  /**
   * RowVersion is an 8-byte fixed-length binary with ConcurrencyMode.Fixed, which in OData makes
   * it the entity's concurrency token. Its value is compared on update, so an update built from a
   * stale copy can be rejected.
   */
  @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed)
  byte[] getRowVersion();
  /**
   * The array passed in becomes the token sent with the next update. Replacing it with anything
   * other than the value last read from the service makes the concurrency comparison use that
   * value instead.
   */
  void setRowVersion(byte[] rowVersion);
  /**
   * HtmlText and PlainText are both optional and unbounded; nothing here keeps the two in step
   * with each other.
   */
  @Property(name = "HtmlText", type = "Edm.String", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getHtmlText();
  void setHtmlText(String htmlText);
  @Property(name = "PlainText", type = "Edm.String", nullable = true, fcSourcePath = "", fcTargetPath = "", fcNSPrefix = "", fcNSURI = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, unicode = false, maxLenght = 2147483647, fixedLenght = false, precision = 0, scale = 0, srid = "", collation = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None)
  String getPlainText();
  void setPlainText(String plainText);
  /**
   * Each single-valued navigation property below returns the related entity reached through the
   * named relationship, where fromRole names this end and toRole names the far end.
   */
  @NavigationProperty(name = "MessageType", relationship = "CoreModel.FK_Message_MessageType", fromRole = "Message", toRole = "MessageType")
  MessageType getMessageType();
  void setMessageType(MessageType messageType);
  @NavigationProperty(name = "MessagePriority", relationship = "CoreModel.FK_Message_MessagePriority", fromRole = "Message", toRole = "MessagePriority")
  MessagePriority getMessagePriority();
  void setMessagePriority(MessagePriority messagePriority);
  @NavigationProperty(name = "MessageStatusType", relationship = "CoreModel.FK_Message_MessageStatusType", fromRole = "Message", toRole = "MessageStatusType")
  MessageStatusType getMessageStatusType();
  void setMessageStatusType(MessageStatusType messageStatusType);
  @NavigationProperty(name = "MessageRespType", relationship = "CoreModel.FK_Message_MessageRespType", fromRole = "Message", toRole = "MessageRespType")
  MessageRespType getMessageRespType();
  void setMessageRespType(MessageRespType messageRespType);
  @NavigationProperty(name = "RouteType", relationship = "CoreModel.FK_Message_RouteType", fromRole = "Message", toRole = "RouteType")
  RouteType getRouteType();
  void setRouteType(RouteType routeType);
  /**
   * ConversationParent and ConversationChildren are the two ends of
   * FK_Message_ConversationMessage. Here this message plays role Message1 and the parent plays
   * Message, while ConversationChildren reverses the roles, so a change made through one end
   * describes the same link seen from the other.
   */
  @NavigationProperty(name = "ConversationParent", relationship = "CoreModel.FK_Message_ConversationMessage", fromRole = "Message1", toRole = "Message")
  Message getConversationParent();
  void setConversationParent(Message conversationParent);
  /**
   * PriorMessage and PriorChildren likewise share FK_Message_PriorMessage with swapped roles. One
   * message can have a single prior message, and many messages can point back to it.
   */
  @NavigationProperty(name = "PriorMessage", relationship = "CoreModel.FK_Message_PriorMessage", fromRole = "Message1", toRole = "Message")
  Message getPriorMessage();
  void setPriorMessage(Message priorMessage);
  /**
   * MessageRecipients, MessageAttributes, MessageDestinations and MessageAttachments each return a
   * typed collection holding the many-side entities of a relationship whose name ends in _Message.
   */
  @NavigationProperty(name = "MessageRecipients", relationship = "CoreModel.FK_MessageRecipient_Message", fromRole = "Message", toRole = "MessageRecipient")
  MessageRecipientCollection getMessageRecipients();
  void setMessageRecipients(MessageRecipientCollection messageRecipients);
  @NavigationProperty(name = "Contact", relationship = "CoreModel.FK_Message_SourceContact", fromRole = "Message", toRole = "Contact")
  Contact getContact();
  void setContact(Contact contact);
  @NavigationProperty(name = "Importance", relationship = "CoreModel.FK_Message_Importance", fromRole = "Message", toRole = "Importance")
  Importance getImportance();
  void setImportance(Importance importance);
  @NavigationProperty(name = "MessageAttributes", relationship = "CoreModel.FK_MessageAttribute_Message", fromRole = "Message", toRole = "MessageAttribute")
  MessageAttributeCollection getMessageAttributes();
  void setMessageAttributes(MessageAttributeCollection messageAttributes);
  @NavigationProperty(name = "MessageDestinations", relationship = "CoreModel.FK_MessageDestination_Message", fromRole = "Message", toRole = "MessageDestination")
  MessageDestinationCollection getMessageDestinations();
  void setMessageDestinations(MessageDestinationCollection messageDestinations);
  /**
   * PriorChildren lists the messages whose PriorMessage link is this one, since it reads
   * FK_Message_PriorMessage from role Message to role Message1.
   */
  @NavigationProperty(name = "PriorChildren", relationship = "CoreModel.FK_Message_PriorMessage", fromRole = "Message", toRole = "Message1")
  MessageCollection getPriorChildren();
  void setPriorChildren(MessageCollection priorChildren);
  /**
   * ConversationChildren lists the messages whose ConversationParent is this one.
   */
  @NavigationProperty(name = "ConversationChildren", relationship = "CoreModel.FK_Message_ConversationMessage", fromRole = "Message", toRole = "Message1")
  MessageCollection getConversationChildren();
  void setConversationChildren(MessageCollection conversationChildren);
  /**
   * MessageAttachments is the inverse of MessageAttachment.getMessage; both use
   * FK_MessageAttachment_Message.
   */
  @NavigationProperty(name = "MessageAttachments", relationship = "CoreModel.FK_MessageAttachment_Message", fromRole = "Message", toRole = "MessageAttachment")
  MessageAttachmentCollection getMessageAttachments();
  void setMessageAttachments(MessageAttachmentCollection messageAttachments);
}
