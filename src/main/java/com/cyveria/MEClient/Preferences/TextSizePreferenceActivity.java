/*
 * Lets the user pick one of five chat font sizes and previews the choice on a sample incoming and
 * outgoing chat bubble. onCreate reads the saved size from the global "FONT_SIZE" preference.
 * inflateLayout then binds the views, highlights the matching sample, and fills the preview with
 * today's and tomorrow's dates and two message times. setListeners wires the five samples to
 * onClick. Each click writes the chosen size back under the same key at once, so there is no
 * separate save step.
 */
package com.cyveria.MEClient.Preferences;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.util.PhoneNumberUtilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TextSizePreferenceActivity extends AmcActivity implements View.OnClickListener {
    private PreferenceManager prefs;
    /**
     * Each size goes to TextView.setTextSize(float), which reads it as scaled pixels. These five
     * values are both the sample label sizes and the only values onClick stores.
     */
    private static final int EXTRA_SMALL = 12;
    private static final int DEFAULT_FONT_SIZE = 18;
    private static final int SMALL = 14;
    private static final int BIG = 23;
    private static final int EXTRA_BIG = 25;

    private TextView mTextSizeTitle;
    private TextView mPreviewTitle;
    private TextView mIncommingSampleMessage;
    private TextView mOutgoingSampleMessage;
    private TextView extraSmall;
    private TextView small;
    private TextView normal;
    private TextView big;
    private TextView extraBig;
    /**
     * The current choice in sp. It starts from the stored preference and is rewritten on every
     * sample click.
     */
    private int mSelectedTextSize;
    // The default time format will be 12-hour format with AM/PM..
    private SimpleDateFormat m12TimeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

    // TimeFormat 24/hour.
    private SimpleDateFormat m24TimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    // Using short date format.
    private DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_size_preference_layout);

        prefs = PreferenceManager.getInstance();
        // Falls back to 18 when no size has been saved yet.
        this.mSelectedTextSize = prefs.getGlobalInt("FONT_SIZE", DEFAULT_FONT_SIZE);
        // Views must be bound before setListeners runs, because setListeners dereferences the five
        // sample fields.
        inflateLayout();
        setListeners();

        // The action bar title shows the name of the default site, looked up by the site id kept
        // in preferences.
        Site site = SiteDatabase.getInstance().findSiteById(PreferenceManager.getInstance().getDefaultSiteId());
        getSupportActionBar().setTitle(getResources().getString(R.string.settings) + " - " + site.getSiteName());
    }

    private void setListeners() {
        extraSmall.setOnClickListener(this);
        small.setOnClickListener(this);
        normal.setOnClickListener(this);
        big.setOnClickListener(this);
        extraBig.setOnClickListener(this);
    }

    private void inflateLayout() {
        mTextSizeTitle = (TextView) findViewById(R.id.preference_text_size);
        mPreviewTitle = (TextView) findViewById(R.id.preference_preview);

        // Both previews reuse the same row layout, so each message body is found inside its own
        // included row rather than by a unique id.
        mOutgoingSampleMessage = (TextView) findViewById(R.id.preview_outgoing_chat).findViewById(R.id.chat_view_row_message_body);
        mIncommingSampleMessage = (TextView) findViewById(R.id.preview_incomming_chat).findViewById(R.id.chat_view_row_message_body);
        TextView incommingMsgSentTime = (TextView) findViewById(R.id.incomming_msg_sent_time);
        TextView outboundMsgSentTime = (TextView) findViewById(R.id.outbound_msg_sent_time);

        TextView dateHeader1 = (TextView) findViewById(R.id.date_header1);
        TextView dateHeader2 = (TextView) findViewById(R.id.date_header2);

        extraSmall = (TextView) findViewById(R.id.textSize1);
        small = (TextView) findViewById(R.id.textSize2);
        normal = (TextView) findViewById(R.id.textSize3);
        big = (TextView) findViewById(R.id.textSize4);
        extraBig = (TextView) findViewById(R.id.textSize5);
        initTextSizes();
        mIncommingSampleMessage.setTextSize(mSelectedTextSize);
        mOutgoingSampleMessage.setTextSize(mSelectedTextSize);
        mTextSizeTitle.setText(R.string.text_size);
        mPreviewTitle.setText(R.string.preference_preview_text);
        // A stored value outside the five sizes, such as 20, still highlights the normal sample,
        // while the previews keep rendering at 20.
        switch (mSelectedTextSize) {
            case EXTRA_SMALL:
                extraSmall.setBackgroundResource(R.drawable.font_sample_selected_bg);
                break;
            case SMALL:
                small.setBackgroundResource(R.drawable.font_sample_selected_bg);
                break;
            case DEFAULT_FONT_SIZE:
                normal.setBackgroundResource(R.drawable.font_sample_selected_bg);
                break;
            case BIG:
                big.setBackgroundResource(R.drawable.font_sample_selected_bg);
                break;
            case EXTRA_BIG:
                extraBig.setBackgroundResource(R.drawable.font_sample_selected_bg);
                break;
            default:
                normal.setBackgroundResource(R.drawable.font_sample_selected_bg);
                break;
        }

        initAvatars();

        // linkify sample labels
        Linkify.addLinks(mOutgoingSampleMessage, Linkify.WEB_URLS);
        Linkify.addLinks(mIncommingSampleMessage, Linkify.WEB_URLS);
        // Phone numbers matching PhoneNumberUtilities.phonePattern become links with a tel:
        // scheme, in addition to the web links added above.
        Linkify.addLinks(mOutgoingSampleMessage, PhoneNumberUtilities.phonePattern, "tel:");
        Linkify.addLinks(mIncommingSampleMessage, PhoneNumberUtilities.phonePattern, "tel:");
        // set dates
        Calendar c = Calendar.getInstance();
        String formattedDate = mDateFormat.format(c.getTime());
        dateHeader1.setText(formattedDate);
        // The calendar moves to tomorrow here and is never moved back, so the message times below
        // are read from this advanced calendar; only the day differs, not the time of day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        formattedDate = mDateFormat.format(c.getTime());
        dateHeader2.setText(formattedDate);

        // To check if 24-hour format required..
        boolean is24 = (android.text.format.DateFormat.is24HourFormat(this));

        // if it is set, change the time format to 24.
        if (is24) {
            // The incoming time is the current clock time and the outgoing time is two minutes
            // later, e.g. 09:58 and 10:00.
            formattedDate = m24TimeFormat.format(c.getTime());
            incommingMsgSentTime.setText(formattedDate.toUpperCase());
            c.add(Calendar.MINUTE, 2);
            formattedDate = m24TimeFormat.format(c.getTime());
            outboundMsgSentTime.setText(formattedDate.toUpperCase());
        }
        // set the time using 12-hour format.
        else {
            formattedDate = m12TimeFormat.format(c.getTime());
            // Uppercasing turns a lowercase am/pm marker that some locales produce into AM/PM,
            // e.g. "9:58 am" becomes "9:58 AM". In the 24-hour branch it changes nothing.
            incommingMsgSentTime.setText(formattedDate.toUpperCase());

            c.add(Calendar.MINUTE, 2);
            formattedDate = m12TimeFormat.format(c.getTime());
            outboundMsgSentTime.setText(formattedDate.toUpperCase());
        }

    }

    /**
     * Hides both preview avatars unless avatars are allowed by showAvatarsPreference and the
     * SHOW_AVATARS setting (default true) is on. Otherwise the layout's own visibility is left as
     * is.
     */
    private void initAvatars() {
        // if avatars are not allowed or are disabled -> hide avatars
        if (!PreferenceManager.getInstance().showAvatarsPreference() || !PreferenceManager.getInstance().getGlobalBool("SHOW_AVATARS", true)) {
            findViewById(R.id.text_size_preview_recepient).setVisibility(View.GONE); // Hide avatar
            findViewById(R.id.text_size_preview_sender).setVisibility(View.GONE);
        }
    }

    /**
     * Each sample label is drawn at the size it selects, so every choice previews itself.
     */
    private void initTextSizes() {
        extraSmall.setTextSize(EXTRA_SMALL);
        small.setTextSize(SMALL);
        normal.setTextSize(DEFAULT_FONT_SIZE);
        big.setTextSize(BIG);
        extraBig.setTextSize(EXTRA_BIG);
    }

    @Override
    public void onClick(View v) {
        // Only the five samples carry this listener. Any other id would keep the previous size but
        // would still highlight the view and save that size.
        switch (v.getId()) {
            case R.id.textSize1:
                mSelectedTextSize = EXTRA_SMALL;
                break;
            case R.id.textSize2:
                mSelectedTextSize = SMALL;
                break;
            case R.id.textSize3:
                mSelectedTextSize = DEFAULT_FONT_SIZE;
                break;
            case R.id.textSize4:
                mSelectedTextSize = BIG;
                break;
            case R.id.textSize5:
                mSelectedTextSize = EXTRA_BIG;
                break;
        }
        // All five backgrounds are cleared first so that exactly one sample, the clicked view,
        // ends up highlighted.
        setFontSamplesDefaultBackground();
        v.setBackgroundResource(R.drawable.font_sample_selected_bg);
        // set the new fontsize to selected texts.
        mIncommingSampleMessage.setTextSize(mSelectedTextSize);
        mOutgoingSampleMessage.setTextSize(mSelectedTextSize);
        // Saved on every click under the key onCreate reads, so leaving the screen needs no extra
        // save.
        prefs.setGlobalInt("FONT_SIZE", mSelectedTextSize);
    }

    /**
     * Removes the highlight drawable from every sample; onClick must call this before highlighting
     * the new choice.
     */
    private void setFontSamplesDefaultBackground() {
        extraSmall.setBackground(null);
        small.setBackground(null);
        normal.setBackground(null);
        big.setBackground(null);
        extraBig.setBackground(null);
    }

}
