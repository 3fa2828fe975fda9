package com.cyveria.MEClient.AmcMessaging;

import android.database.Cursor;

/**
 * Threads over a conversation cursor, one per row, in the cursor's order. A null cursor is an
 * empty collection.
 */
public class AmcAndroidMessageThreadCollection implements IAmcMessageThreadCollection {

	private final Cursor cursor;

	public AmcAndroidMessageThreadCollection(Cursor cursor) {
		this.cursor = cursor;
	}

	@Override
	public int getCount() {
		return cursor != null ? cursor.getCount() : 0;
	}

	@Override
	public IAmcMessageThread getThread(int threadIndex) {
		if (cursor != null && cursor.moveToPosition(threadIndex)) {
			return AmcAndroidMessageThread.readFromCursor2(cursor);
		}
		return null;
	}
}
