package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.coremodel.DeviceTypeSettings;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeSetting;
import com.cyveria.odata.pojos.coremodel.types.DeviceTypeSettingCollection;

import java.util.UUID;

/**
 * Returns the setting with settingId, else the first setting matching the PublishTypeId filter,
 * else null.
 */
public class ObtainDeviceTypSetting extends RegistrationInstruction<DeviceTypeSetting> {
	
	// the default filter for the select query
	private static String FILTER_PUBLISH_TYPE_SETTING_PUBLISHED = "PublishTypeId eq 1";

	// the provided setting id (can be null)
	private UUID settingId;
		
	@Override
	public DeviceTypeSetting doExecute() {

		// obtain the collection deviceTypes
		DeviceTypeSettings deviceTypeSettings = getCore().getDeviceTypeSettings();
		
		// the result
		DeviceTypeSetting deviceTypeSetting = null;
		
		// An id that is not stored falls through to the query instead of failing.
		if ((settingId != null) && deviceTypeSettings.exists(settingId)) {
			
			// get the provided setting
			deviceTypeSetting = deviceTypeSettings.get(this.settingId);
			
		} else {
			
			// query the published settings
			DeviceTypeSettingCollection result = deviceTypeSettings.createQuery()
					.setFilter(FILTER_PUBLISH_TYPE_SETTING_PUBLISHED)
					.getResult();
			
			// use the first result				
			deviceTypeSetting = ((result != null) && ( result.size() > 0)) ? result.iterator().next() : null;
		}
		
		// May be null; InsertOrModifyDevice then leaves the device's setting unchanged.
		return deviceTypeSetting;
	}

	// the provided setting id
	public void setDeviceTypeSettingId(UUID settingId) {
		// Null is allowed and selects the query.
		this.settingId = settingId;
	}

}
