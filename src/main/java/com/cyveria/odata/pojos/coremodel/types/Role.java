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

@EntityType(name = "Role", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace("CoreModel")
public interface Role extends Serializable {
    /**
     * Get the value of ApplicationPermissions
     * 
     * @return the value of ApplicationPermissions
     */
    @NavigationProperty(name = "ApplicationPermissions", relationship = "CoreModel.RoleApplicationPermission", fromRole = "Role", toRole = "ApplicationPermission")
    ApplicationPermissionCollection getApplicationPermissions();

    /**
     * Get the value of Children
     * 
     * @return the value of Children
     */
    @NavigationProperty(name = "Children", relationship = "CoreModel.FK_Role_ParentRole", fromRole = "Role", toRole = "Role1")
    RoleCollection getChildren();

    /**
     * Get the value of Code
     * 
     * @return the value of Code
     */
    @Property(name = "Code", type = "Edm.String", nullable = true, maxLenght = 40, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getCode();

    /**
     * Get the value of Created
     * 
     * @return the value of Created
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getCreated();

    /**
     * Get the value of Description
     * 
     * @return the value of Description
     */
    @Property(name = "Description", type = "Edm.String", nullable = true, maxLenght = 500, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getDescription();

    /**
     * Get the value of EntityPermissions
     * 
     * @return the value of EntityPermissions
     */
    @NavigationProperty(name = "EntityPermissions", relationship = "CoreModel.RoleEntityPermission", fromRole = "Role", toRole = "EntityPermission")
    EntityPermissionCollection getEntityPermissions();

    /**
     * Get the value of Id
     * 
     * @return the value of Id
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    UUID getId();

    /**
     * Get the value of IsDefault
     * 
     * @return the value of IsDefault
     */
    @Property(name = "IsDefault", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Boolean getIsDefault();

    /**
     * Get the value of IsSystem
     * 
     * @return the value of IsSystem
     */
    @Property(name = "IsSystem", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Boolean getIsSystem();

    /**
     * Get the value of Name
     * 
     * @return the value of Name
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, maxLenght = 64, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    /**
     * Get the value of Parent
     * 
     * @return the value of Parent
     */
    @NavigationProperty(name = "Parent", relationship = "CoreModel.FK_Role_ParentRole", fromRole = "Role1", toRole = "Role")
    Role getParent();

    /**
     * Get the value of ParentRoleId
     * 
     * @return the value of ParentRoleId
     */
    @Property(name = "ParentRoleId", type = "Edm.Guid", nullable = true, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    UUID getParentRoleId();

    /**
     * Get the value of RowVersion
     * 
     * @return the value of RowVersion
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, maxLenght = 8, fixedLenght = true, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.Fixed, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    byte[] getRowVersion();

    /**
     * Get the value of Site
     * 
     * @return the value of Site
     */
    @NavigationProperty(name = "Site", relationship = "CoreModel.FK_Role_Site", fromRole = "Role", toRole = "Site")
    Site getSite();

    /**
     * Get the value of SiteId
     * 
     * @return the value of SiteId
     */
    @Property(name = "SiteId", type = "Edm.Guid", nullable = true, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    UUID getSiteId();

    /**
     * Get the value of Updated
     * 
     * @return the value of Updated
     */
    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 3, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    ODataTimestamp getUpdated();

    /**
     * Get the value of Users
     * 
     * @return the value of Users
     */
    @NavigationProperty(name = "Users", relationship = "CoreModel.UserRole", fromRole = "Role", toRole = "User")
    UserCollection getUsers();

    /**
     * Set the value of ApplicationPermissions
     * 
     * @param _applicationPermissions
     */
    void setApplicationPermissions(ApplicationPermissionCollection _applicationPermissions);

    /**
     * Set the value of Children
     * 
     * @param _children
     */
    void setChildren(RoleCollection _children);

    /**
     * Set the value of Code
     * 
     * @param _code
     */
    void setCode(String _code);

    /**
     * Set the value of Created
     * 
     * @param _created
     */
    void setCreated(ODataTimestamp _created);

    /**
     * Set the value of Description
     * 
     * @param _description
     */
    void setDescription(String _description);

    /**
     * Set the value of EntityPermissions
     * 
     * @param _entityPermissions
     */
    void setEntityPermissions(EntityPermissionCollection _entityPermissions);

    /**
     * Set the value of Id
     * 
     * @param _id
     */
    void setId(UUID _id);

    /**
     * Set the value of IsDefault
     * 
     * @param _isDefault
     */
    void setIsDefault(Boolean _isDefault);

    /**
     * Set the value of IsSystem
     * 
     * @param _isSystem
     */
    void setIsSystem(Boolean _isSystem);

    /**
     * Set the value of Name
     * 
     * @param _name
     */
    void setName(String _name);

    /**
     * Set the value of Parent
     * 
     * @param _parent
     */
    void setParent(Role _parent);

    /**
     * Set the value of ParentRoleId
     * 
     * @param _parentRoleId
     */
    void setParentRoleId(UUID _parentRoleId);

    /**
     * Set the value of RowVersion
     * 
     * @param _rowVersion
     */
    void setRowVersion(byte[] _rowVersion);

    /**
     * Set the value of Site
     * 
     * @param _site
     */
    void setSite(Site _site);

    /**
     * Set the value of SiteId
     * 
     * @param _siteId
     */
    void setSiteId(UUID _siteId);

    /**
     * Set the value of Updated
     * 
     * @param _updated
     */
    void setUpdated(ODataTimestamp _updated);

    /**
     * Set the value of Users
     * 
     * @param _users
     */
    void setUsers(UserCollection _users);

}
