/*
 * Starts the app process and wires its singletons together. attachBaseContext installs the logger
 * factory and the provider authorities. onCreate then sets up, in dependency order, the databases,
 * the preferences, the core controller and the messaging controller. It goes on with notification
 * channels, the navigator, the dependency-injection component, settings upgrades, Firebase and the
 * on-premise manager, then runtime receivers and background services. The static fields carry
 * shared state: the instance set in the constructor, the logger factory set in attachBaseContext
 * and the navigator set in onCreate. Static helpers that read them fail with a
 * NullPointerException if called before the step that sets them.
 */
package com.cyveria.MEClient;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.app.NotificationManager;
import android.os.Build;

import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.AndroidNotifications.AndroidNotificationChannelManager;
import com.cyveria.MEClient.CoreAPI.AndroidCoreController;
import com.cyveria.MEClient.CoreAPI.CoreController;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUserDatabase;
import com.cyveria.MEClient.Registration.RegistrationUserContactDatabase;
import com.cyveria.MEClient.Registration.RegistrationUserContactStatusDatabase;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.UI.navigator.Navigator;
import com.cyveria.MEClient.common.ProviderAuthorityConfig;
import com.cyveria.MEClient.datasources.DSAmcApplication;
import com.cyveria.MEClient.di.components.ApplicationComponent;
import com.cyveria.MEClient.di.components.DaggerApplicationComponent;
import com.cyveria.MEClient.di.modules.ApplicationModule;
import com.cyveria.MEClient.net.AndroidNetworkService;
import com.cyveria.MEClient.onpremise.OnPremiseManager;
import com.cyveria.MEClient.onpremise.data.OnPremiseConfigurationDatabase;
import com.cyveria.MEClient.providers.DefaultProviderAuthorityConfig;
import com.cyveria.MEClient.receiver.DoNotDisturbModeChangeReceiver;
import com.cyveria.MEClient.receiver.DoNotDisturbNotificationPolicyChangedReceiver;
import com.cyveria.MEClient.receiver.NetworkResponseBroadcastReceiver;
import com.cyveria.MEClient.receiver.SpokBootReceiver;
import com.cyveria.MEClient.util.StringResolver;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.google.firebase.FirebaseApp;
import com.talsaro.firebase.SpokFirebaseManager;
import com.talsaro.logger.AndroidLoggerFactory;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

/**
 * The application: joins the app's parts at start. The database is opened by DSAmcApplication
 * before anything here reads it; the logger and the provider authorities are set in
 * attachBaseContext, since content providers are created before onCreate.
 */
public class AmcApplication extends DSAmcApplication {

    /**
     * Set by the constructor; getClientVersion and isDebugBuild dereference it, so they need the
     * application object to exist.
     */
    private static AmcApplication instance;
    /**
     * Created in onCreate, so getNavigator returns null before then.
     */
    private static Navigator navigator;
    /**
     * Installed in attachBaseContext; enableAppLogging dereferences it, so logging can only be
     * toggled after that call.
     */
    private static AndroidLoggerFactory loggerFactory;

    /**
     * Built in onCreate after the controllers are wired; getApplicationComponent returns null
     * before then.
     */
    private ApplicationComponent applicationComponent;

    public AmcApplication() {
        // Static initialisers read getInstance(), so it is set before anything else loads.
        instance = this;
    }

    public static AmcApplication getInstance() {
        return instance;
    }

    public static Navigator getNavigator() {
        return navigator;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Starts at INFO; onCreate raises it to VERBOSE for debuggable builds through
        // enableAppLogging.
        loggerFactory = AndroidLoggerFactory.install(Logger.Level.INFO);
        ProviderAuthorityConfig.initialize(new DefaultProviderAuthorityConfig());
    }

    @Override
    public void onCreate() {
        // Opens database "AMC", creating or upgrading it.
        super.onCreate();
        // Debuggable builds get VERBOSE logging, all others stay at INFO.
        enableAppLogging(isDebugBuild());
        StringResolver.setResources(getResources());

        SiteDatabase.initInstance(this);
        PhysicalUserDatabase.initInstance(this);
        RegistrationUserContactDatabase.initialize(this);
        RegistrationUserContactStatusDatabase.initialize(this);
        OnPremiseConfigurationDatabase.initialize(this);
        // Created before the core controller so the controller can be attached to it at once.
        PreferenceManager preferences = PreferenceManager.initInstance(this);

        // The core and messaging controllers are each given the other, so both must exist before
        // either one handles traffic.
        CoreController coreController = AndroidCoreController.initInstance(this);
        preferences.setCoreController(coreController);
        MessagePersistenceController persistenceController = MessagePersistenceController.initInstance();
        AndroidAmcMessagingController messagingController = AndroidAmcMessagingController.initInstance(this);
        messagingController.setCoreController(coreController);
        messagingController.setMessagePersistenceController(persistenceController);
        coreController.setCoreMessagingHandler(messagingController);

        // Channels exist only from API 26. They are registered before the notifications center is
        // created, so its first notification has a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AndroidNotificationChannelManager.registerNotificationChannels(this);
        }
        AmcAndroidNotificationsCenter.initInstance(this);

        navigator = new Navigator();
        navigator.init();

        // The component's module holds this application, so objects it provides can reach the
        // application context.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        // Runs after preferences and message persistence are initialised, because it may encrypt
        // stored messages.
        checkUpgrade(preferences);

        SpokFirebaseManager.initialize(this);
        // Firebase state tied to the app version is cleared right after initialisation, before any
        // token is used.
        SpokFirebaseManager.clearOnAppVersionChange();
        // Without a google-services configuration there is no Firebase app, as on a device
        // without Play services: no token is requested then.
        if (FirebaseApp.initializeApp(this) == null) {
            LoggerFactory.getInstance("AmcApplication").info("Firebase is not available");
        }

        // Runs after the on-premise configuration database is initialised at the top of onCreate.
        OnPremiseManager.Instance.initialize(this);
        registerReceivers();
        // A null intent starts the same services as a boot does. A process started in the
        // background may not start services; they are then started when next needed.
        try {
            // Calling the receiver directly reuses its service start-up without a real broadcast.
            new SpokBootReceiver().onReceive(this, null);
        } catch (IllegalStateException e) {
            LoggerFactory.getInstance("AmcApplication").warn(e, "Services not started from the background");
        }
    }

    /**
     * Runs the settings upgrades when the version stored at registration differs from this one.
     */
    private void checkUpgrade(PreferenceManager preferences) {
        // An empty default stands for "never registered", and the length check below then skips
        // the upgrade. Example: stored "1.0" with client "1.1" runs checkUpgrade("1.0", "1.1") and
        // stores "1.1"; a stored "" runs nothing.
        String registeredVersion = preferences.getGlobalString("REGISTERED_VERSION", "");
        String clientVersion = getClientVersion();
        if (registeredVersion.length() > 0 && !registeredVersion.equals(clientVersion)) {
            preferences.checkUpgrade(registeredVersion, clientVersion);
            // Stored only after the upgrade, so the same version change is handled once.
            preferences.setGlobalString("REGISTERED_VERSION", clientVersion);
        }
        if (preferences.getGlobalBool("UPGRADE_SETTINGS_REQUIRED", false)) {
            preferences.upgradeNoSites();
        }
        // An encryption failure is logged and not rethrown, so the app still starts.
        if (preferences.getGlobalBool("ENCRYPTION_REQUIRED", false)) {
            try {
                MessagePersistenceController.encryptExistingMessages();
            } catch (Exception e) {
                LoggerFactory.getInstance("AmcApplication").error(e, "Failed to encrypt the stored messages");
            }
        }
    }

    /**
     * These broadcasts reach receivers registered at run time only (implicit or registered-only
     * broadcasts), so they are registered for the life of the process.
     */
    private void registerReceivers() {
        IntentFilter networkFilter = new IntentFilter(AndroidNetworkService.REQUEST_COMPLETE_ACTION);
        networkFilter.addAction(AndroidNetworkService.REQUEST_FAILED_ACTION);
        networkFilter.addAction(AndroidNetworkService.REQUEST_CANCELED_ACTION);
        // The receiver is never unregistered here, so it lives as long as the process.
        registerReceiver(new NetworkResponseBroadcastReceiver(), networkFilter);

        // ACTION_INTERRUPTION_FILTER_CHANGED and ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED
        // were added in API 23, so the do-not-disturb receivers are registered only from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IntentFilter dndFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
            dndFilter.addAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED);
            registerReceiver(new DoNotDisturbModeChangeReceiver(), dndFilter);
            registerReceiver(new DoNotDisturbNotificationPolicyChangedReceiver(),
                    new IntentFilter(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED));
        }
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static boolean isRunningOnBlackBerry10() {
        // Compares the os.name property, ignoring case; the empty default makes a missing property
        // give false.
        return System.getProperty("os.name", "").equalsIgnoreCase("qnx");
    }

    public static String getClientVersion() {
        try {
            // Reads versionName from the package's own info; returns an empty string if the
            // package can't be found.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebugBuild() {
        // Tests the FLAG_DEBUGGABLE bit from the manifest's debuggable setting.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Turns the app's detailed logging on or off.
     */
    public static void enableAppLogging(boolean enabled) {
        ApplicationConfiguration.setLoggingEnabled(enabled);
        // Enabled gives VERBOSE, disabled returns to the INFO level set at attach time.
        loggerFactory.setEnabledLoggingLevel(enabled ? Logger.Level.VERBOSE : Logger.Level.INFO);
    }
}
