/*
 * Describes the CoreModel Asset entity type as a Java interface, so the odatajclient proxy layer
 * can read and write Asset records through annotated getter and setter pairs. Each scalar
 * property's @Property carries its EDM type, nullability and length limits. Each navigation
 * property names a relationship and two roles, linking an Asset to its provider, type, MIME type,
 * parent, children, message attachments and contacts. Because the entity type declares
 * hasStream=true, the interface also exposes a media stream that is separate from the properties.
 * RowVersion is the only property marked for concurrency checks.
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

import java.io.InputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * The namespace and entity name combine into the qualified type CoreModel.Asset. openType=false
 * limits it to the declared properties. hasStream=true makes it a media entity whose binary
 * content is reached through getStream and setStream.
 */
@Namespace(value = "CoreModel" )
@EntityType(name="Asset", openType=false, hasStream=true, isAbstract=false, baseType="")
public interface Asset extends Serializable {
  
    @Key 
    @Property(name="Id", type = "Edm.Guid", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    UUID getId();
           
    void setId(final UUID newValue);
    
    /**
     * AssetProviderId is a required Edm.Int32, matching the Edm.Int32 key of AssetProvider. The
     * AssetProvider navigation below follows the CoreModel.FK_Asset_AssetProvider relationship.
     */
    @Property(name="AssetProviderId", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    Integer getAssetProviderId();
           
    void setAssetProviderId(final Integer newValue);
    
    /**
     * FilePath may be null and allows up to 1024 characters. unicode=true permits non-ASCII text
     * here, unlike Checksum.
     */
    @Property(name="FilePath", type = "Edm.String", nullable = true, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=1024, unicode=true, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getFilePath();
           
    void setFilePath(final String newValue);
    
    /**
     * AssetTypeId is required and has the same Edm.Int32 type as the AssetType key, which the
     * AssetType navigation reaches through CoreModel.FK_Asset_AssetType.
     */
    @Property(name="AssetTypeId", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    Integer getAssetTypeId();
           
    void setAssetTypeId(final Integer newValue);
    
    /**
     * MimeTypeId is required, and the MimeType navigation below follows
     * CoreModel.FK_Asset_MimeType.
     */
    @Property(name="MimeTypeId", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    Integer getMimeTypeId();
           
    void setMimeTypeId(final Integer newValue);
    
    /**
     * NewFileName may be null, but OriginalFileName below may not, and both allow 1024 Unicode
     * characters. A valid asset therefore carries an original name even when no new name is set.
     */
    @Property(name="NewFileName", type = "Edm.String", nullable = true, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=1024, unicode=true, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getNewFileName();
           
    void setNewFileName(final String newValue);
    
    @Property(name="OriginalFileName", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=1024, unicode=true, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getOriginalFileName();
           
    void setOriginalFileName(final String newValue);
    
    /**
     * FileSize is an Edm.Int64 mapped to Long, so sizes above 2147483647 bytes (about 2 GiB) still
     * fit.
     */
    @Property(name="FileSize", type = "Edm.Int64", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    Long getFileSize();
           
    void setFileSize(final Long newValue);
    
    /**
     * Checksum is required, non-Unicode and capped at 40 characters, so any stored value must fit
     * that width.
     */
    @Property(name="Checksum", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=40, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getChecksum();
           
    void setChecksum(final String newValue);
    
    /**
     * Created is a required Edm.DateTime with precision=3, which keeps three fractional-second
     * digits, as in 12:30:05.123.
     */
    @Property(name="Created", type = "Edm.DateTime", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=3, scale=0,srid="", collation="")
    ODataTimestamp getCreated();
           
    void setCreated(final ODataTimestamp newValue);
    
    /**
     * Updated uses the same settings as Created, and both are non-null, so a new Asset needs both
     * timestamps to satisfy the declared model.
     */
    @Property(name="Updated", type = "Edm.DateTime", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=3, scale=0,srid="", collation="")
    ODataTimestamp getUpdated();
           
    void setUpdated(final ODataTimestamp newValue);
    
    /**
     * DisplayName is required and capped at 128 Unicode characters, far tighter than the 1024
     * allowed for file names and paths.
     */
    @Property(name="DisplayName", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=128, unicode=true, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getDisplayName();
           
    void setDisplayName(final String newValue);
    
    /**
     * ParentAssetId is the only nullable Guid here, so an asset may have no parent. Parent and
     * Children below use the self-referencing CoreModel.FK_Asset_ParentAsset relationship.
     */
    @Property(name="ParentAssetId", type = "Edm.Guid", nullable = true, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    UUID getParentAssetId();
           
    void setParentAssetId(final UUID newValue);
    
    /**
     * RowVersion is the concurrency token. Under OData, ConcurrencyMode.Fixed puts its value into
     * ETag checks on update, and fixedLenght=true with maxLenght=8 declares exactly eight bytes.
     */
    @Property(name="RowVersion", type = "Edm.Binary", nullable = false, concurrencyMode = ConcurrencyMode.Fixed, defaultValue="", fixedLenght=true, maxLenght=8, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    byte[] getRowVersion();
           
    /**
     * When writing an Asset back, keep the byte array that was read. Different bytes change the
     * token that the concurrency check compares.
     */
    void setRowVersion(final byte[] newValue);
  
    /**
     * AssetProvider follows CoreModel.FK_Asset_AssetProvider from the Asset role to the
     * AssetProvider role, the opposite direction to AssetProvider.getAssets.
     */
    @NavigationProperty(name="AssetProvider", relationship="CoreModel.FK_Asset_AssetProvider", fromRole = "Asset", toRole = "AssetProvider")
    AssetProvider getAssetProvider();
           
    void setAssetProvider(final AssetProvider newValue);
    
    @NavigationProperty(name="AssetType", relationship="CoreModel.FK_Asset_AssetType", fromRole = "Asset", toRole = "AssetType")
    AssetType getAssetType();
           
    void setAssetType(final AssetType newValue);
    
    /**
     * Children and Parent share CoreModel.FK_Asset_ParentAsset with the roles swapped. Children
     * goes from role Asset to Asset1 and returns many assets, while Parent goes from Asset1 to
     * Asset and returns one.
     */
    @NavigationProperty(name="Children", relationship="CoreModel.FK_Asset_ParentAsset", fromRole = "Asset", toRole = "Asset1")
    AssetCollection getChildren();
           
    void setChildren(final AssetCollection newValue);
    
    /**
     * MessageAttachments and ProfilePictureContacts return collections, so one asset can be linked
     * from many attachments and from many contacts.
     */
    @NavigationProperty(name="MessageAttachments", relationship="CoreModel.FK_MessageAttachment_Asset", fromRole = "Asset", toRole = "MessageAttachment")
    MessageAttachmentCollection getMessageAttachments();
           
    void setMessageAttachments(final MessageAttachmentCollection newValue);
    
    @NavigationProperty(name="MimeType", relationship="CoreModel.FK_Asset_MimeType", fromRole = "Asset", toRole = "MimeType")
    MimeType getMimeType();
           
    void setMimeType(final MimeType newValue);
    
    /**
     * Parent returns a single Asset, so each asset has at most one parent in this model.
     */
    @NavigationProperty(name="Parent", relationship="CoreModel.FK_Asset_ParentAsset", fromRole = "Asset1", toRole = "Asset")
    Asset getParent();
           
    void setParent(final Asset newValue);
    
    @NavigationProperty(name="ProfilePictureContacts", relationship="CoreModel.FK_Contact_ProfilePictureAsset", fromRole = "Asset", toRole = "Contact")
    ContactCollection getProfilePictureContacts();
           
    void setProfilePictureContacts(final ContactCollection newValue);
    
    // Media stream of the entity (hasStream = true)
    InputStream getStream() ;
    
    /**
     * The stream is a separate value from the declared properties, so FileSize and Checksum are
     * set through their own setters.
     */
    void setStream(final InputStream newValue);
}
