/*
 * Declares the CoreModel Language lookup entity: an Int32 key, a code and a name. It is also the
 * one side of four associations, to contacts, resources, sites and users. Each annotated getter
 * gives the OData proxy API its Edm mapping, and each setter takes the same type as its getter.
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

@EntityType(name = "Language", openType = false, baseType = "", hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface Language extends Serializable {

    /**
     * Non-null Unicode string of at most 11 characters.
     */
    @Property(name = "Code", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 11, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getCode();

    /**
     * Many-valued navigation to Contact over FK_Contact_Language.
     */
    @NavigationProperty(name = "Contacts", fromRole = "Language", toRole = "Contact", relationship = "CoreModel.FK_Contact_Language")
    ContactCollection getContacts();

    @Key
    @Property(name = "Id", type = "Edm.Int32", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    Integer getId();

    /**
     * Non-null Unicode string of at most 50 characters.
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 50, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getName();

    /**
     * Many-valued navigation to Resource over FK_Resource_Language.
     */
    @NavigationProperty(name = "Resources", fromRole = "Language", toRole = "Resource", relationship = "CoreModel.FK_Resource_Language")
    ResourceCollection getResources();

    /**
     * Many-valued navigation to Site over FK_Site_Language.
     */
    @NavigationProperty(name = "Sites", fromRole = "Language", toRole = "Site", relationship = "CoreModel.FK_Site_Language")
    SiteCollection getSites();

    /**
     * Many-valued navigation to User over FK_User_Language.
     */
    @NavigationProperty(name = "Users", fromRole = "Language", toRole = "User", relationship = "CoreModel.FK_User_Language")
    UserCollection getUsers();

    void setCode(final String newCode);

    void setContacts(final ContactCollection newContacts);

    void setId(final Integer newId);

    void setName(final String newName);

    void setResources(final ResourceCollection newResources);

    void setSites(final SiteCollection newSites);

    void setUsers(final UserCollection newUsers);
}
