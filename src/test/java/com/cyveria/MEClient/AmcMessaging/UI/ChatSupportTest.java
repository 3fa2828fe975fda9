/*
 * Exercises CursorRecyclerAdapter through an anonymous subclass whose view holder methods do
 * nothing, since only the cursor handling is checked. Handing the adapter its own cursor again
 * leaves that cursor open. Handing it a new cursor closes the old one, makes the new one the
 * adapter's cursor and takes the item count from it.
 */
package com.cyveria.MEClient.AmcMessaging.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.LoggingApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggingApplication.class)
public class ChatSupportTest {

    /**
     * ChatRecyclerViewAdapter hands the cursor it already holds back to changeCursor; that one
     * must stay open, while a replaced cursor is closed.
     */
    @Test
    public void changingToTheSameCursorKeepsItOpenAndReplacingClosesTheOld() {
        MatrixCursor first = rows(5, 9);
        CursorRecyclerAdapter adapter = new CursorRecyclerAdapter(first) {
            @Override
            public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        // Position 1 holds id 9, which shows that getItemId reads the row's id and not its
        // position.
        assertEquals(9, adapter.getItemId(1));

        adapter.changeCursor(first);
        assertFalse(first.isClosed());

        MatrixCursor second = rows(5, 9, 12);
        adapter.changeCursor(second);
        assertTrue(first.isClosed());
        assertSame(second, adapter.getCursor());
        assertEquals(3, adapter.getItemCount());
    }

    /**
     * Builds an open cursor with an _ID and a body column, one row per id; for example, rows(5, 9)
     * gives (5, "b5") and (9, "b9").
     */
    private static MatrixCursor rows(long... ids) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_ID", "body"});
        for (long id : ids) {
            cursor.addRow(new Object[]{id, "b" + id});
        }
        return cursor;
    }
}
