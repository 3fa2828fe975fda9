package com.cyveria.MEClient.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telecom.TelecomManager;

import java.util.List;

/**
 * Aims a call intent at one phone app.
 */
public class PhoneCallUtilities {

	/**
	 * A copy of callIntent sent to the default dialer, or else to the first other app that handles
	 * it; null when no app other than this one does.
	 */
	public static Intent getPhoneCallIntent(Context context, Intent callIntent) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> handlers = pm.queryIntentActivities(callIntent, 0);
		String dialer = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			dialer = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).getDefaultDialerPackage();
		}
		ResolveInfo chosen = null;
		for (ResolveInfo handler : handlers) {
			String pkg = handler.activityInfo.packageName;
			if (pkg.equals(context.getPackageName())) {
				continue;
			}
			if (chosen == null || pkg.equals(dialer)) {
				chosen = handler;
			}
		}
		if (chosen == null) {
			return null;
		}
		return new Intent(callIntent).setClassName(chosen.activityInfo.packageName, chosen.activityInfo.name);
	}
}
