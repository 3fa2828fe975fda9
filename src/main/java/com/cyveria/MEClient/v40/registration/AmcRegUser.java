/*
 * Pairs a user id with the tenant the user is registered with. toString appends the tenant's own
 * labelled block, or a Null heading when no tenant is set.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

public class AmcRegUser {
    private UUID userId;
    private AmcRegTenant regTenant;

    public AmcRegTenant getRegTenant() {
        return regTenant;
    }

    public void setRegTenant(AmcRegTenant regTenant) {
        this.regTenant = regTenant;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }
    
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcRegUser-Id: ");
    	builder.append(userId != null ? userId.toString() : "Null");
    	builder.append(regTenant != null ? regTenant.toString() : "\nAmcRegUser-RegTenant: Null");
    	return builder.toString();
    }
}
