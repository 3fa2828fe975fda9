/*
 * Shows the favorite contacts of one site in a list dialog and hands a tapped contact to the
 * parent fragment when that contact may be messaged. While the list is shown, it refreshes contact
 * pictures and statuses in the background. The legacy UpdateFavoritesOperation runs when a
 * get-contacts URL is configured for the site; otherwise GetFavoritesStatusesOperation runs for
 * OAuth-capable registrations. Both operations finish in handleCompletion, which reloads the store
 * when something changed, refreshes the adapter and notifies the parent. When a legacy refresh
 * fails with an unauthorized error, the parent fragment opens AuthenticationActivity. A successful
 * result retries the refresh, and a failed or cancelled one makes the dialog dismiss itself on the
 * next resume. init must supply the parent fragment before the dialog is used.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Service.Contact.FavoritesStore;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.Picture.PictureContactCacheNew;
import com.cyveria.MEClient.Service.Contact.Picture.PictureDownloadTaskNew;
import com.cyveria.MEClient.Service.Contact.RecentContact;
import com.cyveria.MEClient.Service.Contact.UpdateFavoritesOperation;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.favoritesstatus.GetFavoritesStatusesOperation;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;

public class SelectFavoritesDialogFragment extends DialogFragment
{
    public static final String TAG = "SelectFavoritesDialogFragment";
    private static final String KEY_CURRENT_SITE_ID = "KEY_CURRENT_SITE_ID";
    /**
     * Resolved once in onCreateDialog, then used by the adapter, both operations and the
     * authentication intent.
     */
    private String siteId;
    /**
     * Set only through init; item taps are ignored while it is null, but showAuthenticationScreen
     * and handleCompletion call it directly.
     */
    private RecipientsFavoritesProviderFragment parentFragment;
    private ArrayList<IRecipient> favorites;
    /**
     * Hidden when either refresh operation completes or is discarded.
     */
    private FrameLayout progressHolder;
    /**
     * Prevents a second authentication screen from being started while one is open;
     * onActivityResult clears it.
     */
    private boolean isAuthenticationScreenOpened;
    private ContactListAdapter contactListAdapter;
    /**
     * Set when authentication ends without success; the dismissal is deferred to the next
     * onResume.
     */
    private boolean isMarkedForRemoval;
    private final Logger logger = LoggerFactory.getInstance(TAG);

    public void init(RecipientsFavoritesProviderFragment parentFragment)
    {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onStop()
    {
        // Pending picture downloads are dropped each time the dialog stops.
        PictureDownloadTaskNew.clearPendingDownloads();
        super.onStop();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A missing arguments bundle and a missing site key both fall back to the default site id.
        Bundle args = getArguments();
        if (args != null)
        {
            siteId = args.getString(KEY_CURRENT_SITE_ID);
            if(siteId == null)
                siteId = PreferenceManager.getInstance().getDefaultSiteId();
        }
        else
            siteId = PreferenceManager.getInstance().getDefaultSiteId();

        // Loaded once here and shared with the adapter and the operations; handleCompletion later
        // reloads the store.
        favorites = FavoritesStore.getInstance().getFavorites(siteId);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View content = getActivity().getLayoutInflater().inflate(R.layout.recent_contacts, null);
        ListView list = (ListView) content.findViewById(android.R.id.list);
        progressHolder = (FrameLayout) content.findViewById(R.id.progress_holder);

        contactListAdapter = new ContactListAdapter(getActivity(), favorites, siteId);
        list.setAdapter(contactListAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // If init was never called, taps do nothing and the dialog stays open.
                if (parentFragment == null)
                {
                    return;
                }

                // The adapter's items are cast to RecentContact, so every entry must be of that
                // type.
                final RecentContact contact = (RecentContact) parent.getAdapter().getItem(position);

                // Because && binds tighter than ||, the preference check applies only to code 2.
                // An available contact with code 3 or 1 is always selected. With code 2, the
                // contact is selected only if messaging to non-secure devices is not prevented for
                // this site. Any other code is never selected. For example, an available contact
                // with code 2 and the preference on does nothing, and the dialog stays open.
                if (contact.isAvailable() &&
                    (3 == contact.secured() || 1 == contact.secured() ||
                        2 == contact.secured() && !PreferenceManager.getInstance().preventMessagingToNonSecureDevices(siteId)))
                {
                    parentFragment.onRecipientSelected(contact);
                    getDialog().dismiss();
                }
            }
        });

        builder.setTitle(R.string.recent).setView(content);

        /**
         * Refresh the contacts' pictures and statuses, unless the Favorites list is empty
         */
        if (favorites != null && !favorites.isEmpty())
        {
            runContactsUpdateIfPossible();
        }

        return builder.create();
    }

    private void runContactsUpdateIfPossible()
    {
        // A non-null URL always picks the legacy path; with a null URL, only an OAuth-capable
        // registration triggers a refresh, and otherwise nothing runs.
        String getContactsServiceURL = RegistrationConfiguration.getGetContactsServiceURL(siteId);
        AmcRegistration registration = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySiteId(siteId);

        /**
         * Decide whether to use the legacy API or the OAuth API
         */

        if (getContactsServiceURL != null)
        {
            // Legacy API
            callUpdateFavoritesOperation();
        }
        else if (registration.isOAuthCapable())
        {
            // OAuth capable registration
            if (checkForValidContact(favorites))
                callFavoritesStatusUpdateOperation();
            else
                logger.debug("GetFavoritesStatusesOperation NOT executed, due to missing Contacts", " with valid ContactID");
        }
    }

    /**
     * Stops at the first favorite whose server contact id is neither null nor empty; an empty list
     * returns false.
     */
    private boolean checkForValidContact(ArrayList<IRecipient> favorites)
    {
        boolean hasAtLeastOneValidContact = false;

        for (IRecipient contact : favorites)
        {
            if (!TextUtils.isEmpty(contact.getServerContactId()))
            {
                hasAtLeastOneValidContact = true;
                break;
            }
        }

        return hasAtLeastOneValidContact;
    }

    private void callUpdateFavoritesOperation()
    {
        UpdateFavoritesOperation task = new UpdateFavoritesOperation(getActivity(), favorites, siteId)
        {
            @Override
            public void onCompleted()
            {
                logger.debug("Response received... ");
                // The progress view is hidden whatever the outcome, but handleCompletion runs only
                // when the operation did not fail.
                progressHolder.setVisibility(View.GONE);
                if(!hasFailed())
                    handleCompletion(this);
            }

            @Override
            public void onOperationFailed()
            {
                // Base failure handling runs first; only an UnauthorizedException leads to the
                // authentication screen, and other failures just end the refresh.
                super.onOperationFailed();
                Throwable exception = getException();

                if(exception instanceof UnauthorizedException)
                {
                    showAuthenticationScreen();
                }
            }

            @Override
            protected void callOnOperationDiscarded()
            {
                progressHolder.setVisibility(View.GONE);
                super.callOnOperationDiscarded();
            }
        };

        // Marked asynchronous before execute, so results come back through the overridden
        // callbacks above.
        task.setAsynchronous(true);
        task.execute();
    }

    private void showAuthenticationScreen()
    {
        // Both this dialog and the parent fragment must have no authentication screen open before
        // a new one is started.
        if (!parentFragment.isAuthenticationScreenOpened() && !isAuthenticationScreenOpened)
        {
            Intent intent = new Intent(getContext(), AuthenticationActivity.class);
            intent.putExtra("siteId", siteId);
            // With FLAG_ACTIVITY_SINGLE_TOP, an AuthenticationActivity already at the top of the
            // task receives the intent instead of a new instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Started through the parent fragment, so the result is delivered to that fragment's
            // onActivityResult.
            parentFragment.startActivityForResult(intent, AuthenticationActivity.REQUEST_AUTHENTICATION);
            isAuthenticationScreenOpened = true;
        }
    }

    private void callFavoritesStatusUpdateOperation()
    {
        GetFavoritesStatusesOperation task = new GetFavoritesStatusesOperation(favorites, siteId)
        {
            @Override
            public void onCompleted()
            {
                progressHolder.setVisibility(View.GONE);
                // Unlike the legacy path, this always calls handleCompletion, which does its own
                // check for failure.
                handleCompletion(this);
            }

            @Override
            protected void callOnOperationDiscarded()
            {
                progressHolder.setVisibility(View.GONE);
                super.callOnOperationDiscarded();
            }
        };

        task.setAsynchronous(true);
        task.execute();
    }

    /**
     * The guards run in order: failure or discard, then a dialog that is not showing, then a
     * missing adapter; any of these stops the update before the parent is notified.
     */
    private void handleCompletion(Operation operation)
    {
        // Operation failed or was discarded - we have nothing more to do
        if (operation.hasFailed() || operation.isDiscarded())
        {
            return;
        }

        // Something went wrong - dialog no longer present on screen?
        if (getDialog() == null || !getDialog().isShowing())
        {
            return;
        }

        // Something went wrong - adapter no longer available?
        if (contactListAdapter == null)
        {
            return;
        }

        // In terms of Favorites - we need to update UI with the changes if any
        if ((operation instanceof GetFavoritesStatusesOperation && ((GetFavoritesStatusesOperation)operation).didUpdatePictures()) ||
            (operation instanceof UpdateFavoritesOperation && ((UpdateFavoritesOperation)operation).isUpdated()))
        {
            FavoritesStore.getInstance().reloadFavoritesForSite(siteId);
            contactListAdapter.clear();
            contactListAdapter.addAll(FavoritesStore.getInstance().getFavorites(siteId));

            // Cleared after the reload so that pictures cached before the update are dropped.
            PictureContactCacheNew.getInstance().clear();
        }

        contactListAdapter.notifyDataSetChanged();
        // The parent is notified after every completion that passes the guards above, whether or
        // not the data changed.
        parentFragment.onRecipientsUpdated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        logger.info("onActivityResult=", resultCode);
        // Reset for every request code, so a later unauthorized failure can open the screen again.
        isAuthenticationScreenOpened = false;

        switch(requestCode)
        {
            case AuthenticationActivity.REQUEST_AUTHENTICATION:
            {
                switch(resultCode)
                {
                    case AuthenticationActivity.RESULT_OK:
                    {
                        // Retries with the same siteId, so another unauthorized failure can reopen
                        // authentication.
                        runContactsUpdateIfPossible();
                        break;
                    }
                    case Activity.RESULT_CANCELED:
                    case AuthenticationActivity.RESULT_ERROR:
                    case AuthenticationActivity.RESULT_CANCEL:
                    {
                        // These three codes all mark the dialog for removal, and onResume performs
                        // the dismissal.
                        isMarkedForRemoval = true;
                        break;
                    }
                    default:
                    {
                        // Any other result code leaves the dialog open without a refresh.
                        break;
                    }
                }

                break;
            }
            default:
            {
                break;
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(isMarkedForRemoval)
        {
            dismiss();
        }
    }
}
