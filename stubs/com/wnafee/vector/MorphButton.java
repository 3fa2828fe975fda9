// Stand-in for com.wnafee.vector.MorphButton of the vector-compat library (not served): a two-state
// button whose START/END state is its unchecked/checked state, so android:button (a state_checked
// selector or an animated drawable) shows it.
package com.wnafee.vector;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MorphButton extends CompoundButton {

    public enum MorphState {
        START, END
    }

    public MorphButton(Context context) {
        this(context, null);
    }

    public MorphButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MorphButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MorphState getState() {
        return isChecked() ? MorphState.END : MorphState.START;
    }

    public void setState(MorphState state, boolean animate) {
        setChecked(state == MorphState.END);
        Drawable d = getButtonDrawable();
        if (animate && d instanceof Animatable) {
            ((Animatable) d).start();
        } else if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
