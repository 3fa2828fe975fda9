/*
 * A TextView for list rows that replaces every URLSpan in its text with a CustomMetricSpan and
 * handles link touches itself. setText does the replacement using the current highlight flag and
 * the transparency flag read from XML, so setHighlightened must be called before setText to affect
 * the spans. onTouchEvent selects a link on press. On release it opens the link through its URL
 * span, or for tel: links checks the phone permission and places a call. After a call is started,
 * onLinkSelected reports to the listener using the message and buttons given through setMessage
 * and setButtons.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.util.IOnPhoneLinkSelectedListener;
import com.cyveria.MEClient.util.PhoneCallUtilities;

public class ClickableLinksTextViewForList extends TextView
{
    /**
     * Read only in setText when spans are rebuilt; changing it later leaves spans already set
     * unchanged.
     */
    private boolean highlight;
    /**
     * Set only from XML attributes in init; stays false when the view is built with the
     * context-only constructor, which skips init.
     */
    private boolean mNumberTransparent;

    public ClickableLinksTextViewForList(Context context, AttributeSet attrs,
                                         int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ClickableLinksTextViewForList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public ClickableLinksTextViewForList(Context context)
    {
        super(context);
    }

    public void setOnPhoneLinkSelectedListener(IOnPhoneLinkSelectedListener listener)
    {
        // onLinkSelected calls this listener without checking it, so it must be set before a phone
        // link can be tapped.
        mOnPhoneLinkSelectedListener = listener;
    }

    private void init(AttributeSet attrs)
    {
        // Load attributes
        if( attrs != null )
        {
            // The TypedArray is recycled in the finally block so it is returned even if reading
            // the attribute throws.
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.CustomFontSizeTextView, 0, 0);

            try
            {
                // First attribute of the styleable: whether phone numbers are drawn transparent
                mNumberTransparent = a.getBoolean( 0, false);
            }
            finally
            {
                a.recycle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        CharSequence text = getText();
        if (text instanceof Spannable)
        {
            Spannable buffer = (Spannable) text;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
            {
                // Converts the touch point from view coordinates to layout coordinates by removing
                // padding and adding scroll; a tap at x=50 with 10 px total left padding and no
                // scroll lands at layout x=40.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();

                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Touches above or below the laid-out text are consumed without acting on any
                // link.
                if( y < 0 || y > layout.getHeight() )
                    return true;

                //Touched before start: ignore
                if( layout.getLineStart(line) == off )
                    return true;

                //Touched after end: ignore
                if( layout.getLineEnd(line) == off )
                    return true;

                // An empty range at the offset returns the spans covering that character; only the
                // first is used.
                CustomMetricSpan[] link = buffer.getSpans(off, off, CustomMetricSpan.class);
                if (link.length > 0)
                {
                    // The link acts only on release, so one press and release opens it once.
                    if (action == MotionEvent.ACTION_UP)
                    {
                        // Any URL containing tel: anywhere is handled as a phone call rather than
                        // through the span's click handler.
                        if(link[0].getUrlSpan().getURL().contains("tel:"))
                        {
                            // Permission denied and not to be asked again sends the user to
                            // settings; denied but still askable triggers a request; neither path
                            // places a call on this tap. The call path runs when permission is
                            // granted or no permissions manager was set.
                            if(mPermissionsManager != null && !mPermissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE) && !mPermissionsManager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE))
                            {
                                mPermissionsManager.showPermissionSettingsSnackbar(getContext(), this, SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE);
                            }
                            else if(mPermissionsManager != null && !mPermissionsManager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE) && mPermissionsManager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE))
                            {
                                mPermissionsManager.requestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_PHONE);
                            }
                            else
                            {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse(link[0].getUrlSpan().getURL()));

                                // The helper can return null, in which case no activity starts and
                                // the listener is not notified.
                                Intent finalCallIntent = PhoneCallUtilities.getPhoneCallIntent(this.getContext(), callIntent);

                                if (finalCallIntent != null)
                                {
                                    this.getContext().startActivity(finalCallIntent);
                                    // Marks that an external activity was opened before the
                                    // listener is told about the selection.
                                    AmcActivity.setExternalActivityOpened(true);

                                    onLinkSelected();
                                }
                            }
                        }
                        else
                        {
                            link[0].getUrlSpan().onClick(this);
                        }
                    }
                    else if (action == MotionEvent.ACTION_DOWN)
                    {
                        // Selecting the link text on press shows it as pressed; returning true
                        // also keeps the matching release event coming to this view.
                        Selection.setSelection(buffer,
                                               buffer.getSpanStart(link[0]),
                                               buffer.getSpanEnd(link[0]));
                    }
                    return true;
                }
                else
                {
                    // A touch on text outside any link is not consumed, so it can reach the
                    // enclosing view.
                    return false;
                }
            }
        }

        // Non-spannable text and actions other than press and release, such as move, are not
        // consumed.
        return false;
    }

    public void onLinkSelected()
    {
        // Without a message the no-argument callback is used; otherwise the message is looked up
        // by row id and passed on, with the accept and decline buttons only when both were set.
        if (!mMessageSet)
            mOnPhoneLinkSelectedListener.onPhoneLinkSelected();
        else
        {
            AmcMessage message = MessagePersistenceController.getInstance().findByRowId(mMessageId);

            if (null == mBtnAccept || null == mBtnDecline)
                mOnPhoneLinkSelectedListener.onPhoneLinkSelected(message);
            else
            {
                mOnPhoneLinkSelectedListener.onPhoneLinkSelected(message, mBtnAccept, mBtnDecline);
            }
        }
    }

    @Override
    public void setText(final CharSequence text, BufferType type)
    {
        if (text instanceof Spannable)
        {
            Spannable buffer = (Spannable) text;
            // Each URLSpan is swapped over the same range for a CustomMetricSpan carrying its URL,
            // which is the span type onTouchEvent looks for.
            URLSpan[] spans = buffer.getSpans( 0, buffer.length(), URLSpan.class );

            for( URLSpan span : spans )
            {
                int start = buffer.getSpanStart( span );
                int end = buffer.getSpanEnd( span );
                buffer.removeSpan( span );
                buffer.setSpan(new CustomMetricSpan(span.getURL(), mNumberTransparent, highlight),
                        start, end, 0);
            }
        }
        // The spans were changed on the caller's own Spannable object, which is then handed to
        // TextView.
        super.setText(text, type);
    }

    public void setHighlightened(boolean highlight)
    {
        this.highlight = highlight;
    }

    public void setSpokPermissionsManager(SpokPermissionsManager permissionsManager)
    {
        mPermissionsManager = permissionsManager;
    }

    private IOnPhoneLinkSelectedListener mOnPhoneLinkSelectedListener;
    private SpokPermissionsManager mPermissionsManager;
    /**
     * Set by setMessage and read in onLinkSelected, which uses it only when mMessageSet is true.
     */
    private long mMessageId;
    private boolean mMessageSet;
    /**
     * Both buttons must be non-null for the listener to receive them; otherwise only the message
     * is passed.
     */
    private Button mBtnAccept;
    private Button mBtnDecline;

    public void setMessage(AmcMessage message) {
        mMessageId = message.getRowId();
        mMessageSet = true;
    }

    public void setMessage(long rowId) {
        mMessageId = rowId;
        mMessageSet = true;
    }

    public void setButtons(Button accept, Button decline)
    {
        mBtnAccept = accept;
        mBtnDecline = decline;
    }
}
