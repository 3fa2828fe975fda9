/*
 * Shows a sign-up screen, and when startSignUp (a view click handler) runs, swaps in a success
 * screen. Both screens carry a clickable span whose only action is to finish the activity,
 * returning to the activity beneath it. Each link responds to taps only because its TextView is
 * given LinkMovementMethod after the spanned text is set.
 */
package com.cyveria.MEClient.Registration;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyveria.MEClient.AmcMessaging.UI.ClickableLinks;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;

public class SignUpNewActivity extends AmcActivity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        this.setContentView( R.layout.sign_up_new );
        this.getSupportActionBar().setTitle( R.string.act_sign_up_title );
        this.getSupportActionBar().setHomeButtonEnabled( true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        final String text = this.getString( R.string.sign_up_info );
        
        // the last 12 characters of the info text act as a link that closes this screen
        Spannable textSpan = new SpannableString(text);
        // The span range needs the string to be at least 12 characters long; a shorter one gives a
        // negative start, which setSpan rejects with an exception.
        textSpan.setSpan( new ClickableLinks( text ) {
            @Override
            public void onClick( View widget ) {
                SignUpNewActivity.this.finish();
            }
        }, text.length() - 12, text.length(), 0 );

        TextView infoTv = (TextView) this.findViewById( R.id.info );
        infoTv.setText( textSpan );
        // Without this movement method, taps on the ClickableSpan are never dispatched to onClick.
        infoTv.setMovementMethod( LinkMovementMethod.getInstance() );
    }

    /** Shows the sign up success screen with a "sign in here" link */
    public void startSignUp( View view )
    {
        // Replacing the content view discards the sign-up layout, so the lookup below finds the
        // success layout's view.
        this.setContentView( R.layout.sign_up_new_success );

        final String text = this.getString( R.string.sign_in_here );
     
        SpannableString textSpan = new SpannableString( text );
        // The span covers the whole string (0 to its length), so the entire text is the link.
        textSpan.setSpan( new ClickableSpan() {
            @Override
            public void onClick( View widget ) {
                SignUpNewActivity.this.finish();
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        TextView signInHereTv = (TextView) this.findViewById( R.id.sign_in_here );
        signInHereTv.setText( textSpan );
        signInHereTv.setMovementMethod( LinkMovementMethod.getInstance() );
    }

}
