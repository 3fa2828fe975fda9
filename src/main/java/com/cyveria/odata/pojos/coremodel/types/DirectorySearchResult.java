package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.proxy.api.AbstractComplexType;
import com.msopentech.odatajclient.proxy.api.annotations.ComplexType;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.util.UUID;

@ComplexType("DirectorySearchResult")
@Namespace("CoreModel")
public class DirectorySearchResult extends AbstractComplexType {

    /**
     * Maps "Id" (Edm.Guid), which the model declares non-nullable.
     */
    private UUID _id;
    
    private String _name;

    /**
     * A free string, not an enum, and declared non-nullable in the model.
     */
    private String _type;

    private String _lastName;

    private String _firstName;

    /**
     * Nullable Guid. Null is a valid value in the model.
     */
    private UUID _forwardingContactId;

    private String _department;

    private String _imagePath;

    private String _statusName;

    /**
     * Boxed Boolean, so it stays null until set, even though the model declares IsPageable
     * non-nullable.
     */
    private Boolean _isPageable;

    /**
     * All fields start null, including Id, Type and IsPageable, so callers must set those before
     * sending.
     */
    public DirectorySearchResult() {
        super();
    }

    /**
     * Gets Id value for this DirectorySearchResult.
     *
     * @return Id
     */
    @Property(name = "Id", nullable = false, type = "Edm.Guid")
    public java.util.UUID getId() {
        return _id;
    }


    /**
     * Sets the Id value for this DirectorySearchResult.
     *
     * @param id
     */
    public void setId(java.util.UUID id) {
        this._id = id;
    }

    /**
     * Gets the Name value for this DirectorySearchResult.
     *
     * @return Name
     */
    @Property(name = "Name", nullable = true, type = "Edm.String")
    public java.lang.String getName() {
        return _name;
    }


    /**
     * Sets the Name value for this DirectorySearchResult.
     *
     * @param name
     */
    public void setName(java.lang.String name) {
        this._name = name;
    }

    /**
     * Gets the Type value for this DirectorySearchResult.
     *
     * @return Type
     */
    @Property(name = "Type", nullable = false, type = "Edm.String")
    public java.lang.String getType() {
        return this._type;
    }

    /**
     * Sets the Type value for this DirectorySearchResult.
     *
     * @param type
     */
    public void setType(java.lang.String type) {
        this._type = type;
    }

    /**
     * Gets the LastName value for this DirectorySearchResult.
     *
     * @return LastName
     */
    @Property(name = "LastName", nullable = true, type = "Edm.String")
    public java.lang.String getLastName() {
        return this._lastName;
    }

    /**
     * Sets the LastName value for this DirectorySearchResult.
     *
     * @param lastName
     */
    public void setLastName(java.lang.String lastName) {
        this._lastName = lastName;
    }

    /**
     * Gets the FirstName value for this DirectorySearchResult.
     *
     * @return FirstName
     */
    @Property(name = "FirstName", nullable = true, type = "Edm.String")
    public java.lang.String getFirstName() {
        return this._firstName;
    }

    /**
     * Sets the FirstName value for this DirectorySearchResult.
     *
     * @param firstName
     */
    public void setFirstName(java.lang.String firstName) {
        this._firstName = firstName;
    }

    /**
     * Gets the ForwardingContactId value for this DirectorySearchResult.
     *
     * @return ForwardingContactId
     */
    @Property(name = "ForwardingContactId", nullable = true, type = "Edm.Guid")
    public java.util.UUID getForwardingContactId() {
        return _forwardingContactId;
    }

    /**
     * Sets the ForwardingContactId value for this DirectorySearchResult.
     *
     * @param forwardingContactId
     */
    public void setForwardingContactId(java.util.UUID forwardingContactId) {
        this._forwardingContactId = forwardingContactId;
    }

    /**
     * Gets the Department value for this DirectorySearchResult.
     *
     * @return Department
     */
    @Property(name = "Department", nullable = true, type = "Edm.String")
    public java.lang.String getDepartment() {
        return this._department;
    }

    /**
     * Sets the Department value for this DirectorySearchResult.
     *
     * @param department
     */
    public void setDepartment(java.lang.String department) {
        this._department = department;
    }

    /**
     * Gets the ImagePath value for this DirectorySearchResult.
     *
     * @return ImagePath
     */
    @Property(name = "ImagePath", nullable = true, type = "Edm.String")
    public java.lang.String getImagePath() {
        return this._imagePath;
    }


    /**
     * Sets the ImagePath value for this DirectorySearchResult.
     *
     * @param image
     */
    public void setImagePath(java.lang.String image) {
        // The parameter is named image, but the value is stored as ImagePath.
        this._imagePath = image;
    }

    /**
     * Gets the StatusName value for this DirectorySearchResult.
     *
     * @return StatusName
     */
    @Property(name = "StatusName", nullable = true, type = "Edm.String")
    public java.lang.String getStatusName() {
        return this._statusName;
    }


    /**
     * Sets the StatusName value for this DirectorySearchResult.
     *
     * @param statusName
     */
    public void setStatusName(java.lang.String statusName) {
        this._statusName = statusName;
    }

    /**
     * Gets the IsPageable value for this DirectorySearchResult.
     *
     * @return IsPageable
     */
    @Property(name = "IsPageable", nullable = false, type = "Edm.Boolean")
    public java.lang.Boolean getIsPageable() {
        // The getter keeps the model name "IsPageable" instead of the usual isPageable form.
        return this._isPageable;
    }


    /**
     * Sets the IsPageable value for this DirectorySearchResult.
     *
     * @param pageable
     */
    public void setIsPageable(java.lang.Boolean pageable) {
        this._isPageable = pageable;
    }
}
