/*
 * Backs a recipient auto-complete list: its filter runs a server search through SearchTask, keeps
 * the hits in the recipients list, and getView draws each one with a layout picked by its contact
 * type. Contact type 2 uses the on-call layout, while 0, 1 and any other type use the user layout.
 * Search failures become error dialogs, one retry, or an authentication screen started from the
 * owning fragment. A one-shot block flag lets the caller make the next filter pass reuse the
 * current list instead of searching, and an empty result posts a SearchConstraint on the default
 * EventBus.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.Picture.ContactImageLoader;
import com.cyveria.MEClient.Service.Contact.Picture.PictureDownloadTaskNew;
import com.cyveria.MEClient.Service.Contact.SearchTask;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.net.ODataHttpClient;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.cyveria.MEClient.v40.exception.UnauthorizedAccessException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;
import org.greenrobot.eventbus.EventBus;

public class RecipientsAutoCompleteAdapter extends ArrayAdapter<IRecipient> implements Filterable {

    protected static final String TAG = RecipientsAutoCompleteAdapter.class.getSimpleName();
    /**
     * One static loader shared by every adapter instance, built from the application object rather
     * than an activity context.
     */
    private static final ContactImageLoader mContactImageLoader = ContactImageLoader.getInstance(AmcApplication.getInstance());
    /**
     * Set once in the constructor: true only when the site version is at least 4.0, otherwise rows
     * show the stock user drawable.
     */
    private boolean loadPicture;
    /**
     * Starts empty and is replaced as a whole in publishResults, never changed in place, so
     * getCount and getItem always read one consistent list.
     */
    private List<IRecipient> recipients;
    private Logger logger = LoggerFactory.getInstance(RecipientsAutoCompleteAdapter.class.getSimpleName());

    private RecipientsFavoritesProviderFragment mFragment;

    /**
     * One-shot flag: the next performFiltering returns the current list unchanged and then clears
     * it.
     */
    private boolean isBlockSearch;

    /**
     * Last constraint handed to a real search; blocked passes leave it untouched.
     */
    private CharSequence mConstraint;

    /**
     * Remembers that the previous search timed out, so only the next timeout shows the timeout
     * dialog.
     */
    private boolean requestTimeout;

    private String currentSiteID;

    /**
     * Maps contact type to an icon, for example 1 gives ic_group and 2 gives ic_schedule; any
     * other value returns -1, which is not a valid resource.
     */
    public static int getDrawableId(int type) {
        switch (type) {
            case 1:
                return R.drawable.ic_group;
            case 0:
                return R.drawable.user;
            case 2:
                return R.drawable.ic_schedule;
            default:
                return -1;
        }
    }

    public RecipientsAutoCompleteAdapter(RecipientsFavoritesProviderFragment fragment, Site site) {
        // The -1 layout id is never used because getView inflates its own layouts.
        super(fragment.getActivity(), -1);
        this.currentSiteID = site.getSiteId();
        recipients = new ArrayList<>();
        loadPicture = site.getVersion().isGreaterOrEqual("4.0");
        this.mFragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, so contact types are expected to be 0
        // to 2 for view recycling to work.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the contact type directly as the view type, so a recycled row always comes from the
        // same layout family.
        return getItem(position).getContactType();
    }

    @Override
    public int getCount() {
        return recipients.size();
    }

    @Override
    public IRecipient getItem(int position) {
        return recipients.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recipient in the list is a Contact.
        Contact item = (Contact) getItem(position);
        View view;
        switch (item.getContactType()) {
            case 0:
                view = createUserView(item, convertView, position);
                break;
            case 1:
                view = createUserView(item, convertView, position);
                break;
            case 2:
                view = createOnCallView(item, convertView);
                break;
            default:
                view = createUserView(item, convertView, position);
        }

        // Runs after the type-specific builder so every layout gets the same rule: the icon shows
        // only when secured() is 1.
        if ( 1 == item.secured()) {
            view.findViewById(R.id.secure_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.secure_icon).setVisibility(View.GONE);
        }
        return view;
    }

    private View createOnCallView(IRecipient item, View convertView) {
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.contact_oncall, null);
        }

        TextView group = (TextView) view.findViewById(R.id.contact_group_role);
        TextView oncall = (TextView) view.findViewById(R.id.contact_first_last);

        group.setText(Contact.formatAsString(item, getContext().getResources().getString(R.string.no_department)));
        oncall.setText(Contact.formatNameRole(item));

        // Dims the row only when the recipient is marked 2 and the site preference blocks
        // messaging to such devices; the else branch resets colours because convertView may carry
        // a dimmed state.
        if ( 2 == item.secured() && PreferenceManager.getInstance().preventMessagingToNonSecureDevices(currentSiteID)) {
            group.setTextColor(Color.LTGRAY);
            oncall.setTextColor(Color.LTGRAY);
            view.findViewById(R.id.contact_image).setAlpha(0.4f);
            view.findViewById(R.id.secure_icon).setAlpha(0.4f);
        } else {
            group.setTextColor(Color.BLACK);
            oncall.setTextColor(Color.BLACK);
            view.findViewById(R.id.contact_image).setAlpha(1.0f);
            view.findViewById(R.id.secure_icon).setAlpha(1.0f);
        }
        return view;
    }

    private View createTeamView(IRecipient item, View convertView) {
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.contact_team, null);
        }

        TextView name = (TextView) view.findViewById(R.id.contact_name);
        name.setText(Contact.formatAsString(item, getContext().getResources().getString(R.string.no_department)));

        // A team is shown active only if it is pageable and not blocked by the secured/preference
        // rule; anything else is dimmed to alpha 0.4.
        if (item.isPageable() && (2 != item.secured() || !PreferenceManager.getInstance().preventMessagingToNonSecureDevices(currentSiteID))) {
            name.setTextColor(Color.BLACK);
            view.findViewById(R.id.contact_image).setAlpha(1.0f);
            view.findViewById(R.id.secure_icon).setAlpha(1.0f);
        } else {
            name.setTextColor(Color.LTGRAY);
            view.findViewById(R.id.contact_image).setAlpha(0.4f);
            view.findViewById(R.id.secure_icon).setAlpha(0.4f);
        }
        return view;
    }

    private View createUserView(IRecipient item, View convertView, int position) {
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.contact_user, null);
        }

        TextView name = (TextView) view.findViewById(R.id.contact_name);
        TextView department = (TextView) view.findViewById(R.id.contact_department);

        name.setText(Contact.formatAsString(item, getContext().getResources().getString(R.string.no_department)));
        department.setText(Contact.formatDepartment(item, getContext().getString(R.string.no_department)));

        ImageView imageView = (ImageView) view.findViewById(R.id.contact_image);

        // Pictures come from the shared loader keyed by site; older sites get a static icon.
        if(loadPicture) { // check picture availability for Site version
            mContactImageLoader.load(imageView, item, currentSiteID);
        } else {
            imageView.setImageResource(R.drawable.user);
        }
        // Example: a pageable user with secured() 2 stays black if the site does not prevent
        // messaging to non-secure devices, but turns light grey once that preference is on.
        if (item.isPageable() && (2 != item.secured() || !PreferenceManager.getInstance().preventMessagingToNonSecureDevices(currentSiteID))) {
            name.setTextColor(Color.BLACK);
            department.setTextColor(Color.BLACK);
            imageView.setAlpha(1.0f);
            view.findViewById(R.id.secure_icon).setAlpha(1.0f);
        } else {
            name.setTextColor(Color.LTGRAY);
            department.setTextColor(Color.LTGRAY);
            imageView.setAlpha(0.4f);
            view.findViewById(R.id.secure_icon).setAlpha(0.4f);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A blocked pass hands back the same list object, which publishResults then skips
                // because the reference is unchanged.
                if(isBlockSearch) {
                    if(recipients != null) {
                        filterResults.values = recipients;
                        filterResults.count = recipients.size();
                    }
                    isBlockSearch = false;
                } else if (constraint != null) {
                    // A null constraint skips both the search and this record, yielding an empty
                    // result.
                    setmConstraint(constraint);
                    ArrayList<IRecipient> users = callSearch(constraint, false);
                    if (users != null) {
                        filterResults.values = users;
                        filterResults.count = users.size();
                    }
                }
                return filterResults;
            }

            private void showAuthenticationScreen() {
                // The fragment flag keeps repeated unauthorized searches from stacking
                // authentication activities; the parent fragment, when present, receives the
                // result.
                if(!mFragment.isAuthenticationScreenOpened()) {
                    Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                    intent.putExtra("siteId", currentSiteID);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Fragment parentFragment = mFragment.getParentFragment();

                    if (parentFragment == null) {
                        mFragment.startActivityForResult(intent, AuthenticationActivity.REQUEST_AUTHENTICATION);
                    } else {
                        parentFragment.startActivityForResult(intent, AuthenticationActivity.REQUEST_AUTHENTICATION);
                    }

                    mFragment.setIsAuthenticationScreenOpened(true);
                }
            }

            // Returns the search hits, or null on any handled failure, which publishResults treats
            // as zero results.
            private ArrayList<IRecipient> callSearch(CharSequence constraint, boolean wasAuthenticated) {
                ODataHttpClient connection = new ODataHttpClient();

                try {
                    return SearchTask.search(constraint.toString(), currentSiteID, connection);
                } catch (UnauthorizedException e) {
                    // No retry here; the search returns null and the list is cleared while the
                    // user authenticates.
                    showAuthenticationScreen();
                } catch (UnauthorizedAccessException e) {
                    logger.debug("Unauthorized access exception");
                    // Allows exactly one retry: the recursive call passes true, so a second
                    // failure propagates out of performFiltering.
                    if (wasAuthenticated) {
                        throw e;
                    }
                    return callSearch(constraint, true);
                } catch (UnknownHostException | HttpHostConnectException e) {
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_CONNECTION_ERROR, mFragment.getChildFragmentManager());
                } catch (InterruptedIOException timeoutException) {
                    // First timeout sets the flag and queues a fresh filter for the same text; the
                    // timeout after that clears the flag and shows the dialog.
                    if (requestTimeout) {
                        requestTimeout = false;
                        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_TIMEOUT_ERROR, mFragment.getChildFragmentManager());
                    } else {
                        requestTimeout = true;
                        logger.error("Request timeout first time. Retrying request");
                        // Queues another filter pass while this one still returns null, so the
                        // list is first cleared and then refilled if the retry succeeds.
                        filter(constraint);
                    }
                } catch (Exception e) {
                    logger.warn("Exception searching for " + constraint, e);
                    DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_SEARCH_ERROR, mFragment.getChildFragmentManager());
                }
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Swaps in new results only when they are non-empty and a different object from
                // the current list, avoiding a redundant refresh after a blocked pass.
                if (results != null && results.count != 0 && results.values != recipients) {
                    recipients = (ArrayList<IRecipient>) results.values;
                    if (recipients == null) {
                        recipients = new ArrayList<>(0);
                    }

                    PictureDownloadTaskNew.clearPendingDownloads();
                    notifyDataSetChanged();
                } else if (constraint != null && results != null && results.count == 0) {
                    EventBus.getDefault().post(new SearchConstraint(constraint.toString()));
                    recipients = Collections.emptyList();
                    notifyDataSetChanged();
                }
            }
        };
    }

    public CharSequence getmConstraint() {
        return mConstraint;
    }

    public void setmConstraint(CharSequence mConstraint) {
        this.mConstraint = mConstraint;
    }

    public void setBlockSearch(boolean blockSearch) {
        isBlockSearch = blockSearch;
    }

    /**
     * Event object carrying the search text that produced no recipients.
     */
    public static final class SearchConstraint {
        private String constraint;

        public SearchConstraint(String constraint) {
            this.constraint = constraint;
        }

        public String getConstraint() {
            return constraint;
        }
    }

}
