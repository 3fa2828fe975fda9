/*
 * Sets a new notification address on the active device of every registration. When a push type
 * with the code apnsConnectionPool exists, it also sets that type's id, then flushes all changes
 * once. Registrations with no active device are skipped, and with no registrations nothing is
 * written or flushed.
 */
package com.cyveria.MEClient.v40.registration.updatenotaddr;

import com.cyveria.MEClient.v40.network.odata.ODataInstruction;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.odata.pojos.registrationmodel.RegistrationEntities;
import com.cyveria.odata.pojos.registrationmodel.Registrations;
import com.cyveria.odata.pojos.registrationmodel.types.PushType;
import com.cyveria.odata.pojos.registrationmodel.types.Registration;
import com.cyveria.odata.pojos.registrationmodel.types.RegistrationDevice;

class UpdateNotificationAddressInstruction extends ODataInstruction<Void> {
	
	private String notificationAddress;
	private String apnsConnectionPool;
	
	public UpdateNotificationAddressInstruction(String notificationAddress, String apnsConnectionPool) {
		super();
		this.setNotificationAddress(notificationAddress);
		this.setApnsConnectionPool(apnsConnectionPool);
	}

	@Override
	public Void doExecute() {
		RegistrationEntities registrationEntities = getFactory().getEntityContainer(RegistrationEntities.class);

		Registrations registrations = registrationEntities.getRegistrations();
		if( registrations.count() > 0 )
		{
			for( Registration reg: registrations) {
				RegistrationDevice activeDev = null;
				// Only the first active device found in each registration is updated.
				for(RegistrationDevice dev : reg.getRegistrationDevices()) {
					if(dev.getIsActive()){
						activeDev = dev;
						break;
					}
				}

				if(activeDev == null) {
					continue;
				}

				activeDev.getDevice().setMobileNotificationAddress(notificationAddress);

				// this only supports one apns destination 
				for(PushType pt: registrationEntities.getPushTypes()) {
					if( pt.getCode().equals(apnsConnectionPool)) {
						activeDev.getDevice().setPushTypeId(pt.getId());
						break;
					}
				}
			}

			// One flush after the loop covers every device changed above.
			registrationEntities.flush();

			AmcLogger.d("Notification address updated");
		}
		
		return null;
	}

	public String getNotificationAddress() {
		return notificationAddress;
	}

	public void setNotificationAddress(String notificationAddress) {
		this.notificationAddress = notificationAddress;
	}
	
	public String getApnsConnectionPool() {
		return apnsConnectionPool;
	}

	public void setApnsConnectionPool(String apnsConnectionPool) {
		this.apnsConnectionPool = apnsConnectionPool;
	}

}
