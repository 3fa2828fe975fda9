/*
 * Spinner with a public closeDropdown that runs Spinner's detach handling, which dismisses an open
 * dropdown popup. Every constructor only passes its arguments on to Spinner.
 */
package com.cyveria.MEClient.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class CloseableSpinner extends Spinner
{

    public CloseableSpinner(Context context)
    {
        super(context);
    }

    public CloseableSpinner(Context context, int mode)
    {
        super(context, mode);
    }

    public CloseableSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CloseableSpinner(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CloseableSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode)
    {
        super(context, attrs, defStyleAttr, mode);
    }

    public CloseableSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode)
    {
        super(context, attrs, defStyleAttr, defStyleRes, mode);
    }

    /**
     * Only the detach callback runs; the spinner stays in its window and keeps working afterward.
     */
    public void closeDropdown()
    {
        onDetachedFromWindow();
    }
}
