/*
 * Describes the CoreModel.AssetType entity: an Edm.Int32 key, a required Code and Name, and an
 * Assets navigation to the assets of this type. Its key type matches Asset.AssetTypeId. getAssets
 * follows CoreModel.FK_Asset_AssetType from the AssetType role to the Asset role, the opposite
 * direction to Asset.getAssetType. The entity has no media stream, so only its properties and
 * navigation are exchanged.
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

@Namespace(value = "CoreModel" )
@EntityType(name="AssetType", openType=false, hasStream=false, isAbstract=false, baseType="")
public interface AssetType extends Serializable {
  
    /**
     * Id is the only key and a non-null Edm.Int32, the same type that Asset.AssetTypeId holds.
     */
    @Key 
    @Property(name="Id", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=Integer.MAX_VALUE, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    Integer getId();
           
    void setId(final Integer newValue);
    
    /**
     * Code is required, non-Unicode and at most 80 characters, the same limits as
     * AssetProvider.Code.
     */
    @Property(name="Code", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=80, unicode=false, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getCode();
           
    void setCode(final String newValue);
    
    /**
     * Name is required and allows 100 Unicode characters, while Code keeps to 80 non-Unicode ones,
     * so Name can hold readable text in any script.
     */
    @Property(name="Name", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, defaultValue="", fixedLenght=false, maxLenght=100, unicode=true, fcTargetPath="",fcKeepInContent = true, fcNSPrefix="", fcNSURI="", fcContentKind=EdmContentKind.text, fcSourcePath="",precision=0, scale=0,srid="", collation="")
    String getName();
           
    void setName(final String newValue);
  
    /**
     * Assets returns a collection because many assets can share one type.
     */
    @NavigationProperty(name="Assets", relationship="CoreModel.FK_Asset_AssetType", fromRole = "AssetType", toRole = "Asset")
    AssetCollection getAssets();
           
    void setAssets(final AssetCollection newValue);
}
