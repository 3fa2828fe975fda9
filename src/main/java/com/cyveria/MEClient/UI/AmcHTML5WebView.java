/*
 * WebView that builds its own view tree and handles fullscreen HTML5 content. init inflates a
 * container with two frames: the WebView is placed in main_content, and views the page asks to
 * show fullscreen, such as video, go into fullscreen_custom_content. The outer FrameLayout
 * returned by getLayout is what an activity sets as its content. The inner chrome client swaps
 * visibility between the WebView and that container, and customView and customViewCallback record
 * the single active fullscreen view for inCustomView and hideCustomView. The Context must be an
 * Activity, because it is cast for inflation, titles and progress.
 */
package com.cyveria.MEClient.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyveria.MEClient.R;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class AmcHTML5WebView extends WebView
{
    static final String LOGTAG = "AmcHTML5WebView";
    private final Logger logger = LoggerFactory.getInstance(LOGTAG);

    private Context mContext;
    private MyWebChromeClient webChromeClient;

    private FrameLayout contentView;
    private FrameLayout browserFrameLayout;
    private FrameLayout layout;
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Shared by all instances; it makes the inflated container fill the outer layout.
     */
    static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    public AmcHTML5WebView(Context context)
    {
        super(context);
        init(context);
    }

    public AmcHTML5WebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AmcHTML5WebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private class MyWebChromeClient extends WebChromeClient
    {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        /**
         * Only one custom view is allowed at a time. A second request is dismissed at once through
         * its own callback.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
            AmcHTML5WebView.this.setVisibility(View.GONE);

            // if a view already exists then immediately hide the new request view
            if (AmcHTML5WebView.this.customView != null)
            {
                callback.onCustomViewHidden();
                return;
            }

            AmcHTML5WebView.this.customViewContainer.addView(view);
            AmcHTML5WebView.this.customView = view;
            AmcHTML5WebView.this.customViewCallback = callback;

            customViewContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Undoes onShowCustomView in order: it hides and removes the view, clears the field, hides
         * the container, tells the page through the stored callback, then shows the WebView again.
         * The null check turns repeated calls from back, menu and onStop into no-ops.
         */
        @Override
        public void onHideCustomView() {
            logger.debug("removing the CustomView");
            if (AmcHTML5WebView.this.customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            AmcHTML5WebView.this.customView = null;
            AmcHTML5WebView.this.customViewContainer.setVisibility(View.GONE);
            AmcHTML5WebView.this.customViewCallback.onCustomViewHidden();

            AmcHTML5WebView.this.setVisibility(View.VISIBLE);
        }

        @Override
        public View getVideoLoadingProgressView()
        {
            // Inflated on first use and reused after that.
            if (mVideoProgressView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            ((Activity) mContext).setTitle(title);
        }

        /**
         * WebView reports 0 to 100 while the window bar uses 0 to 10000. For example, a progress
         * of 50 becomes 5000.
         */
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            // Activities and WebViews measure progress with different scales.
            // The progress meter will automatically disappear when we reach 100%
            ((Activity) mContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answers each origin's location prompt with allow set to true and retain set to
            // false. No decision is stored, so the next request from the page calls this again.
            callback.invoke(origin, true, false);
        }
    }

    private void init(Context context)
    {
        mContext = context;
        Activity a = (Activity) mContext;

        layout = new FrameLayout(context);

        browserFrameLayout = (FrameLayout) LayoutInflater.from(a).inflate(R.layout.custom_view, null);
        contentView = (FrameLayout) browserFrameLayout.findViewById(R.id.main_content);
        customViewContainer = (FrameLayout) browserFrameLayout.findViewById(R.id.fullscreen_custom_content);
        layout.addView(browserFrameLayout, COVER_SCREEN_PARAMS);

        // Configure the webview
        WebSettings s = getSettings();
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        s.setBuiltInZoomControls(true);

        // Pinch zoom stays on while the on-screen zoom buttons are hidden. This runs on API 11 and
        // above, where setDisplayZoomControls exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            s.setDisplayZoomControls(false);
        }

        // Together these load pages zoomed out so that the full page width fits the screen.
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);

        // enable Web Storage: localStorage, sessionStorage
        s.setSaveFormData(true);
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);

        webChromeClient = new MyWebChromeClient();
        setWebChromeClient(webChromeClient);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Add this WebView to the UI
        contentView.addView(this);
    }

    public FrameLayout getLayout()
    {
        return layout;
    }

    public boolean inCustomView() {
        return (customView != null);
    }

    /**
     * Because onHideCustomView checks for null, this does nothing when no custom view is showing.
     */
    public void hideCustomView()
    {
        webChromeClient.onHideCustomView();
    }



}
