/*
 * Describes one selectable contact status: its id, name, description, pageable and default flags,
 * site id, a registration id and a display position. Instances sort naturally by name through
 * compareTo, while AmcContactStatuses orders its list by index instead. toString prints every
 * field except the registration id and the index.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

public class AmcContactStatus implements Comparable<AmcContactStatus> {
    private UUID id;
    private String name;
    private String description;
    private Boolean isPageable;
    private Boolean isDefault;
    private String siteId;
    private UUID registrationId;
    /**
     * Position used by the list comparator in AmcContactStatuses; it stays 0 unless it is set.
     */
    private int index;
    
    @Override
	public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcContactStatus-Id: ");
    	builder.append(id);
    	builder.append("\nAmcContactStatus-Name: ");
    	builder.append(name);
    	builder.append("\nAmcContactStatus-Description: ");
    	builder.append(description);
    	builder.append("\nAmcContactStatus-IsPagable: ");
    	// Null flags print as "Null", while a null id, description or site id prints as "null"
    	// through StringBuilder.append.
    	builder.append(isPageable != null? isPageable.toString() : "Null");
    	builder.append("\nAmcContactStatus-IsDefault: ");
    	builder.append(isDefault != null? isDefault.toString() : "Null");
    	builder.append("\nAmcContactStatus-SiteId: ");
    	builder.append(siteId);
    	return builder.toString();
    }
    
    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean isPageable() {
        return isPageable;
    }

    public void setPageable(Boolean isPageable) {
        this.isPageable = isPageable;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public UUID getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(UUID registrationId) {
        this.registrationId = registrationId;
    }

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Names compare in case-sensitive String order, so "B" sorts before "a". Whenever this name,
	 * the other status or the other name is null, the result is 0, so such a status counts as
	 * equal to any other.
	 */
	@Override
	public int compareTo(AmcContactStatus another) {
		if (this.name != null && another != null && another.name != null) {
			return name.compareTo(another.name);
		}
		else {
			return 0;
		}
	}
}
