/*
 * Declares the CoreModel MessageRecipientDvc entity for the odatajclient proxy layer, each
 * instance tied to one MessageRecipient by the required MessageRecipientId. It carries a required
 * DeviceAddress next to an optional DeviceId, so a row can hold an address without a linked
 * Device. It fans out further to MessageRecipientDvcSt rows. Like MessageRecipient it uses an
 * 8-byte RowVersion as its concurrency token, but it has only a Created timestamp.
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

@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "MessageRecipientDvc", openType = false)
@Namespace("CoreModel")
public interface MessageRecipientDvc extends Serializable {

    /**
     * Created is a required Edm.DateTime at millisecond precision (precision 3).
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Created", nullable = false, precision = 3, scale = 0, srid = "", type = "Edm.DateTime", unicode = false)
    ODataTimestamp getCreated();

    void setCreated(ODataTimestamp created);

    /**
     * Device navigation over FK_MessageRecipientDvc_Device, paired with the nullable DeviceId
     * below.
     */
    @NavigationProperty(fromRole = "MessageRecipientDvc", name = "Device", relationship = "CoreModel.FK_MessageRecipientDvc_Device", toRole = "Device")
    com.cyveria.odata.pojos.coremodel.types.Device getDevice();

    void setDevice(com.cyveria.odata.pojos.coremodel.types.Device device);

    /**
     * Required Unicode text of up to 256 characters; it stays non-nullable even when DeviceId is
     * null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 256, name = "DeviceAddress", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = true)
    java.lang.String getDeviceAddress();

    void setDeviceAddress(java.lang.String deviceAddress);

    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "DeviceId", nullable = true, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getDeviceId();

    void setDeviceId(java.util.UUID deviceId);

    /**
     * Non-nullable Guid key.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getId();

    void setId(java.util.UUID id);

    /**
     * Back-reference to the owning MessageRecipient over FK_MessageRecipientDvc_MessageRecipient,
     * the relationship that MessageRecipient.getMessageRecipientDvcs walks from the other end.
     */
    @NavigationProperty(fromRole = "MessageRecipientDvc", name = "MessageRecipient", relationship = "CoreModel.FK_MessageRecipientDvc_MessageRecipient", toRole = "MessageRecipient")
    com.cyveria.odata.pojos.coremodel.types.MessageRecipient getMessageRecipient();

    void setMessageRecipient(com.cyveria.odata.pojos.coremodel.types.MessageRecipient messageRecipient);

    /**
     * Required Guid naming the owning recipient; unlike DeviceId, it cannot be null.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "MessageRecipientId", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Guid", unicode = false)
    java.util.UUID getMessageRecipientId();

    void setMessageRecipientId(java.util.UUID messageRecipientId);

    /**
     * To-many navigation returning the MessageRecipientDvcSt rows linked through
     * FK_MessageRecipientDvcSts_MessageRecipientDvc.
     */
    @NavigationProperty(fromRole = "MessageRecipientDvc", name = "MessageRecipientDvcSts", relationship = "CoreModel.FK_MessageRecipientDvcSts_MessageRecipientDvc", toRole = "MessageRecipientDvcSt")
    com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcStCollection getMessageRecipientDvcSts();

    void setMessageRecipientDvcSts(com.cyveria.odata.pojos.coremodel.types.MessageRecipientDvcStCollection messageRecipientDvcSts);

    /**
     * Same Fixed-mode, 8-byte binary row version as on MessageRecipient, so it takes part in the
     * OData concurrency check when this entity is updated.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.Fixed, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = true, maxLenght = 8, name = "RowVersion", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Binary", unicode = false)
    byte[] getRowVersion();

    void setRowVersion(byte[] rowVersion);
}
