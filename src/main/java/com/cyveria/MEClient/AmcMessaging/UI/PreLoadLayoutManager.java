package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreLoadLayoutManager extends LinearLayoutManager {

    // Extra pixels laid out beyond the visible area, so views are
    // created and bound before they scroll into view.
    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 300;


    public PreLoadLayoutManager(Context context) {
        super(context);
    }

    public PreLoadLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public PreLoadLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Returns 300 px whatever the state, so rows beyond the screen are always created and bound,
     * not only while scrolling.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }

}
