/*
 * Font-size text view that swallows all touches, reading the same FONT_SIZE setting but never
 * reacting to input.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomFontSizeTextViewPreview extends CustomFontSizeTextView {

    public CustomFontSizeTextViewPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomFontSizeTextViewPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontSizeTextViewPreview(Context context) {
        super(context);
    }

    /**
     * Skipping super bypasses all inherited touch handling while the touch still counts as
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume every touch event
        return true;
    }

}
