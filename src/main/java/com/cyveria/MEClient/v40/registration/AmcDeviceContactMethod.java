/*
 * Describes how a device is reached: an address override, the client version, a registration
 * status id, an enabled flag and a random id. newDefaultInstance fills in the version from
 * RegistrationConfiguration, a status id of 5, a random id and enabled. configure only sets the
 * address override, and AmcDevice.configure calls the two in that order.
 */
package com.cyveria.MEClient.v40.registration;

import java.util.UUID;

public class AmcDeviceContactMethod {
    private UUID id;
    private String addressOverride;
    private String clientVersion;
    private Integer deviceRegistrationStatusId;
    private Boolean enabled;
    
    @Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("\nAmcDeviceContactMethod-AddressOverride: ");
    	builder.append(addressOverride);
    	builder.append("\nAmcDeviceContactMethod-ClientVersion: ");
    	builder.append(clientVersion);
    	builder.append("\nAmcDeviceContactMethod-DeviceRegistrationStatusId: ");
    	// A null Integer appends as "null" here, while the id and the enabled flag print "Null".
    	builder.append(deviceRegistrationStatusId);
    	builder.append("\nAmcDeviceContactMethod-Id: ");
    	builder.append(id != null? id.toString() : "Null");
    	builder.append("\nAmcDeviceContactMethod-Enabled: ");
    	builder.append(enabled != null? enabled.toString() : "Null");
    	return builder.toString();
    }

    public String getAddressOverride() {
        return addressOverride;
    }

    public void setAddressOverride(String addressOverride) {
        this.addressOverride = addressOverride;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public Integer getDeviceRegistrationStatusId() {
        return deviceRegistrationStatusId;
    }

    public void setDeviceRegistrationStatusId(Integer deviceRegistrationStatusId) {
        this.deviceRegistrationStatusId = deviceRegistrationStatusId;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public static AmcDeviceContactMethod newDefaultInstance() {
        AmcDeviceContactMethod bean = new AmcDeviceContactMethod();
        // The version is read once, at creation, so a method keeps the version that was current
        // when it was built.
        bean.setClientVersion(RegistrationConfiguration.getClientVersion());
        bean.setDeviceRegistrationStatusId(5);
        bean.setId(UUID.randomUUID());
        bean.setEnabled(true);
        return bean;
    }

    /**
     * Replaces any earlier override, null included.
     */
    public static void configure(AmcDeviceContactMethod ameDeviceContactMethod, String addressOverride) {
        ameDeviceContactMethod.setAddressOverride(addressOverride);
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
