/*
 * Turns the group and child cursors of a ConversationsCursorDataProvider into an expandable,
 * swipeable RecyclerView list: date headers as groups and conversations as children. Binding
 * copies fixed column lists into fixed view IDs; column indices are looked up once from the first
 * bound cursor and then reused. Clicks, long clicks and swipes are turned into packed group/child
 * positions by the RecyclerViewExpandableItemManager, then passed on to the provider (mark,
 * remove, forward, select) or to the EventListener. The other way round, the provider calls the
 * notify* observer methods. These pass changes to the item manager, expand new groups and, in
 * two-pane mode, move the selection when the selected row goes away. Every flat-to-packed position
 * conversion uses the item manager given to the constructor.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.MessengerAPI.AndroidCryptoService;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.util.ClipboardUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.LegacyExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.msopentech.apache.commons.lang3.NotImplementedException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the RecyclerView adapter and as the provider's change observer. The same
 * CursorViewHolder type is used for group and child rows; the inflated layout and the wired
 * listeners tell them apart.
 */
public class InboxExpandableCursorAdapter extends
        AbstractExpandableItemAdapter<InboxExpandableCursorAdapter.CursorViewHolder, InboxExpandableCursorAdapter.CursorViewHolder>
        implements LegacyExpandableSwipeableItemAdapter<InboxExpandableCursorAdapter.CursorViewHolder, InboxExpandableCursorAdapter.CursorViewHolder>,
        ConversationsCursorDataProvider.IExpandableCursorAdapterDataObservable {

    private static final String LOG_TAG = "InboxAdapter";
    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);
    private final EventListener mEventListener;
    private final Fragment mFragment;
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private LayoutInflater mInflater;
    /**
     * Column names paired index by index with mGroupTo. The resolved indices go into mGroupFrom on
     * the first group bind.
     */
    private String[] mGroupFromNames;
    private int[] mGroupTo;
    /**
     * Column names paired index by index with mChildTo. The resolved indices go into mChildFrom on
     * the first child bind.
     */
    private String[] mChildFromNames;
    private int[] mChildTo;
    /**
     * Stays null until onBindGroupViewHolder has a cursor to look up column indices with.
     */
    private int[] mGroupFrom;
    /**
     * Stays null until onBindChildViewHolder has a cursor. After that it is reused for every child
     * row.
     */
    private int[] mChildFrom;
    /**
     * Optional custom binder that gets the first chance to fill each view in bindViewHolder.
     */
    private CursorHolderViewBinder mViewBinder;
    private ConversationsCursorDataProvider mProvider;

    private View.OnClickListener mItemViewOnClickListener;
    private View.OnLongClickListener mItemViewOnLongClickListener;
    private View.OnClickListener mSwipeableViewContainerOnClickListener;
    private TwoPaneInterface mTwoPaneInterface;

    /**
     * Creates one instance of each listener, shared by all view holders, then builds the
     * name-to-view mapping arrays through init.
     */
    public InboxExpandableCursorAdapter(RecyclerViewExpandableItemManager expandableItemManager,
            ConversationsCursorDataProvider provider, EventListener eventListener, TwoPaneInterface twoPaneInterface, final Fragment fragment) {

        mEventListener = eventListener;
        mFragment = fragment;
        mExpandableItemManager = expandableItemManager;
        mProvider = provider;
        mTwoPaneInterface = twoPaneInterface;


        mItemViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemView(v);
            }
        };
        mItemViewOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the container does not also fire a
                // normal click afterwards.
                onLongClickItemView(v);
                return true;
            }
        };
        mSwipeableViewContainerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwipeableViewContainerClick(v);
            }
        };

        // ExpandableItemAdapter requires stable ID, and also
        // have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true);
        init();
    }

    /**
     * Passes on the whole item view of the holder that contains v, not the clicked child view
     * itself.
     */
    private void onSwipeableViewContainerClick(View v) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v));
        }
    }

    /**
     * Only the name and view-ID arrays are built here. Index arrays need a cursor, so they are
     * filled lazily during binding.
     */
    private void init() {
        mGroupFromNames = getGroupFromNames();
        mGroupTo = getGroupTo();
        mChildFromNames = getChildFromNames();
        mChildTo = getChildTo();
    }

    /**
     * Entry i is filled from column i of getChildFromNames, so the two arrays must keep the same
     * length (ten) and order. For example, R.id.msg_sender gets "conversationParticipantsNames".
     * Reordering only one array would put values into the wrong views.
     */
    private int[] getChildTo() {
        return new int[]{ R.id.msg_list_date,
                    R.id.msg_sender,
                    R.id.recipients_count,
                    R.id.message_count,
                    R.id.msg_list_priority,
                    R.id.msg_list_body,
                    R.id.imageview_profile_photo,
                    R.id.last_msg_sender,
                    R.id.is_favorite,
                    R.id.sender_body_separator};
    }

    /**
     * "senderName" appears twice, so the same column feeds both R.id.last_msg_sender and
     * R.id.sender_body_separator.
     */
    private String[] getChildFromNames() {
        return new String[]{ "updated",
                    "conversationParticipantsNames",
                    "participantsCount",
                    "unreadMessages",
                    "priority",
                    "body",
                    "remoteSenderExtContactID",
                    "senderName",
                    "isFavourite",
                    "senderName"
        };
    }

    /**
     * Counts, IDs and view types are all taken from the provider, so the adapter keeps no data of
     * its own between calls.
     */
    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mProvider.getChildrenCount(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method should return a stable ID of the grouped item.
        // NOTE: This method should return a value different from RecyclerView.NO_ID (= -1).
        return mProvider.getGroupID(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // NOTE: This method should return a value different from RecyclerView.NO_ID (= -1).
        return mProvider.getChildID(groupPosition, childPosition);
    }

    /**
     * The view types returned here select the layouts in onCreateChildViewHolder: 0 and 4 full, 1
     * without avatar, 2 without sender, 3 deleted row.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        // This method may return a type of the grouped item.
        return mProvider.getGroupViewType(groupPosition);
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // This method may return a type of the child item.
        return mProvider.getChildViewType(groupPosition, childPosition);
    }

    /**
     * The inflater is created from the first parent's context and cached. Group rows get a click
     * listener but no long-click listener, so long presses on headers do nothing.
     */
    @Override
    public CursorViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        final View v = mInflater.inflate(R.layout.conversation_group, parent, false);

        final CursorViewHolder holder = new CursorViewHolder(v, mGroupTo, viewType, mItemViewOnClickListener, null);

        // Set after construction because only the group layout carries the expand indicator; child
        // holders leave mIndicator null.
        holder.mIndicator = (ExpandGroupIndicator) v.findViewById(R.id.indicator);
        return holder;
    }

    @Override
    public CursorViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final View view;

        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        CursorViewHolder ret;

        switch (viewType) {
            case 1:
                view = mInflater.inflate(R.layout.conversation_item_no_avatar, parent, false);

                ret = new CursorViewHolder(view, mChildTo, viewType, mItemViewOnClickListener, mItemViewOnLongClickListener);
                break;

            case 2:
                view = mInflater.inflate(R.layout.conversation_item_no_from, parent, false);

                ret = new CursorViewHolder(view, mChildTo, viewType, mItemViewOnClickListener, mItemViewOnLongClickListener);
                break;

            case 3:
                // Deleted row, only the undo button is clickable
                view = mInflater.inflate(R.layout.inbox_conversation_deleted, parent, false);

                // The constructor wires only the undo button for type 3 and skips building the
                // view lookup. No long-click listener is passed for this type.
                ret = new CursorViewHolder(view, mChildTo, viewType, mItemViewOnClickListener, null);

                break;

            case 0:
            case 4:
                // Default view
                view = mInflater.inflate(R.layout.conversation_item_full, parent, false);
                ret = new CursorViewHolder(view, mChildTo, viewType, mItemViewOnClickListener, mItemViewOnLongClickListener);
                break;

            default:
                ret = null;
                break;
        }

        return ret;
    }

    @Override
    public void onBindGroupViewHolder(CursorViewHolder holder, int groupPosition, int viewType) {
        Cursor cursor = mProvider.getGroupCursor(groupPosition);

        // Indices come from the first group cursor bound and are reused for every later group. All
        // group cursors must therefore expose the "date" column at the same index.
        if (mGroupFrom == null) {
            mGroupFrom = new int[mGroupFromNames.length];
            initFromColumns(cursor, mGroupFromNames, mGroupFrom);
        }
        bindViewHolder(holder, cursor, mGroupFrom, mGroupTo);

        // set up mIndicator
        final int ev = holder.getExpandStateFlags();
        final int f = holder.getDragStateFlags();
        final int s = holder.getSwipeStateFlags();

        // 0x80000000: state updated, 4: group expanded
        if (((f & 0x80000000) != 0)
                || ((ev & 0x80000000) != 0)
                || ((s & 0x80000000) != 0)) {
            boolean isExpanded;

            // An expanded header gets half_round_button and a collapsed one gets round_button. If
            // no flag carries the update bit, a recycled holder keeps its previous background and
            // indicator state.
            if ((ev & 4) != 0) {
                isExpanded = true;
                holder.mContainer.setBackgroundResource(R.drawable.half_round_button);
            } else {
                isExpanded = false;
                holder.mContainer.setBackgroundResource(R.drawable.round_button);

            }
            holder.mIndicator.setExpandedState(isExpanded, true);
        }

        // inform the view holder to take care of swipe effects
        // (Don't forget to call this method)
        holder.setSwipeItemSlideAmount(0f);
    }

    @Override
    public void onBindChildViewHolder(CursorViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // Deleted rows have nothing to bind
        if (viewType != 3) {
            Cursor cursor = mProvider.getChildCursor(groupPosition, childPosition);

            // Same one-time lookup as for groups, so every child cursor must share the column
            // layout of the first one bound.
            if (mChildFrom == null) {
                mChildFrom = new int[mChildFromNames.length];
                initFromColumns(cursor, mChildFromNames, mChildFrom);
            }
            bindViewHolder(holder, cursor, mChildFrom, mChildTo);

            // In two-pane mode the row's selected state follows the provider's selection on every
            // bind, so recycled holders do not keep a stale highlight. In single-pane mode it is
            // not touched.
            if (mTwoPaneInterface.isTwoPane()) {
                if (mProvider.isChildSelected(groupPosition, childPosition)){
                    holder.getSwipeableContainerView().setSelected(true);
                } else {
                    holder.getSwipeableContainerView().setSelected(false);
                }
            }
        }
    }


    @Override
    public int onGetGroupItemSwipeReactionType(CursorViewHolder holder, int groupPosition, int x, int y) {
        // Whether and how a row can be swiped is decided by the provider's cursor helpers, per
        // group or per child position.
        return mProvider.getGroupCursorHelper(false).getSwipeReactionType(groupPosition);
    }

    @Override
    public int onGetChildItemSwipeReactionType(CursorViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return mProvider.getChildrenCursorHelper(groupPosition).getSwipeReactionType(childPosition);
    }

    @Override
    public void onSetGroupItemSwipeBackground(CursorViewHolder holder, int groupPosition, int type) {

    }

    /**
     * Background by swipe type: 0 neutral, 1 left, 3 right, or remove when the child is already
     * marked for removal. Any other type passes resource 0, which clears the background.
     */
    @Override
    public void onSetChildItemSwipeBackground(CursorViewHolder holder, int groupPosition, int childPosition, int type) {
        final int bgResId;

        switch (type) {
            case 0:
                bgResId = R.drawable.bg_swipe_item_neutral;
                break;
            case 1:
                bgResId = R.drawable.bg_swipe_item_left;
                break;
            case 3:
                // The remove background shows only on a second swipe, matching the two-stage
                // removal in onPerformAfterSwipeChildReaction.
                if (mProvider.isChildMarkedForRemoval(groupPosition, childPosition)) {
                    bgResId = R.drawable.bg_swipe_item_remove;
                } else {
                    bgResId = R.drawable.bg_swipe_item_right;
                }
                break;
            default:
                bgResId = 0;
                break;
        }

        holder.itemView.setBackgroundResource(bgResId);
    }

    @Override
    public int onSwipeGroupItem(CursorViewHolder holder, int groupPosition, int result) {
        // Group swipes always yield reaction -1, which onPerformAfterSwipeGroupReaction only logs.
        logger.debug("onSwipeGroupItem(groupPosition = " + groupPosition + ", result = " + result + ")");

        return -1;
    }

    @Override
    public int onSwipeChildItem(CursorViewHolder holder, int groupPosition, int childPosition, int result) {
        logger.debug("onSwipeChildItem(groupPosition = " + groupPosition + ", childPosition = " + childPosition + ", result = " + result + ")");
        int swipeAction;

        // Turns the swipe result into the reaction code read by onPerformAfterSwipeChildReaction.
        // Result 4 becomes 1 (removal path), result 2 becomes 2 (forward path), and anything else
        // becomes 0, which that method ignores.
        switch (result) {
            case 4:
                swipeAction = 1;
                break;
            case 2:
                swipeAction = 2;
                break;
            // other --- do nothing
            default:
                swipeAction = 0;
                break;
        }
        return swipeAction;
    }

    @Override
    public void onPerformAfterSwipeGroupReaction(CursorViewHolder holder, int groupPosition, int result, int reaction) {
        logger.debug("onPerformAfterSwipeGroupReaction(groupPosition = " + groupPosition + ", result = " + result + ", reaction = " + reaction + ")");


    }

    @Override
    public void onPerformAfterSwipeChildReaction(CursorViewHolder holder, int groupPosition, int childPosition, int result, int reaction) {
        logger.debug("onPerformAfterSwipeGroupReaction(groupPosition = " + groupPosition + ", childPosition = " + childPosition + ", result = " + result + ", reaction = " + reaction + ")");

        // Removal takes two steps. The first swipe only marks the child, which can be undone
        // through the undo button on the deleted row. A second swipe on a marked child removes it
        // through the provider.
        if (reaction == 1) {
            if (mProvider.isChildMarkedForRemoval(groupPosition, childPosition)) {
                mProvider.removeChildItem(groupPosition, childPosition);
            } else {
                mProvider.markChildForRemoval(groupPosition, childPosition);
            }
        } else if (reaction == 2) {
            // The listener gets the last message ID before the provider marks the child as
            // forwarded. With no listener the child is still marked.
            if (mEventListener != null) {
                mEventListener.onChildItemForwarded(mProvider.getChildLastMessageID(groupPosition, childPosition));
            }
            mProvider.markChildForwarded(groupPosition, childPosition);
        }
    }

    /**
     * For each target ID the holder's view is looked up, and IDs with no view in this layout are
     * skipped. The custom binder tries first; if it returns false, the column string is used, with
     * null turned into an empty string. TextViews get the text, ImageViews a resource or URI, and
     * any other view type throws.
     */
    private void bindViewHolder(CursorViewHolder holder, Cursor cursor, int[] from, int[] to) {

        final CursorHolderViewBinder binder = mViewBinder;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = holder.getViewByID(to[i]);
            if (v != null) {
                boolean bound = false;
                if (binder != null) {
                    bound = binder.setViewValue(v, cursor, from[i]);

                }
                if (!bound) {
                    String text = cursor.getString(from[i]);
                    if (text == null) {
                        text = "";
                    }
                    if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        setViewImage((ImageView) v, text);
                    } else {
                        throw new IllegalStateException(
                                "SimpleCursorTreeAdapter can bind values only to TextView and ImageView!");
                    }
                }
            }
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when a named column is missing, so a
     * renamed cursor column fails on the first bind, not silently. The loop direction does not
     * affect the result.
     */
    private void initFromColumns(Cursor cursor, String[] fromColumnNames, int[] from) {
        for (int i = fromColumnNames.length - 1; i >= 0; i--) {
            from[i] = cursor.getColumnIndexOrThrow(fromColumnNames[i]);
        }
    }

    /**
     * A value that parses as an int, such as "42", is used as a drawable resource ID. Anything
     * non-numeric goes through Uri.parse and setImageURI.
     */
    protected void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    /**
     * The group header has a single binding: the "date" column from getGroupFromNames goes into
     * R.id.title.
     */
    private int[] getGroupTo() {
        return new int[]{R.id.title};
    }

    private String[] getGroupFromNames() {
        return new String[]{"date"};
    }


    /**
     * NO_POSITION means the holder is no longer bound to an adapter position, so the click is
     * dropped. Otherwise the flat position is unpacked into group and child; for a header row the
     * child part is NO_POSITION.
     */
    void onClickItemView(View v) {
        // Check expandable
        final int flatPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;

        }

        final long expPosition = mExpandableItemManager.getExpandablePosition(flatPosition);
        final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expPosition);
        final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expPosition);
        final int id = v.getId();

        switch (id) {
            case R.id.container:
                if (childPosition == RecyclerView.NO_POSITION) {
                    // Toggle group expand/collapse
                    handleOnClickGroup(groupPosition);
                } else {
                    handleOnClickChild(groupPosition, childPosition);
                }
                break;
            case R.id.undo_button:
                // Undo the pending removal
                handleUndoDeletion(groupPosition, childPosition);
                break;

            // Only R.id.container and R.id.undo_button are given this listener in
            // CursorViewHolder, so any other ID means the listener was attached somewhere else.
            default:
                throw new IllegalStateException("Unexpected click event");
        }
    }

    /**
     * Mirrors onClickItemView but acts only on child rows. A long press that reaches a group
     * container is ignored.
     */
    void onLongClickItemView(View v) {

        final int flatPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;

        }
        final long expPosition = mExpandableItemManager.getExpandablePosition(flatPosition);
        final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expPosition);
        final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expPosition);
        final int id = v.getId();

        switch (id) {
            case R.id.container:
                if (childPosition != RecyclerView.NO_POSITION) {
                    handleOnLongClickChild(groupPosition, childPosition);
                }
                break;
            default:
                throw new IllegalStateException("Unexpected click event");
        }
    }

    /**
     * Sends the conversation's display data to the listener and, in two-pane mode, records the
     * selection. It is also called from the removal notifications to move the selection.
     */
    public void handleOnClickChild(int groupPosition, int childPosition) {
        logger.debug("handleOnClickChild(" + groupPosition + ", " + childPosition + ") called");
        ConversationsCursorDataProvider.CursorHelper childCursorHelper;
        // If the requested row has no cursor, the first available child cursor is used instead. If
        // there is none, nothing is selected and the listener is not called.
        if (mProvider.getChildCursor(groupPosition, childPosition) == null) {
            childCursorHelper = mProvider.getFirstAvailableChildCursor();
            if (childCursorHelper == null) {
                return;
            }
        } else {
            childCursorHelper = mProvider.getChildrenCursorHelper(groupPosition);
        }

        // Values are read from whatever row the helper's cursor is on, through the helper's
        // name-to-index map.
        final Cursor c = childCursorHelper.getCursor();
        final String participantsNames = c.getString(childCursorHelper.getColumnIndexForName("conversationParticipantsNames"));
        final String participantsExtContactID = c.getString(childCursorHelper.getColumnIndexForName("participantsExtContactIds"));
        final String siteID = c.getString(childCursorHelper.getColumnIndexForName("siteID"));
        final String conversationID = c.getString(childCursorHelper.getColumnIndexForName("extConversationID"));
        // A conversation allows replies only when canReply is 1 and the message type is not
        // "Cyveria.Amc.ViralWelcome".
        final boolean canReply = (c.getInt(childCursorHelper.getColumnIndexForName("canReply")) == 1 && !c.getString(childCursorHelper
                .getColumnIndexForName("messageType")).equals("Cyveria.Amc.ViralWelcome"));
        // These two columns are looked up with the cursor's own getColumnIndex, not the helper's
        // map.
        final String contactType = c.getString(c.getColumnIndex("participantsContactTypes"));
        final String contactTypeF = InboxViewBinder.getFirstGroupedField(contactType);
        // A missing first contact type counts as 0. A non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        final int contactTypeFirst = contactTypeF != null ? Integer.valueOf(contactTypeF) : 0;
        String participantsNamesNew;
        // With a non-zero first contact type and a known first department, the first participant
        // name is replaced by that department in the displayed string. Because String.replace is
        // used, every occurrence of that name in the string changes, not just the first.
        if (contactTypeFirst == 0) {
            participantsNamesNew = participantsNames;
        } else {
            final String roles = c.getString(c.getColumnIndex("participantsDepartments"));
            final String rolesF = InboxViewBinder.getFirstGroupedField(roles);
            if (rolesF != null) {
                participantsNamesNew = participantsNames.replace(InboxViewBinder.getFirstGroupedField(participantsNames), rolesF);
            } else {
                participantsNamesNew = participantsNames;
            }
        }

        mEventListener.onChildItemSelected(getChildId(groupPosition, childPosition), participantsNamesNew, participantsExtContactID, canReply, conversationID, siteID);

        // The selection is stored only in two-pane mode, which is also the only mode where
        // onBindChildViewHolder shows it.
        if (mTwoPaneInterface.isTwoPane()) {
            mProvider.markSelectedChildItem(groupPosition, childPosition);
        }
    }

    /**
     * Returns null when the provider reports no selected child. Otherwise it packs the first key
     * of the returned map and its value into a Parcelable state.
     */
    public InboxAdapterState getState() {
        InboxAdapterState state = null;

        HashMap<Integer, Integer> selectedItem = mProvider.getMarkedSelectedChildItemPositions();
        if (selectedItem != null) {
            final int groupPosition = (int) selectedItem.keySet().toArray()[0];
            final int childPosition = selectedItem.get(groupPosition);

            state = new InboxAdapterState(groupPosition, childPosition);
        }

        return state;
    }


    /**
     * Uses the item manager's counts, not the provider's, so it reflects what the expandable layer
     * currently holds. An empty list returns true.
     */
    public boolean doAllGroupsHaveChilds() {

        for (int groupPosition = 0; groupPosition < mExpandableItemManager.getGroupCount(); groupPosition++) {
            if (mExpandableItemManager.getChildCount(groupPosition) == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Positions are added in ascending group order.
     */
    public ArrayList<Integer> getExpandedGroups() {
        ArrayList<Integer> expandedGroupPositions = new ArrayList<>();

        for (int groupPosition = 0; groupPosition < mExpandableItemManager.getGroupCount(); groupPosition++) {
            if (mExpandableItemManager.isGroupExpanded(groupPosition)) {
                expandedGroupPositions.add(groupPosition);
            }
        }

        return expandedGroupPositions;
    }

    /**
     * The cursor and helper are captured when the row is long pressed and read later in the dialog
     * callback, so they must still be valid when the user picks an option.
     */
    private void handleOnLongClickChild(final int groupPosition, final int childPosition) {
        logger.debug("handleOnLongClickChild(" + groupPosition + ", " + childPosition + ") called");

        final Cursor childCursor = mProvider.getChildCursor(groupPosition, childPosition);
        final ConversationsCursorDataProvider.CursorHelper helper = mProvider.getChildrenCursorHelper(groupPosition);

        DialogInterface.OnClickListener dialogCallback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // Only option 0 (copy) is handled; any other index throws NotImplementedException.
                if (index != 0) {
                    throw new NotImplementedException("ONLY COPY IMPLEMENTED");
                }

                copyLastMessageText(childCursor, helper);
            }
        };

        DialogFragment dialog = DialogFragmentFactory.createListDialog(DialogFragmentFactory.ListDialogTypes.COPY_LAST_CONVERSATION_MESSAGE_TEXT,
                dialogCallback);
        // If the factory returns no dialog, the long press has no visible effect.
        if (dialog != null) {
            dialog.show(mFragment.getFragmentManager(), "CopyDialog");
        }
    }

    /**
     * The body column holds the message in the form decryptMsg expects, so it is decrypted before
     * it goes to the clipboard.
     */
    private void copyLastMessageText(final Cursor childCursor, final ConversationsCursorDataProvider.CursorHelper helper) {
        final String lastMessageBody = AndroidCryptoService.decryptMsg(childCursor.getString(helper.getColumnIndexForName("body")));

        ClipboardUtils.getInstance(mFragment.getContext()).copy(lastMessageBody);
    }

    /**
     * Clears the removal mark set by the first swipe. The row's return to its normal layout
     * depends on the provider's later notifications.
     */
    private void handleUndoDeletion(int groupPosition, int childPosition) {

        mProvider.undoMarkChildForRemoval(groupPosition, childPosition);

    }

    /**
     * The item manager expands or collapses the group; the new indicator state is drawn when the
     * header rebinds with updated flags.
     */
    private void handleOnClickGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            mExpandableItemManager.collapseGroup(groupPosition);
        } else {
            mExpandableItemManager.expandGroup(groupPosition);
        }
    }

    private boolean isGroupExpanded(int groupPosition) {
        return mExpandableItemManager.isGroupExpanded(groupPosition);
    }

    /**
     * Returning false stops the item manager from expanding or collapsing on its own touch
     * handling; onClickItemView toggles groups itself.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(CursorViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * After a full data reset, every group is expanded, so each conversation is visible without
     * user action.
     */
    @Override
    public void notifyGroupDataSetChanged() {
        logger.debug("notifyGroupDataSetChanged() called");
        notifyDataSetChanged();

        // Expand all groups after a full reload
        if (mProvider.getGroupCount() > 0) {
            final int groupCount = mProvider.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                mExpandableItemManager.expandGroup(i);
            }
        }
    }

    /**
     * The flat positions are computed only for the log lines; the item manager works out its own
     * changes.
     */
    @Override
    public void notifyChildrenDataSetChanged(int position) {
        final int flatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(position));
        final int nextFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(position + 1));

        logger.debug("notifyChildrenDataSetChanged(" + position + ") called");
        logger.debug("  flatPosition=" + flatPosition + "; nextFlatPosition=" + nextFlatPosition);
        mExpandableItemManager.notifyChildrenOfGroupItemChanged(position);
    }

    @Override
    public void notifyGroupItemChanged(int groupPosition) {
        final int flatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(groupPosition));
        logger.debug("notifyGroupItemChanged(" + groupPosition + ") called");
        logger.debug("  flatPosition=" + flatPosition);
        mExpandableItemManager.notifyGroupItemChanged(groupPosition);
    }

    @Override
    public void notifyChildItemChanged(int groupPosition, int childPosition) {
        final int flatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, childPosition));
        logger.debug("notifyChildItemChanged(" + groupPosition + ", " + childPosition + ") called");
        logger.debug("  flatPosition=" + flatPosition);
        mExpandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
    }

    /**
     * Only the first inserted group is expanded. For example, inserting 3 groups from position 2
     * expands group 2, while groups 3 and 4 stay as the item manager sets them.
     */
    @Override
    public void notifyGroupItemRangeInserted(int positionStart, int itemCount) {
        logger.debug("notifyChildItemRangeInserted(" + positionStart + ", " + itemCount + ", " + itemCount + ") called");
        mExpandableItemManager.notifyGroupItemRangeInserted(positionStart, itemCount);
        if (isGroupExpanded(positionStart) == false) {
            mExpandableItemManager.expandGroup(positionStart);
        }
    }

    /**
     * Each child insertion reports the group to the listener as loaded, after the item manager has
     * been notified.
     */
    @Override
    public void notifyChildItemRangeInserted(int groupPosition, int positionStart, int itemCount) {
        logger.debug("notifyChildItemRangeInserted(" + groupPosition + ", " + positionStart + ", " + itemCount + ") called");
        mExpandableItemManager.notifyChildItemRangeInserted(groupPosition, positionStart, itemCount);
        mEventListener.onDataLoaded(groupPosition);
    }

    @Override
    public void notifyGroupItemRangeRemoved(int positionStart, int itemCount) {
        logger.debug("notifyGroupItemRangeRemoved(" + positionStart + ", " + itemCount + ") called");
        mExpandableItemManager.notifyGroupItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void notifyChildItemRangeRemoved(int groupPosition, int positionStart, int itemCount) {
        logger.debug("notifyChildItemRangeRemoved(" + groupPosition + ", " + positionStart + ", " + itemCount + ") called");
        mExpandableItemManager.notifyChildItemRangeRemoved(groupPosition, positionStart, itemCount);
    }

    @Override
    public void notifyGroupItemInserted(int position) {
        final int flatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(position));
        logger.debug("notifyGroupItemInserted(" + position + ") called");
        logger.debug("  flatPosition=" + flatPosition);
        mExpandableItemManager.notifyGroupItemInserted(position);

        //As this is a single group insertion it is safe to expand the group right away
        if (isGroupExpanded(position) == false) {
            mExpandableItemManager.expandGroup(position);
        }
    }

    @Override
    public void notifyChildItemInserted(int groupPosition, int position) {
        final int flatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, position));
        logger.debug("notifyChildItemInserted(" + groupPosition + ", " + position + ") called");
        logger.debug("  flatPosition=" + flatPosition);
        mExpandableItemManager.notifyChildItemInserted(groupPosition, position);
        mEventListener.onDataLoaded(groupPosition);
    }

    /**
     * Moves use the adapter's own notifyItemMoved with flat positions, and both positions are
     * computed before the move is reported.
     */
    @Override
    public void notifyGroupItemMoved(int fromPosition, int toPosition) {
        final int fromFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(fromPosition));
        final int toFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(toPosition));
        logger.debug("notifyGroupItemMoved(" + fromPosition + ", " + toPosition + ") called");
        logger.debug("  fromFlatPosition=" + fromFlatPosition + "; toFlatPosition=" + toFlatPosition);
        notifyItemMoved(fromFlatPosition, toFlatPosition);
    }

    @Override
    public void notifyChildItemMoved(int groupPosition, int fromPosition, int toPosition) {
        final int fromFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, fromPosition));
        final int toFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, toPosition));
        logger.debug("notifyChildItemMoved(" + groupPosition + ", " + fromPosition + ", " + toPosition + ") called");
        logger.debug("  fromFlatPosition=" + fromFlatPosition + "; toFlatPosition=" + toFlatPosition);
        notifyItemMoved(fromFlatPosition, toFlatPosition);
    }

    /**
     * After the manager is told, an empty list is reported to the listener as onDataLoaded(-1).
     */
    @Override
    public void notifyGroupItemRemoved(int fromPosition) {
        final int fromFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForGroup(fromPosition));
        logger.debug("notifyGroupItemRemoved(" + fromPosition + ") called");
        logger.debug("  flatPosition=" + fromFlatPosition);
        mExpandableItemManager.notifyGroupItemRemoved(fromPosition);
        if (getGroupCount() == 0) {
            mEventListener.onDataLoaded(-1);
        }

        // In two-pane mode a new selection is made: the first child of the group before the
        // removed one, or of the new first group when group 0 was removed. If no group remains,
        // the detail pane is hidden. Example: removing group 2 selects (1, 0); removing group 0
        // with groups left selects (0, 0).
        if (mTwoPaneInterface.isTwoPane()) {
            if (fromPosition != 0) {
                handleOnClickChild(fromPosition - 1, 0);
            } else if (fromPosition == 0 && getGroupCount() != 0) {
                // The removed group was the first one
                // Try to select the new first one
                handleOnClickChild(0, 0);
            } else {
                mTwoPaneInterface.hideDetailedContainer();
            }
        }

    }

    /**
     * childId is passed because after removal the position no longer identifies the removed row,
     * so selection is checked by ID.
     */
    @Override
    public void notifyChildItemRemoved(int groupPosition, int fromPosition, long childId) {
        final int fromFlatPosition = mExpandableItemManager.getFlatPosition(RecyclerViewExpandableItemManager.getPackedPositionForChild(groupPosition, fromPosition));
        logger.debug("notifyChildItemRemoved(" + groupPosition + ", " + fromPosition + ") called");
        logger.debug("  flatPosition=" + fromFlatPosition);
        mExpandableItemManager.notifyChildItemRemoved(groupPosition, fromPosition);

        if (mTwoPaneInterface.isTwoPane() && mProvider.isChildSelected(groupPosition, childId)) {

            // The selection moves to the previous child, or to the new first child when the first
            // one was removed. Example: removing selected child 3 selects child 2; removing child
            // 0 selects the new child 0.
            int newChildPosition = 0;
            if (fromPosition != 0) {
                newChildPosition = fromPosition - 1;
            }
            handleOnClickChild(groupPosition, newChildPosition);
        }

        mEventListener.onChildItemRemoved(groupPosition, fromPosition);
    }

    /**
     * Reports an empty list with the same -1 used by notifyGroupItemRemoved when the last group
     * disappears.
     */
    @Override
    public void notifyGroupsEmpty() {
        mEventListener.onDataLoaded(-1);
    }

    /**
     * Passing null falls back to the built-in text and image binding for every view.
     */
    public void setCursorHolderViewBinder(CursorHolderViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    public static interface IConversationEventListener {
        void onSelectConversation(long conversationPosition, String participants, String participantsIds, boolean canReply, String conversationId, String siteId);

        void onForwardConversation(long messagePosition);
    }

    /**
     * Returns true when it has filled the view itself. False makes bindViewHolder apply its text
     * or image fallback.
     */
    public static interface CursorHolderViewBinder {
        boolean setViewValue(View view, Cursor cursor, int columnIndex);
    }

    /**
     * onDataLoaded gets a group position after child insertions and -1 when no groups remain.
     */
    public interface EventListener {
        void onChildItemSelected(long childItemId, String participants, String participantsIds, boolean canReply, String conversationId, String siteId);

        void onChildItemRemoved(int groupPosition, int childPosition);

        void onChildItemForwarded(long messagePositionId);

        void onItemViewClicked(View v);

        void onDataLoaded(int position);
    }

    /**
     * Used for both header and conversation rows. It keeps the bindable views in a SparseArray
     * keyed by view ID and stores the expand flags that the item manager sets.
     */
    public static class CursorViewHolder extends AbstractDraggableSwipeableItemViewHolder implements ExpandableItemViewHolder {
        public ExpandGroupIndicator mIndicator;
        private SparseArray<View> mViews;
        private ViewGroup mContainer;
        /**
         * Written by the item manager through setExpandStateFlags and read in
         * onBindGroupViewHolder to decide whether the header needs restyling.
         */
        private int mExpandStateFlags;

        /**
         * Every layout must contain R.id.container, and deleted-row layouts (type 3) must also
         * contain R.id.undo_button, or a NullPointerException follows. The container doubles as
         * the swipeable view.
         */
        public CursorViewHolder(View itemView, int[] viewIds, int viewType, View.OnClickListener onItemViewClick, View.OnLongClickListener onLongClickListener) {
            super(itemView);
            mContainer = (ViewGroup) itemView.findViewById(R.id.container);
            // Deleted row: only the undo button reacts to clicks
            if (viewType == 3) {
                View v = mContainer.findViewById(R.id.undo_button);
                v.setOnClickListener(onItemViewClick);
            } else {
                mContainer.setOnClickListener(onItemViewClick);
                mContainer.setOnLongClickListener(onLongClickListener);
                initViews(itemView, viewIds);
            }

        }

        /**
         * IDs missing from the layout are skipped, so one ID array can serve all four child
         * layouts.
         */
        private void initViews(View rootView, int[] viewIds) {
            for (int viewId : viewIds) {
                if (rootView.findViewById(viewId) != null) {
                    addView(rootView.findViewById(viewId));
                }
            }
        }

        protected void addView(View v) {
            if (mViews == null) {
                mViews = new SparseArray<>();
            }
            mViews.put(v.getId(), v);
        }

        /**
         * mViews stays null for deleted rows, which never reach this lookup because
         * onBindChildViewHolder skips type 3.
         */
        public View getViewByID(int id) {
            return mViews.get(id);
        }

        @Override
        public int getExpandStateFlags() {
            return mExpandStateFlags;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            mExpandStateFlags = flags;
        }

        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }
    }

    /**
     * Parcelable snapshot of the selected group and child positions, built by getState.
     */
    public static class InboxAdapterState implements Parcelable {
        public static final Creator<InboxAdapterState> CREATOR = new Creator<InboxAdapterState>() {
            @Override
            public InboxAdapterState createFromParcel(Parcel in) {
                return new InboxAdapterState(in);
            }

            @Override
            public InboxAdapterState[] newArray(int size) {
                return new InboxAdapterState[size];
            }
        };

        private int groupPosition;
        private int childPosition;


        public InboxAdapterState(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        /**
         * Fields are read in the same order writeToParcel writes them; changing one order without
         * the other swaps group and child.
         */
        protected InboxAdapterState(Parcel in) {
            this.groupPosition = in.readInt();
            this.childPosition = in.readInt();
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        public int getChildPosition() {
            return childPosition;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(groupPosition);
            dest.writeInt(childPosition);

        }
    }
}
