/*
 * A navigation node for a dialog fragment placed under its parent activity's node. go does
 * nothing, and shouldBeRemoved always returns true, so every destroyChilds pass that reaches this
 * node calls remove. remove dismisses the dialog only while the parent activity is not paused. It
 * never sets pendingRemoval, so a skipped dismissal is not retried by removePendingChilds.
 */
package com.cyveria.MEClient.UI.navigator;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class DialogFragmentNavigation extends Navigation {
    private DialogFragment dialogFragment;
    private final ActivityNavigation parent;
    private Logger logger = LoggerFactory.getInstance(DialogFragmentNavigation.class.getSimpleName());

    public DialogFragmentNavigation(DialogFragment dialogFragment, ActivityNavigation parentActivity) {
        super(dialogFragment.getClass());
        this.parent = parentActivity;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void go(Context context) {

    }

    @Override
    public boolean remove(Intent intent) {
        // Dismissing while the parent is paused is skipped and reported as false.
        if (!parent.isPaused()) {
            dialogFragment.dismiss();
            logger.debug("Removing from stack fragment ", dialogFragment.getClass().getSimpleName());
            return true;
        }
        return false;
    }

    @Override
    public boolean canBeCurrent() {
        return true;
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) {
        return true;
    }
}
