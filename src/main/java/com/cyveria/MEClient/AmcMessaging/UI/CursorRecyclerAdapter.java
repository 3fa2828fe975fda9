package com.cyveria.MEClient.AmcMessaging.UI;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one item per row, item ids from the "_id" column (any
 * case). The cursor is moved to the item's row before onBindViewHolderCursor.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Cursor cursor;
    private int rowIdColumn;

    public CursorRecyclerAdapter(Cursor cursor) {
        swapCursor(cursor);
    }

    public abstract void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolderCursor(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (cursor != null && rowIdColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Replaces the cursor and closes the old one. Passing the current cursor again only refreshes.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null) {
            old.close();
        }
    }

    /**
     * Replaces the cursor and returns the old one unclosed, or null when it is the same cursor.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            notifyDataSetChanged();
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        rowIdColumn = -1;
        if (newCursor != null) {
            for (String name : newCursor.getColumnNames()) {
                if ("_id".equalsIgnoreCase(name)) {
                    rowIdColumn = newCursor.getColumnIndex(name);
                    break;
                }
            }
        }
        notifyDataSetChanged();
        return old;
    }
}
