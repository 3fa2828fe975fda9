/*
 * EditTextClipboard subclass that adds no behaviour of its own. Its three constructors pass the
 * context, XML attributes and default style straight to the superclass, following the standard
 * Android view constructor forms so that layouts can inflate it.
 */
package com.talsaro.profile;

import android.content.Context;
import android.util.AttributeSet;

import com.cyveria.MEClient.AmcMessaging.UI.Compose.EditTextClipboard;

public class ProfileEditTextClipboard extends EditTextClipboard {
    public ProfileEditTextClipboard(Context context) {
        super(context);
    }

    public ProfileEditTextClipboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileEditTextClipboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
