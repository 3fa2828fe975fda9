/*
 * Root node of the navigation tree, keyed on the application context's class. It cannot be opened
 * or removed: go does nothing, and remove and shouldBeRemoved always return false. canBeCurrent is
 * true, so lastCurrentChild can fall back to the root.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Context;
import android.content.Intent;

import com.cyveria.MEClient.AmcApplication;

public class ApplicationNavigation extends Navigation {

    public ApplicationNavigation() {
        super(AmcApplication.getInstance().getApplicationContext().getClass());
    }

    @Override
    public void go(Context context) {
    }

    @Override
    public boolean remove(Intent i) {
        return false;
    }

    @Override
    public boolean canBeCurrent() {
       return true;
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) {
        return false;
    }
}
