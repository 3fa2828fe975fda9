package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.coremodel.PublishTypeSettings;
import com.cyveria.odata.pojos.coremodel.types.PublishTypeSetting;
import com.cyveria.odata.pojos.coremodel.types.PublishTypeSettingCollection;

import java.util.UUID;

/**
 * Returns the setting with settingId, else the first setting matching the PublishTypeId filter,
 * else null.
 */
public class ObtainPublishTypeSetting extends RegistrationInstruction<PublishTypeSetting> {
	
	// the default filter for the select query
	private static String FILTER_PUBLISH_TYPE_SETTING_PUBLISHED = "PublishTypeId eq 1";

	// the provided setting id (can be null)
	private UUID settingId;
		
	@Override
	public PublishTypeSetting doExecute() {

		// obtain the collection publishTypeSetting
		PublishTypeSettings publishTypeSettings = getCore().getPublishTypeSettings();
		
		// the result
		PublishTypeSetting publishTypeSetting = null;
		
		// An id that is not stored falls through to the query instead of failing.
		if ((settingId != null) && publishTypeSettings.exists(settingId)) {
			
			// get the provided setting
			publishTypeSetting = publishTypeSettings.get(this.settingId);
			
		} else {
			
			// query the published settings
			PublishTypeSettingCollection result = publishTypeSettings.createQuery()
					.setFilter(FILTER_PUBLISH_TYPE_SETTING_PUBLISHED)
					.getResult();
			
			// use the first result				
			publishTypeSetting = ((result != null) && ( result.size() > 0)) ? result.iterator().next() : null;
		}
		
		// May be null when no setting is stored and the query finds nothing.
		return publishTypeSetting;
	}
	
	// the provided setting id
	public void setPublishTypeSettingId(UUID settingId) {
		
		// Null is allowed and selects the query.
		this.settingId = settingId;
	}
}
