/*
 * In-app browser for the URL and title passed as intent extras. onCreate builds an
 * AmcHTML5WebView, uses its outer layout as content and loads the URL with the cache cleared.
 * Links stay inside the view, except mailto links, which are handed to an email app. Back and
 * forward action items follow the WebView history and are rebuilt whenever it changes, but they
 * are left out on the EULA and self-registration form pages. The back key, the back menu item and
 * onStop close an open fullscreen view before doing anything else.
 */
package com.cyveria.MEClient.UI;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.MenuItemCompat;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.ApplicationConfiguration;

public class BrowserActivity extends AmcActivity
{
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	/**
	 * Menu item ids owned by this activity, matched in onOptionsItemSelected next to
	 * android.R.id.home.
	 */
	private static final int MENU_BACK = 0;
	private static final int MENU_FORWARD = 1;

	private String url;
	private AmcHTML5WebView webView;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	
	  webView = new AmcHTML5WebView(this);
	
	  // Restores saved history when the activity is recreated. The URL from the intent is still
	  // loaded again further down.
	  if (savedInstanceState != null) {
		  webView.restoreState(savedInstanceState);
	  }
	
	  setContentView(webView.getLayout());
	  setTitle(getIntent().getStringExtra(EXTRA_TITLE));
	  getSupportActionBar().setHomeButtonEnabled(true);
	  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	  
	
	  webView.setWebViewClient(new WebViewClient() {
	   @Override
	   public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
	    super.doUpdateVisitedHistory(view, url, isReload);
	    supportInvalidateOptionsMenu();
	   }
	
	   @Override
	   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		   // A mailto link becomes an ACTION_SEND intent carrying the to, subject, optional cc and
		   // body fields, and the current page is reloaded. Returning true stops the WebView from
		   // trying to open the mailto URL itself.
		   if (url.startsWith("mailto:")) {
			   MailTo mt = MailTo.parse(url);
			   Intent i = new Intent(Intent.ACTION_SEND);
			   i.setType("text/plain");
			   i.putExtra(Intent.EXTRA_EMAIL, new String[] {mt.getTo()});
			   i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
			   if (mt.getCc() != null) {
				   i.putExtra(Intent.EXTRA_CC, new String[] {mt.getCc()});
			   }
			   i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
			   BrowserActivity.this.startActivity(i);
			   view.reload();
			   return true;
		   } else {
			   // Any other URL is loaded in this same WebView rather than handed to an outside
			   // browser.
			   view.loadUrl(url);
			   return true;
		   }
	   }
	  });
	
	  url = getIntent().getStringExtra(EXTRA_URL);
	  webView.clearCache(true);
	  webView.loadUrl(url);
	  AmcLogger.i("Url - " + url);
	 }
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	  switch (item.getItemId()) {
	    case MENU_BACK:
	    	// While a fullscreen view is open, back closes it instead of moving back in history.
	    	if (webView.inCustomView())
	    		webView.hideCustomView();
	    	else if(webView.canGoBack())
	    		webView.goBack();
	        supportInvalidateOptionsMenu();
	        return true;
	    case MENU_FORWARD:
	    	// Forward also closes an open fullscreen view, but only when there is a page to go
	    	// forward to.
	    	if(webView.canGoForward()){
	    		if (webView.inCustomView()) {
	    			webView.hideCustomView();
	    		}
	    		webView.goForward();
	    	}
	        supportInvalidateOptionsMenu();
	        return true;
	    case android.R.id.home:
	        finish();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	  }
	 }
	
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 // The EULA URL must match exactly, while the self-registration URL matches ignoring case
		 // and only when it is configured. On either page no navigation items are added.
		 String selfRegFormUrl = ApplicationConfiguration.getValue("self_registration_form_url");
		 if(!(RegistrationConfiguration.getEULAUrl().equals(url) ||
			 selfRegFormUrl!=null && 
			 selfRegFormUrl.equalsIgnoreCase(url) ) ){
		  MenuItem backItem = menu.add(0, MENU_BACK, 0, R.string.back).setIcon(R.drawable.btn_back_states).setEnabled(webView.canGoBack());
		  MenuItemCompat.setShowAsAction(backItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		  
		  MenuItem nextItem = menu.add(0, MENU_FORWARD, 1, R.string.forward).setIcon(R.drawable.btn_forward_states) .setEnabled(webView.canGoForward());
		  MenuItemCompat.setShowAsAction(nextItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
		 }
	
	  return super.onCreateOptionsMenu(menu);
	 }
	

	
	 @Override
	 public void onBackPressed()
	 {
	     // The back key first leaves fullscreen, and only a second press leaves the activity.
	     if (webView.inCustomView()) {
	         webView.hideCustomView();
	     } else {
	    	 super.onBackPressed();
	     }
	 }

	
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  // Saves WebView history next to the activity state, so onCreate or onRestoreInstanceState
	  // can restore it.
	  webView.saveState(outState);
	 }
	
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	  super.onRestoreInstanceState(savedInstanceState);
	  webView.restoreState(savedInstanceState);
	 }
	
	 /**
	  * Stops loading and closes any fullscreen view, so neither stays active while the activity is
	  * not visible.
	  */
	 public void onStop() {
		 webView.stopLoading();
		 if (webView.inCustomView()) {
			 webView.hideCustomView();
		 }
		 super.onStop();
	 }
}
