package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.MEClient.v40.registration.AmcDevice;
import com.cyveria.MEClient.v40.registration.AmcDeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.DeviceContactMethods;
import com.cyveria.odata.pojos.coremodel.Devices;
import com.cyveria.odata.pojos.coremodel.types.Device;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethod;
import com.cyveria.odata.pojos.coremodel.types.DeviceContactMethodCollection;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeSetting;

import java.util.Collection;

/**
 * Obtains or creates a Device for the specified AmcDevice
 */
class InsertOrModifyDevice extends RegistrationInstruction<Device> {

	/**
	 * Its id keys the lookup of the stored device, and also the new device when none is found.
	 */
	private AmcDevice amcDevice;
	private Device dbDevice;

	/**
	 * dbDevice may be null; doExecute then looks up the device by amcDevice's id or creates it.
	 */
	public InsertOrModifyDevice(AmcDevice amcDevice, Device dbDevice) {
		super();

		this.amcDevice = amcDevice;
		this.dbDevice = dbDevice;
	}

	@Override
	public Device doExecute() {

		// A supplied device is used as is; its id is not compared with amcDevice's id.
		if (this.dbDevice == null) {

			// obtain the Devices collection
			Devices devices = getCore().getDevices();

			// try to obtain the existing device for device id
			if (devices.exists(amcDevice.getId())) {
				this.dbDevice = devices.get(amcDevice.getId());
			} else {
				// if the device for the specified id doesn't exist create a new
				// one
				this.dbDevice = devices.newDevice();

				// set the device id
				this.dbDevice.setId(amcDevice.getId());
			}
		}

		// set device's address
		dbDevice.setAddress(amcDevice.getAddress());

		// set enabled state
		dbDevice.setEnabled(amcDevice.getEnabled());
		
		// set device type setting
		setDeviceTypeSetting();

		// set contact methods
		setDeviceContactMethodCollection();

		return this.dbDevice;
	}

	/**
	 * An existing type setting is kept. Only when the device has none is one obtained, by the
	 * stored setting id or else as the first published setting.
	 */
	private void setDeviceTypeSetting() {

		// get the current DeviceTypeSetting
		DeviceTypeSetting dbDeviceTypeSetting = dbDevice.getDeviceTypeSetting();
		
		if (dbDeviceTypeSetting == null) {
			
			// if current is empty obtain a new deviceTypeSetting
			ObtainDeviceTypSetting obtainDeviceTypSetting = new ObtainDeviceTypSetting();
			obtainDeviceTypSetting.setCore(getCore());
			obtainDeviceTypSetting.setDeviceTypeSettingId(dbDevice.getDeviceTypeSettingId());
			obtainDeviceTypSetting.setOperation(getOperation());
			
			dbDeviceTypeSetting = obtainDeviceTypSetting.execute();
		}
		
		// When no setting was found, the device's current setting and id are left unchanged.
		if (dbDeviceTypeSetting != null) {
			
			dbDevice.setDeviceTypeSetting(dbDeviceTypeSetting);
			dbDevice.setDeviceTypeSettingId(dbDeviceTypeSetting.getId());
		}
	}

	/**
	 * Null or empty contact methods leave the device's collection untouched. Entries already
	 * linked are never removed here.
	 */
	private void setDeviceContactMethodCollection() {

		Collection<AmcDeviceContactMethod> amcContactMethods = this.amcDevice.getDeviceContactMethods();

		if ((amcContactMethods != null) && (amcContactMethods.size() > 0)) {

			// obtain Device Contact Methods collection
			DeviceContactMethods dbContactMethods = getCore().getDeviceContactMethods();

			// obtain the collection of device contact methods from the device
			DeviceContactMethodCollection dbContactMethodsCollection = getOrCreateDeviceContactMethodCollection(dbContactMethods);

			// create instruction
			InsertOrModifyDeviceContactMethod insertDeviceContact = new InsertOrModifyDeviceContactMethod();
			insertDeviceContact.setDeviceContactMethods(dbContactMethods);
			insertDeviceContact.setOperation(getOperation());
			insertDeviceContact.setCore(getCore());

			// add all contact methods
			for (AmcDeviceContactMethod amcMethod : amcContactMethods) {

				// One instruction is reused for every method; only the method changes between
				// runs.
				insertDeviceContact.setMethod(amcMethod);
				insertDeviceContact.setOperation(getOperation());

				// update / create the Device Contact Method
				DeviceContactMethod dbMethod = insertDeviceContact.doExecute();

				// A stored method already linked to the device is not added a second time.
				if (!dbContactMethodsCollection.contains(dbMethod)) {
					dbContactMethodsCollection.add(dbMethod);
				}
			}
		}
	}

	/**
	 * Returns the DeviceContactMethod collection associated with this device, if the collection does not exist it is created
	 */
	private DeviceContactMethodCollection getOrCreateDeviceContactMethodCollection(DeviceContactMethods deviceContactMethods) {

		// obtain the collection from current device
		DeviceContactMethodCollection dbContactMethodCollection = dbDevice.getDeviceContactMethods();

		// if the collection is missing
		if (dbContactMethodCollection == null) {

			// create a new collection
			dbContactMethodCollection = deviceContactMethods.newDeviceContactMethodCollection();

			// associate with the device
			dbDevice.setDeviceContactMethods(dbContactMethodCollection);
		}

		// return the collection
		return dbContactMethodCollection;
	}
}
