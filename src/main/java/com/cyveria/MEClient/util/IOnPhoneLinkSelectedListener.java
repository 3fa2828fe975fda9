package com.cyveria.MEClient.util;

import android.widget.Button;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;

/**
 * Told when the user picks a phone link in a message text.
 */
public interface IOnPhoneLinkSelectedListener {
	/** A link in a text with no message behind it. */
	void onPhoneLinkSelected();

	/** A link in a message that needs no answer. */
	void onPhoneLinkSelected(AmcMessage msg);

	/** A link in a message the user can accept or decline with the given buttons. */
	void onPhoneLinkSelected(AmcMessage msg, Button acceptButton, Button declineButton);
}
