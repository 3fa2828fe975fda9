/*
 * Spinner adapter over the contact statuses of an AmcRegistration, shown as one selected row with
 * a progress indicator and as a drop-down list. Every accessor sorts the statuses by their natural
 * order before indexing, so positions from getItem, getStatusAtPosition, getView and
 * getDropDownView match the index from getSelectedContactStatusIndex. setRegistration must be
 * called before items or views are requested; until then getCount reports 0. A static last-seen
 * status, shared by all instances, keeps the selection steady while the contact's status is
 * briefly null.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.v40.registration.AmcContactStatus;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.ObservableHashMap;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ContactStatusSpinnerAdapter extends BaseAdapter {
    /**
     * Static, so shared across every adapter instance; written whenever a non-null contact status
     * is read, and used by getSelectedContactStatusIndex when that status is later null.
     */
    private static AmcContactStatus mLastContactStatus;
    private final Logger logger;
    private AmcRegistration registration;
    private LayoutInflater inflater;
    private static final String TAG = "ContactStatusSpinnerAdapter";
    /**
     * When true, getView shows the progress bar beside the selected status.
     */
    private boolean updating = false;
    /**
     * Applied to the text views in both the closed row and the drop-down rows.
     */
    private boolean enabled = true;

    public ContactStatusSpinnerAdapter(Context c) {
        logger = LoggerFactory.getInstance(TAG);
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returns the default status's id, not an index, or null when there is no registration or no
     * default status.
     */
    public UUID getDefaultContactStatusIndex() {
        UUID defaultStatusId= null;
        if (this.registration != null) {
            AmcContactStatus defaultContactStatus = this.registration.getAllStatuses().getDefaultContactStatus();

            if (defaultContactStatus != null) {
                defaultStatusId =  defaultContactStatus.getId();
            }
        }
        return defaultStatusId;
    }

    /**
     * Returns the contact's current status id and remembers that status; falls back to the default
     * status id when the contact has none, and returns null without a registration or contact.
     */
    public UUID getSelectedContactStatusId() {
        UUID statusId=null;
        if (registration != null && registration.hasContact()) {
            if(registration.getUser().getContact().getStatus() != null) {

                AmcContactStatus status = registration.getUser().getContact().getStatus();

                mLastContactStatus = status;
                logger.info("last status="+mLastContactStatus);
                //Sanity check
                if(status != null)
                    statusId = status.getId();
            }
            //In case of contact.status==null, should we see if preference of user is set to something?
            if(statusId ==null) {
                statusId = getDefaultContactStatusIndex();
            }

        }
        return statusId;
    }

    /**
     * Resolves the position to preselect: the contact's status, else the last status seen by any
     * instance, else the default. With sorted [Away, Busy, Online], a null contact status and a
     * remembered Busy give 1; a remembered status not in the list gives -1 and falls through to
     * the default's index. Returns 0 without a registration or contact, and -1 if the default is
     * also missing.
     */
    public int getSelectedContactStatusIndex() {
        int statusIndex = 0;
        if (registration != null && registration.hasContact()) {
            logger.info("hasContact");
            List<AmcContactStatus> statuses = registration.getAllStatuses().asList();
            // Same sort as the view methods, so the index lines up with a spinner position.
            Collections.sort(statuses);
            logger.info("status list size="+statuses.size());
            if(registration.getUser().getContact().getStatus() != null) {
                logger.info("status not null");
                AmcContactStatus status = registration.getUser().getContact().getStatus();
                 statusIndex = statuses.indexOf(status);
                mLastContactStatus = status;
                logger.info("last status="+mLastContactStatus);
            }
            else {
                logger.info("status is NULL");
                logger.info("use previous status="+mLastContactStatus);
                statusIndex = statuses.indexOf(mLastContactStatus);

                logger.info("found status index="+statusIndex);
            }
            // indexOf gives -1 for a status not in the list, including a remembered status that is
            // still null.
            if (statusIndex < 0) {
                statusIndex = statuses.indexOf(registration.getAllStatuses().getDefaultContactStatus());

            }
        }
        return statusIndex;
    }

    /**
     * Points the adapter at a registration, attaches the listener to its status collection and
     * redraws. Removing before adding keeps a repeat call with the same listener from registering
     * it twice, provided removal matches it.
     */
    public void setRegistration(AmcRegistration registration, ObservableHashMap.DataSetChangeListener listener) {
        logger.info("setRegistration");
        this.registration = registration;
        registration.getAllStatuses().removeDataSetChangeListener(listener);
        registration.getAllStatuses().addDataSetChangeListener(listener);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        List<AmcContactStatus> statuses = registration.getAllStatuses().asList();
        Collections.sort(statuses);
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions in the sorted list.
        return position;
    }

    @Override
    public int getCount() {
        if (registration != null) {
            // Taken unsorted; sorting does not change the size.
            return registration.getAllStatuses().asList().size();
        } else {
            return 0;
        }
    }

    /**
     * Like getItem, but a position at or past the end yields a fresh empty AmcContactStatus
     * instead of throwing.
     */
    public AmcContactStatus getStatusAtPosition(int position) {
        List<AmcContactStatus> statuses = registration.getAllStatuses().asList();
        Collections.sort(statuses);
        if (position < statuses.size()){
            return statuses.get(position);
        }
        return new AmcContactStatus();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * Builds the closed spinner row, reusing convertView through its ViewTag so inflation and
     * findViewById happen once per recycled view. A position past the end is logged and shown as
     * the no-status text, as is a status with an empty name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        List<AmcContactStatus> statuses = registration.getAllStatuses().asList();
        Collections.sort(statuses);
        String displayText = "";
        if (position < statuses.size()) {
            AmcContactStatus contactStatus = statuses.get(position);
            displayText = contactStatus.getName();
        } else {
            logger.error("Looking for status index " + position + " from " + statuses.size());
        }
        ViewTag tag;
        if(convertView != null)
        {
            tag = (ViewTag) convertView.getTag();
        }
        else
        {
            convertView = inflater.inflate(R.layout.spinner_progress_view, null);
            tag = new ViewTag();
            tag.progress = (ProgressBar) convertView.findViewById(R.id.contactSpinnerProgressBar);
            tag.text = (TextView) convertView.findViewById(R.id.contactSpinnerTextLayout);
            convertView.setTag(tag);
        }



        tag.text.setText(TextUtils.isEmpty(displayText) ? convertView.getContext().getString(R.string.no_status) : displayText);
        tag.text.setEnabled(enabled);
        tag.progress.setVisibility(updating ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Drop-down rows are inflated fresh on each call without recycling, and the position is
     * assumed to be in range.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        List<AmcContactStatus> statuses = registration.getAllStatuses().asList();
        Collections.sort(statuses);
        AmcContactStatus contactStatus = statuses.get(position);
        String displayText = contactStatus.getName();
        TextView statusTextView = (TextView) inflater.inflate(R.layout.spinner_dropdown_item, null);

        statusTextView.setText(TextUtils.isEmpty(displayText) ? statusTextView.getContext().getString(R.string.no_status) : displayText);
        statusTextView.setEnabled(enabled);
        return statusTextView;
    }

    /**
     * Detaches the listener from the registration currently held, so setRegistration must have
     * been called.
     */
    public void release(ObservableHashMap.DataSetChangeListener listener) {
        registration.getAllStatuses().removeDataSetChangeListener(listener);
    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void setUpdating(boolean updating) {
        if (updating != this.updating){
            this.updating = updating;
            notifyDataSetChanged();
        }
    }

    public AmcRegistration getRegistration() {
        return this.registration;
    }

    /**
     * Holder kept in a row's tag so getView skips the view lookups on reuse.
     */
    private class ViewTag
    {
        ProgressBar progress;
        TextView text;
    }

}
