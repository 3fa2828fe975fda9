package com.cyveria.MEClient.AmcMessaging.Assets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside scrolling lists where it must not scroll
 * itself.
 */
public class AssetsExpandableGridView extends GridView {

    public AssetsExpandableGridView(Context context) {
        super(context);
    }

    public AssetsExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetsExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the grid measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
