/*
 * A navigation node for a single AmcFragment instance inside its parent activity's node. go
 * commits the fragment into the container the activity names, tagged with its navigation tag.
 * remove takes it out again either by popping the back stack or by an explicit remove, chosen by
 * the same shouldBeAddedToBackStack answer go used. When the activity is paused or the commit is
 * refused, the request is stored in actionIntent with pendingRemoval set, and removePending
 * retries it later.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyveria.MEClient.AmcMessaging.UI.TwoPaneInterface;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.UI.AmcFragment;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class FragmentNavigation extends Navigation {
    private final Logger logger = LoggerFactory.getInstance(FragmentNavigation.class.getSimpleName());
    private AmcFragment fragment;
    private final ActivityNavigation activityNavigation;
    /**
     * The intent of a deferred removal, kept so removePending can replay it; it is cleared after a
     * successful removal.
     */
    private Intent actionIntent;

    @SuppressWarnings("unchecked")
    public FragmentNavigation(AmcFragment fragment, ActivityNavigation activityNavigation) {
        super(fragment.getClass());
        this.fragment = fragment;
        this.activityNavigation = activityNavigation;
    }

    /**
     * Builds a node that holds only a class; fragment and activityNavigation stay null.
     */
    public FragmentNavigation(Class fragmentClass) {
        super(fragmentClass);
        activityNavigation = null;
    }

    /**
     * The context must be an AmcActivity. The navigation tag is used for the container, the add or
     * replace choice, and the fragment-manager tag, which remove later looks up with
     * findFragmentByTag.
     */
    @Override
    public void go(Context context) {
        if (!(context instanceof AmcActivity)) {
            throw new IllegalStateException("Context is not a AmcActivity");
        }

        final AmcActivity activity = (AmcActivity) context;
        final FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

        if (activity.addOrReplaceFragment(fragment.getNavigationTag()) == ActivityNavigational.TransactionAction.ADD) {
            fragmentTransaction.add(activity.getFragmentContainer(fragment.getNavigationTag()), fragment, fragment.getNavigationTag());
        } else {
            fragmentTransaction.replace(activity.getFragmentContainer(fragment.getNavigationTag()), fragment, fragment.getNavigationTag());
        }

        final TwoPaneInterface twoPaneInterface = activity instanceof TwoPaneInterface ? (TwoPaneInterface) activity : null;
        // The two-pane view is null when the activity does not implement TwoPaneInterface. remove
        // repeats this same call to pick pop versus remove, so both must give the same answer.
        final boolean b = fragment.shouldBeAddedToBackStack(twoPaneInterface);
        if (b) {
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        logger.debug("Navigating to fragment ", fragment);
    }

    /**
     * Replays the stored intent only when a removal was deferred; otherwise it returns false.
     */
    public boolean removePending() {
        if (pendingRemoval) {
            return remove(actionIntent);
        } else {
            logger.debug("Not set for pending");
        }
        return false;
    }

    /**
     * Has three outcomes: removed (true), deferred because the parent is paused or the commit
     * throws (false, with pendingRemoval set), or not wanted by the fragment (false, no state
     * change).
     */
    @Override
    public boolean remove(Intent intent) {
        if (shouldBeRemoved(intent)) {
            if (!activityNavigation.isPaused()) {
                final FragmentManager fragmentManager = activityNavigation.getContext().getSupportFragmentManager();

                FragmentActivity context = activityNavigation.getContext();
                final TwoPaneInterface twoPaneInterface = context instanceof TwoPaneInterface ? (TwoPaneInterface) context : null;

                try {
                    if (fragment.shouldBeAddedToBackStack(twoPaneInterface)) {
                        // Undoes the addToBackStack entry that go made for back-stacked fragments
                        // by popping the most recent entry.
                        fragmentManager.popBackStack();
                    } else {
                        if (fragmentManager.findFragmentByTag(fragment.getNavigationTag()) != null) {
                            FragmentTransaction fr = fragmentManager.beginTransaction();
                            fr.remove(fragment);
                            fr.commit();
                        } else {
                            logger.debug("Could not find fragment with TAG ", fragment.getNavigationTag(), " in the fragment manager");
                        }
                    }

                    logger.debug("Removing from stack fragment ", fragment);
                    pendingRemoval = false;
                    actionIntent = null;
                    return true;
                } catch (IllegalStateException e) {
                    logger.debug("Fragment ", fragment, " cannot be removed now, set for pending...");
                    actionIntent = intent;
                    pendingRemoval = true;
                    FileHelper.e(getClass().getSimpleName(), "Exception: ", e);
                }

                return false;
            } else {
                logger.debug("Fragment ", fragment, " cannot be removed now, set for pending...");
                actionIntent = intent;
                pendingRemoval = true;
            }
        }
        return false;
    }

    /**
     * Return true if this navigation matches the class and the tag
     */
    public boolean is(Class clazz, String tag) {
        if (!is(clazz)) {
            return false;
        }

        // Tags are compared with equals, so two instances of one fragment class are told apart by
        // tag.
        return fragment.getNavigationTag().equals(tag);
    }

    @Override
    public boolean canBeCurrent() {
        // Delegated, so a fragment can keep lastCurrentChild from stopping at it.
        return fragment.canBeCurrent();
    }

    public AmcFragment getFragment() {
        return fragment;
    }

    public void setFragment(AmcFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) {
        return fragment.shouldBeRemoved(intent);
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            // Navigation.equals compares only classes; this also requires the same fragment by
            // equals, so two instances of one fragment class are unequal.
            return fragment.equals(((FragmentNavigation) obj).fragment);
        }

        return false;
    }

    @Override
    public String toString() {
        return fragment.toString();
    }

    public Navigation getActivityContext() {
        return activityNavigation;
    }
}
