/*
 * Models the CoreModel PublishTypeSetting entity, keyed by a Guid Id, as annotated getter and
 * setter pairs. It links to one PublishType both as a navigation and as the Int32 PublishTypeId,
 * whose width matches PublishType's Int32 key. Contacts and ContactDevices lead to collections
 * through their own relationships. Non-nullable Created and Updated timestamps, an Enabled flag
 * and an eight-byte RowVersion with Fixed concurrency complete the state.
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

@Namespace(value = "CoreModel")
@EntityType(name = "PublishTypeSetting",
isAbstract = false, baseType = "", openType = false, hasStream = false)
public interface PublishTypeSetting extends Serializable {

    /**
     * ContactDevice entities reached through FK_ContactDevice_PublishTypeSetting.
     */
    @NavigationProperty(name="ContactDevices", relationship="CoreModel.FK_ContactDevice_PublishTypeSetting", fromRole="PublishTypeSetting", toRole="ContactDevice")
    com.cyveria.odata.pojos.coremodel.types.ContactDeviceCollection getContactDevices();

    void setContactDevices(final com.cyveria.odata.pojos.coremodel.types.ContactDeviceCollection value);

    /**
     * Contact entities reached through FK_Contact_PublishTypeSetting.
     */
    @NavigationProperty(name="Contacts", relationship="CoreModel.FK_Contact_PublishTypeSetting", fromRole="PublishTypeSetting", toRole="Contact")
    com.cyveria.odata.pojos.coremodel.types.ContactCollection getContacts();

    void setContacts(final com.cyveria.odata.pojos.coremodel.types.ContactCollection value);

    /**
     * Edm.DateTime with precision 3, which keeps three fractional-second digits, as in
     * 12:30:05.123. Declared non-nullable.
     */
    @Property(name="Created", type="Edm.DateTime", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=3, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    com.msopentech.odatajclient.engine.data.ODataTimestamp getCreated();
    
    void setCreated(final com.msopentech.odatajclient.engine.data.ODataTimestamp value);
    
    /**
     * Non-nullable in the metadata, although the java.lang.Boolean wrapper itself can hold null.
     */
    @Property(name="Enabled", type="Edm.Boolean", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.Boolean getEnabled();
    
    void setEnabled(final java.lang.Boolean value);
    
    /**
     * Guid key of the entity, unlike the Int32 key of the PublishType it points to.
     */
    @Key()
    @Property(name="Id", type="Edm.Guid", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.util.UUID getId();
    
    void setId(final java.util.UUID value);

    /**
     * Single-valued end of FK_PublishTypeSetting_PublishType. The collection end is
     * PublishType.getPublishTypeSettings.
     */
    @NavigationProperty(name="PublishType", relationship="CoreModel.FK_PublishTypeSetting_PublishType", fromRole="PublishTypeSetting", toRole="PublishType")
    com.cyveria.odata.pojos.coremodel.types.PublishType getPublishType();

    void setPublishType(final com.cyveria.odata.pojos.coremodel.types.PublishType value);

    /**
     * Non-nullable Int32, the same type as PublishType's key, so a setting always names a publish
     * type.
     */
    @Property(name="PublishTypeId", type="Edm.Int32", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    java.lang.Integer getPublishTypeId();
    
    void setPublishTypeId(final java.lang.Integer value);
    
    /**
     * Eight-byte fixed-length binary with ConcurrencyMode.Fixed, the only such property here.
     * Under OData, it takes part in the concurrency check on update.
     */
    @Property(name="RowVersion", type="Edm.Binary", nullable=false, defaultValue="", fixedLenght=true, unicode=false, maxLenght=8, precision=0, scale=0, collation="", concurrencyMode=ConcurrencyMode.Fixed, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    byte[] getRowVersion();
    
    void setRowVersion(final byte[] value);
    
    /**
     * Same precision-3, non-nullable shape as Created.
     */
    @Property(name="Updated", type="Edm.DateTime", nullable=false, defaultValue="", fixedLenght=false, unicode=false, maxLenght=2147483647, precision=3, scale=0, collation="", concurrencyMode=ConcurrencyMode.None, fcTargetPath="", fcKeepInContent=true, fcContentKind=EdmContentKind.text, fcNSPrefix="", fcNSURI="", fcSourcePath="", srid="")
    com.msopentech.odatajclient.engine.data.ODataTimestamp getUpdated();
    
    void setUpdated(final com.msopentech.odatajclient.engine.data.ODataTimestamp value);
}
