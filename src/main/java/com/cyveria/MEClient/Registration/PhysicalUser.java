package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.v40.network.oauth.OAuthManager;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.utilities.storage.StorageUtilities;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * A device user that owns a set of registrations. The static members track the current user,
 * cached in memory, with its id stored in global preferences.
 */
public class PhysicalUser {

	public static final String LAST_LOGGED_PHYSICAL_USER = "lastLoggedPhysicalUser";
	public static final String PHYSICAL_USER_ID_KEY = "pUserId";

	/**
	 * -1 means not stored yet; inserOrUpdatePhysicalUser assigns the real id.
	 */
	private long id = -1;
	private String username;
	private final AmcRegistrationData registrationData = new AmcRegistrationData();

	private static final Logger logger = LoggerFactory.getInstance("PhysicalUser");
	private static final String TAG = "PhysicalUser";

	/**
	 * Volatile because getId reads it without the class lock.
	 */
	private static volatile PhysicalUser currentPhysicalUser;

	private boolean isRegistrationProcessPassed = false;
	/**
	 * Static and shared by all users, unlike isRegistrationProcessPassed, which is per instance.
	 */
	private static boolean isRegistrationProcessStarted = false;

	/**
	 * callback for PhysicalUser reloading
	 * @see PhysicalUser
	 */
	public interface ReloadPhysicalUserCallback {
		/**
		 * Called when the {@link com.cyveria.MEClient.Registration.PhysicalUser PhysicalUser} has been reloaded.
		 * @param user the reloaded {@link PhysicalUser}
		 */
		void onFinishReload(PhysicalUser user);
	}

	/**
	 * Return PhysicalUser id
	 * @return id of the current PhysicalUser, else the last logged one, else -1
	 */
	public static long getId() {

		if (currentPhysicalUser != null) {
			return currentPhysicalUser.getPUid();
		}

		// This falls back to LAST_LOGGED_PHYSICAL_USER, which invalidateCurrentPhysicalUser leaves
		// set.
		PreferenceManager preferences = PreferenceManager.getInstance();

		if (preferences != null) {
			return preferences.getGlobalLong(LAST_LOGGED_PHYSICAL_USER, -1L);
		}

		return -1;
	}

	public long getPUid() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Get {@link AmcRegistrationData}
	 * @return the registration data of this user
	 */
	public AmcRegistrationData getRegistrationData() {
		return registrationData;
	}

	/**
	 * Check that the {@link AmcRegistrationData} has at least one {@link AmcRegistration}.
	 * <br>
	 * @return <b>true</b> if there is at least one {@link AmcRegistration},
	 * else <b>false</b>
	 */
	public boolean hasRegistrations() {
		return registrationData.hasRegistrations();
	}

	/**
	 * Append {@link AmcRegistrationData} to this for appending its {@link com.cyveria.MEClient.v40.registration.AmcRegistration AmcRegistration}s
	 * and set the {@link PhysicalUser} id to it.
	 * @param data 	{@link AmcRegistrationData} to add
	 */
	public void setRegistrationData(AmcRegistrationData data) {
		// Merges into the existing data rather than replacing it, then stamps the current id.
		// Called before an id is assigned, this stamps -1.
		this.registrationData.updateRegistrationData(data);
		registrationData.setPhysicalUserId(this.id);
	}

	public boolean isRegistrationsContactDataUpdated() {
		return registrationData.isRegistrationsContactDataUpdated();
	}

	public boolean isRegistrationProcessPassed() {
		return this.isRegistrationProcessPassed;
	}

	public void setRegistrationProcessPassed(boolean val) {
		this.isRegistrationProcessPassed = val;
	}

	/**
	 * Get {@link AmcLoginData} for {@link PhysicalUser#getUsername() username}
	 * @return the login data, or null if none is stored
	 */
	public AmcLoginData getLoginData() {
		return AmcLoginDataDatabase.getLoginDataByUsername(username);
	}

	public static synchronized void setCurrentUser(PhysicalUser user) {
		logger.info("setCurrentUser");

		// Auth state and site caches are reset before switching, so nothing cached for the
		// previous user carries over.
		OAuthManager.reset();
		SiteDatabase.getInstance().resetAllSitesCache();

		// PreferenceManager must be initialised here; unlike getId, there is no null check. Both
		// keys get the same id.
		PreferenceManager preferences = PreferenceManager.getInstance();
		preferences.setGlobalLong(PHYSICAL_USER_ID_KEY, user.id);
		preferences.setGlobalLong(LAST_LOGGED_PHYSICAL_USER, user.id);

		currentPhysicalUser = user;
	}

	/**
	 * Get {@link PhysicalUser} for current id of {@link PhysicalUser}.
	 * If current {@link PhysicalUser} is null it will be loaded from database.
	 *
	 * @return the current {@link PhysicalUser}
	 */
	public static synchronized final PhysicalUser getCurrentPhysicalUser() {
		PreferenceManager preferences = PreferenceManager.getInstance();

		long currentId = getId();
		long globalId = -1;

		if (preferences != null) {
			globalId = preferences.getGlobalLong(PHYSICAL_USER_ID_KEY, -1L);
		}

		// The cache is used only while the in-memory id matches the stored PHYSICAL_USER_ID_KEY.
		// Otherwise the user is loaded by the stored id, possibly -1, and the result is cached
		// even if null.
		if (currentId == globalId && currentPhysicalUser != null) {
			return currentPhysicalUser;
		}

		return currentPhysicalUser = StorageUtilities.loadPhysicalUserById(globalId);
	}

	/**
	 * Reload the current {@link PhysicalUser} from storage.
	 * @return the result {@link PhysicalUser}
	 * @see #reloadCurrentPhysicalUser(ReloadPhysicalUserCallback)
	 */
	public static synchronized PhysicalUser reloadCurrentPhysicalUser() {
		logger.info("reloadCurrentPhysicalUser");

		PreferenceManager preferences = PreferenceManager.getInstance();
		long id = -1;

		if (preferences != null) {
			id = preferences.getGlobalLong(PHYSICAL_USER_ID_KEY, -1);
		}

		currentPhysicalUser = StorageUtilities.loadPhysicalUserById(id);
		return currentPhysicalUser;
	}

	/**
	 * Reload the current {@link PhysicalUser} from storage,
	 * then call back {@link ReloadPhysicalUserCallback#onFinishReload(PhysicalUser) onFinishReload}
	 * method with result {@link PhysicalUser}
	 *
	 * @param callback callback to inform when the PhysicalUser is fully reloaded
	 * @see PhysicalUser
	 */
	public static synchronized void reloadCurrentPhysicalUser(final ReloadPhysicalUserCallback callback) {
		logger.info("reloadCurrentPhysicalUserAsync");
		PreferenceManager preferences = PreferenceManager.getInstance();
		long id = -1;

		if (preferences != null) {
			id = preferences.getGlobalLong(PHYSICAL_USER_ID_KEY, -1);
		}

		StorageUtilities.loadPhysicalUserById(id, new ReloadPhysicalUserCallback() {
			@Override
			public void onFinishReload(PhysicalUser user) {
				// The current user changes when the load calls back, not when this method returns.
				// If that happens later, the assignment is outside this method's lock.
				currentPhysicalUser = user;
				callback.onFinishReload(PhysicalUser.currentPhysicalUser);
			}
		});
	}

	public static synchronized void invalidateCurrentPhysicalUser() {
		logger.info("invalidateCurrentPhysicalUser");

		PreferenceManager preferences = PreferenceManager.getInstance();
		// Only PHYSICAL_USER_ID_KEY is cleared, so the reload below looks up id -1.
		preferences.setGlobalLong(PHYSICAL_USER_ID_KEY, -1L);

		reloadCurrentPhysicalUser();
	}

	public String getRegToken() {
		// The temp user never has a registration token.
		if (!isTempPhysicalUser()) {
			AmcLoginData loginData = getLoginData();
			return loginData != null ? loginData.getRegToken() : null;
		}
		return null;
	}

	/**
	 * The temp user (<b>PhysicalUser.id == 1</b>) groups sites
	 * while no {@link AmcLoginData} exists yet.
	 * <br>
	 * @return
	 * <b>true</b> if there is no {@link AmcLoginData} and at least one site
	 * belongs to the physical user with id 1, else <b>false</b>
     * @see #getId()
     * @see #getUsername()
	 */
	static public boolean isTempPhysicalUser() {
		// Id 1 is the temp user; addReferenceToTable assigns existing rows to 1. It counts as temp
		// only while no login data exists at all.
		return !AmcLoginDataDatabase.isAnyLogginData()
				&& SiteDatabase.getInstance().getSitesByPhysicalUserId(1L).size() > 0;
	}

	/**
	 * Can be used for knowing that the physical user tries to re-register
	 *
	 * @return isReRegistrationFlow
     * @see #setRegistrationProcessStarted(boolean)
     * @see #isCurrentPhysicalUserRegistered()
	 */
	public static boolean isRegistrationProcessStarted() {
		return isRegistrationProcessStarted;
	}

	/**
	 * Used for marking that the physical user tries to re-register
	 *
	 * @param isReRegFlow
     * @see #isRegistrationProcessStarted()
     * @see #isCurrentPhysicalUserRegistered()
	 */
	public static void setRegistrationProcessStarted(boolean isReRegFlow) {
		isRegistrationProcessStarted = isReRegFlow;
	}
	
	/**
	 * Whether physical user is registered or not
	 * 
	 * @return true if the current physical user is not a temp user, has passed registration
	 * and either its registration contact data is updated or the registration process is started,
	 * false if else
     * @see #isRegistrationProcessStarted()
     * @see #setRegistrationProcessStarted(boolean)
	 */
	public static boolean isCurrentPhysicalUserRegistered(){
		// getCurrentPhysicalUser may hit storage. All four conditions must hold.
		PhysicalUser currentUser = PhysicalUser.getCurrentPhysicalUser();
		if (currentUser != null
				&&  !isTempPhysicalUser()
			    &&  currentUser.isRegistrationProcessPassed() 
			    && (currentUser.isRegistrationsContactDataUpdated()|| PhysicalUser.isRegistrationProcessStarted())){
			return true;	
		}
		return false;
	}
}
