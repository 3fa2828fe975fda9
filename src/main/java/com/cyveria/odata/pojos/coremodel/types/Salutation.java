package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * Salutation entity in the CoreModel namespace. Unlike the Guid-keyed types beside it, its key Id
 * is an Int32. Code is required, up to 10 characters and non-Unicode. Name is required and up to
 * 100 Unicode characters. It has no navigations and no concurrency token, so updates carry no
 * version check.
 */
@EntityType(name = "Salutation", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace("CoreModel")
public interface Salutation extends Serializable {
    /**
     * Get the value of Code
     * 
     * @return the value of Code
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, maxLenght = 10, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getCode();

    /**
     * Get the value of Id
     * 
     * @return the value of Id
     */
    @Key
    @Property(name = "Id", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Integer getId();

    /**
     * Get the value of Name
     * 
     * @return the value of Name
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, maxLenght = 100, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getName();

    /**
     * Set the value of Code
     * 
     * @param _code
     */
    void setCode(String _code);

    /**
     * Set the value of Id
     * 
     * @param _id
     */
    void setId(Integer _id);

    /**
     * Set the value of Name
     * 
     * @param _name
     */
    void setName(String _name);

}
