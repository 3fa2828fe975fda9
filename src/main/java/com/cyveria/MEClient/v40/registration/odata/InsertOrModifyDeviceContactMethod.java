package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcDeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.DeviceContactMethods;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethod;

/**
 * Instructs the creation or modification of a DeviceContactMethod
 */
class InsertOrModifyDeviceContactMethod extends
		RegistrationInstruction<DeviceContactMethod> {

	// the method to be persisted
	private AmcDeviceContactMethod method;
	
	// the device contact methods collection
	private DeviceContactMethods dbAllMethods;

	/*****************************************************************************/
	/* instruction */
	/*****************************************************************************/
	@Override
	public DeviceContactMethod doExecute() {
		
		// if the deviceContactMethods is not provided
		if (this.dbAllMethods == null) {
			
			// get the DeviceContactMethods
			this.dbAllMethods = getCore().getDeviceContactMethods();
		}
		
		// the object to be populated
		DeviceContactMethod dbMethod;
		
		// The method's id keys both the lookup and the new record, so one id maps to one stored
		// method. A collection fetched when none was set is kept for later runs.
		if (this.dbAllMethods.exists(this.method.getId())) {
			
			// get the existing DeviceContactMethod
			dbMethod = this.dbAllMethods.get(this.method.getId());
			
		} else {
			
			// create a new DeviceContactMethod
			dbMethod = this.dbAllMethods.newDeviceContactMethod();
			
			// set the id for the newly created DeviceContactMethod
			dbMethod.setId(this.method.getId());
			
		}
		
		// set the address
		dbMethod.setAddressOverride(this.method.getAddressOverride());
		
		// set the client version
		dbMethod.setClientVersion(this.method.getClientVersion());
		
		// set the RegistrationStatusId
		dbMethod.setDeviceRegistrationStatusId(this.method.getDeviceRegistrationStatusId());
		
		// set the Enabled state
		dbMethod.setEnabled(this.method.isEnabled());
		
		// The fields are copied on every run, whether the record was found or new. It is returned
		// without being saved here.
		return dbMethod;
	}

	/*****************************************************************************/
	/* getters / setters */
	/*****************************************************************************/
	// the method to be persisted
	public AmcDeviceContactMethod getMethod() {
		return this.method;
	}

	/**
	 * Must be set before doExecute, which reads its id and fields.
	 */
	public void setMethod(AmcDeviceContactMethod method) {
		this.method = method;
	}
	
	// the device contact methods collection
	public DeviceContactMethods getDeviceContactMethods() {
		return this.dbAllMethods;
	}

	/**
	 * Optional. When null, doExecute loads the collection from the core and keeps it.
	 */
	public void setDeviceContactMethods(DeviceContactMethods deviceContactMethods) {
		this.dbAllMethods = deviceContactMethods;
	}
	

}
