/*
 * Dispatches registration broadcasts to in-process IFinishReceiver listeners held in one static
 * set, and provides static helpers that send those broadcasts. A listener joins by being passed to
 * the constructor and leaves through unregister. Because the set is static, any instance,
 * including one built with no listener, dispatches to every registered listener. The finish
 * senders reload the physical user before broadcasting, either in place or through a callback, and
 * then reset the favorites store.
 */
package com.cyveria.MEClient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.AmcMessaging.UI.IFinishReceiver;
import com.cyveria.MEClient.AndroidNotifications.AmcAndroidNotificationsCenter;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Service.Contact.FavoritesStore;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;

public class FinishBroadcastReceiver extends BroadcastReceiver {
    public static final String FINISH_REGISTRATION_ACTION = "com.cyveria.MEClient.FINISH_REGISTRATION_ACTION";
    public static final String FINISH_WIPE_ACTION = "com.cyveria.MEClient.FINISH_WIPE_ACTION";
    public static final String REGISTRATION_ERROR = "registrationError";
    public static final String EXTRA_IS_REGISTRATION_UPDATE_FROM_COMMAND = "registrationUpdateFromCommand";
    public static final String EXTRA_START_GET_REGISTRATIONS = "startingRegistrationsCommand";
    public static final String REGISTER_ACTION = "com.cyveria.MEClient.REGISTER_ACTION";
    public static final String EXTRA_SITEID = "EXTRA_SITEID";

    private static final String TAG = "FinishBroadcastReceiver";

    /**
     * LinkedHashSet keeps insertion order, which onReceive reverses, and a listener added twice is
     * kept only once.
     */
    private static final Collection<IFinishReceiver> receivers = new LinkedHashSet<IFinishReceiver>();

    private static final Logger logger = LoggerFactory.getInstance(TAG);

    public FinishBroadcastReceiver() {
    }

    public FinishBroadcastReceiver(IFinishReceiver receiver) {
        // Registration happens as a side effect of construction; the instance itself holds no
        // reference to the listener.
        receivers.add(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        //iterate over a copy of the registered receivers
        LinkedList<IFinishReceiver> finishReceivers = new LinkedList<IFinishReceiver>(receivers);
        // Working on a copy lets a listener call unregister inside onFinish without disturbing the
        // loop, and the descending iterator calls the most recently registered listener first.
        Iterator descIt = finishReceivers.descendingIterator();

        //call onFinish in reverse order
        while (descIt.hasNext()) {
            ((IFinishReceiver) descIt.next()).onFinish(intent);
        }
    }

    /**
     * Sets both extras to true and skips the user reload that the finish senders perform.
     */
    public static void sendStartGetRegistrationsBroadcast(Context context) {
        sendRegistrationBroadcast(context, true, true);
    }

    /**
     * Sends the finish broadcast, waiting for physical user to be reloaded from the database
     *
     * @param context
     * @param isUpdateFromServerCommand - is the registration update sent from server command or from registration
     */
    public static void sendFinishRegistrationBroadcast(Context context, boolean isUpdateFromServerCommand) {
        // The user is reloaded before the broadcast is sent. sendBroadcast returns before the
        // listeners run, so the favorites and notification resets below may happen before the
        // listeners' onFinish.
        PhysicalUser.reloadCurrentPhysicalUser();
        logger.debug("sending finish broadcast...");
        sendRegistrationBroadcast(context, isUpdateFromServerCommand, false);
        FavoritesStore.resetInstance();
        final AmcAndroidNotificationsCenter notificationCenter = AmcAndroidNotificationsCenter.getInstance();
        notificationCenter.resetNotifications(context);
    }

    /**
     * Sends the finish broadcast without waiting for physical user
     *
     * @param context
     * @param isUpdateFromServerCommand - is the registration update sent from server command or from registration
     */
    public static void sendFinishRegistrationBroadcastAsync(final Context context, final boolean isUpdateFromServerCommand) {
        // Sending waits until the reload callback fires; unlike the synchronous path, this one
        // does not reset notifications.
        PhysicalUser.reloadCurrentPhysicalUser(new PhysicalUser.ReloadPhysicalUserCallback() {
            @Override
            public void onFinishReload(PhysicalUser physicalUser) {
                logger.debug("sending finish broadcast async...");
                sendRegistrationBroadcast(context, isUpdateFromServerCommand, false);
                FavoritesStore.resetInstance();
            }
        });
    }

    private static void sendRegistrationBroadcast(Context context, boolean isUpdateFromServerCommand, boolean isUserChange) {
        // Naming this class as the component makes the intent explicit, so it is delivered to this
        // receiver.
        Intent intent = new Intent(context.getApplicationContext(),
                FinishBroadcastReceiver.class);
        intent.setAction(FINISH_REGISTRATION_ACTION);
        intent.putExtra(EXTRA_IS_REGISTRATION_UPDATE_FROM_COMMAND, isUpdateFromServerCommand);
        // isUserChange is stored under EXTRA_START_GET_REGISTRATIONS and is true only when called
        // from sendStartGetRegistrationsBroadcast.
        intent.putExtra(EXTRA_START_GET_REGISTRATIONS, isUserChange);
        context.sendBroadcast(intent);
    }

    public static void sendRegistrationErrorBroadcast(Context context) {
        Intent intent = new Intent(context.getApplicationContext(),
                FinishBroadcastReceiver.class);
        // This intent carries no extras, so listeners can tell it apart only by its
        // REGISTRATION_ERROR action.
        intent.setAction(REGISTRATION_ERROR);
        context.sendBroadcast(intent);
    }

    public static void unregister(IFinishReceiver receiver) {
        // Removing a listener that was never registered does nothing.
        receivers.remove(receiver);
    }
}
