/*
 * Lists every site from the site database in a single-choice dialog and passes the checked site to
 * a callback when OK is pressed. The callback is resolved in onAttach only for a
 * MainFragmentActivity host: it is the "RecipientsFavoritesProviderFragment" nested in the compose
 * chat view fragment. With other hosts it stays null and OK does nothing. The dialog cannot be
 * cancelled, so it closes only through its buttons, and Cancel finishes the whole activity.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;

import java.util.Vector;

public class SelectSiteDialogFragment extends DialogFragment
{
    public final static String TAG = "SelectSiteDialogFragment";
    /**
     * Stays null unless the host is a MainFragmentActivity; the OK handler checks for null before
     * using it.
     */
    private ISelectSiteCallback mSiteSelectListener;

    /**
     * Read once in onCreateDialog; the OK handler maps the checked list position back into this
     * vector.
     */
    private Vector<Site> sites;

    @Override
    public void onAttach(Activity activity)
    {
        if(activity instanceof MainFragmentActivity)
        {
            AppCompatActivity mainFragmentActivity = (AppCompatActivity)activity;

            Fragment chatViewFragment = mainFragmentActivity.
                    getSupportFragmentManager().findFragmentByTag("ChatViewFragmentCompose");

            mSiteSelectListener = (ISelectSiteCallback) chatViewFragment.getChildFragmentManager().
                            findFragmentByTag("RecipientsFavoritesProviderFragment");
        }

        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        sites = SiteDatabase.getInstance().getAllSites();

        // Names are filled in vector order, so list position i always stands for sites.get(i).
        String[] siteNames = new String[sites.size()];

        for(int i = 0; i < sites.size(); i++)
        {
            siteNames[i] = sites.get(i).getSiteName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The first item starts out checked; with no sites, the list is empty and nothing can be
        // checked.
        builder.setTitle("Select a site").
                setSingleChoiceItems(siteNames, 0, new DialogInterface.OnClickListener()
                {
                    // Left empty because the choice is read from the list view only when OK is
                    // pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ListView lw = ((AlertDialog)dialog).getListView();

                        if(mSiteSelectListener != null)
                        {
                            // getCheckedItemPosition returns -1 when nothing is checked, and the
                            // bounds test rejects it. For example, with three sites a checked
                            // position of 1 selects the second site.
                            int checkedItemPos = lw.getCheckedItemPosition();
                            if(checkedItemPos >= 0 && checkedItemPos < sites.size())
                            {
                                Site checkedSite = sites.get(checkedItemPos);
                                mSiteSelectListener.onSiteSelected(checkedSite);
                            }
                        }
                    }
                })
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Finishes the hosting activity, not just this dialog.
                        getActivity().finish();
                    }
                });

        // Back presses and taps outside the dialog do not close it.
        setCancelable(false);

        return builder.create();
    }

    public interface ISelectSiteCallback
    {
        void onSiteSelected(Site selectedSite);
    }
}
