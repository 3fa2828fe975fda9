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
 * UserSetting entity
 * 
 * Entity used to store setting values for a user
 */
@EntityType(
hasStream=false, 
isAbstract=false, 
openType=false, 
baseType="", 
name="UserSetting")
@Namespace("CoreModel")
public interface UserSetting extends Serializable {

    /**
     * Gets Created value
     * 
     * Time the entity was created in the system
     *
     * @return the Created value
     */
    @Property(
    maxLenght=2147483647, 
    name="Created", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.DateTime", 
    precision=3, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    ODataTimestamp getCreated();

    /**
     * 
     * Time the entity was created in the system
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param created New value of the Created property
     */
    void setCreated(final ODataTimestamp created);
    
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
    type="Edm.Guid", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    UUID getId();

    /**
     * 
     * Unique identifier of the entity
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param id New value of the Id property
     */
    void setId(final UUID id);
    
    /**
     * Gets RowVersion value
     * 
     * Technical field used for concurrency control
     *
     * @return the RowVersion value
     */
    @Property(
    maxLenght=8, 
    name="RowVersion", 
    fixedLenght=true, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.Fixed, 
    unicode=false, 
    type="Edm.Binary", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    byte[] getRowVersion();

    /**
     * 
     * Technical field used for concurrency control
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param rowVersion New value of the RowVersion property
     */
    void setRowVersion(final byte[] rowVersion);
    
    /**
     * Gets Updated value
     * 
     * Time the entity was last updated in the system
     *
     * @return the Updated value
     */
    @Property(
    maxLenght=2147483647, 
    name="Updated", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.DateTime", 
    precision=3, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    ODataTimestamp getUpdated();

    /**
     * 
     * Time the entity was last updated in the system
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param updated New value of the Updated property
     */
    void setUpdated(final ODataTimestamp updated);
    
    /**
     * Gets User value
     *
     * 
     * User to whom a settings value refers to
     * @return the User value
     */
    @NavigationProperty(
    name="User", 
    relationship="CoreModel.FK_UserSetting_User", 
    fromRole="UserSetting", 
    toRole="User")
    User getUser();
    
    /**
     * Sets the User value
     *
     *
     * @param user New value of the User proeprty
     */
    void setUser(final User user);
    
    /**
     * Gets UserId value
     * 
     * Unique identifier of the related User.
	* Related entity: User
     *
     * @return the UserId value
     */
    @Property(
    maxLenght=2147483647, 
    name="UserId", 
    fixedLenght=false, 
    collation="", 
    nullable=false, 
    defaultValue="", 
    scale=0, 
    concurrencyMode=ConcurrencyMode.None, 
    unicode=false, 
    type="Edm.Guid", 
    precision=0, 
    srid="", 
    fcSourcePath="", 
    fcTargetPath="", 
    fcKeepInContent=true, 
    fcContentKind=EdmContentKind.text, 
    fcNSPrefix="", 
    fcNSURI="")
    UUID getUserId();

    /**
     * 
     * User to whom a settings value refers to
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param userId New value of the UserId property
     */
    void setUserId(final UUID userId);
    
    /**
     * Gets UserSettingType value
     *
     * 
     * Setting type definition
     * @return the UserSettingType value
     */
    @NavigationProperty(
    name="UserSettingType", 
    relationship="CoreModel.FK_UserSetting_UserSettingType", 
    fromRole="UserSetting", 
    toRole="UserSettingType")
    UserSettingType getUserSettingType();
    
    /**
     * Sets the UserSettingType value
     *
     *
     * @param userSettingType New value of the UserSettingType proeprty
     */
    void setUserSettingType(final UserSettingType userSettingType);
    
    /**
     * Gets UserSettingTypeId value
     * 
     * Unique identifier of the related UserSettingType.
	* Related entity: UserSettingType
     *
     * @return the UserSettingTypeId value
     */
    @Property(
    maxLenght=2147483647, 
    name="UserSettingTypeId", 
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
    Integer getUserSettingTypeId();

    /**
     * 
     * Setting type definition
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param userSettingTypeId New value of the UserSettingTypeId property
     */
    void setUserSettingTypeId(final Integer userSettingTypeId);
    
    /**
     * Gets Value value
     * 
     * Setting value
     *
     * @return the Value value
     */
    @Property(
    maxLenght=255, 
    name="Value", 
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
    String getValue();

    /**
     * 
     * Setting value
	 * MinOccurs: 1
	 * MaxOccurs: 1
     *
     * @param value New value of the Value property
     */
    void setValue(final String value);
    
}
