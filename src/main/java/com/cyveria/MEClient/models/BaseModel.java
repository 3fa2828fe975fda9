/*
 * Holds the row id for every model, which is -1 until a row is read or setId is called, plus a
 * ContentValues map that subclass setters fill for database writes.
 */
package com.cyveria.MEClient.models;

import android.content.ContentValues;
import android.database.Cursor;

public abstract class BaseModel {
	protected long id;
	protected ContentValues values;

	public BaseModel() {
		id = -1;
		values = new ContentValues();
	}

	public void buildFromCursor(Cursor cur) {
		id = cur.getLong(cur.getColumnIndex("_ID"));
	}

	public ContentValues getContentValues() {
		return values;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
