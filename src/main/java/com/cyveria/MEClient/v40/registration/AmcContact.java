/*
 * Holds one contact's names, id, profile picture id, status and device list, plus the static setup
 * that builds the contact's device tree. configure fills in the names on the user's existing
 * contact. Only when that contact has no devices yet does it create one contact device, and that
 * device's setup continues through AmcContactDevice.configure to AmcDevice and its contact method.
 * newDefaultInstance gives a contact a fresh random id, and newClone copies every other field onto
 * such an instance.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class AmcContact {
    private UUID id;
    private String firstName;
    private String lastName;
    private UUID profilePictureAssetId;
    private Collection<AmcContactDevice> contactDevices;
    private AmcContactStatus status;
    
    /**
     * Each device prints its own labelled block. The "Devices: Null" line appears only when the
     * collection itself is null, so an empty collection prints nothing for devices.
     */
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcContact-Id: ");
    	builder.append(id != null? id.toString() : "Null");
    	builder.append("\nAmcContact-FirstName: ");
    	builder.append(firstName);
    	builder.append("\nAmcContact-LastName: ");
    	builder.append(lastName);
    	builder.append("\nAmcContact-ProfilePictureId: ");
    	builder.append(profilePictureAssetId != null? profilePictureAssetId.toString() : "Null");
    	if (contactDevices != null) {
    		for (AmcContactDevice device : contactDevices) {
    			builder.append(device.toString());
    		}
    	}
    	else {
    		builder.append("\nAmcContact-Devices: Null");
    	}
    	builder.append(status != null? status.toString() : "\nAmcContact-Status: Null");
    	return builder.toString();
    }
    
    public AmcContactStatus getStatus() {
        return status;
    }

    public void setStatus(AmcContactStatus status) {
		this.status = status;
	}

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Collection<AmcContactDevice> getContactDevices() {
        return contactDevices;
    }

    public void setContactDevices(Collection<AmcContactDevice> contactDevices) {
        this.contactDevices = contactDevices;
    }

    public static AmcContact newDefaultInstance() {
        AmcContact bean = new AmcContact();
        bean.setId(UUID.randomUUID());
        return bean;
    }

    /**
     * This is a shallow copy under a new random id: the clone shares this contact's device
     * collection and status object, so adding a device to one contact's collection changes the
     * other's as well.
     */
    public AmcContact newClone() {
        AmcContact result = newDefaultInstance();
        result.setContactDevices(this.getContactDevices());
        result.setFirstName(this.getFirstName());
        result.setLastName(this.getLastName());
        result.setProfilePictureAssetId(this.getProfilePictureAssetId());
        result.setStatus(this.getStatus());
        return result;
    }

    /**
     * user.getContact() must be non-null, and its id is copied into any new contact device, so the
     * contact should have its id before this runs. A device is created only when the list is
     * empty, so calling again with a different machineName leaves an existing device untouched.
     */
    public static void configure(AmcUser user, String firstName, String lastName, String machineName, String clientAddressOverride) {
        user.getContact().setFirstName(firstName);
        user.getContact().setLastName(lastName);
        Collection<AmcContactDevice> devices = user.getContact().getContactDevices();
        // A missing collection is replaced by an empty ArrayList that is stored on the contact, so
        // the add below lands in the contact's own list rather than a detached one.
        if (devices == null) {
            devices = new ArrayList<AmcContactDevice>();
            user.getContact().setContactDevices(devices);
        }
        if (devices.size() == 0) {
            AmcContactDevice amcContactDevice = AmcContactDevice.newDefaultInstance(user.getContact());
            AmcContactDevice.configure(amcContactDevice, machineName, clientAddressOverride);
            devices.add(amcContactDevice);
        }
    }

    public UUID getProfilePictureAssetId() {
        return profilePictureAssetId;
    }

    public void setProfilePictureAssetId(UUID profilePictureAssetId) {
        this.profilePictureAssetId = profilePictureAssetId;
    }
}
