/*
 * Wraps a URLSpan, either given or built from a phone string, and restyles the text it covers.
 * Bold is set in both updateMeasureState and updateDrawState so the measured width matches the
 * drawn bold glyphs. The draw state also picks the normal or highlight link color and, when the
 * number is not transparent, the background. getUrlSpan exposes the wrapped span to callers.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.URLSpan;

/*
 Span that draws links bold and without underline, optionally on a light
 background, without deleting or adding any invisible characters
*/
public class CustomMetricSpan extends MetricAffectingSpan {
    /**
     * Default true means no background; only the phone-string constructors can turn it off.
     */
    private boolean mNumberTransparent = true;
    private URLSpan mUrlSpan;
    /**
     * Selects the highlight color over the normal one; false unless set by the three-argument
     * constructor.
     */
    private boolean highlight = false;
    private final static int LINK_HIGHLIGHT_COLOR = 0xff5087c7;
    private final static int LINK_NORMAL_COLOR = 0xff739fd2;
    private final static int LINK_BG_COLOR = 0xfff2f2f2;

    public CustomMetricSpan(URLSpan span) 
    {
        super();
        mUrlSpan = span;
    }
    
    public CustomMetricSpan(String phone, boolean numberTransparent) 
    {
        super();
        mNumberTransparent = numberTransparent;
        mUrlSpan = new URLSpan(phone);
    }

    public CustomMetricSpan(String phone, boolean numberTransparent, boolean highlight) {
        this(phone,numberTransparent);
        this.highlight = highlight;
    }

    @Override
    public void updateMeasureState(TextPaint p) 
    {
        p.setTypeface(Typeface.DEFAULT_BOLD);
    }
    
    @Override
    public void updateDrawState(TextPaint tp) 
    {
        tp.setUnderlineText(false);
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        if (!mNumberTransparent)  tp.bgColor = LINK_BG_COLOR;
        if (highlight)
            tp.setColor(LINK_HIGHLIGHT_COLOR);
        else
            tp.setColor(LINK_NORMAL_COLOR);
    }
    
    public URLSpan getUrlSpan() {return mUrlSpan;}
}
