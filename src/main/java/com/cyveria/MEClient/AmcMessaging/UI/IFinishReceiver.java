/*
 * Single-method callback that hands the implementer an Intent through onFinish.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Intent;

public interface IFinishReceiver {

	void onFinish(Intent intent);

}
