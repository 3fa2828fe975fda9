package com.cyveria.MEClient.v40.registration.odata;

import com.cyveria.odata.pojos.coremodel.DeviceLabels;
import com.cyveria.odata.pojos.coremodel.types.DeviceLabel;
import com.cyveria.odata.pojos.coremodel.types.DeviceLabelCollection;

import java.util.UUID;

public class ObtainDeviceLabel extends RegistrationInstruction<DeviceLabel> {
	
	// the default filter for the select query
	private static final String DEVICE_LABEL_QUERY_FILTER_SMARTPHONE = "DeviceTypeId eq 4";
	
	/**
	 * Optional. When null or not stored, the first label matching the DeviceTypeId filter is used.
	 */
	private UUID labelId;
	
	/**
	 * Empty override, so nothing runs after execution for this instruction.
	 */
	@Override
	public void postExecute() {
		
		
	}

	@Override
	public DeviceLabel doExecute() {
		
		// result device label
		DeviceLabel deviceLabel;
		
		// obtain the device labels container
		DeviceLabels  deviceLabels = getCore().getDeviceLabels();
		
		if ((labelId != null) && deviceLabels.exists(labelId)) {
			
			// get the provided label
			deviceLabel = deviceLabels.get(labelId);
			
		} else {
			
			// build the query
			DeviceLabelCollection result = deviceLabels.createQuery()
				.setFilter(DEVICE_LABEL_QUERY_FILTER_SMARTPHONE)
				.getResult();
			
			// use the first result				
			deviceLabel = ((result != null) && ( result.size() > 0)) ? result.iterator().next() : null;
		}
			
		// Null when neither the id nor the query finds a label.
		return deviceLabel;
	}

	public void setLabelId(UUID labelId) {
		this.labelId = labelId;
	}
	
}
