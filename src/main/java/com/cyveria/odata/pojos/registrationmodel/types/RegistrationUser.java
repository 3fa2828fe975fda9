/*
 * Declares the RegistrationUser entity of the RegistrationModel namespace for the odatajclient
 * proxy layer, which turns the annotated getters and setters into reads and writes of the
 * service's EDM properties. A RegistrationUser belongs to one MobileSite, exposed both as a
 * navigation accessor and as the MobileSiteId Guid, and it holds a collection of Registration
 * entries. That collection is one end of the FK_Registration_RegistrationUser association. The
 * other end is the single-valued RegistrationUser accessor on Registration, together with its
 * RegistrationUserId value, so one user can have many registrations while each registration points
 * to one user.
 */
package com.cyveria.odata.pojos.registrationmodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.NavigationProperty;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * Keyed by the Guid Id alone. ExtUserId and MobileSiteId are non-nullable Guids, so the model
 * requires both on every entry. Created and Updated are nullable Edm.DateTime values with
 * precision 3, so fractional seconds are kept to milliseconds; for example, 12:00:00.123 is held
 * as written. RowVersion is a fixed binary of 8 bytes with ConcurrencyMode.Fixed, which OData
 * treats as part of the entity's concurrency check, so an update is compared with the value from
 * the last read.
 */
@EntityType(name = "RegistrationUser", isAbstract = false, openType = false, hasStream = false, baseType = "")
@Namespace("RegistrationModel")
public interface RegistrationUser extends Serializable {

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
     * Getter for the ExtUserId property
     * 
     */
    @Property(name = "ExtUserId", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getExtUserId();

    /**
     * @param _extUserId the property value to set
     */
    public void setExtUserId(final java.util.UUID _extUserId);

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
     * Accessor for the target entity MobileSite
     * 
     */
    @NavigationProperty(name = "MobileSite", relationship = "RegistrationModel.FK_RegistrationUser_MobileSite", fromRole = "RegistrationUser", toRole = "MobileSite")
    com.cyveria.odata.pojos.registrationmodel.types.MobileSite getMobileSite();

    /**
     * @param _mobileSite the property value to set
     */
    public void setMobileSite(final com.cyveria.odata.pojos.registrationmodel.types.MobileSite _mobileSite);

    /**
     * 
     * Getter for the MobileSiteId property
     * 
     */
    @Property(name = "MobileSiteId", type = "Edm.Guid", defaultValue = "", nullable = false, maxLenght = 2147483647, collation = "", concurrencyMode = ConcurrencyMode.None, fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, precision = 0, scale = 0, srid = "", unicode = false)
    java.util.UUID getMobileSiteId();

    /**
     * @param _mobileSiteId the property value to set
     */
    public void setMobileSiteId(final java.util.UUID _mobileSiteId);

    /**
     * 
     * Accessor for the target entity Registration
     * 
     */
    @NavigationProperty(name = "Registrations", relationship = "RegistrationModel.FK_Registration_RegistrationUser", fromRole = "RegistrationUser", toRole = "Registration")
    com.cyveria.odata.pojos.registrationmodel.types.RegistrationCollection getRegistrations();

    /**
     * @param _registrations the property value to set
     */
    public void setRegistrations(final com.cyveria.odata.pojos.registrationmodel.types.RegistrationCollection _registrations);

    /**
     * 
     * Getter for the RowVersion property
     * 
     */
    @Property(name = "RowVersion", type = "Edm.Binary", defaultValue = "", nullable = false, maxLenght = 8, fixedLenght = true, concurrencyMode = com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode.Fixed, collation = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", precision = 0, scale = 0, srid = "", unicode = false)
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
