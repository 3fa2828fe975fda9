/*
 * Builds the device confirmation request body as JSON and parses the server reply for the device
 * id. buildMessage fills the inherited body, and getSanitizedBody returns a copy of that body with
 * secret fields masked. parseDeviceGuid also tracks phone number changes. When the number differs
 * from the last confirmed one, it tells the site provider to drop stored session tokens on the
 * next site collection update.
 */
package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.Preferences.AbstractPreferenceManager;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;
import com.talsaro.logger.Logger;

public class DeviceConfirmation extends Request{

    private static final String LOG_TAG="AMC_DeviceConf";

	public DeviceConfirmation() {
	}

	public DeviceConfirmation(String url, String url2) throws Exception {
		setSiteUrl(url);
		setSiteUrl2(url2);
	}
	
	public void buildMessage(String telephoneNumber,
			String deviceInfo, String clientVersion, int port,
			String notificationAddress, String encryptionMethod,
			String messageVersion, String password) throws JSONException{
		JSONObject message;
		message = new JSONObject();
			message.put("TelephoneNumber", telephoneNumber);
			message.put("DeviceInfo", deviceInfo);
			message.put("ClientVersion", clientVersion);
			message.put("Port", port);
			message.put("NotificationAddress", notificationAddress);
			message.put("MessageVersion", messageVersion);
			message.put("EncryptionKey", "YOUR_ENCRYPTION_KEY");
			message.put("EncryptionMethod", encryptionMethod);
			message.put("Password", password);
			message.put("PasswordEncodingType", "1");

        // Called after all standard fields are set, so a subclass works on the complete message
        // before it is serialized.
        addExtraMessageData(message);

        super.body = message.toString(0);
	}

    /**
     * Hook for subclasses to add extra fields to the message.
     */
    protected void addExtraMessageData(JSONObject message) throws JSONException {

    }

    @Override
    protected String getSanitizedBody()
    {
		try {
			// Reparses the body and masks EncryptionKey and Password as "???". A body that cannot
			// be parsed yields an empty string, never the raw text.
			JSONObject message = new JSONObject(body);
			message.put("EncryptionKey", "???");
			message.put("Password", "???");
			return message.toString();
		} catch (JSONException e) {
			// body is not valid JSON; nothing to show
		}
		return "";
    }

	public static String parseDeviceGuid(String response, Logger log, AbstractPreferenceManager prefs) throws DeviceConfirmationException
	{
		try {
			JSONObject message = new JSONObject(response);
			int responseCode = message.getInt("ResponseCode");
			String responseDescription = message.getString("ResponseDescription");
			
			log.info("ResponseCode:", responseCode );
			log.info("ResponseDescription:", responseDescription );
			
			// A missing or JSON-null VendorDeviceID returns null and leaves both stored phone
			// numbers untouched.
			if( message.has("VendorDeviceID") && !message.isNull("VendorDeviceID") )
			{
				String deviceGuid = message.getString("VendorDeviceID");
				log.info("Device Guid:", deviceGuid );

                String phoneNumberNew = prefs.getGlobalString( "PHONE_NUMBER", "" );
                String phoneNumberOld = prefs.getGlobalString( "OLD_PHONE_NUMBER", "" );

                // Sessions are cleared only when an earlier number exists and differs. An old
                // value of "" with a new value of 555 does nothing; an old 555 with a new 777 sets
                // the flag.
                if( !"".equals( phoneNumberOld ) && !phoneNumberNew.equals( phoneNumberOld ) )
                {
                    prefs.getSiteProvider().setClearSessionFlag();
                }

                // Copy new phone number to old preference.
                prefs.setGlobalString( "OLD_PHONE_NUMBER", phoneNumberNew );

				return deviceGuid;
			}
			
			return null;
			
		} catch (JSONException ex) {
			// Any JSON failure while reading the reply is logged and rethrown as
			// DeviceConfirmationException, with the parse error text in its message.
			log.error(ex, ex.toString());
			throw new DeviceConfirmationException(ex.toString(), ex);
		}
	}
}
