package com.cyveria.MEClient.UI;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.IFinishReceiver;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.receiver.FinishBroadcastReceiver;
import com.cyveria.MEClient.util.CyveriaRuntimeException;
import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;
import com.talsaro.logger.LoggerFactory;

import java.util.Calendar;

public class AboutActivity extends AmcActivity implements IFinishReceiver
{
	 /**
	  * Counts logo taps for the life of this activity instance. Logging is switched on only while
	  * the count is exactly 7, so taps 1 to 6 and every tap from 8 onward pass false.
	  */
	 private final View.OnClickListener onViewClicked = new View.OnClickListener()
	 {
	  private int count = 0;

	  @Override
	  public void onClick(View v)
	  {
	   if (v.getId() == R.id.logo)
	   {
	    ++count;
	    AmcApplication.enableAppLogging(count == 7);
	   }
	  }
	 };

	 private FinishBroadcastReceiver registrationFinishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		getSupportActionBar().setTitle(R.string.about_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		try
		{
			findViewById(R.id.logo).setOnClickListener(onViewClicked);
			populateVersionTextView();
			populateCopyrightTextView();
			populateUrlTextViews();
			registrationFinishReceiver = new FinishBroadcastReceiver(this);
			// The receiver calls back into onFinish. It is unregistered in onDestroy, so these two
			// calls must stay paired.
			this.registerReceiver(registrationFinishReceiver, new IntentFilter("com.cyveria.MEClient.FINISH_REGISTRATION_ACTION"));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Only populateVersionTextView throws this. The error is logged and rethrown
			// unchecked, so the screen fails to open rather than showing without a version.
			LoggerFactory.getInstance("AboutActivity").warn(e, "Exception");
			throw new CyveriaRuntimeException(e.toString());
		} 
	}

	private void populateCopyrightTextView()
	{
		// The year is read from the device clock each time the screen is created, so it is never a
		// fixed value.
		Calendar calendar = Calendar.getInstance();
		int thisYear = calendar.get(Calendar.YEAR);
		TextView copyrightYear = findViewById(R.id.textview_copyright_year);
		copyrightYear.setText(String.valueOf(thisYear));
	}

	private void populateVersionTextView() throws PackageManager.NameNotFoundException
	{
		// Reads this package's own installed versionName; flags 0 asks for no extra package
		// details. Version then formats it through toString.
		PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
		Version version = new Version(packageInfo.versionName);
		TextView versionNumber = findViewById(R.id.textview_version);
		versionNumber.setText(version.toString());
	}

	private void populateUrlTextViews()
	{
		TextView hostedUrl = findViewById(R.id.textview_hosted_core_url);
		try
		{
			// If reading core_url throws for any reason, the exception message is shown in the
			// same text view and the screen still opens.
			hostedUrl.setText(ApplicationConfiguration.getValue("core_url"));
		}
		catch (Exception e)
		{
			hostedUrl.setText(e.getLocalizedMessage());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The up arrow just finishes, returning to whatever screen lies beneath.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		FinishBroadcastReceiver.unregister(this);
		unregisterReceiver(registrationFinishReceiver);
		super.onDestroy();
	}

	@Override
	public void onFinish(Intent intent) {
		// wipe requests do not close this screen
		if ("com.cyveria.MEClient.FINISH_WIPE_ACTION".equals(intent.getAction()))
			return;
		finish();
	}
}
