/*
 * Reply template record that moves between the ReplyTemplate table, server JSON and the editor
 * screen. It can be built from a cursor row, from a JSON object for a given site, or empty.
 * getContentValues turns it into a row for insert.
 */
package com.cyveria.MEClient.ReplyTemplates;

import android.content.ContentValues;
import android.database.Cursor;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;

import java.util.Date;

public class ReplyTemplate {

    public long id;
    public String text;
    public Date createdDate;
    public String siteID;
    public long physicalUserId;

    public ReplyTemplate(){

    }

    /**
     * Columns are looked up by name, so their order in the query does not matter; the created date
     * is read as epoch milliseconds.
     */
    public ReplyTemplate(Cursor cursor){
        this.id = cursor.getLong(cursor.getColumnIndex(ReplyTemplateDatabase.COLUMN_ID));
        this.physicalUserId = cursor.getLong(cursor.getColumnIndex("physicalUserId"));
        this.text = cursor.getString(cursor.getColumnIndex(ReplyTemplateDatabase.COLUMN_TEXT));
        this.createdDate = new Date(cursor.getLong(cursor.getColumnIndex(ReplyTemplateDatabase.COLUMN_CREATED_DATE)));
        this.siteID = cursor.getString(cursor.getColumnIndex(ReplyTemplateDatabase.COLUMN_SITE_ID));
    }

    /**
     * A JSON template gets the current user's id, the given site and the current time.
     */
    public ReplyTemplate(String currentSiteId,JSONObject json) throws JSONException {
        this.text = json.getString("Template");
        this.physicalUserId = PhysicalUser.getId();
        this.siteID = currentSiteId;
        this.createdDate = new Date();
    }


    /**
     * The id is left out so the database assigns it, and physicalUserId comes from the current
     * user rather than from the field.
     */
    public ContentValues getContentValues(){
        ContentValues values = new ContentValues();
        values.put("physicalUserId", PhysicalUser.getId());
        values.put(ReplyTemplateDatabase.COLUMN_TEXT, this.text);
        values.put(ReplyTemplateDatabase.COLUMN_CREATED_DATE, this.createdDate.getTime());
        values.put(ReplyTemplateDatabase.COLUMN_SITE_ID, this.siteID);
        return values;
    }
}
