/*
 * Turns IRecipient entries into list rows, choosing one of three layouts by contact type: 0 for
 * user, 1 for group and 2 for on-call, with any other type drawn as a user. A row that cannot be
 * used is dimmed to light gray with 0.4 alpha and disabled. Afterwards, getView shows or hides the
 * secure icon based on secured(). Whether a non-secure recipient (secured() == 2) is blocked comes
 * from a per-site preference read for contactsSiteId. User rows also load the contact picture
 * through a static image loader shared by all instances.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Service.Contact.Contact;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.Service.Contact.Picture.ContactImageLoader;

import java.util.List;

public class ContactListAdapter extends ArrayAdapter<IRecipient> {

    /**
     * Created once when the class loads, with the application as context, and shared by every
     * adapter.
     */
    private static final ContactImageLoader mContactImageLoader;
    private String contactsSiteId;
    private boolean preventMessagingToNonSecure;


    /* Static */
    static {
        mContactImageLoader = ContactImageLoader.getInstance(AmcApplication.getInstance());
    }

    private static final String TAG = "ContactListAdapter";

    public ContactListAdapter(Context context,
            List<IRecipient> objects, String siteId) {
        // Both resource ids are -1 because getView inflates its own layouts and never asks the
        // base class to build a row.
        super(context, -1, -1, objects);
        //TODO pass this in and cache it?
        contactsSiteId = siteId;
        preventMessagingToNonSecure = PreferenceManager.getInstance().preventMessagingToNonSecureDevices(contactsSiteId);
    }

    @Override
    public boolean isEnabled(int position) {
        // Clickability in the list follows isPageable alone. The secure-device preference changes
        // only the row's look and its view's enabled state.
        IRecipient contact = getItem(position);
        return contact.isPageable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        IRecipient contact = getItem(position);

        // 0 = user, 1 = group, 2 = on-call
        switch (contact.getContactType()) {
            case 1:
                view = createTeamView(contact, convertView);
                break;
            case 2:
                view = createOnCallView(contact, convertView);
                break;
            case 0:
            default:
                 view = createUserView(contact, convertView, position);
                break;
        }

        // Runs after the per-type builder so every row type follows one rule: the icon is visible
        // only when secured() is 1, and gone for 0, 2 or any other value.
        if (contact.secured() == 1) {
            view.findViewById(R.id.secure_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.secure_icon).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * On-call rows are dimmed only for a non-secure recipient on a site that blocks such
     * messaging. Pageability is not checked here.
     */
    private View createOnCallView(IRecipient contact, View convertView) {
        View view;
        // The list hands back only a view of the same item view type, which is the contact type,
        // so a recycled view already has this layout.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.contact_oncall, null);
        } else {
            view = convertView;
        }

        TextView groupName = (TextView)view.findViewById(R.id.contact_group_role);
        TextView userName = (TextView)view.findViewById(R.id.contact_first_last);

        groupName.setText(Contact.formatAsString(contact, getContext().
                getResources().getString(R.string.no_department)));
        userName.setText(Contact.formatNameRole(contact));

        if(2 == contact.secured()
                && PreferenceManager.getInstance().preventMessagingToNonSecureDevices(
                contactsSiteId)) {
            //We are unable to add this person as a recipient
            groupName.setTextColor(Color.LTGRAY);
            userName.setTextColor(Color.LTGRAY);

            view.findViewById(R.id.contact_image).setAlpha(0.4f);
            view.findViewById(R.id.secure_icon).setAlpha(0.4f);
            view.setEnabled(false);
        } else {
            groupName.setTextColor(Color.BLACK);
            userName.setTextColor(Color.BLACK);
            view.findViewById(R.id.contact_image).setAlpha(1.0f);
            view.findViewById(R.id.secure_icon).setAlpha(1.0f);
            // Both branches set color, alpha and enabled state. A recycled row therefore never
            // keeps the look of the contact it showed before.
            view.setEnabled(true);
        }

        return view;
    }

    private View createTeamView(IRecipient contact, View convertView) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.contact_team, null);
        } else {
            view = convertView;
        }

        TextView name = (TextView)view.findViewById(R.id.contact_name);
        name.setText(Contact.formatAsString(contact, getContext().
                getResources().getString(R.string.no_department)));
        // The row counts as usable only if the group is pageable and either secured() is not 2 or
        // the site allows non-secure devices. For example, a pageable group with secured 2 on a
        // blocking site is dimmed.
        if(contact.isPageable() &&
                (2 != contact.secured()
                        || !PreferenceManager.getInstance().preventMessagingToNonSecureDevices(
                        contactsSiteId))) {
            name.setTextColor(Color.BLACK);
            view.findViewById(R.id.contact_image).setAlpha(1.0f);
            view.findViewById(R.id.secure_icon).setAlpha(1.0f);
            view.setEnabled(true);
        } else {
            name.setTextColor(Color.LTGRAY);
            //image should have alpha set
            view.findViewById(R.id.contact_image).setAlpha(0.4f);
            view.findViewById(R.id.secure_icon).setAlpha(0.4f);
            view.setEnabled(false);
        }

        return view;
    }

    private View createUserView(IRecipient contact, View convertView, int position) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.contact_user, null);
        } else {
            view = convertView;
        }

        TextView name = (TextView)view.findViewById(R.id.contact_name);
        TextView department = (TextView)view.findViewById(R.id.contact_department);
        ImageView image = (ImageView)view.findViewById(R.id.contact_image);
        if(contact.isPageable() &&
                (2 != contact.secured()
                        || !PreferenceManager.getInstance().preventMessagingToNonSecureDevices(
                        contactsSiteId))) {
            name.setTextColor(Color.BLACK);
            department.setTextColor(Color.BLACK);
            image.setAlpha(1.0f);
            view.findViewById(R.id.secure_icon).setAlpha(1.0f);
            view.setEnabled(true);
        } else {
            //User cannot be messaged: disable this user
            //and show their image and text as Light gray
            name.setTextColor(Color.LTGRAY);
            department.setTextColor(Color.LTGRAY);
            image.setAlpha(0.4f);
            //dim the secure icon
            view.findViewById(R.id.secure_icon).setAlpha(0.4f);
            view.setEnabled(false);
        }

        name.setText(Contact.formatAsString(contact, getContext().
                getString(R.string.no_department)));
        department.setText(Contact.formatDepartment(
                contact,
                getContext().getString(R.string.no_department)));

        // The loader receives the site id together with the target view and the contact.
        mContactImageLoader.load(image, contact, contactsSiteId);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Three view types, matching the values 0, 1 and 2 that getItemViewType takes from
        // getContactType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getContactType();
    }

    /**
     * Get the icon Resource Id based on the Contact Type
     * @param type the contact type
     * @return Resource Id, or -1 for an unknown type
     */
    public static int getDrawableId(int type) {
        int id = -1;

        switch (type) {
            case 1:
                id = R.drawable.ic_group;
                break;
            case 2:
                id = R.drawable.ic_schedule;
                break;
            case 0:
                id = R.drawable.user;
                break;
            default:
                //Do nothing
                break;
        }

        return id;
    }
}
