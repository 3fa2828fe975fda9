/*
 * Frame that inflates a MorphButton layout into itself and shows expanded or collapsed by morphing
 * that button; its owner drives it through setExpandedState.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyveria.MEClient.R;
import com.wnafee.vector.MorphButton;

@SuppressWarnings("FieldCanBeLocal")
public class ExpandGroupIndicator extends FrameLayout {
    private MorphButton mMorphButton;

    public ExpandGroupIndicator(Context context) {
        this(context, null);
    }

    public ExpandGroupIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandGroupIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View indicatorView = inflater.inflate(R.layout.widget_expandable_item_indicator, this, true);
        mMorphButton = (MorphButton) indicatorView.findViewById(R.id.morph_button);
    }

    /**
     * Saves and restores only this frame's own state, not the inner button's, so the button's
     * shape comes from setExpandedState alone; several indicators sharing the inner id would
     * otherwise collide on one saved entry.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /** Always intercepts touch events so the children never receive them **/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Expanded maps to END, collapsed to START; setting only on change avoids replaying the
     * animation for the same state.
     */
    public void setExpandedState(boolean isExpanded, boolean animate) {
        MorphButton.MorphState state = isExpanded ? MorphButton.MorphState.END : MorphButton.MorphState.START;
        if (mMorphButton.getState() != state)
            mMorphButton.setState(state, animate);
    }
}
