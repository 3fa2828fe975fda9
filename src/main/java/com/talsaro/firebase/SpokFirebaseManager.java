/*
 * Static entry point for the Firebase token lifecycle. It keeps the application context, fetches
 * the instance token, persists it in global preferences together with the app version it was saved
 * under, and notifies subscribers through EventBus. initialize must run before storeId or
 * clearOnAppVersionChange, because both reach the package manager through getContext, which
 * returns null until then. requestToken's success listener calls storeId and then posts
 * ON_TOKEN_RETRIEVED, while the messaging service calls storeId and
 * updatNotificationAddresOnServer when a token is refreshed.
 */
package com.talsaro.firebase;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.registration.updatenotaddr.UpdateNotificationAddressOperation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.push.SpokPushMessagingId;
import com.talsaro.utils.FileHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

// Purpose of this class will be to cater the data sent by  Firebase to the handling apps .
public class SpokFirebaseManager {


    private static final Logger logger = LoggerFactory.getInstance().get(SpokFirebaseConstants.LOG_TAG);
    /**
     * A weak reference, so holding it in a static field does not by itself keep the context alive.
     */
    private static WeakReference<Context> applicationContextReference;

    public static void initialize(Context applicationContext) {
        // getApplicationContext is taken so that a passed activity or service is not the object
        // referenced.
        applicationContextReference = new WeakReference<>(applicationContext.getApplicationContext());
    }

    private static Context getContext() {
        return applicationContextReference == null ? null : applicationContextReference.get();
    }

    public static SpokPushMessagingId getId() {
        // A missing key yields null, which the id constructor turns into the empty marker, so
        // callers test isEmpty rather than null.
        final String token = PreferenceManager.getInstance().getGlobalString(SpokFirebaseConstants.KEY_FCM_TOKEN_ID, null);
        return new ImmutableSpokFirebaseId(token);
    }

    static void storeId(SpokPushMessagingId id) {
        final PreferenceManager preferenceManager = PreferenceManager.getInstance();
        try {
            // The version name is read first; if the package lookup fails, nothing is stored.
            final String versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            // Empty ids are ignored, so an empty token never overwrites a stored one. Token and
            // version are written together so clearOnAppVersionChange can compare against the
            // version in force when this token was saved.
            if (!id.isEmpty()) {
                preferenceManager.setGlobalString(SpokFirebaseConstants.KEY_FCM_TOKEN_ID, id.getToken());
                preferenceManager.setGlobalString(SpokFirebaseConstants.KEY_FCM_REGISTERED_VERSION, versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e, "Failed to store Firebase Token");
            FileHelper.e(applicationContextReference.getClass().getSimpleName(),"Failed to store Firebase Token ",e);
        }

    }

    public static void clearOnAppVersionChange() {
        final PreferenceManager preferenceManager = PreferenceManager.getInstance();
        String registeredVersionName = SpokFirebaseConstants.EMPTY_FIREBASE_ID;
        try {
            final String currentVersionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            //Clearing the token on every version change.
            registeredVersionName = preferenceManager.getGlobalString(SpokFirebaseConstants.KEY_FCM_REGISTERED_VERSION, SpokFirebaseConstants.EMPTY_FIREBASE_ID);
            // Example: stored version 2.1, running 2.2, so the token is blanked. The stored
            // version is left unchanged, so each later call blanks the token again until storeId
            // saves a new one with the current version. A version that was never stored reads as
            // the empty marker and also differs from a real version name.
            if (!registeredVersionName.equals(currentVersionName)) {
                preferenceManager.setGlobalString(SpokFirebaseConstants.KEY_FCM_TOKEN_ID, SpokFirebaseConstants.EMPTY_FIREBASE_ID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(e, "Exception");
            FileHelper.e(applicationContextReference.getClass().getSimpleName(),"Exception ",e);
        }
    }

    public static void requestToken() {
        // getInstanceId is asynchronous; results arrive only through the two listeners below.
        final Task<InstanceIdResult> idResultTask = FirebaseInstanceId.getInstance().getInstanceId();
        idResultTask.addOnSuccessListener(task -> {
            // The token is persisted before the event is posted, so a subscriber reacting to
            // ON_TOKEN_RETRIEVED can read it through getId.
            storeId(new ImmutableSpokFirebaseId(task.getToken()));
            postEvent(new SpokFirebaseEvent(SpokFirebaseConstants.Event.ON_TOKEN_RETRIEVED));
            FileHelper.i(applicationContextReference.getClass().getSimpleName(),"Connected with firebase");
        });

        idResultTask.addOnFailureListener(e -> {
            // Failure uses the same event id. Subscribers tell the outcomes apart with
            // isSuccessful, which is false here because the exception is attached.
            postEvent(new SpokFirebaseEvent(SpokFirebaseConstants.Event.ON_TOKEN_RETRIEVED, e));
            FileHelper.e(applicationContextReference.getClass().getSimpleName(),"Unable to connect with firebase: ",e);
        });
    }

    public static void updatNotificationAddresOnServer() {
        //If there is a temp physical User, then the user is not registered, In that case we can't send the Token
        //   to Server
        if (PhysicalUser.isTempPhysicalUser()) {
            return;
        }

        PhysicalUser physicalUser = PhysicalUser.getCurrentPhysicalUser();
        // The operation runs only for an existing user that has registrations; otherwise nothing
        // is sent.
        if (physicalUser != null) {
            if (physicalUser.hasRegistrations()) {
                UpdateNotificationAddressOperation updateNotificationAddressOperation = new UpdateNotificationAddressOperation(physicalUser);
                updateNotificationAddressOperation.execute();
            }
        }
    }

    static void postEvent(SpokFirebaseEvent result) {
        // Posted on the default bus to every subscriber registered for SpokFirebaseEvent.
        EventBus.getDefault().post(result);
    }


}
