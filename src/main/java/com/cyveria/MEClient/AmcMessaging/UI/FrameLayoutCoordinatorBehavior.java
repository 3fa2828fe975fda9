/*
 * CoordinatorLayout behavior that lifts a CustomLinearLayout clear of a Snackbar and follows it as
 * it slides. After a sideways dismissal it stops reacting.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyveria.MEClient.AmcMessaging.UI.Compose.CustomLinearLayout;
import com.google.android.material.snackbar.Snackbar;

public class FrameLayoutCoordinatorBehavior extends CoordinatorLayout.Behavior<CustomLinearLayout> {
    private boolean snackbarDismissed;
    public FrameLayoutCoordinatorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CustomLinearLayout child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CustomLinearLayout child, View dependency) {
        if(!snackbarDismissed){
            // A fully shown snackbar 100 px tall, at translation 0, gives -100; while it is still
            // 100 px or more down, min clamps to 0, so the child never drops below rest.
            float translationY = Math.min(0f, dependency.getTranslationY() - dependency.getHeight());
            // A left edge equal to its width means the snackbar was swiped fully aside. The child
            // then follows its vertical translation once, and the next callback clears the flag
            // without moving it.
            if ((dependency.getWidth()- dependency.getLeft()) == 0) {
                translationY = dependency.getTranslationY();
                snackbarDismissed = true;
            }
            child.setTranslationY(translationY);
            return true;
        }
        else{
            snackbarDismissed = false;
            return false;
        }

    }
}
