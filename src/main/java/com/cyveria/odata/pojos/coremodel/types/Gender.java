/*
 * Declares the CoreModel Gender lookup entity: an Int32 key, a short code, a display name and the
 * contacts linked through FK_Contact_Gender. Each getter carries its Edm mapping for the OData
 * proxy API, and each setter takes the type its getter returns.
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

@EntityType(name = "Gender", openType = false, baseType = "", hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface Gender extends Serializable {

    /**
     * Non-null and at most 10 characters, and declared non-Unicode, unlike Name on the same
     * entity.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 10, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getCode();

    /**
     * Many-valued navigation from the Gender role to Contact over FK_Contact_Gender.
     */
    @NavigationProperty(name = "Contacts", fromRole = "Gender", toRole = "Contact", relationship = "CoreModel.FK_Contact_Gender")
    ContactCollection getContacts();

    @Key
    @Property(name = "Id", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    Integer getId();

    /**
     * Non-null Unicode string of up to 100 characters.
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 100, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getName();

    void setCode(final String newCode);

    void setContacts(final ContactCollection newContacts);

    void setId(final Integer newId);

    void setName(final String newName);
}
