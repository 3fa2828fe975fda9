/*
 * Defers a scroll request until the list's next size change. setLastVisibleElement stores a
 * pending position, and onSizeChanged scrolls to it once an adapter is attached, then resets it to
 * -1 so each request fires once.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ResizableRecyclerView extends RecyclerView {
    private int position = -1;
    public ResizableRecyclerView(Context context) {
        super(context);
    }

    public ResizableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without an adapter the pending position is kept for a later size change.
        if(getAdapter() != null && position != -1) {
            scrollToPosition(position);
            position = -1;
        }
    }

    public void setLastVisibleElement(int position) {
        this.position = position;
    }
}
