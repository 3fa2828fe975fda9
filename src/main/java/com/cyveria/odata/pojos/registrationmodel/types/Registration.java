package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

@EntityType(name = "Registration", isAbstract = false, openType = false, hasStream = false, baseType = "")
@Namespace("RegistrationModel")
public interface Registration extends Serializable {

    /**
     * 
     * Accessor for the target entity Account
     * 
     */
    @NavigationProperty(name = "Account", relationship = "RegistrationModel.FK_Registration_Account", fromRole = "Registration", toRole = "Account")
    com.cyveria.odata.pojos.registrationmodel.types.Account getAccount();

    /**
     * @param _account the property value to set
     */
    public void setAccount(final com.cyveria.odata.pojos.registrationmodel.types.Account _account);

    /**
     * 
     * Getter for the AccountId property
     * 
     */
    @Property(name = "AccountId", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getAccountId();

    /**
     * @param _accountId the property value to set
     */
    public void setAccountId(final java.util.UUID _accountId);

    /**
     * 
     * Accessor for the target entity ApplicationTypeFeatureType
     * 
     */
    @NavigationProperty(name = "ApplicationTypeFeatureTypes", relationship = "RegistrationModel.RegistrationFeature", fromRole = "Registration", toRole = "ApplicationTypeFeatureType")
    com.cyveria.odata.pojos.registrationmodel.types.ApplicationTypeFeatureTypeCollection getApplicationTypeFeatureTypes();

    /**
     * @param _applicationTypeFeatureTypes the property value to set
     */
    public void setApplicationTypeFeatureTypes(final com.cyveria.odata.pojos.registrationmodel.types.ApplicationTypeFeatureTypeCollection _applicationTypeFeatureTypes);

    /**
     * 
     * Getter for the Created property
     * 
     */
    @Property(name = "Created", type = "Edm.DateTime", defaultValue = "", nullable = true, maxLenght = 2147483647, precision = 3, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, scale = 0, srid = "", unicode = false)
    com.msopentech.odatajclient.engine.data.ODataTimestamp getCreated();

    /**
     * @param _created the property value to set
     */
    public void setCreated(final com.msopentech.odatajclient.engine.data.ODataTimestamp _created);

    /**
     * 
     * Getter for the Id property
     * 
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getId();

    /**
     * @param _id the property value to set
     */
    public void setId(final java.util.UUID _id);

    /**
     * 
     * Getter for the IsRevoked property
     * 
     */
    @Property(name = "IsRevoked", type = "Edm.Boolean", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.lang.Boolean getIsRevoked();

    /**
     * @param _isRevoked the property value to set
     */
    public void setIsRevoked(final java.lang.Boolean _isRevoked);

    /**
     * 
     * Getter for the MobileHostSystemId property
     * 
     */
    @Property(name = "MobileHostSystemId", type = "Edm.String", defaultValue = "", nullable = true, maxLenght = 50, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = true)
    java.lang.String getMobileHostSystemId();

    /**
     * @param _mobileHostSystemId the property value to set
     */
    public void setMobileHostSystemId(final java.lang.String _mobileHostSystemId);

    /**
     * 
     * Getter for the MobileStatus property
     * 
     */
    @Property(name = "MobileStatus", type = "Edm.String", defaultValue = "", nullable = false, maxLenght = 50, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = true)
    java.lang.String getMobileStatus();

    /**
     * @param _mobileStatus the property value to set
     */
    public void setMobileStatus(final java.lang.String _mobileStatus);

    /**
     * 
     * Accessor for the target entity RegistrationDevice
     * 
     */
    @NavigationProperty(name = "RegistrationDevices", relationship = "RegistrationModel.FK_RegistrationDevice_Registration", fromRole = "Registration", toRole = "RegistrationDevice")
    com.cyveria.odata.pojos.registrationmodel.types.RegistrationDeviceCollection getRegistrationDevices();

    /**
     * @param _registrationDevices the property value to set
     */
    public void setRegistrationDevices(final com.cyveria.odata.pojos.registrationmodel.types.RegistrationDeviceCollection _registrationDevices);

    /**
     * 
     * Accessor for the target entity RegistrationUser
     * 
     */
    @NavigationProperty(name = "RegistrationUser", relationship = "RegistrationModel.FK_Registration_RegistrationUser", fromRole = "Registration", toRole = "RegistrationUser")
    com.cyveria.odata.pojos.registrationmodel.types.RegistrationUser getRegistrationUser();

    /**
     * @param _registrationUser the property value to set
     */
    public void setRegistrationUser(final com.cyveria.odata.pojos.registrationmodel.types.RegistrationUser _registrationUser);

    /**
     * 
     * Getter for the RegistrationUserId property
     * 
     */
    @Property(name = "RegistrationUserId", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getRegistrationUserId();

    /**
     * @param _registrationUserId the property value to set
     */
    public void setRegistrationUserId(final java.util.UUID _registrationUserId);

    /**
     * 
     * Getter for the RowVersion property
     * 
     */
    @Property(name = "RowVersion", type = "Edm.Binary", defaultValue = "", nullable = false, maxLenght = 8, concurrencyMode = com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode.Fixed, fixedLenght = true, collation = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", precision = 0, scale = 0, srid = "", unicode = false)
    byte[] getRowVersion();

    /**
     * @param _rowVersion the property value to set
     */
    public void setRowVersion(final byte[] _rowVersion);

    /**
     * 
     * Getter for the Updated property
     * 
     */
    @Property(name = "Updated", type = "Edm.DateTime", defaultValue = "", nullable = true, maxLenght = 2147483647, precision = 3, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, scale = 0, srid = "", unicode = false)
    com.msopentech.odatajclient.engine.data.ODataTimestamp getUpdated();

    /**
     * @param _updated the property value to set
     */
    public void setUpdated(final com.msopentech.odatajclient.engine.data.ODataTimestamp _updated);

}
