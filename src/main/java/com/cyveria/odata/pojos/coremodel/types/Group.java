/*
 * Declares the CoreModel Group entity, keyed by a Guid, with annotated getters and setters for the
 * OData proxy API. Groups nest through one self-association, GroupGroups, whose two ends surface
 * as ChildGroups and ParentGroups. A group also reaches contacts, message destinations and an
 * optional Site. It carries creation and update timestamps and a binary row version used for
 * concurrency.
 */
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

@EntityType(name = "Group", openType = false, baseType = "", hasStream = false, isAbstract = false)
@Namespace("CoreModel")
public interface Group extends Serializable {
    
    /**
     * One end of the self-association GroupGroups, from role Group1 to role Group. ParentGroups
     * uses the same association in the opposite direction, so one link appears in both.
     */
    @NavigationProperty(name = "ChildGroups", fromRole = "Group1", toRole = "Group", relationship = "CoreModel.GroupGroups")
    GroupCollection getChildGroups();
    
    /**
     * Many-valued navigation to Contact over ContactGroup.
     */
    @NavigationProperty(name = "Contacts", fromRole = "Group", toRole = "Contact", relationship = "CoreModel.ContactGroup")
    ContactCollection getContacts();
        
    /**
     * Non-null Edm.DateTime with precision 3, giving three fractional-second digits.
     */
    @Property(name = "Created", type = "Edm.DateTime", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 3, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    ODataTimestamp getCreated();
    
    @Key
    @Property(name = "Id", type = "Edm.Guid", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    UUID getId();
    
    /**
     * Many-valued navigation to MessageDestination over FK_MessageDestination_Group.
     */
    @NavigationProperty(name = "MessageDestinations", fromRole = "Group", toRole = "MessageDestination", relationship = "CoreModel.FK_MessageDestination_Group")
    MessageDestinationCollection getMessageDestinations();

    /**
     * Non-null Unicode string of at most 128 characters.
     */
    @Property(name = "Name", type = "Edm.String", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 128, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = true, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    String getName();
    
    /**
     * Reverse end of GroupGroups, from role Group to role Group1; pairs with getChildGroups.
     */
    @NavigationProperty(name = "ParentGroups", fromRole = "Group", toRole = "Group1", relationship = "CoreModel.GroupGroups")
    GroupCollection getParentGroups();
    
    /**
     * Concurrency mode Fixed makes this fixed 8-byte binary a concurrency token. Under the OData
     * standard, it takes part in the optimistic-concurrency check when the group is updated.
     */
    @Property(name = "RowVersion", type = "Edm.Binary", nullable = false, concurrencyMode = ConcurrencyMode.Fixed, 
    defaultValue = "", precision = 0, maxLenght = 8, fixedLenght = true, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    byte[] getRowVersion();

    @NavigationProperty(name = "Site", fromRole = "Group", toRole = "Site", relationship = "CoreModel.FK_Group_Site")
    Site getSite();

    /**
     * The only nullable property of Group, so Site is the one optional single-valued link.
     */
    @Property(name = "SiteId", type = "Edm.Guid", nullable = true, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 0, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    UUID getSiteId();
    
    /**
     * Mapped exactly like Created: non-null Edm.DateTime, precision 3.
     */
    @Property(name = "Updated", type = "Edm.DateTime", nullable = false, concurrencyMode = ConcurrencyMode.None, 
    defaultValue = "", precision = 3, maxLenght = 2147483647, fixedLenght = false, scale = 0, collation = "", srid = "", unicode = false, 
    fcTargetPath = "", fcNSPrefix = "", fcKeepInContent = true, fcContentKind = EdmContentKind.text, fcNSURI = "", fcSourcePath = "")
    ODataTimestamp getUpdated();

    /**
     * Each setter matches one getter and takes its Java type; both GroupGroups ends are set
     * separately.
     */
    void setChildGroups(final GroupCollection newChildGroups);
    
    void setContacts(final ContactCollection newContacts);

    void setCreated(final ODataTimestamp newCreated);

    void setId(final UUID newId);
    
    void setMessageDestinations(final MessageDestinationCollection newMessageDestinations);

    void setName(final String newName);
    
    void setParentGroups(final GroupCollection newParentGroups);

    void setRowVersion(final byte[] newRowVersion);

    void setSite(final Site newSite);

    void setSiteId(final UUID newSiteId);

    void setUpdated(final ODataTimestamp newUpdated);
}
