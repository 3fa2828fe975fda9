/*
 * A navigation-tree node for an activity. go starts the activity class, and remove finishes the
 * held activity instance when that activity agrees the intent should close it. A node built from a
 * class alone holds no instance, so its remove and shouldBeRemoved return false.
 */
package com.cyveria.MEClient.UI.navigator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.cyveria.MEClient.UI.AmcActivity;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class ActivityNavigation extends Navigation {
    private final Logger logger = LoggerFactory.getInstance("ActivityNavigation");
    private FragmentActivity context;

    public ActivityNavigation(FragmentActivity context) {
        super(context.getClass());
        this.context = context;
    }

    public ActivityNavigation(Class activityClass) {
        super(activityClass);
    }

    @Override
    public void go(Context origContext) {
        logger.debug("Navigating to activity " + contextClass.getSimpleName());
        Intent intent = new Intent(origContext, contextClass);
        // A Service has no task of its own, so NEW_TASK is required; CLEAR_TOP brings an existing
        // instance forward instead of stacking another.
        if (origContext instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        origContext.startActivity(intent);
    }

    @Override
    public boolean remove(Intent intent) {
        // The held activity must be an AmcActivity. The reference is dropped after finish, so a
        // second remove returns false.
        if (context != null && ((AmcActivity) context).shouldBeRemoved(intent)) {
            logger.debug("Finishing activity... " + context);
            context.finish();
            context = null;
            return true;
        }
        return false;
    }

    @Override
    public boolean canBeCurrent() {
        return true;
    }

    public FragmentActivity getContext() {
        return context;
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) {
        if (context != null) {
            // Delegates the decision to the activity itself, which must implement
            // ActivityNavigational.
            return ((ActivityNavigational) context).shouldBeRemoved(intent);
        }
        return false;
    }
}
