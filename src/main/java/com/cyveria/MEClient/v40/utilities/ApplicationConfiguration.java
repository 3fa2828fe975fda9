/*
 * Resolves named configuration strings for the app from two sources. The core URL and the
 * self-registration form URL come from global preferences, seeded from the first hosted-server
 * entry when nothing is stored yet. Every other key is read from the package's manifest meta-data.
 * The class also holds the process-wide logging flag that AmcLogger checks before writing. Callers
 * pass one of the public key constants to getValue.
 */
package com.cyveria.MEClient.v40.utilities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.util.HostedServersHelper;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

/**
 * Keys are for application static properties.
 */
public class ApplicationConfiguration {
	/**
	 * Static and starts as false, so AmcLogger writes nothing until setLoggingEnabled(true) is
	 * called.
	 */
	private static boolean loggingEnabled = false;
	private static final String TAG = "ApplicationConfiguration";
	public static final String HEALTHCHECK_HOST = "healthcheck_host";
	public static final String OAUTH_URL_PATH = "oauth_url_path";
	public static final String OAUTH_URL_PATH_43 = "oauth_url_path_43";
	public static final String REGISTRATION_ODATA_SERVICE_PATH = "registration_odata_service_path";
	public static final String CORE_ODATA_SERVICE_PATH = "core_odata_service_path";
	public static final String CORE_ODATA_SERVICE_PATH_43 = "core_odata_service_path_43";
	public static final String REGISTRATION_GET_FEATURES_35 = "registration_get_features_35_path";
	public static final String REGISTRATION_GET_FEATURES_40 = "registration_get_features_40_path";
	public static final String REGISTRATION_GET_FEATURES_43 = "registration_get_features_43_path";
	public static final String TRACK_PUSH_NOTIFICATION_PATH = "track_push_notification_path";
	public static final String INVITE_URL_PATH = "invite_url_path";
	public static final String REGISTRATION_CHANGE_PASSWORD_PATH = "registration_change_password_path";
	public static final String ASSET_SERVICE_PATH = "asset_service_path";
	public static final String ASSET_SERVICE_PATH_WITH_ID = "asset_service_path_with_id";
	public static final String GET_CONTACTS_SERVICE_METHOD_PATH = "get_contacts_service_method_path";
	public static final String CORE_URL = "core_url";
	public static final String REGISTRATION_CONFIRM_PATH = "registration_confirm_path";
	public static final String REGISTRATION_EULA = "registration_eula";
	public static final String REGISTRATION_FORGOT_PASSWORD = "registration_forgot_password";
	public static final String REGISTRATION_FORGOT_PASSWORDV2 = "registration_forgotv2_password";
	public static final String REGISTRATION_OTP_FORGOT_PASSWORDV2 = "registration_otp_forgotv2_password";
	public static final String HELP_VERSION = "help_version";
	public static final String HELP_URL="help_url";
	public static final String SPREAD_URL = "spread_url";
	public static final String SELF_REGISTRATION_FORM_URL = "self_registration_form_url";
	public static final String ABOUT_COPYRIGHT_YEAR = "copyright_year";

	public static boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public static void setLoggingEnabled(boolean loggingEnabled) {
		ApplicationConfiguration.loggingEnabled = loggingEnabled;
	}

	/**
	 * Returns the value for key, or null when the package lookup fails. Only NameNotFoundException
	 * is caught here; any other exception reaches the caller.
	 */
	public static String getValue(String key) {

		AmcApplication app = AmcApplication.getInstance();

		try {

			Object value;
			// Both URL keys are seeded together from the same hosted entry. For example, a first
			// call with SELF_REGISTRATION_FORM_URL on a fresh install stores the first host's URL
			// and its form URL, then returns the form URL.
			if (CORE_URL.equals(key) || SELF_REGISTRATION_FORM_URL.equals(key)) {
				value = PreferenceManager.getInstance().getGlobalString(key, null);
				if (value == null) {
					// nothing stored yet, default to the first hosted server
					HostedServersHelper.HostedData selectedHost = HostedServersHelper.parseHostedXML(AmcApplication.getInstance().getApplicationContext()).get(0);
					PreferenceManager.getInstance().setGlobalString(CORE_URL, selectedHost.getHostedUrl());
					PreferenceManager.getInstance().setGlobalString(SELF_REGISTRATION_FORM_URL, selectedHost.getSelfRegFormUrl());
					// The value is read back from preferences rather than taken from selectedHost,
					// so the result is whatever the store now holds for the requested key.
					value = PreferenceManager.getInstance().getGlobalString(key, null);
				}
			} else {
				// Meta-data is read from the package named here, and a failed lookup ends in the
				// null return below.
				ApplicationInfo appInfo = app.getPackageManager().getApplicationInfo("com.cyveria.MEClient",
						PackageManager.GET_META_DATA);
				value = appInfo.metaData.get(key);
				// Converts non-string meta-data to text so the cast at the return succeeds. For
				// example, an integer 3 stored in the manifest is returned as "3".
				value = value.toString();
				LoggerFactory.getInstance(TAG).info("read app value ", value);
			}

			// In the preference branch the value is already a String or null.
			return (String) value;
		} catch (PackageManager.NameNotFoundException e) {
			LoggerFactory.getInstance(TAG).warn(e, "Exception");
			FileHelper.e(TAG, "Exception throw while getting value:", e);
			return null;
		}
	}

	public static String getHelpUrl() {
		return getValue(HELP_URL);
	}
}
