/*
 * Links a contact to one device: it carries the owning contact's id, a display name and an enabled
 * flag, and it owns the AmcDevice it wraps. newDefaultInstance creates an enabled instance with a
 * random id, tied to the given contact. configure then names it after the machine and makes sure
 * an AmcDevice exists before passing the machine name and address override on to
 * AmcDevice.configure.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

public class AmcContactDevice {
    private UUID id;
    private UUID contactId;
    private String name;
    private Boolean enabled;
    private AmcDevice device;
    
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcContactDevice-Id: ");
    	builder.append(id != null? id.toString() : "Null");
    	builder.append("\nAmcContactDevice-ContactId: ");
    	builder.append(contactId != null? contactId.toString() : "Null");
    	builder.append("\nAmcContactDevice-Name: ");
    	builder.append(name);
    	builder.append("\nAmcContactDevice-Enabled: ");
    	builder.append(enabled != null? enabled.toString() : "Null");
    	// The nested device prints its own labelled lines, so a heading is written here only when
    	// the device is missing.
    	builder.append(device != null? device.toString() : "\nAmcContactDevice-Device: Null");
    	return builder.toString();
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public UUID getContactId() {
        return contactId;
    }

    public void setContactId(UUID contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public AmcDevice getDevice() {
        return device;
    }

    public void setDevice(AmcDevice device) {
        this.device = device;
    }

    /**
     * The contact's id is read once, at this moment, so if the contact's id changes later this
     * device's contactId does not follow it.
     */
    public static AmcContactDevice newDefaultInstance(AmcContact amcContact) {
        AmcContactDevice amcContactDevice = new AmcContactDevice();
        amcContactDevice.setContactId(amcContact.getId());
        amcContactDevice.setId(UUID.randomUUID());
        amcContactDevice.setEnabled(true);
        return amcContactDevice;
    }

    public static void configure(AmcContactDevice contactDevice, String machineName, String addressOverride) {
        contactDevice.setName(machineName);
        AmcDevice amcDevice = contactDevice.getDevice();
        // A device that is already attached is kept and reconfigured, so its id and its contact
        // methods survive repeated calls.
        if (amcDevice == null) {
            amcDevice = AmcDevice.newDefaultInstance();
            contactDevice.setDevice(amcDevice);
        }
        AmcDevice.configure(amcDevice, machineName, addressOverride);
    }
}
