/*
 * Stores the app's settings: global values go through the default Android SharedPreferences with
 * synchronous commits, while per-site values use the inherited getString, getInteger and
 * getBoolean backed by the preference and site databases. initInstance must run before any static
 * helper, because those helpers read the static instance. For a message priority, alarm settings
 * are read from per-site keys such as Device.AlarmOptions.High.*, turned into a tone URI through
 * the combined ringtone tables and into a float volume, and then overridden by the global
 * vibrate-only flag. The upgrade hooks copy values stored in older formats into the current keys.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyveria.MEClient.AlarmService;
import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.util.CyveriaRuntimeException;
import com.cyveria.MEClient.util.Version;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferenceManager extends AbstractPreferenceManager
{
	/**
	 * Holder filled by the alarm getters: sound is a URI string, or null when the alarm should
	 * make no sound; alarmVolume runs from 0 to 1; intervalMillis is already in milliseconds.
	 */
	public static class AlarmPreferences
	{
		public String sound;
		public boolean vibrate;

		public float alarmVolume;
		public String alarmVolumeName;

		public long intervalMillis;
		public int numberOfRepeats;
	}

	private static final Logger logger = LoggerFactory.getInstance().get("PreferenceManager");

	private SharedPreferences androidPrefs;

	/**
	 * Set only by initInstance and null until then, so getInstance returns null and every static
	 * method that touches instance fails before initialization.
	 */
	private static PreferenceManager instance = null;

	public static PreferenceManager getInstance()
	{
		return instance;
	}

	/**
	 * Replaces any earlier instance and resets list to an empty list. The constructor fills the
	 * ringtone tables, and then the base class initialize runs.
	 */
	public static PreferenceManager initInstance(Context context)
	{
		SiteDatabase siteDb = SiteDatabase.getInstance();
		instance = new PreferenceManager(siteDb, context);
		list = new ArrayList<String>();

		instance.initialize();
		return instance;
	}

	/**
	 * Calls initialize on the existing instance, so initInstance must already have run.
	 */
	public static synchronized void resetPreferenceList() {
		instance.initialize();
	}

	private static ArrayList<String> list;

	/**
	 * amcToneNames and amcToneValues are parallel arrays of 12 entries each: the name at index i
	 * belongs to the URI at index i, so both must keep the same length and order. Index 0 is the
	 * system default ringtone and the rest are bundled raw resources.
	 */
	private static final String[] amcToneNames = {"Tone", "Pager Tone", "Spok Tone", "Arp Ring", "Bell 1", "Bell 2",
			"Big and Bouncy", "Bubbles", "Harsh Ring", "Ring Echo", "Tippy Tap", "Triplets"};

	/**
	 * Index 1 in both arrays, so DEFAULT_SOUND and DEFAULT_SOUND_VALUE refer to the same tone.
	 */
	public static final String DEFAULT_SOUND = amcToneNames[1];

	private static String[] amcToneValues = {Settings.System.DEFAULT_RINGTONE_URI.toString(), createUriStringFromResourceId(R.raw.elitepage),
			createUriStringFromResourceId(R.raw.chat_msg_outside),
			createUriStringFromResourceId(R.raw.arp_ring),
			createUriStringFromResourceId(R.raw.bell_1),
			createUriStringFromResourceId(R.raw.bell_2),
			createUriStringFromResourceId(R.raw.big_and_bouncy),
			createUriStringFromResourceId(R.raw.bubbles),
			createUriStringFromResourceId(R.raw.harsh_ring),
			createUriStringFromResourceId(R.raw.ring_echo),
			createUriStringFromResourceId(R.raw.tippy_tap),
			createUriStringFromResourceId(R.raw.triplets)
	};

	public static final String DEFAULT_SOUND_VALUE = amcToneValues[1];

	public static final String CHAT_OUTSIDE_APP_SOUND_VALUE = createUriStringFromResourceId(R.raw.chat_msg_outside);
	public static final String CHAT_INBOX_SOUND_VALUE = createUriStringFromResourceId(R.raw.chat_msg_inside);

	private static String createUriStringFromResourceId(int resourceId) {
		return "android.resource://" + AmcApplication.getInstance().getPackageName()+"/"+ resourceId;
	}

	public static boolean isRegistered()
	{
		return PhysicalUser.getCurrentPhysicalUser() != null &&
				PhysicalUser.getCurrentPhysicalUser().isRegistrationProcessPassed();
	}

	/**
	 * populateRingtoneList fills the static tables only the first time, so later instances reuse
	 * the tones read with the first context.
	 */
	private PreferenceManager(SiteDatabase siteDb, Context context)
	{
		super(PreferenceDatabase.getInstance(), siteDb);
		this.androidPrefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
		populateRingtoneList(context);
	}

	@Override
	public String getGlobalString(String key, String defValue)
	{
		return this.androidPrefs.getString(key, defValue);
	}

	@Override
	public void setGlobalString(String key, String value)
	{
		// commit writes synchronously and its success result is ignored; every global setter here
		// works this way.
		this.androidPrefs.edit().putString(key, value).commit();
	}

	@Override
	public int getGlobalInt(String key, int defValue)
	{
		// Logs every int read at debug level.
		logger.debug("PreferenceList: ", "key=", key, " defValue=",defValue);
		return androidPrefs.getInt(key, defValue);
	}

	@Override
	public void setGlobalInt(String key, int value)
	{
		this.androidPrefs.edit().putInt(key, value).commit();
	}

	@Override
	public long getGlobalLong(String key, long defValue)
	{
		return this.androidPrefs.getLong(key, defValue);
	}

	@Override
	public void setGlobalLong(String key, long value)
	{
		this.androidPrefs.edit().putLong(key, value).commit();
	}

	@Override
	public boolean getGlobalBool(String key, boolean defValue)
	{
		return this.androidPrefs.getBoolean(key, defValue);
	}

	@Override
	public void setGlobalBool(String key, boolean value)
	{
		this.androidPrefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * Stores the list as one JSON string under key; getLogoutArrayList reverses this.
	 */
	public void saveLogoutArrayList(ArrayList<String> list, String key) {
		Gson gson = new Gson();
		String json = gson.toJson(list);
		androidPrefs.edit().putString(key, json).commit();
	}

	/**
	 * When key is absent, json is null and Gson returns null, so callers get null and not an empty
	 * list.
	 */
	public ArrayList<String> getLogoutArrayList(String key) {
		Gson gson = new Gson();
		String json = androidPrefs.getString(key, null);
		Type type = new TypeToken<ArrayList<String>>() {}.getType();
		return gson.fromJson(json, type);
	}

	/**
	 * Chat alarms use fixed values and no stored preferences: vibrate on, a 10 s interval, one
	 * repeat. The inbox plays the inbox tone at the Low volume (e^-2 ≈ 0.135, or 0 under global
	 * vibrate-only), a conversation gets no sound, and any other type returns null, so callers
	 * must check the result.
	 */
	public static AlarmPreferences getChatAlarmPreferences(AlarmService.AlarmType alarmType)
	{
		AlarmPreferences alarmPreferences = new AlarmPreferences();
		alarmPreferences.vibrate = true;
		alarmPreferences.intervalMillis = 10000;
		alarmPreferences.numberOfRepeats = 1;

		switch (alarmType)
		{
		case CHAT_IN_APP_INBOX:
			alarmPreferences.sound = CHAT_INBOX_SOUND_VALUE;
			alarmPreferences.alarmVolume = getVolume("Low", false);
			break;

		case CHAT_IN_APP_CONVERSATION:
			alarmPreferences.sound = null;
			break;

		default:
			alarmPreferences = null;
		}

		return alarmPreferences;
	}

	/**
	 * True only for the exact name "Spok Tone"; null or empty gives false.
	 */
	private static boolean isTheCurrentChatToneTheDefaultOne(String currentChatTone)
	{
		if (TextUtils.isEmpty(currentChatTone))
		{
			return false;
		}
		else
		{
			return currentChatTone.equals("Spok Tone");
		}
	}

	/**
	 * Unknown priorities fall through to the low-priority settings because the default label sits
	 * before PRIORITY_LOW. Example: a HIGH message with global vibrate-only on gets sound null
	 * (getVolume returns 0), vibrate true, and 10 repeats every 10000 ms, whatever the site
	 * settings are.
	 */
	public static AlarmPreferences getAlarmPreferences(int priority, String siteId)
	{
		AlarmPreferences res;

		switch (priority)
		{
		case AmcMessage.PRIORITY_MEDIUM:
			res = getMedPriorityAlarmPreferences(siteId);
			break;

		case AmcMessage.PRIORITY_HIGH:
			res = getHighPriorityAlarmPreferences(siteId);
			break;

		default:
		case AmcMessage.PRIORITY_LOW:
			res = getLowPriorityAlarmPreferences(siteId);
			break;
		}

		/**
		 * With the global vibrate-only preference, use a fixed repeat count and interval.
		 */
		if (instance.getGlobalBool("Device.AlarmOptions.VibrateOnly", false))
		{
			res.numberOfRepeats = 10;
			res.intervalMillis = 10000;
		}

		return res;
	}

	/**
	 * Global old values were stored as strings: a parsed value is copied to input, and a missing
	 * key yields 0 against 1, so nothing is written. For site keys, two reads with different
	 * defaults (-1 and -2) match only when a value is stored. Example: stored 5 gives 5 == 5, then
	 * setInteger(siteId, input, 5); absent gives -1 against -2 and is skipped. A non-numeric
	 * global string throws NumberFormatException.
	 */
	@Override
	protected void upgradeIntSetting(String siteId, String prefKey, String input, boolean isGlobal)
	{
		int currentValue;
		int defaultValue;
		if (isGlobal)
		{
			String value = androidPrefs.getString(prefKey, null);
			if (value != null)
			{
				defaultValue = currentValue = Integer.parseInt(value);
			}
			else
			{
				currentValue = 0;
				defaultValue = 1;
			}
		}
		else
		{
			currentValue = getInteger(siteId, prefKey, -1);
			defaultValue = getInteger(siteId, prefKey, -2);
		}

		if (currentValue == defaultValue)
		{
			setInteger(siteId, input, currentValue);
		}
	}

	/**
	 * Global old values are read as booleans only when the key exists. Site values are strings in
	 * which only "1" means true. When the old key is absent nothing is written, so the current
	 * value of the new key is kept.
	 */
	@Override
	protected void upgradeBoolSetting(String siteId, String oldKeys, String newKey, boolean isGlobal)
	{
		boolean containsValue;
		boolean value;
		if (isGlobal)
		{
			containsValue = androidPrefs.contains(oldKeys);
			value = false;
			if (containsValue)
			{
				value = androidPrefs.getBoolean(oldKeys, false);
			}
		}
		else
		{
			String val = getString(siteId, oldKeys, null);

			containsValue = val != null;
			value = false;

			if (containsValue)
			{
				value = "1".equals(val);
			}
		}

		if (containsValue)
		{
			setBoolean(siteId, newKey, value);
		}
	}

	/**
	 * Old sound values are resource URIs; getOldToneName turns them into a tone name and returns
	 * DEFAULT_SOUND for any it doesn't recognize.
	 */
	@Override protected void upgradeSound(String siteId, String oldKeys, String newKey, boolean global)
	{
		String value;
		if (global)
		{
			value = androidPrefs.getString(oldKeys, null);
		}
		else
		{
			value = getString(siteId, oldKeys, null);
		}

		if (value != null)
		{
			setString(siteId, newKey, getOldToneName(value));
		}
	}

	/**
	 * Maps the old numeric string to a level name by exact string match only, so "0.5" or "1"
	 * become "High".
	 */
	@Override protected void upgradeVolume(String siteId, String oldKeys, String newKey, boolean global)
	{

		String value;
		if (global)
		{
			value = androidPrefs.getString(oldKeys, null);
		}
		else
		{
			value = getString(siteId, oldKeys, null);
		}

		if (value != null)
		{
			String volume;
			if ("1.0".equals(value))
			{
				volume = "High";
			}
			else if ("0.66".equals(value))
			{
				volume = "Medium";
			}
			else if ("0.33".equals(value))
			{
				volume = "Low";
			}
			else if ("0".equals(value))
			{
				volume = "Off";
			}
			else
			{
				volume = "High";
			}

			setString(siteId, newKey, volume);
		}
	}

	/**
	 * Returns a gain: High 1, Medium e^-1 ≈ 0.368, Low e^-2 ≈ 0.135, Off 0. vibrateOnly turns any
	 * level into 0, and the global vibrate-only flag returns 0 before the setting is checked. Any
	 * other name, null included, throws CyveriaRuntimeException unless global vibrate-only is set.
	 */
	private static float getVolume(String setting, boolean vibrateOnly)
	{
		if (instance.getGlobalBool("Device.AlarmOptions.VibrateOnly", false))
		{
			return 0;
		}

		if ("High".equals(setting))
		{
			return (vibrateOnly ? 0 : 1);
		}
		else if ("Medium".equals(setting))
		{
			return (vibrateOnly ? 0 : (float) (Math.exp(-1)));
		}
		else if ("Low".equals(setting))
		{
			return (vibrateOnly ? 0 : (float) (Math.exp(-2)));
		}
		else if ("Off".equals(setting))
		{
			return 0;
		}

		throw new CyveriaRuntimeException("No conversion found for setting value=" + setting);
	}

	/**
	 * Reads the High keys for siteId. The medium and low builders repeat this logic with their own
	 * key prefix, so a change here must be made in all three.
	 */
	private static AlarmPreferences getHighPriorityAlarmPreferences(String siteId)
	{
		AlarmPreferences result = new AlarmPreferences();

		result.sound = getToneValue(instance.getString(siteId, "Device.AlarmOptions.High.Sound", DEFAULT_SOUND));
		result.alarmVolumeName = instance.getString(siteId, "Device.AlarmOptions.High.Volume", "High");
		result.alarmVolume = getVolume(result.alarmVolumeName, instance.getBoolean(siteId, "Device.AlarmOptions.High.VibrateOnly", false));

		// A null sound tells the consumer to stay silent; the Off volume also ends up here.
		if (result.alarmVolume == 0 || instance.getBoolean(siteId, "Device.AlarmOptions.High.VibrateOnly", false))
		{
			result.sound = null;
		}

		// Vibration is forced on when either the per-priority or the global vibrate-only flag is
		// set, even if Vibrate is false.
		result.vibrate = instance.getBoolean(siteId, "Device.AlarmOptions.High.Vibrate", true)
				|| instance.getBoolean(siteId, "Device.AlarmOptions.High.VibrateOnly", false)
				|| instance.getGlobalBool("Device.AlarmOptions.VibrateOnly", false);
		// The interval is stored in seconds and multiplied in int before widening to long: 30
		// gives 30000 ms, and the default 10 gives 10000.
		result.intervalMillis = instance.getInteger(siteId, "Device.AlarmOptions.High.Interval", 10) * 1000;
		result.numberOfRepeats = instance.getInteger(siteId, "Device.AlarmOptions.High.NumberRepeats", 10);

		return result;
	}

	/**
	 * Same steps as the high-priority builder, with the Medium keys.
	 */
	private static AlarmPreferences getMedPriorityAlarmPreferences(String siteId)
	{
		AlarmPreferences result = new AlarmPreferences();

		result.sound = getToneValue(instance.getString(siteId, "Device.AlarmOptions.Medium.Sound", DEFAULT_SOUND));
		result.alarmVolumeName = instance.getString(siteId, "Device.AlarmOptions.Medium.Volume", "High");
		result.alarmVolume = getVolume(result.alarmVolumeName, instance.getBoolean(siteId, "Device.AlarmOptions.Medium.VibrateOnly", false));

		if (result.alarmVolume == 0 || instance.getBoolean(siteId, "Device.AlarmOptions.Medium.VibrateOnly", false))
		{
			result.sound = null;
		}

		result.vibrate = instance.getBoolean(siteId, "Device.AlarmOptions.Medium.Vibrate", true)
				|| instance.getBoolean(siteId, "Device.AlarmOptions.Medium.VibrateOnly", false)
				|| instance.getGlobalBool("Device.AlarmOptions.VibrateOnly", false);

		result.intervalMillis = instance.getInteger(siteId, "Device.AlarmOptions.Medium.Interval", 10) * 1000;
		result.numberOfRepeats = instance.getInteger(siteId, "Device.AlarmOptions.Medium.NumberRepeats", 10);

		return result;
	}

	/**
	 * Same steps as the high-priority builder, with the Low keys.
	 */
	private static AlarmPreferences getLowPriorityAlarmPreferences(String siteId)
	{
		AlarmPreferences result = new AlarmPreferences();

		result.sound = getToneValue(instance.getString(siteId, "Device.AlarmOptions.Low.Sound", DEFAULT_SOUND));
		result.alarmVolumeName = instance.getString(siteId, "Device.AlarmOptions.Low.Volume", "High");
		result.alarmVolume = getVolume(result.alarmVolumeName, instance.getBoolean(siteId, "Device.AlarmOptions.Low.VibrateOnly", false));

		if (result.alarmVolume == 0 || instance.getBoolean(siteId, "Device.AlarmOptions.Low.VibrateOnly", false))
		{
			result.sound = null;
		}

		result.vibrate = instance.getBoolean(siteId, "Device.AlarmOptions.Low.Vibrate", true)
				|| instance.getBoolean(siteId, "Device.AlarmOptions.Low.VibrateOnly", false)
				|| instance.getGlobalBool("Device.AlarmOptions.VibrateOnly", false);

		result.intervalMillis = instance.getInteger(siteId, "Device.AlarmOptions.Low.Interval", 10) * 1000;
		result.numberOfRepeats = instance.getInteger(siteId, "Device.AlarmOptions.Low.NumberRepeats", 10);

		return result;
	}

	/**
	 * Read from the default site, with defaults of 3 and 500 in the next method.
	 */
	public int getMaxMessageAge()
	{
		return getInteger(getDefaultSiteId(), "Device.AutoDeleteMessageOlderThan", 3);
	}

	public int getMaxMessageCount()
	{
		return getInteger(getDefaultSiteId(), "Device.MaximumMessageStored", 500);
	}

	/**
	 * Stored as a string of seconds: the default "2" gives 2000 ms. A non-numeric value throws
	 * NumberFormatException.
	 */
	public long getAccessCodeDelay()
	{
		return Integer.parseInt(getGlobalString("Device.AccessCode.Delay", "2")) * 1000; // parse sec to msec
	}

	public int getUserActionDisplay()
	{
		return Integer.parseInt(getGlobalString("USER_ACTION_DISPLAY", "0"));
	}

	public boolean getMessageConversationDisplay()
	{
		return getGlobalBool("USE_CHAT_VIEW", true);
	}

	public boolean isAutoLoadAtachmentsEnabled()
	{
		return getGlobalBool("AUTO_LOAD_ATTACHMENTS", false);
	}

	public boolean isAttachmentsEnabled(String siteId)
	{
		return getBoolean(siteId, "Device.Attachments.Enabled", true);
	}

	/**
	 * True as soon as any site has the display-from feature; false when there are no sites.
	 */
	public boolean showAvatarsPreference()
	{
		for (Site site : SiteDatabase.getInstance().getAllSites())
		{
			if (site.getFeatures().hasDisplayFromFeature())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Registers on the underlying SharedPreferences, which holds listeners weakly, so the caller
	 * must keep its own reference.
	 */
	public void registerOnSharedPreferenceChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener)
	{
		this.androidPrefs.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterOnSharedPreferenceChangeListener(
			SharedPreferences.OnSharedPreferenceChangeListener listener)
	{
		this.androidPrefs.unregisterOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Reverse lookup from URI to display name in the combined tables. Null or unknown values give
	 * DEFAULT_SOUND, and unknown ones are logged. ringtoneValues is null until the first
	 * constructor call.
	 */
	public static String getToneName(String value)
	{
		if (value == null)
		{
			return DEFAULT_SOUND;
		}

		for (int i = 0; i < ringtoneValues.length; i++)
		{
			if (value.equals(ringtoneValues[i]))
			{
				return ringtoneNames[i];
			}
		}
		logger.warn("Unable to find tone name of ", value, ". Returning default!");
		return DEFAULT_SOUND;
	}

	/**
	 * Null or empty names give the default URI. The first match wins, so a system ringtone whose
	 * title matches a bundled tone name resolves to the bundled tone, because those entries come
	 * first.
	 */
	public static String getToneValue(String name)
	{
		if (name == null || "".equals(name))
		{
			return DEFAULT_SOUND_VALUE;
		}

		for (int i = 0; i < ringtoneNames.length; i++)
		{
			if (name.equals(ringtoneNames[i]))
			{
				return ringtoneValues[i];
			}
		}
		logger.warn("Unable to find tone value of ", name, ". Returning default!");
		return DEFAULT_SOUND_VALUE;
	}

	/**
	 * Filled once by populateRingtoneList, with bundled tones at indices 0 to 11 and system
	 * ringtones after them. The getters return these arrays themselves, so changes made by callers
	 * alter the shared tables.
	 */
	private static String[] ringtoneNames;
	private static String[] ringtoneValues;

	public static String[] getRingtoneNames()
	{
		return ringtoneNames;
	}

	public static String[] getRingtoneValues()
	{
		return ringtoneValues;
	}

	/**
	 * Returns 1, the index of the default tone, when no name matches; the next method does the
	 * same for values and also returns 1 for null.
	 */
	public static int getRingtoneIndexByName(String name)
	{
		for (int i = 0; i < ringtoneNames.length; i++)
		{
			if (ringtoneNames[i].equals(name))
			{
				return i;
			}
		}

		return 1;
	}

	public static int getRingtoneIndexByValue(String value)
	{
		for (int i = 0; i < ringtoneValues.length; i++)
		{
			if (ringtoneValues[i].equals(value))
			{
				return i;
			}
		}

		return 1;
	}

	/**
	 * Runs only while either table is null. Both arrays get the cursor count plus 12 slots.
	 * Bundled tones are copied first, which leaves j at 12; each cursor row then adds its title
	 * and a URI, with j - offset being the cursor position. For example, the first system ringtone
	 * lands at index 12 with getRingtoneUri(0). The cursor is closed in finally even if reading
	 * fails.
	 */
	private static void populateRingtoneList(Context context)
	{
		if (ringtoneNames == null || ringtoneValues == null)
		{
			RingtoneManager ringtoneMgr = new RingtoneManager(context);
			Cursor alarmsCursor = ringtoneMgr.getCursor();

			try
			{
				int alarmsCount = alarmsCursor.getCount();

				ringtoneNames = new String[alarmsCount + amcToneNames.length];
				ringtoneValues = new String[alarmsCount + amcToneNames.length];

				int j = 0;
				String title;

				// AMC tones come first, followed by the system ringtones
				for (int i = 0; i < amcToneNames.length; i++, j++)
				{
					ringtoneNames[i] = amcToneNames[i];
					ringtoneValues[i] = amcToneValues[i];
				}

				int offset = j;

				while (alarmsCursor.moveToNext())
				{
					title = alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
					ringtoneNames[j] = title;
					ringtoneValues[j] = ringtoneMgr.getRingtoneUri(j - offset).toString();
					j++;
				}
			}
			finally
			{
				alarmsCursor.close();
			}
		}
	}

	/**
	 * The base upgrade runs first, and a major version of 0 is excluded. Example: major 2, or
	 * major 3 with minor 3, sets ENCRYPTION_REQUIRED; major 3 with minor 4, or major 4, does not.
	 */
	@Override
	public void checkUpgrade(String oldVersion, String newVersion)
	{
		super.checkUpgrade(oldVersion, newVersion);
		Version v = new Version(oldVersion);

		// Force encryption for upgrades from versions below 3.4
		if (v.getMajorVersion() != 0 && (v.getMajorVersion() < 3 || (v.getMajorVersion() == 3 && v.getMinorVersion() < 4)))
		{
			this.setGlobalBool("ENCRYPTION_REQUIRED", true);
		}
	}

	/**
	 * oldToneValues and oldToneNames are matched by index for the sound upgrade, and the lookup in
	 * getOldToneName stops at the shorter of the two arrays.
	 */
	private static final String[] oldToneValues = {createUriStringFromResourceId(R.bool.abc_action_bar_embed_tabs), createUriStringFromResourceId(R.bool.abc_config_actionMenuItemAllCaps),
			createUriStringFromResourceId(R.bool.config_materialPreferenceIconSpaceReserved),
			createUriStringFromResourceId(R.bool.mtrl_btn_textappearance_all_caps),
			createUriStringFromResourceId(2131034116),
			createUriStringFromResourceId(2131034117),
			createUriStringFromResourceId(2131034118),
			createUriStringFromResourceId(2131034119),
			createUriStringFromResourceId(2131034120)
	};

	private static final String[] oldToneNames = {"Arp Ring", "Bell 1", "Bell 2", "Big and Bouncy", "Bubbles", "Harsh Ring", "Ring Echo", "Tippy Tap", "Triplets"};

	/**
	 * Same lookup as getToneName, but against the old tables. Null or unmatched values give
	 * DEFAULT_SOUND.
	 */
	private static String getOldToneName(String value)
	{
		if (value == null)
		{
			return DEFAULT_SOUND;
		}

		for (int i = 0; i < Math.min(oldToneValues.length, oldToneNames.length); i++)
		{
			if (value.equals(oldToneValues[i]))
			{
				return oldToneNames[i];
			}
		}
		logger.warn("Unable to find tone name of ", value, ". Returning default!");
		return DEFAULT_SOUND;
	}

	/**
	 * Removes every key in the default SharedPreferences, global settings included.
	 */
	public void clearSharedPreferences( ) {
		androidPrefs.edit().clear().commit();
	}

	/**
	 * Removes only the LOGOUT_SITE key.
	 */
	public void clearLogoutArrayList() {
		androidPrefs.edit().remove("LOGOUT_SITE").commit();
	}

	/**
	 * True when the default SharedPreferences holds no keys at all.
	 */
	public boolean empty() {
		return androidPrefs.getAll().isEmpty();
	}

	/**
	 * Sends the base class's log calls to this class's logger at debug level.
	 */
	@Override
	protected void log(Object... objects)
	{
		logger.debug(objects);
	}
}
