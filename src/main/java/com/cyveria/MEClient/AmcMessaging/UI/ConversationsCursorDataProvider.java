/*
 * Feeds a two-level expandable list of conversations grouped by day from cursors loaded through
 * LoaderManager. One loader returns the list of dates, and one loader per date, keyed by that date
 * turned into an integer, returns the conversation rows for it. Each cursor sits in a
 * CursorHelper; when a loader delivers a new cursor, changeCursor diffs it against the old one by
 * row ID and turns the result into insert, remove, move and change calls on the
 * IExpandableCursorAdapterDataObservable. Child loaders start lazily the first time a group's
 * children are asked for, and a child cursor that arrives before its group row exists is parked as
 * pending until the dates cursor adds that group. The provider also keeps per-group marks for
 * removal, selection and forwarding that drive the child view types, and reload tears down every
 * loader and helper before starting over.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements the loader callbacks itself, so the dates loader and every per-date loader report to
 * this same object and are told apart by loader ID in onCreateLoader, onLoadFinished and
 * onLoaderReset.
 */
public class ConversationsCursorDataProvider implements LoaderManager.LoaderCallbacks<Cursor> {

    private final Logger logger = LoggerFactory.getInstance(ConversationsCursorDataProvider.class.getSimpleName());
    private static final String LOG_TAG = ConversationsCursorDataProvider.class.getSimpleName();

    /**
     * View types returned by ChildCursorHelper.getViewType, checked in the order removal mark,
     * forwarding flag, then the hasFromField column with the avatar preference; GroupCursorHelper
     * always returns CHILD_TYPE_WITH_FROM_FIELD.
     */
    public static final int CHILD_TYPE_WITH_FROM_FIELD = 0;
    public static final int CHILD_TYPE_WITH_NO_AVATARS = 1;
    public static final int CHILD_TYPE_WITH_NO_FROM_FIELD = 2;
    public static final int CHILD_TYPE_MARKED_FOR_REMOVAL = 3;
    public static final int CHILD_TYPE_MARKED_FOR_FORWARDING = 4;

    /**
     * Supplies the LoaderManager and the activity whose application context every loader is built
     * with.
     */
    private final Fragment mFragment;

    private LoaderManager mLoaderManager;
    /**
     * Loader ID of the dates query. Child loader IDs come from date strings with their dashes
     * removed, which parse to non-negative numbers as long as the date holds only digits and
     * dashes, so they never clash with -1.
     */
    private static final int URL_CONVERSATIONS_LOADER = -1;
    /**
     * Child helpers keyed by their group's loader ID rather than by group position, so they stay
     * attached to the right date when groups are inserted or removed above them.
     */
    private SparseArray<CursorHelper> mChildrenCursorHelpers;
    private GroupCursorHelper mGroupCursorHelper;
    private IExpandableCursorAdapterDataObservable mDataObserver;
    /**
     * Read once in init from the SHOW_AVATARS global preference, defaulting to true; a change to
     * the preference takes effect at the next reload.
     */
    private boolean canShowAvatars;

    /**
     * init runs from the constructor, so the dates loader starts as soon as the provider exists;
     * the data observer is attached afterwards through setDataObserver and must be in place before
     * any cursor is delivered.
     */
    public ConversationsCursorDataProvider(Fragment fragment) {
        mFragment = fragment;
        init();
    }

    /**
     * The helpers exist before initLoader is called because a loader that already holds data can
     * report back through onLoadFinished straight away. The new SparseArray drops every previous
     * child helper, and reload destroys the old loaders first so that initLoader creates fresh
     * ones instead of reusing a loader with the same ID.
     */
    private void init() {

        mGroupCursorHelper = new GroupCursorHelper(null);
        mChildrenCursorHelpers = new SparseArray<>();
        canShowAvatars = PreferenceManager.getInstance().getGlobalBool("SHOW_AVATARS", true);

        mLoaderManager = mFragment.getLoaderManager();
        mLoaderManager.initLoader(URL_CONVERSATIONS_LOADER, null, this);
    }

    /**
     * Returns 0 until the dates cursor has arrived, because CursorHelper.getCount checks validity
     * first.
     */
    public int getGroupCount() {

        int count = mGroupCursorHelper.getCount();
        logger.debug("Getting Group Count: " + count);
        return count;
    }

    /**
     * Calling this can create the child helper and start that group's loader as a side effect of
     * getChildrenCursorHelper; until the rows arrive the helper holds no cursor and the count is
     * 0.
     */
    public int getChildrenCount(int groupPosition) {

        CursorHelper childrenCursorHelper = getChildrenCursorHelper(groupPosition);

        int count = (mGroupCursorHelper.isValid() && childrenCursorHelper != null) ? childrenCursorHelper.getCount() : 0;
        logger.debug("Getting Child Count for Group " + groupPosition + " : " + count);

        return count;
    }

    /**
     * Returns the shared dates cursor moved to that row, or null when there is no valid cursor or
     * the position is outside it; any later call that moves the cursor changes what the result
     * points at.
     */
    public Cursor getGroupCursor(int groupPosition) {

        return mGroupCursorHelper.moveTo(groupPosition);
    }

    /**
     * getChildrenCursorHelper gives null for a group position with no row, so this and the other
     * child accessors that use its result directly need a position within getGroupCount.
     */
    public Cursor getChildCursor(int groupPosition, int childPosition) {

        CursorHelper childrenCursorHelper = getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.moveTo(childPosition);
    }

    public long getGroupID(int groupPosition) {

        return mGroupCursorHelper.getID(groupPosition);
    }

    public long getChildID(int groupPosition, int childPosition) {

        CursorHelper childrenCursorHelper = getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.getID(childPosition);
    }

    /**
     * Moves the child cursor to the row and reads its messageRowID column, which is a different ID
     * from the conversationRowID that getChildID returns.
     */
    public long getChildLastMessageID(int groupPosition, int childPosition) {

        CursorHelper childrenCursorHelper = getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.moveTo(childPosition).getLong(childrenCursorHelper.getColumnIndexForName("messageRowID"));
    }

    public int getGroupViewType(int groupPosition) {

        return mGroupCursorHelper.getViewType(groupPosition);
    }

    public int getChildViewType(int groupPosition, int childPosition) {

        CursorHelper childrenCursorHelper = getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.getViewType(childPosition);
    }

    /**
     * The child must be the one currently marked for removal in its group, or undoMarkForDeletion
     * throws IllegalStateException. The row ID is read before the mark is cleared, then the
     * deletion is handed to MessagePersistenceController; no observer call is made here.
     */
    public void removeChildItem(int groupPosition, int childPosition) {
        logger.debug("removeChildItem(" + groupPosition + ", " + childPosition + ")");

        long childID = getChildID(groupPosition, childPosition);

        ChildCursorHelper childrenCursorHelper = (ChildCursorHelper) getChildrenCursorHelper(groupPosition);
        childrenCursorHelper.undoMarkForDeletion(childPosition);

        MessagePersistenceController.getInstance().executeDeleteConversation(childID);
    }

    /**
     * The forwarding flag is one-shot: when the row is rebound after this notify, getViewType
     * returns CHILD_TYPE_MARKED_FOR_FORWARDING once and clears the flag, so the next rebind shows
     * the row's normal type.
     */
    public void markChildForwarded(int groupPosition, int childPosition) {

        int loaderID = (int) mGroupCursorHelper.getID(groupPosition);
        ChildCursorHelper childCursorHelper = (ChildCursorHelper) mChildrenCursorHelpers.get(loaderID);
        childCursorHelper.markForwardedChild(getChildID(groupPosition, childPosition));

        mDataObserver.notifyChildItemChanged(groupPosition, childPosition);
    }

    /**
     * Keeps at most one child marked for removal across all groups: the old mark in this group is
     * cleared and its row refreshed, undoOtherMarkedForRemoval clears marks in every group, and
     * only then is the new child marked and refreshed. The helper is read straight from the map,
     * so this group's children must already have been requested.
     */
    public void markChildForRemoval(int groupPosition, int childPosition) {

        int loaderID = (int) mGroupCursorHelper.getID(groupPosition);
        ChildCursorHelper childCursorHelper = (ChildCursorHelper) mChildrenCursorHelpers.get(loaderID);
        long preUndoID = childCursorHelper.undoMarkForDeletion();
        if (preUndoID != -1) {
            int childPos = childCursorHelper.getPositionByID(preUndoID);
            mDataObserver.notifyChildItemChanged(groupPosition, childPos);
        }
        undoOtherMarkedForRemoval(groupPosition);
        childCursorHelper.markForDeletion(getChildID(groupPosition, childPosition));
        mDataObserver.notifyChildItemChanged(groupPosition, childPosition);
    }

    /**
     * Same precondition as removeChildItem: the given child must hold the removal mark, otherwise
     * IllegalStateException is thrown.
     */
    public void undoMarkChildForRemoval(int groupPosition, int childPosition) {

        ChildCursorHelper childrenCursorHelper = (ChildCursorHelper) getChildrenCursorHelper(groupPosition);
        childrenCursorHelper.undoMarkForDeletion(childPosition);

        mDataObserver.notifyChildItemChanged(groupPosition, childPosition);
    }

    /**
     * Visits every child helper from the highest loader ID down, clearing its removal mark and
     * refreshing the row that held it; a helper without a mark returns -1 and is skipped.
     */
    private void undoOtherMarkedForRemoval(int groupPosition) {

        for (int i = mChildrenCursorHelpers.size() - 1; i >= 0; i--) {
            int key = mChildrenCursorHelpers.keyAt(i);
            ChildCursorHelper value = (ChildCursorHelper) mChildrenCursorHelpers.get(key);
            long preUndoID = value.undoMarkForDeletion();
            if (preUndoID != -1) {
                int childPos = value.getPositionByID(preUndoID);
                mDataObserver.notifyChildItemChanged(mGroupCursorHelper.getGroupPositionByLoaderID(key), childPos);
            }
        }
    }

    /**
     * Selection is single across groups: undoOtherSelected clears and refreshes any selected child
     * in every group before the new one is set. As in markChildForRemoval, the helper must already
     * exist for this group.
     */
    public void markSelectedChildItem(int groupPosition, int childPosition) {

        int loaderID = (int) mGroupCursorHelper.getID(groupPosition);
        ChildCursorHelper childCursorHelper = (ChildCursorHelper) mChildrenCursorHelpers.get(loaderID);
        undoOtherSelected(groupPosition);
        childCursorHelper.markSelectedItem(getChildID(groupPosition, childPosition));

        mDataObserver.notifyChildItemChanged(groupPosition, childPosition);
    }

    /**
     * Returns null when no group has a selected child. Each match builds a fresh map, so the
     * result holds one entry, which fits the single selection that markSelectedChildItem keeps.
     */
    public HashMap<Integer, Integer> getMarkedSelectedChildItemPositions() {

        HashMap<Integer, Integer> result = null;
        for (int i = mChildrenCursorHelpers.size() - 1; i >= 0; i--) {
            int key = mChildrenCursorHelpers.keyAt(i);
            ChildCursorHelper value = (ChildCursorHelper) mChildrenCursorHelpers.get(key);
            if (value.mChildItemSelectedID != -1) {
                result = new HashMap<>();
                int childPositionFromID = value.getPositionByID(value.mChildItemSelectedID);
                result.put(mGroupCursorHelper.getGroupPositionByLoaderID(key), childPositionFromID);
            }
        }
        return result;
    }

    /**
     * Unlike undoOtherMarkedForRemoval, the refresh is skipped when the helper's date is no longer
     * in the dates cursor, since there is then no group position to report.
     */
    private void undoOtherSelected(int groupPosition) {

        for (int i = mChildrenCursorHelpers.size() - 1; i >= 0; i--) {
            int key = mChildrenCursorHelpers.keyAt(i);
            ChildCursorHelper value = (ChildCursorHelper) mChildrenCursorHelpers.get(key);
            long preUndoID = value.undoMarkForSelection();

            if (preUndoID != -1) {
                int childPos = value.getPositionByID(preUndoID);
                int groupPositionByLoaderID = mGroupCursorHelper.getGroupPositionByLoaderID(key);
                if (groupPositionByLoaderID >= 0)
                    mDataObserver.notifyChildItemChanged(groupPositionByLoaderID, childPos);
            }
        }
    }

    /**
     * Both overloads compare a conversation row ID with the single selected ID held by the group's
     * helper.
     */
    public boolean isChildSelected(int groupPosition, int childPosition) {

        ChildCursorHelper childrenCursorHelper = (ChildCursorHelper) getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.isChildItemSelected(getChildID(groupPosition, childPosition));
    }

    public boolean isChildSelected(int groupPosition, long ID) {

        ChildCursorHelper childrenCursorHelper = (ChildCursorHelper) getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.isChildItemSelected(ID);
    }

    public boolean isChildMarkedForRemoval(int groupPosition, int childPosition) {

        ChildCursorHelper childrenCursorHelper = (ChildCursorHelper) getChildrenCursorHelper(groupPosition);
        return childrenCursorHelper.isChildMarkedForDeletion(getChildID(groupPosition, childPosition));
    }

    /**
     * Tears everything down before init builds it again. The loader keys are copied first because
     * destroyLoader can run onLoaderReset, which removes entries from mChildrenCursorHelpers and
     * would otherwise shift the indexes the loop walks.
     */
    public void reload() {

        if (mChildrenCursorHelpers != null) {
            int childCursorHelpersCount = mChildrenCursorHelpers.size();
            int[] loaderKeys = new int[childCursorHelpersCount];
            for (int i = 0; i < mChildrenCursorHelpers.size(); i++) {
                loaderKeys[i] = mChildrenCursorHelpers.keyAt(i);
            }
            for (int key : loaderKeys) {

                CursorHelper childrenCursorHelper = mChildrenCursorHelpers.get(key);
                childrenCursorHelper.deactivate();
                mLoaderManager.destroyLoader(key);
            }
        }

        // The helper is set to null before its loader is destroyed, so onLoaderReset for the dates
        // loader finds nothing left to close.
        if (mGroupCursorHelper != null) {

            mGroupCursorHelper.deactivate();
            mGroupCursorHelper = null;
            mLoaderManager.destroyLoader(URL_CONVERSATIONS_LOADER);
        }
        init();
    }


    /**
     * SparseArray keeps keys in ascending order, so walking back from the end returns the helper
     * with the largest loader ID whose cursor is open, or null when there is none.
     */
    public ChildCursorHelper getFirstAvailableChildCursor() {

        for (int i = mChildrenCursorHelpers.size() - 1; i >= 0; i--) {
            int key = mChildrenCursorHelpers.keyAt(i);
            ChildCursorHelper value = (ChildCursorHelper) mChildrenCursorHelpers.get(key);
            if (value != null && value.mCursor != null && !value.mCursor.isClosed()) {
                return value;
            }
        }
        return null;
    }

    // region OPEN CURSOR METHODS
    private void setGroupCursor(Cursor cursor) {

        mGroupCursorHelper.changeCursor(cursor, false);
    }

    /**
     * A cursor for a group whose helper cannot be created is dropped here; changeCursor does the
     * diffing and notifying.
     */
    private void setChildrenCursor(int groupPosition, Cursor cursor) {

        CursorHelper childrenCursorHelper = getChildrenCursorHelper(groupPosition);
        if (childrenCursorHelper != null) {
            childrenCursorHelper.changeCursor(cursor, false);
        }
    }

    /**
     * Synchronized and lazy: the first call for a group creates its helper. When the dates cursor
     * has no row at that position nothing is created and null is returned. A pending cursor parked
     * for this group's ID is adopted directly; otherwise the helper starts empty and the group's
     * child loader is started. getChildrenCursor reads the date from the dates cursor's current
     * row, which moveTo and getID have just placed on groupPosition.
     */
    synchronized CursorHelper getChildrenCursorHelper(int groupPosition) {

        int loaderID = (int) mGroupCursorHelper.getID(groupPosition);
        CursorHelper cursorHelper = mChildrenCursorHelpers.get(loaderID);

        if (cursorHelper == null) {
            if (mGroupCursorHelper.moveTo(groupPosition) == null) {
                return null;
            }
            if (mGroupCursorHelper.pendingCursor != null
                    && mGroupCursorHelper.pendingGroupID == mGroupCursorHelper.getID(groupPosition)) {
                // A Pending Cursor found
                cursorHelper = new ChildCursorHelper(mGroupCursorHelper.pendingCursor, loaderID);
                mChildrenCursorHelpers.put(loaderID, cursorHelper);
            } else {
                cursorHelper = new ChildCursorHelper(null, loaderID);
                mChildrenCursorHelpers.put(loaderID, cursorHelper);
                getChildrenCursor(mGroupCursorHelper);
            }
        }

        return cursorHelper;
    }

    /**
     * Reads the date from the cursor's current row, passes it in the args bundle and starts the
     * loader whose ID is that date as an integer; onCreateLoader builds the child query from the
     * bundle. The return value is always null.
     */
    private Cursor getChildrenCursor(CursorHelper cursorHelper) {

        int columnIndex = cursorHelper.getColumnIndexForName("date");
        String groupString = cursorHelper.getCursor().getString(columnIndex);

        Bundle args = new Bundle();
        args.putString("date", groupString);

        mLoaderManager.initLoader(getLoaderIDFromDate(groupString), args, this);
        return null;
    }

    /**
     * Example: "12-34" has its dash removed and parses to 1234. A string holding anything besides
     * digits and dashes, or more digits than an int can hold, makes parseInt throw
     * NumberFormatException.
     */
    private int getLoaderIDFromDate(String groupString) {
        // the group date without its dashes is used as the loader ID
        return Integer.parseInt(groupString.replace("-", ""));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String[] activeSites = getActiveSitesInClause();
        if (activeSites.length == 0) {
            Loader<Cursor> loader = new Loader<>(mFragment.getActivity().getApplicationContext());//TODO how to build loader with empty cursor
            loader.cancelLoad();
            loader.abandon();
            return loader;
        }

        final List<String> selectionArgs = new ArrayList<>();

        CursorLoader cursorLoader = null;
        if (id != URL_CONVERSATIONS_LOADER) {
            String groupString = null;

            if (args != null && args.containsKey("date")) {
                groupString = args.getString("date");
            }

            // Example with sites A and B: the selection ends in siteID in (?,?) and the arguments
            // are the group date followed by A and B, in the same order as the placeholders. The
            // content URI with the loader ID appended is used as the query URI.
            String whereClause = makePlaceholders(activeSites.length);
            // Added first because the date placeholder comes first in the selection; it is null
            // when args lack the date key.
            selectionArgs.add(groupString);
            Collections.addAll(selectionArgs, activeSites);
            Uri notificationUri = ContentUris.withAppendedId(ConversationContract.ConversationRowView.CONTENT_URI, id);
            cursorLoader = new CursorLoader(mFragment.getActivity().getApplicationContext(),
                    notificationUri,
                    ConversationContract.ConversationRowView.PROJECTIONS_ALL,
                    "date(updated/1000, 'unixepoch', 'localtime')=? and siteID in (" + whereClause + ")",
                    selectionArgs.toArray(new String[selectionArgs.size()]),
                    null);
        } else {
            // Builds one LIKE test per site joined with or; with sites A and B the selection is
            // sites like ? or sites like ? with arguments %A% and %B%, so a date row matches when
            // its sites column contains any site ID as a substring. activeSites has at least one
            // entry here because the empty case returned above.
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("sites").append(" like ?");
            selectionArgs.add("%" + activeSites[0] + "%");
            for (int i = 1; i < activeSites.length; i++) {
                whereClause.append(" or ")
                        .append("sites")
                        .append(" like ?");
                selectionArgs.add("%" + activeSites[i] + "%");
            }
            cursorLoader = new CursorLoader(mFragment.getActivity().getApplicationContext(),
                    ConversationContract.ConversationDates.CONTENT_URI,
                    ConversationContract.ConversationDates.PROJECTION_ALL,
                    whereClause.toString(),
                    selectionArgs.toArray(new String[selectionArgs.size()]),
                    null);
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        logger.debug("Received new Cursor : ID=" + loader.getId());
        if (loader.getId() != URL_CONVERSATIONS_LOADER) {

            logger.debug("setting Child Cursor");
            int groupPosition = mGroupCursorHelper.getGroupPositionByLoaderID(loader.getId());

            // is valid group position
            if (groupPosition > -1 && data.getCount() > 0) {
                logger.debug("There is already an existing ChildCursorHolder => setChildrenCursor()");
                setChildrenCursor(groupPosition, data);
            }
            // if there is no Cursor present, and incoming is not empty but loaded
            else if (data.getCount() > 0) {
                logger.debug("There is NO ChildCursorHolder, but incoming cursor has items => set pending");
                mGroupCursorHelper.setPendingChild(data, loader.getId());
            }
            else { // No CursorHelper present and NO items in the incoming
                // resetting the Cursor Loader
                logger.debug("No CursorHelper present and NO items in the incoming: reset CursorLoader");

                // Destroying the loader first means a later getChildrenCursorHelper call for this
                // group, finding no helper, starts a fresh loader rather than reusing this one.
                mLoaderManager.destroyLoader(loader.getId());
                CursorHelper childCursorHelper = mChildrenCursorHelpers.get(loader.getId());
                logger.debug((childCursorHelper != null ? "There is" : "There is NO") + " CursorHelper");
                if (childCursorHelper != null) {
                    logger.debug("Deactivate the CursorHelper");
                    childCursorHelper.deactivate();

                    logger.debug("Remove from the ChildrenCursorHelpers list");
                    mChildrenCursorHelpers.remove(loader.getId());
                }
            }
        } else {
            logger.debug("setting Group Cursor");
            setGroupCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        logger.debug("loader reset: " + loader.getId());
        if (loader.getId() == URL_CONVERSATIONS_LOADER) {
            if (mGroupCursorHelper != null) {
                mGroupCursorHelper.deactivate();
                mGroupCursorHelper = null;
            }
        } else {
            ChildCursorHelper inst = (ChildCursorHelper) mChildrenCursorHelpers.get(loader.getId());
            if (inst != null) {
                inst.deactivate();
                mChildrenCursorHelpers.remove(loader.getId());
            }
        }
    }

    /**
     * Collects the site ID of every site SiteDatabase returns, in its order; an empty array makes
     * onCreateLoader return a loader that never loads.
     */
    public String[] getActiveSitesInClause() {
        Vector<Site> allSites = SiteDatabase.getInstance().getAllSites();
        String[] sites = new String[allSites.size()];
        for (int i = 0; i < allSites.size(); i++) {
            sites[i] = allSites.get(i).getSiteId();
        }
        return sites;
    }

    /**
     * Builds len comma-separated question marks for an IN clause, for example 3 gives ?,?,? and
     * the capacity len * 2 - 1 = 5 matches exactly. len below 1 throws, which onCreateLoader
     * avoids by returning early when there are no sites.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
    // endregion

    // region CursorHelper implementation

    public CursorHelper getGroupCursorHelper(boolean openPendingFirstGroup) {
        // Returns the current group helper, which is null after onLoaderReset for the dates
        // loader.
        return mGroupCursorHelper;
    }

    /**
     * Snapshot of one row used by the diff: mID is the row's key and mPosition its index in its
     * cursor. Child rows also carry the fields compared for content updates; group rows fill only
     * mID and mPosition.
     */
    private static class CursorData {

        long mID;
        int mPosition;
        int mCount;
        long mUpdated;
        boolean mIsRead;
        String participants;
    }

    /**
     * One notification to send. mPosition is the start position, or the source of a move,
     * mNewPosition the target of a move and mItemsCount the run length for inserts and removals.
     * Several flags can be set at once, and notifyDataSetChanged tests them in a fixed order, so a
     * change flagged both moved and updated is handled by the move branch.
     */
    class CursorDataChanges {

        long mID;
        long mGroupID;
        int mPosition, mNewPosition;
        int mGroupPosition;
        int mItemsCount;

        boolean isRemoved;
        boolean isAdded;
        boolean isUpdated;
        /**
         * Set only when the old cursor was null or empty; the group side then sends a full
         * data-set change instead of an insert.
         */
        boolean isInvalid;
        boolean isMoved;

        @Override
        public String toString() {

            StringBuffer sb = new StringBuffer();
            sb.append("    ").append("ID=").append(mID).append("\n")
                    .append("    ").append("groupPosition=").append(mGroupPosition).append("\n")
                    .append("    ").append("isRemoved=").append(isRemoved).append("\n")
                    .append("    ").append("isAdded=").append(isAdded).append("\n")
                    .append("    ").append("isUpdated=").append(isUpdated).append("\n")
                    .append("    ").append("isInvalid=").append(isInvalid).append("\n")
                    .append("    ").append("isMoved=").append(isMoved).append("\n")
                    .append("    ").append("position1=").append(mPosition).append("\n")
                    .append("    ").append("position2=").append(mNewPosition).append("\n")
                    .append("    ").append("mItemsCount=").append(mItemsCount).append("\n")
                    .append("    ").append("mGroupID=").append(mGroupID);

            return sb.toString();
        }
    }

    /**
     * Wraps the dates cursor. Its row IDs are not a column but the date string turned into a
     * loader ID, so a group's ID and its child loader's ID are the same number. It also holds at
     * most one pending child cursor that arrived before its group.
     */
    class GroupCursorHelper extends CursorHelper {

        private Cursor pendingCursor = null;
        private int pendingGroupID = -1;

        public GroupCursorHelper(Cursor cursor) {
            super(cursor);
        }

        @Override
        public int getSwipeReactionType(int position) {
            // groups do not react to swipes
            return 0;
        }

        /**
         * Returns -1 when the cursor is missing or invalid or the position is outside it; moves
         * the shared cursor as a side effect.
         */
        @Override
        long getID(int position) {
            if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
                return getLoaderIDFromDate(mCursor.getString(getColumnIndexForName("date")));
            }
            return -1;
        }

        @Override
        long getID(Cursor cursor) {
            if (cursor != null) {
                return getLoaderIDFromDate(mCursor.getString(getColumnIndexForName("date")));
            }
            return -1;
        }

        @Override
        int getViewType(int position) {
            return CHILD_TYPE_WITH_FROM_FIELD;
        }

        /**
         * Linear scan from the first row that leaves the shared cursor on the matching row, or
         * past the end when nothing matches and -1 is returned, so callers relying on the cursor's
         * position must move it again.
         */
        public int getGroupPositionByLoaderID(long id) {

            if (mDataValid && mCursor != null && mCursor.moveToFirst()) {
                do {
                    long loaderID = getLoaderIDFromDate(mCursor.getString(getColumnIndexForName("date")));
                    if (loaderID == id) {
                        return mCursor.getPosition();
                    }
                } while (mCursor.moveToNext());
            }
            return -1;
        }

        /**
         * Only one pending cursor is held; a second arrival for another date replaces the first.
         */
        public void setPendingChild(Cursor pendingCursor, int pendingGroupID) {
            logger.debug("Preserving a pending child Cursor for GroupID : " + pendingGroupID);

            this.pendingCursor = pendingCursor;
            this.pendingGroupID = pendingGroupID;
        }

        /**
         * Runs from changeCursor after the new dates cursor is installed, so the added change's
         * position refers to the new rows. Only the first change is examined, and it must be an
         * insert whose ID equals the pending loader ID; setChildrenCursor then creates the group's
         * helper through getChildrenCursorHelper, which adopts the pending cursor, and
         * changeCursor returns at once because the cursor is unchanged. The pending fields are
         * cleared afterwards.
         */
        public void checkPendingChild(ConversationsCursorDataProvider.CursorDataChanges firstAddedChange) {

            logger.debug("Checking for pending Child...");
            if (pendingCursor != null && firstAddedChange.isAdded && firstAddedChange.mID == pendingGroupID) {
                logger.debug("Pending Child FOUND - ID: " + pendingGroupID + " ! Setting to mPosition: " + firstAddedChange.mPosition);
                setChildrenCursor(firstAddedChange.mPosition, pendingCursor);
                pendingCursor = null;
                pendingGroupID = -1;
            } else if (pendingCursor != null && firstAddedChange.isAdded) {
                logger.error("New group Added BUT Different ID from the Pending!");
            } else if (pendingCursor != null) {
                logger.error("Pending Child Cursor exists BUT no ADD Group received!");
            } else {
                logger.debug("No pending Child Cursor");
            }
        }
    }

    /**
     * Wraps the conversation rows of one date; each of the three mark fields holds one
     * conversationRowID, or -1 for none.
     */
    class ChildCursorHelper extends CursorHelper {

        private long mLoaderID = -1;
        protected long mMarkedForDeletionID = -1;
        private long mChildItemSelectedID = -1;
        private long mChildForwarded = -1;

        public ChildCursorHelper(Cursor cursor, long loaderID) {
            super(cursor);
            mLoaderID = loaderID;
        }

        /**
         * Returns 8192 for the row marked for removal and for rows whose canCompose column is not
         * positive, and 8194 otherwise. getID moves the cursor to the row first, so the canCompose
         * read comes from that row.
         */
        @Override
        public int getSwipeReactionType(int position) {

            long id = getID(position);
            if (id == mMarkedForDeletionID) {
                return 8192;
            }
            boolean canCompose = mCursor.getInt(getColumnIndexForName("canCompose")) > 0;
            if (!canCompose) {
                return 8192;
            }
            return 8194;
        }

        @Override
        long getID(int position) {
            // guard against invalid or closed cursor, and move once cursor to specific position
            if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
                return mCursor.getLong(getColumnIndexForName("conversationRowID"));
            } else {
                return -1;
            }
        }

        @Override
        long getID(Cursor cursor) {
            // guard against invalid or closed cursor, reading at the current position
            if (mDataValid && mCursor != null) {
                return mCursor.getLong(getColumnIndexForName("conversationRowID"));
            } else {
                return -1;
            }
        }

        /**
         * Checks in priority order: removal mark, then the forwarding flag, then the hasFromField
         * column, with the avatar preference choosing between the two from-field types. Reading
         * the forwarding type clears the flag, so it is returned only once. Returns -1 when the
         * position has no row.
         */
        int getViewType(int position) {
            if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
                if (mMarkedForDeletionID == getID(position)) {
                    return CHILD_TYPE_MARKED_FOR_REMOVAL;
                }

                if (mChildForwarded == getID(position)) {
                    mChildForwarded = -1;
                    return CHILD_TYPE_MARKED_FOR_FORWARDING;
                }

                if (mCursor.getInt(getColumnIndexForName("hasFromField")) > 0) {
                    return canShowAvatars ? CHILD_TYPE_WITH_FROM_FIELD : CHILD_TYPE_WITH_NO_AVATARS;
                } else {
                    return CHILD_TYPE_WITH_NO_FROM_FIELD;
                }

            } else {
                return -1;
            }
        }

        public void markForwardedChild(long childID) {
            mChildForwarded = childID;
        }

        /**
         * Looks the group up by loader ID on every call, so the position follows the date even
         * after groups above it change; -1 when the date is no longer in the dates cursor.
         */
        public int getGroupPosition() {

            return mGroupCursorHelper.getGroupPositionByLoaderID(mLoaderID);
        }

        public void markForDeletion(long childID) {

            mMarkedForDeletionID = childID;
        }

        /**
         * Precondition: the row at childPosition must be the marked one, otherwise
         * IllegalStateException; a position with no row yields ID -1, which passes only when
         * nothing is marked.
         */
        public void undoMarkForDeletion(int childPosition) {

            if (mMarkedForDeletionID != getID(childPosition)) {
                throw new IllegalStateException("Currently selected for deletion mPosition is not the same as for the UNDO command");
            }
            mMarkedForDeletionID = -1;
        }

        /**
         * Clears the mark and returns the ID it held, or -1 when none was set; callers use the
         * result to refresh the row that lost its mark.
         */
        public long undoMarkForDeletion() {
            long markedID = mMarkedForDeletionID;
            mMarkedForDeletionID = -1;
            return markedID;
        }

        public boolean isChildMarkedForDeletion(long id) {
            return mMarkedForDeletionID == id;
        }

        public void markSelectedItem(long id) {
            mChildItemSelectedID = id;
        }

        public boolean isChildItemSelected(long childID) {
            return mChildItemSelectedID == childID;
        }

        /**
         * Same pattern as undoMarkForDeletion, applied to the selection mark.
         */
        public long undoMarkForSelection() {

            long markedID = mChildItemSelectedID;
            mChildItemSelectedID = -1;
            return markedID;
        }

        /**
         * Returns -1 when the cursor is not valid or no row has the ID; leaves the cursor on the
         * match or past the end.
         */
        public int getPositionByID(long id) {
            // guard against invalid or closed cursor, then scan from the first row
            if (isValid()) {
                if (mCursor.moveToFirst()) {
                    do {
                        long returnedID = mCursor.getLong(getColumnIndexForName("conversationRowID"));
                        if (id == returnedID) {
                            return mCursor.getPosition();
                        }
                    } while (mCursor.moveToNext());
                }
            }
            return -1;
        }
    }

    /**
     * Shared base for both helpers: it owns one cursor and closes it when replaced or deactivated,
     * keeps a column name to index map built from the latest non-null cursor, and turns each
     * cursor swap into observer calls.
     */
    abstract class CursorHelper {

        protected Cursor mCursor;
        protected boolean mDataValid;
        private Map<String, Integer> mCursorColumnMapping;

        Cursor getCursor() {
            return mCursor;
        }

        int getCount() {
            if (isValid()) {
                return mCursor.getCount();
            }
            return 0;
        }

        abstract long getID(int position);

        abstract long getID(Cursor cursor);

        abstract int getViewType(int position);

        public abstract int getSwipeReactionType(int position);

        private CursorHelper() {
        }

        /**
         * A null cursor gives an invalid helper with an empty column map; it becomes valid on the
         * first non-null changeCursor.
         */
        CursorHelper(Cursor cursor) {

            logger.debug("Creating new instance of " + (this instanceof GroupCursorHelper ? "Group" : "Child") + "CursorHelper");
            boolean isValidCursor = cursor != null;
            logger.debug("Cursor Present = " + (isValidCursor));
            mCursor = cursor;
            mDataValid = isValidCursor;
            mCursorColumnMapping = new HashMap<>();
            if (isValidCursor) {
                mapCursorColumns(cursor);
            }
        }

        /**
         * Returns the helper's own cursor placed on the row, so the result is shared and moves
         * with any later call on the same helper.
         */
        Cursor moveTo(int position) {

            if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
                return mCursor;
            }

            return null;
        }

        boolean isValid() {
            return mDataValid && mCursor != null;
        }

        /**
         * The order of steps matters: columns are mapped from the new cursor before diffing
         * because the diff reads both cursors through that map, and the diff needs the old cursor
         * still open, so it is closed only afterwards. Passing the current cursor returns at once,
         * and null closes the old cursor, clears the mapping and sends a full group change.
         */
        void changeCursor(Cursor newCursor, boolean inOut) {

            boolean isGroupCursorHelper = this instanceof GroupCursorHelper;

            logger.debug("ChangeCursor called on "
                    + (isGroupCursorHelper ? "GroupCursorHelper" : ("ChildCursorHelper grp:" + ((ChildCursorHelper) this).getGroupPosition())));

            if (newCursor == mCursor) {
                return;
            }

            if (newCursor != null) {
                // notify data set Changed
                mapCursorColumns(newCursor);
                List<CursorDataChanges> cursorChanges = getCursorChanges(newCursor, isGroupCursorHelper);
                deactivate();// close the old
                mCursor = newCursor;
                mDataValid = true;

                if (isGroupCursorHelper && cursorChanges != null && cursorChanges.size() > 0) {
                    ((GroupCursorHelper) this).checkPendingChild(cursorChanges.get(0));
                }

                // A swap with no computed changes but an empty new cursor ends in
                // notifyGroupsEmpty, which only the group helper sends; for example an empty dates
                // cursor replacing a null one yields no changes and takes this branch.
                if (cursorChanges != null && cursorChanges.size() > 0) {
                    notifyDataSetChanged(cursorChanges);
                } else if (newCursor.getCount() == 0) {
                    notifyDataSetEmpty();
                }
            } else {
                // notify the data set is Invalid
                deactivate();
                mCursor = null;
                mDataValid = false;
                mCursorColumnMapping.clear();

                notifyDataSetInvalidated();
            }
        }

        /**
         * Picks one of three cases. An old cursor that is null or empty with a non-empty new one
         * gives a single insert covering every new row, flagged invalid, so 4 new rows give an
         * insert at 0 with count 4. A non-empty open old cursor with an empty new one gives a
         * single removal covering every old row. Two non-empty cursors are diffed by row ID; every
         * other case returns null.
         */
        private List<CursorDataChanges> getCursorChanges(Cursor newCursor, boolean isGroupCursorHelper) {
            CursorDataChanges change = new CursorDataChanges();
            // For a child, the group position is looked up from the dates cursor as it stands
            // during this swap.
            if (!isGroupCursorHelper)
                change.mGroupPosition = ((ChildCursorHelper) this).getGroupPosition();

            if ((mCursor == null || mCursor.getCount() == 0) && newCursor != null && newCursor.getCount() > 0) {
                List<CursorDataChanges> changes = new ArrayList<>();
                logger.debug("GetCursorChanges: Old Cursor null or empty.");
                logger.debug("GetCursorChanges: New Cursor:");
                change.isInvalid = true;
                change.isAdded = true;
                change.mItemsCount = newCursor.getCount();
                change.mPosition = 0;
                newCursor.moveToFirst();
                if (isGroupCursorHelper) {
                    change.mID = getLoaderIDFromDate(newCursor.getString(getColumnIndexForName("date")));
                    change.mGroupID = change.mID;
                } else {
                    change.mID = newCursor.getLong(getColumnIndexForName("conversationRowID"));
                    change.mGroupID = getGroupID(change.mGroupPosition);
                }

                changes.add(change);
                return changes;
            } else if (mCursor != null && mCursor.getCount() > 0 && !mCursor.isClosed() && (newCursor == null || newCursor.getCount() == 0)) {

                List<CursorDataChanges> changes = new ArrayList<>();
                logger.debug("GetCursorChanges: New Cursor null or empty.");
                change.isRemoved = true;
                change.mPosition = 0;
                change.mItemsCount = mCursor.getCount();
                mCursor.moveToFirst();
                if (isGroupCursorHelper) {
                    change.mID = getLoaderIDFromDate(mCursor.getString(getColumnIndexForName("date")));
                    change.mGroupID = change.mID;
                } else {
                    change.mID = mCursor.getLong(getColumnIndexForName("conversationRowID"));
                    change.mGroupID = getGroupID(change.mGroupPosition);
                }
                changes.add(change);
                return changes;

            } else if (mCursor != null && mCursor.getCount() > 0 && newCursor != null && newCursor.getCount() > 0) {

                int itemsCountDiff = Math.abs(mCursor.getCount() - newCursor.getCount());
                change.mItemsCount = itemsCountDiff;

                // getMap uses a LinkedHashMap, so iteration follows cursor order and
                // getAddedAndRemovedItems returns items in ascending position, which
                // getFinalChanges depends on.
                HashMap<Long, CursorData> oldMap = getMap(mCursor, isGroupCursorHelper);
                HashMap<Long, CursorData> newMap = getMap(newCursor, isGroupCursorHelper);
                List<CursorData> removedItems = getAddedAndRemovedItems(oldMap, newMap, true);
                List<CursorData> addedItems = getAddedAndRemovedItems(oldMap, newMap, false);
                List<CursorDataChanges> changes = getFinalChanges(oldMap, newMap, removedItems, addedItems, isGroupCursorHelper);
                return changes;
            } else {
                return null;
            }
        }

        /**
         * Removals are emitted first, then insertions, then moves and content updates for rows
         * present in both cursors.
         */
        private List<CursorDataChanges> getFinalChanges(HashMap<Long, CursorData> oldMap, HashMap<Long, CursorData> newMap, List<CursorData> removedItems, List<CursorData> addedItems, boolean isGroupCursorHelper) {

            List<CursorDataChanges> finalChanges = new ArrayList<>();

            for (int i = 0; i < removedItems.size(); i++) {

                CursorData data = removedItems.get(i);

                CursorDataChanges lastFinalChange = null;
                if (finalChanges.size() > 0) {
                    lastFinalChange = finalChanges.get(finalChanges.size() - 1);
                }
                // Positions are shifted by the items removed before them, since removals are
                // notified in order. Removals at positions 2, 3 and 5 give one change at 2 with
                // count 2, and one change at 3 for the item at 5.
                if (lastFinalChange != null && lastFinalChange.isRemoved && data.mPosition - i == lastFinalChange.mPosition) {
                    lastFinalChange.mItemsCount += 1;
                } else {
                    CursorDataChanges cursorDataChanges = new CursorDataChanges();
                    cursorDataChanges.mID = data.mID;
                    cursorDataChanges.isRemoved = true;
                    cursorDataChanges.mItemsCount += 1;
                    cursorDataChanges.mPosition = data.mPosition - i;

                    if (!isGroupCursorHelper) {
                        cursorDataChanges.mGroupPosition = ((ChildCursorHelper) this).getGroupPosition();
                        cursorDataChanges.mGroupID = getGroupID(cursorDataChanges.mGroupPosition);
                    }

                    finalChanges.add(cursorDataChanges);
                }
            }

            for (int i = 0; i < addedItems.size(); i++) {

                CursorData data = addedItems.get(i);

                CursorDataChanges lastFinalChange = null;
                if (finalChanges.size() > 0) {
                    lastFinalChange = finalChanges.get(finalChanges.size() - 1);
                }

                // Inserts merge when a new item sits right after the previous insert run: new
                // positions 1, 2 and 3 give one change at 1 with count 3, while 1 and 3 give two
                // changes. A removal as the previous change always starts a new run.
                if (finalChanges.size() > 0 && lastFinalChange != null && lastFinalChange.isAdded && data.mPosition == lastFinalChange.mPosition + lastFinalChange.mItemsCount) {
                    finalChanges.get(finalChanges.size() - 1).mItemsCount += 1;
                } else {
                    CursorDataChanges cursorDataChanges = new CursorDataChanges();
                    cursorDataChanges.mID = data.mID;
                    cursorDataChanges.isAdded = true;
                    cursorDataChanges.mItemsCount += 1;
                    cursorDataChanges.mPosition = data.mPosition;

                    if (!isGroupCursorHelper) {
                        cursorDataChanges.mGroupPosition = ((ChildCursorHelper) this).getGroupPosition();
                        cursorDataChanges.mGroupID = getGroupID(cursorDataChanges.mGroupPosition);
                    }
                    finalChanges.add(cursorDataChanges);
                }
            }

            for (long key : oldMap.keySet()) {
                if (newMap.containsKey(key)) {
                    CursorData oldCursorData = oldMap.get(key);
                    CursorData newCursorData = newMap.get(key);

                    // the Item is moved anywhere to the Conversations List
                    if (oldCursorData.mPosition != newCursorData.mPosition) {

                        int itemsRemovedBeforeItem = 0;
                        for (CursorData s : removedItems) {
                            if (s.mPosition < oldCursorData.mPosition) {
                                itemsRemovedBeforeItem++;
                            } else {
                                break;
                            }
                        }

                        int itemsAddedBeforeTheNewPosition = 0;
                        for (CursorData s : addedItems) {
                            if (s.mPosition <= newCursorData.mPosition) {
                                itemsAddedBeforeTheNewPosition++;
                            } else {
                                break;
                            }
                        }
                        int currentPositionWithShiftedItems = oldCursorData.mPosition - itemsRemovedBeforeItem + itemsAddedBeforeTheNewPosition;

                        // Only upward moves are sent. Example: old rows A, B, C become C, A, B
                        // with nothing added or removed; C goes from 2 to 0 and is sent as a move,
                        // while A and B have new positions above their shifted ones (1 against 0,
                        // 2 against 1) and are not sent, because moving C already places them.
                        if (newCursorData.mPosition < currentPositionWithShiftedItems) {
                            CursorDataChanges cursorDataChanges = new CursorDataChanges();
                            cursorDataChanges.mID = oldCursorData.mID;
                            cursorDataChanges.isMoved = true;
                            cursorDataChanges.isUpdated = true;
                            cursorDataChanges.mPosition = currentPositionWithShiftedItems;
                            cursorDataChanges.mNewPosition = newCursorData.mPosition;

                            if (!isGroupCursorHelper) {
                                cursorDataChanges.mGroupPosition = ((ChildCursorHelper) this).getGroupPosition();
                                cursorDataChanges.mGroupID = getGroupID(cursorDataChanges.mGroupPosition);
                            }
                            finalChanges.add(cursorDataChanges);
                        }
                    }
                    else if (oldCursorData.mCount != newCursorData.mCount
                            || oldCursorData.mIsRead != newCursorData.mIsRead
                            || oldCursorData.mUpdated != newCursorData.mUpdated
                            || !TextUtils.equals(oldCursorData.participants, newCursorData.participants)) {
                        // A row at the same position yields an update when its message count, read
                        // flag, updated time or participant names differ; group rows carry none of
                        // these, so groups are only reported as inserted, removed or moved.
                        CursorDataChanges cursorDataChanges = new CursorDataChanges();
                        cursorDataChanges.mID = oldCursorData.mID;
                        cursorDataChanges.mPosition = oldCursorData.mPosition;
                        cursorDataChanges.isUpdated = true;

                        if (!isGroupCursorHelper) {
                            cursorDataChanges.mGroupPosition = ((ChildCursorHelper) this).getGroupPosition();
                            cursorDataChanges.mGroupID = getGroupID(cursorDataChanges.mGroupPosition);
                        }
                        finalChanges.add(cursorDataChanges);
                    }
                }
            }


            return finalChanges;
        }

        /**
         * Removed items are old keys missing from the new map and added items are new keys missing
         * from the old map; both keep their map's insertion order.
         */
        private List<CursorData> getAddedAndRemovedItems(HashMap<Long, CursorData> oldMap, HashMap<Long, CursorData> newMap, boolean removed) {

            List<CursorData> list = new ArrayList<>();
            if (removed) {
                for (long key : oldMap.keySet()) {
                    if (!newMap.containsKey(key))
                        list.add(oldMap.get(key));
                }
            } else {
                for (long key : newMap.keySet()) {
                    if (!oldMap.containsKey(key))
                        list.add(newMap.get(key));
                }
            }
            return list;
        }

        /**
         * Returns null for a null or empty cursor. Groups are keyed by the loader ID from the date
         * column and children by conversationRowID; a key seen twice keeps the later row. The
         * cursor is left past its last row.
         */
        private HashMap<Long, CursorData> getMap(Cursor cursor, boolean isGroupCursorHelper) {
            if (cursor == null || cursor.getCount() == 0)
                return null;
            if (cursor.moveToFirst()) {
                HashMap<Long, CursorData> map = new LinkedHashMap<>();
                do {
                    if (isGroupCursorHelper) {
                        long conversationRowID = getLoaderIDFromDate(cursor.getString(getColumnIndexForName("date")));
                        CursorData cursorData = new CursorData();
                        cursorData.mID = conversationRowID;
                        cursorData.mPosition = cursor.getPosition();
                        map.put(conversationRowID, cursorData);
                    } else {
                        long conversationRowID = cursor.getLong(getColumnIndexForName("conversationRowID"));
                        CursorData cursorData = new CursorData();
                        cursorData.mPosition = cursor.getPosition();
                        cursorData.mCount = cursor.getInt(getColumnIndexForName("messageCount"));
                        cursorData.mUpdated = cursor.getLong(getColumnIndexForName("updated"));
                        cursorData.mIsRead = cursor.getInt(getColumnIndexForName("isRead")) > 0;
                        cursorData.mID = conversationRowID;
                        cursorData.participants = cursor.getString(getColumnIndexForName("conversationParticipantsNames"));
                        map.put(conversationRowID, cursorData);
                    }
                } while (cursor.moveToNext());
                return map;
            }
            return null;
        }

        /**
         * Only the group helper reports emptiness; an empty child cursor sends nothing here.
         */
        private void notifyDataSetEmpty() {
            if (this instanceof GroupCursorHelper) {
                mDataObserver.notifyGroupsEmpty();
            }
        }

        /**
         * Flags are tested in a fixed order, so a change flagged both invalid and added sends a
         * full group change, and a moved child also gets a change call at its new position so its
         * content is rebound. A group removed singly also has its child helper closed and dropped,
         * keyed by the removed date's loader ID.
         */
        private void notifyDataSetChanged(List<CursorDataChanges> cursorChanges) {
            // tells the listeners the data set as changed

            for (CursorDataChanges change : cursorChanges) {

                logger.debug("notifying change, with Changes: \n" + change);
                if (change == null) {
                    mDataObserver.notifyGroupDataSetChanged();
                } else {
                    if (this instanceof GroupCursorHelper) {
                        // invalid change is when there was previous dataset null or empty and
                        // we should notify about new dataset
                        if (change.isInvalid) {
                            mDataObserver.notifyGroupDataSetChanged();
                        } else if (change.isAdded && change.mItemsCount > 1) {
                            mDataObserver.notifyGroupItemRangeInserted(change.mPosition, change.mItemsCount);
                        } else if (change.isAdded) {
                            mDataObserver.notifyGroupItemInserted(change.mPosition);
                        } else if (change.isMoved) {
                            mDataObserver.notifyGroupItemMoved(change.mPosition, change.mNewPosition);
                        } else if (change.isRemoved && change.mItemsCount > 1) {
                            mDataObserver.notifyGroupItemRangeRemoved(change.mPosition, change.mItemsCount);
                        } else if (change.isRemoved) {
                            mDataObserver.notifyGroupItemRemoved(change.mPosition);

                            // remove from the list of Cursors if the Group is removed
                            CursorHelper cursorHelper = mChildrenCursorHelpers.get((int) change.mID);
                            if (cursorHelper != null) {
                                cursorHelper.deactivate();
                                mChildrenCursorHelpers.remove((int) change.mID);
                            }
                        } else if (change.isUpdated) {
                            mDataObserver.notifyGroupItemChanged(change.mPosition);
                        }

                    } else {

                        if (change.isAdded && change.mItemsCount > 1) {
                            mDataObserver.notifyChildItemRangeInserted(change.mGroupPosition, change.mPosition, change.mItemsCount);
                        } else if (change.isAdded) {
                            mDataObserver.notifyChildItemInserted(change.mGroupPosition, change.mPosition);
                        } else if (change.isMoved) {
                            mDataObserver.notifyChildItemMoved(change.mGroupPosition, change.mPosition, change.mNewPosition);
                            mDataObserver.notifyChildItemChanged(change.mGroupPosition, change.mNewPosition);
                        } else if (change.isRemoved && mGroupCursorHelper.getGroupPositionByLoaderID(change.mGroupID) > -1 && change.mItemsCount > 1) {
                            mDataObserver.notifyChildItemRangeRemoved(change.mGroupPosition, change.mPosition, change.mItemsCount);
                        } else if (change.isRemoved && mGroupCursorHelper.getGroupPositionByLoaderID(change.mGroupID) > -1) {
                            mDataObserver.notifyChildItemRemoved(change.mGroupPosition, change.mPosition, change.mID);
                        } else if (change.isUpdated) {
                            mDataObserver.notifyChildItemChanged(change.mGroupPosition, change.mPosition);
                        }
                    }
                }
            }

        }

        /**
         * Only the group helper sends anything; a child cursor going null is silent.
         */
        private void notifyDataSetInvalidated() {
            if (this instanceof GroupCursorHelper) {
                mDataObserver.notifyGroupDataSetChanged();
            }
        }

        /**
         * The map is rebuilt from scratch, so names from the previous cursor's projection do not
         * linger.
         */
        private void mapCursorColumns(Cursor cursor) {
            logger.debug("Cursor present => mapping Cursor Columns");
            mCursorColumnMapping.clear();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                logger.debug("    map: " + cursor.getColumnName(i) + " => " + i);
                mCursorColumnMapping.put(cursor.getColumnName(i), i);
            }
        }

        /**
         * Logs an error when the name was not in the last mapped cursor.
         */
        int getColumnIndexForName(String field) {
            Integer integer = mCursorColumnMapping.get(field);
            if (integer == null) {
                logger.error("ColumnIndex NOT EXISTING for name: " + field);
            }
            return integer;
        }

        /**
         * Closes and forgets the cursor, and a second call does nothing. mDataValid is left as it
         * was, but isValid also checks the cursor, so a deactivated helper reports itself invalid.
         */
        void deactivate() {
            if (mCursor == null) {
                return;
            }
            mCursor.close();
            mCursor = null;
        }
    }
//endregion

    public void setDataObserver(IExpandableCursorAdapterDataObservable dataObserver) {
        // Every notify path dereferences this field without a null check, so it has to be set
        // before the first cursor is delivered.
        mDataObserver = dataObserver;
    }

    /**
     * Callbacks the helpers use to report diffed changes, with positions in the same numbering as
     * getGroupCursor and getChildCursor; notifyChildItemRemoved also carries the conversationRowID
     * of the first row of the removed run.
     */
    public interface IExpandableCursorAdapterDataObservable {

        public void notifyGroupDataSetChanged();

        public void notifyGroupItemChanged(int groupPosition);

        public void notifyGroupItemInserted(int groupPosition);

        public void notifyGroupItemMoved(int fromPosition, int toPosition);

        public void notifyGroupItemRangeInserted(int positionStart, int itemCount);

        public void notifyGroupItemRangeRemoved(int positionStart, int itemCount);

        public void notifyGroupItemRemoved(int groupPosition);

        public void notifyChildItemChanged(int groupPosition, int childPosition);

        public void notifyChildItemInserted(int groupPosition, int childPosition);

        public void notifyChildItemMoved(int groupPosition, int fromPosition, int toPosition);

        public void notifyChildItemRangeInserted(int groupPosition, int positionStart, int itemCount);

        public void notifyChildItemRangeRemoved(int groupPosition, int positionStart, int itemCount);

        public void notifyChildItemRemoved(int groupPosition, int childPosition, long childID);

        public void notifyChildrenDataSetChanged(int groupPosition);

        public void notifyGroupsEmpty();
    }
}
