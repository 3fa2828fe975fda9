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
 * UserSettingType entity
 * 
 * Setting type definition
 */
@EntityType(
hasStream=false, 
isAbstract=false, 
openType=false, 
baseType="", 
name="UserSettingType")
@Namespace("CoreModel")
public interface UserSettingType extends Serializable {

    /**
     * Gets Code value
     * 
     * Unique identifier for cross-environment mapping and other purposes
     *
     * @return the Code value
     */
    @Property(
    maxLenght=100, 
    name="Code", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getCode();

    /**
     * 
     * Unique identifier for cross-environment mapping and other purposes
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param code New value of the Code property
     */
    void setCode(final String code);
    
    /**
     * Gets Id value
     * 
     * Unique identifier of the entity
     *
     * @return the Id value
     */
    @Key
	@Property(
    maxLenght=2147483647, 
    name="Id", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Int32", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    Integer getId();

    /**
     * 
     * Unique identifier of the entity
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param id New value of the Id property
     */
    void setId(final Integer id);
    
    /**
     * Gets Name value
     * 
     * Name of the entity
     *
     * @return the Name value
     */
    @Property(
    maxLenght=100, 
    name="Name", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=true, 
    type="Edm.String", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    String getName();

    /**
     * 
     * Name of the entity
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param name New value of the Name property
     */
    void setName(final String name);
    
    /**
     * Gets UserSettings value
     *
     * 
     * A setting is an entity used to describe a setting for a user. A set of possible setting is defined by SettingType entities.
     * @return the UserSetting value
     */
    @NavigationProperty(
    name="UserSettings", 
    relationship="CoreModel.FK_UserSetting_UserSettingType", 
    fromRole="UserSettingType", 
    toRole="UserSetting")
    UserSettingCollection getUserSettings();
    
    /**
     * Sets the UserSettings value
     *
     *
     * @param userSetting New value of the UserSettings proeprty
     */
    void setUserSettings(final UserSettingCollection userSetting);
    
}
