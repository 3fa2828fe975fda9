/*
 * Shows a list dialog of capture file-type options and passes the tapped index to a listener that
 * is found when the fragment attaches. The host activity decides where the listener comes from: a
 * "ComposeReplyFragment" nested in the chat view fragment, a top-level "ComposeReplyFragment", or
 * the profile activity itself. Any other host makes attachment throw. The option array also
 * depends on the listener, since a profile host gets its own list. While resumed, the dialog is
 * registered with the application navigator, and it is removed again on pause.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.AmcMessaging.UI.MessageActivity;
import com.cyveria.MEClient.AmcMessaging.UI.ProfileInvite.ProfileActivity;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;

public class SelectCaptureAssetDialogFragment extends DialogFragment
{
    /**
     * Resolved in onAttach before onCreateDialog runs; both the option choice and the click
     * handler read it without a null check.
     */
    private IOnSelectedCaptureFileTypeListener onSelectedCaptureFileTypeListener;

    @Override
    public void onAttach(Activity activity)
    {
        // The three host types are tested in order, and each gives a different path to the
        // listener.
        if(activity instanceof MainFragmentActivity)
        {
            Fragment chatViewFragment = null;
            AppCompatActivity appCompatActivity = (AppCompatActivity)activity;

            // The compose-tagged chat view is tried first and the chat-tagged one is the fallback;
            // if neither is present, chatViewFragment stays null when it is dereferenced below.
            chatViewFragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("ChatViewFragmentCompose");
            if(chatViewFragment == null)
            {
                chatViewFragment = appCompatActivity.getSupportFragmentManager().findFragmentByTag("ChatViewFragmentChat");
            }

            // The cast throws ClassCastException if the fragment found under this tag does not
            // implement the listener interface.
            onSelectedCaptureFileTypeListener =
                (IOnSelectedCaptureFileTypeListener)chatViewFragment.
                    getChildFragmentManager().findFragmentByTag("ComposeReplyFragment");
        }
        else if(activity instanceof MessageActivity)
        {
            AppCompatActivity appCompatActivity = (AppCompatActivity)activity;
            onSelectedCaptureFileTypeListener =
                (IOnSelectedCaptureFileTypeListener)appCompatActivity.
                    getSupportFragmentManager().findFragmentByTag("ComposeReplyFragment");
        }
        else if(activity instanceof ProfileActivity)
        {
            onSelectedCaptureFileTypeListener = (IOnSelectedCaptureFileTypeListener)activity;
        }
        else
        {
            // Attaching to any other host fails here, so this dialog can only be shown from the
            // three activities above.
            throw new IllegalStateException("For other instances => implement");
        }
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return createCaptureAssetDialog();
    }

    private Dialog createCaptureAssetDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_title_select_file_type);

        String[] options = null;

        // The profile host gets a different array, so the meaning of each index comes from the
        // order of the items in the chosen array.
        if(onSelectedCaptureFileTypeListener instanceof ProfileActivity)
            options = getResources().getStringArray(R.array.dialog_items_select_file_type_profile);
        else
            options = getResources().getStringArray(R.array.dialog_items_select_file_type);

        PreferenceManager.getInstance().getDefaultSiteId();

        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only positions 0 to 3 are forwarded, each as the same number; for example, a tap
                // on the third item forwards 2. A tap on a later item, if the array has one,
                // forwards nothing but still runs the two steps below.
                switch(which)
                {
                    case 0:
                        onSelectedCaptureFileTypeListener.onSelectCaptureDialogOptionSelected(0);
                        break;
                    case 1:
                        onSelectedCaptureFileTypeListener.onSelectCaptureDialogOptionSelected(1);
                        break;
                    case 2:
                        onSelectedCaptureFileTypeListener.onSelectCaptureDialogOptionSelected(2);
                        break;
                    case 3:
                        onSelectedCaptureFileTypeListener.onSelectCaptureDialogOptionSelected(3);
                        break;
                }

                // Set on every tap, including taps that forward nothing, before the dialog is
                // closed.
                AmcActivity.setExternalActivityOpened(true);

                dialog.cancel();
            }
        });

        return builder.create();
    }

    public interface IOnSelectedCaptureFileTypeListener
    {
        /**
         * Receives the tapped position, which is 0 to 3.
         */
        void onSelectCaptureDialogOptionSelected(int which);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registered only while visible; onPause undoes this with destroy.
        AmcApplication.getNavigator().push(this, (AmcActivity)getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AmcApplication.getNavigator().destroy(this, getActivity());
    }
}
