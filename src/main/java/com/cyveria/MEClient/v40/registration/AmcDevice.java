/*
 * Represents a device by an address, which configure fills with the machine name, plus an enabled
 * flag, a random id and a list of contact methods. newDefaultInstance gives an enabled device with
 * an empty method list. configure sets the address and, only when no method exists yet, adds one
 * default contact method that carries the address override.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class AmcDevice {
    private UUID id;
    private String address; // This is the machine name
    private Boolean enabled;
    private Collection<AmcDeviceContactMethod> deviceContactMethods;
    
    
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcDevice-Address: ");
    	builder.append(address);
    	builder.append("\nAmcDevice-Enabled: ");
    	builder.append(enabled != null? enabled.toString() : "Null");
    	builder.append("\nAmcDevice-Id: ");
    	builder.append(id != null? id.toString() : "Null");
    	// A null method list prints nothing at all here, whereas the other registration types
    	// print a Null heading for a missing part.
    	if (deviceContactMethods != null) {
	    	for (AmcDeviceContactMethod deviceContactMethod : deviceContactMethods) {
	    		builder.append(deviceContactMethod.toString());
	    	}
    	}
    	return builder.toString();
    }
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public Collection<AmcDeviceContactMethod> getDeviceContactMethods() {
        return deviceContactMethods;
    }

    public void setDeviceContactMethods(Collection<AmcDeviceContactMethod> deviceContactMethods) {
        this.deviceContactMethods = deviceContactMethods;
    }

    public static AmcDevice newDefaultInstance() {
        AmcDevice bean = new AmcDevice();
        bean.setEnabled(true);
        bean.setId(UUID.randomUUID());
        // Starting with an empty list lets configure add the first contact method without having
        // to create a collection.
        bean.setDeviceContactMethods(new ArrayList<AmcDeviceContactMethod>());
        return bean;
    }

    public static void configure(AmcDevice amcDevice, String machineName, String addressOverride) {
        amcDevice.setAddress(machineName);
        Collection<AmcDeviceContactMethod> contactMethods = amcDevice.getDeviceContactMethods();
        // A device built with the plain constructor has no list yet, so one is created and stored
        // before the size check.
        if (contactMethods == null) {
            contactMethods = new ArrayList<AmcDeviceContactMethod>();
            amcDevice.setDeviceContactMethods(contactMethods);
        }
        // Only the first configuration adds a method. Later calls update the address but keep the
        // existing method, along with its earlier address override.
        if (contactMethods.size() == 0) {
            AmcDeviceContactMethod amcDeviceContactMethod = AmcDeviceContactMethod.newDefaultInstance();
            AmcDeviceContactMethod.configure(amcDeviceContactMethod, addressOverride);
            contactMethods.add(amcDeviceContactMethod);
        }

    }
}
