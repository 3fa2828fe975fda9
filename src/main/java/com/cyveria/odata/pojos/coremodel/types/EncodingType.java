package com.cyveria.odata.pojos.coremodel.types;

import com.msopentech.odatajclient.engine.data.metadata.EdmContentKind;
import com.msopentech.odatajclient.engine.data.metadata.edm.ConcurrencyMode;
import com.msopentech.odatajclient.proxy.api.annotations.EntityType;
import com.msopentech.odatajclient.proxy.api.annotations.Key;
import com.msopentech.odatajclient.proxy.api.annotations.Namespace;
import com.msopentech.odatajclient.proxy.api.annotations.Property;

import java.io.Serializable;

/**
 * Maps this interface onto the CoreModel.EncodingType entity; the name values in the annotations,
 * not the Java method names, must match the service metadata. Id is the Int32 key. Code (up to 80
 * characters) and Name (up to 50) are required and declared non-Unicode. The types are boxed, so
 * Java allows null even though nullable = false marks all three as required. No navigation
 * properties or row version are declared.
 */
@EntityType(baseType = "", hasStream = false, isAbstract = false, name = "EncodingType", openType = false)
@Namespace("CoreModel")
public interface EncodingType extends Serializable {

    /**
     * <p>Getter for the property <code>code</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 80, name = "Code", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getCode();

    /**
     * <p>Getter for the property <code>id</code>.</p>
     *
     * @return a {@link Integer} object.
     */
    @Key
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 2147483647, name = "Id", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.Int32", unicode = false)
    Integer getId();

    /**
     * <p>Getter for the property <code>name</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Property(collation = "", concurrencyMode = ConcurrencyMode.None, defaultValue = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true, fcNSPrefix = "", fcNSURI = "", fcSourcePath = "", fcTargetPath = "", fixedLenght = false, maxLenght = 50, name = "Name", nullable = false, precision = 0, scale = 0, srid = "", type = "Edm.String", unicode = false)
    String getName();

    /**
     * <p>Setter for the property <code>code</code>.</p>
     *
     * @param code a {@link String} object.
     */
    void setCode(String code);

    /**
     * <p>Setter for the property <code>id</code>.</p>
     *
     * @param id a {@link Integer} object.
     */
    void setId(Integer id);

    /**
     * <p>Setter for the property <code>name</code>.</p>
     *
     * @param name a {@link String} object.
     */
    void setName(String name);
}
