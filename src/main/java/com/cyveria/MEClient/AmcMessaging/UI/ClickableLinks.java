/*
 * Draws URL link text in LINK_COLOR without an underline, keeping the click behaviour inherited
 * from URLSpan.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class ClickableLinks extends URLSpan
{
    private final static int LINK_COLOR = 0xFF3366BB;

    public ClickableLinks(String url)
    {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        ds.setUnderlineText(false);
        ds.setColor(LINK_COLOR);
    }
}
