package com.cyveria.odata.pojos.coremodel.types;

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
 * Resource entity in the CoreModel namespace, keyed by a non-null Guid Id, so two objects with the
 * same Id address the same entity. Every property is declared nullable = false, yet the getters
 * return boxed types, so a property that was never set reads as null on the Java side. ResourceKey
 * allows at most 100 Unicode characters and Value at most 4000. Language is a navigation over
 * FK_Resource_Language, and LanguageId is a separate required Int32 scalar. Nothing in this
 * interface keeps the two in step, so set them consistently. All properties use
 * ConcurrencyMode.None, so this type has no concurrency token and updates carry no version check.
 */
@EntityType(name = "Resource", isAbstract = false, hasStream = false, openType = false, baseType = "")
@Namespace("CoreModel")
public interface Resource extends Serializable {
    /**
     * Get the value of Id
     * 
     * @return the value of Id
     */
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    UUID getId();

    /**
     * Get the value of IsTenantOverride
     * 
     * @return the value of IsTenantOverride
     */
    @Property(name = "IsTenantOverride", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Boolean getIsTenantOverride();

    /**
     * Get the value of Language
     * 
     * @return the value of Language
     */
    @NavigationProperty(name = "Language", relationship = "CoreModel.FK_Resource_Language", fromRole = "Resource", toRole = "Language")
    Language getLanguage();

    /**
     * Get the value of LanguageId
     * 
     * @return the value of LanguageId
     */
    @Property(name = "LanguageId", type = "Edm.Int32", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Integer getLanguageId();

    /**
     * Get the value of ResourceKey
     * 
     * @return the value of ResourceKey
     */
    @Property(name = "ResourceKey", type = "Edm.String", nullable = false, maxLenght = 100, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getResourceKey();

    /**
     * Get the value of TableRecord
     * 
     * @return the value of TableRecord
     */
    @Property(name = "TableRecord", type = "Edm.Boolean", nullable = false, maxLenght = Integer.MAX_VALUE, fixedLenght = false, precision = 0, scale = 0, unicode = false, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    Boolean getTableRecord();

    /**
     * Get the value of Value
     * 
     * @return the value of Value
     */
    @Property(name = "Value", type = "Edm.String", nullable = false, maxLenght = 4000, fixedLenght = false, precision = 0, scale = 0, unicode = true, collation = "", srid = "", defaultValue = "", concurrencyMode = ConcurrencyMode.None, fcTargetPath = "", fcSourcePath = "", fcNSPrefix = "", fcNSURI = "", fcContentKind = EdmContentKind.text, fcKeepInContent = true)
    String getValue();

    /**
     * Set the value of Id
     * 
     * @param _id
     */
    void setId(UUID _id);

    /**
     * Set the value of IsTenantOverride
     * 
     * @param _isTenantOverride
     */
    void setIsTenantOverride(Boolean _isTenantOverride);

    /**
     * Set the value of Language
     * 
     * @param _language
     */
    void setLanguage(Language _language);

    /**
     * Set the value of LanguageId
     * 
     * @param _languageId
     */
    void setLanguageId(Integer _languageId);

    /**
     * Set the value of ResourceKey
     * 
     * @param _resourceKey
     */
    void setResourceKey(String _resourceKey);

    /**
     * Set the value of TableRecord
     * 
     * @param _tableRecord
     */
    void setTableRecord(Boolean _tableRecord);

    /**
     * Set the value of Value
     * 
     * @param _value
     */
    void setValue(String _value);

}
