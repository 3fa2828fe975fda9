/*
 * Text view that takes its size from the global FONT_SIZE preference at construction, whichever
 * constructor runs, falling back to its current size converted to sp.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.util.AttributeSet;

import com.cyveria.MEClient.Preferences.PreferenceManager;

public class CustomFontSizeTextView extends ClickableLinksTextViewForList {

    public CustomFontSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomFontSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontSizeTextView(Context context) {
        super(context);
        init();
    }

    /**
     * setTextSize with an int is read as sp, so both the stored value and the fallback are in sp.
     */
    private void init() {
        // get the current value of selected font size
        int fontSize = PreferenceManager.getInstance().getGlobalInt(
                "FONT_SIZE",
                pixelsToSp(getContext(),this.getTextSize()));
        setTextSize(fontSize);

    }

    /**
     * Divides by scaledDensity and truncates, e.g. 43 px at 3.0 gives 14 sp.
     */
    private static int pixelsToSp(Context context,float px) {
        int sp = (int) (px/context.getResources().getDisplayMetrics().scaledDensity);
        return sp;
    }
}
