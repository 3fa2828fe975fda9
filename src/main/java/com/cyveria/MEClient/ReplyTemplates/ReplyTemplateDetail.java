/*
 * Screen for creating or editing one reply template. createIntent picks the mode by intent action:
 * NEW points at the template collection URI, EDIT at a single template's URI. For EDIT, onCreate
 * loads the row into the editor. A template tied to a site (non-empty siteID) is shown read-only
 * and gets no save item. Saving inserts a new row or updates the existing row's text through the
 * content resolver, then closes the screen.
 */
package com.cyveria.MEClient.ReplyTemplates;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.ComposeReplyBaseActivity;
import com.cyveria.MEClient.persistence.AmcContentProvider;

import java.util.Date;

public class ReplyTemplateDetail extends ComposeReplyBaseActivity {

    /**
     * The action string alone decides NEW versus EDIT in both onCreate and onSave.
     */
    private static final String ACTION_NEW = "com.cyveria.MEClient.ReplyTemplates.ReplyTemplateDetail.NEW";
    private static final String ACTION_EDIT = "com.cyveria.MEClient.ReplyTemplates.ReplyTemplateDetail.EDIT";

    /**
     * Custom menu items.
     */
    private static final int MENU_SAVE = Menu.FIRST;
    private static final int MENU_CANCEL = Menu.FIRST + 1;

    /**
     * Stays null for NEW, and for EDIT when the query returns no row; null counts as editable.
     */
    private ReplyTemplate template = null;

    public ReplyTemplateDetail() {
        super(R.layout.reply_template_detail, R.string.reply_template_detail_title);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ReplyTemplateDetail.class);
        intent.setData(AmcContentProvider.REPLY_TEMPLATE_URI);
        intent.setAction(ACTION_NEW);
        return intent;
    }

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ReplyTemplateDetail.class);
        intent.setData(uri);
        intent.setAction(ACTION_EDIT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Only EDIT loads a row. The cursor is closed in finally even when it has no first row,
        // and then the editor stays empty.
        if (ACTION_EDIT.equals(intent.getAction())) {
            Uri uri = intent.getData();
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    this.template = new ReplyTemplate(cursor);
                    this.replyEditText.setText(this.template.text);
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setEditTextProperties();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setEditTextProperties();
    }

    /**
     * A template with a non-empty siteID is locked: the field is disabled, unfocusable and grey.
     * This is reapplied on every resume and configuration change.
     */
    private void setEditTextProperties() {
        if (this.template != null && this.template.siteID != null && !this.template.siteID.equals("")) {
            this.replyEditText.setEnabled(false);
            this.replyEditText.setFocusable(false);
            this.replyEditText.setTextColor(Color.GRAY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Save is offered only under the same editable rule, so a site template can only be
        // cancelled.
        if (this.template == null || this.template.siteID == null || this.template.siteID.equals("")) {
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.menu_save)
                    .setIcon(R.drawable.ic_menu_save), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(Menu.NONE, MENU_CANCEL, Menu.NONE, R.string.menu_cancel)
                .setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SAVE:
                onSave();
                return true;

            case MENU_CANCEL:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onSave() {
        String text = this.replyEditText.getText().toString();
        // Whitespace-only text counts as empty: it shows dialog 1, and the screen neither saves
        // nor closes.
        if (TextUtils.isEmpty(text.trim())) {
            showDialog(1);
        } else {
            Intent intent = getIntent();
            // NEW inserts a fresh row with the current time. siteID stays null, so
            // getContentValues writes null to the site column instead of the '' default. EDIT
            // changes only the text column of the row at the intent URI.
            if (ACTION_NEW.equals(intent.getAction())) {
                ReplyTemplate newTemplate = new ReplyTemplate();
                newTemplate.createdDate = new Date();
                newTemplate.text = text;
                this.getContentResolver().insert(AmcContentProvider.REPLY_TEMPLATE_URI, newTemplate.getContentValues());
            } else {
                ContentValues values = new ContentValues();
                values.put(ReplyTemplateDatabase.COLUMN_TEXT, text);
                Uri uri = intent.getData();
                getContentResolver().update(uri, values, null, null);
            }
            finish();
        }
    }

}
