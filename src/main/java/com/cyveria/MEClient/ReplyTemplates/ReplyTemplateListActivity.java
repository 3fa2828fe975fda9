/*
 * Lists reply templates from the content provider that are either global (null or empty SiteID) or
 * tied to one site, sorted by creation date. onCreate picks the site, runs one query and registers
 * a content observer that rebuilds the list adapter whenever the provider reports a change;
 * onDestroy closes that cursor and unregisters the observer. When started with the pick action,
 * tapping a row returns that template's URI as the result and no context menu is offered.
 * Otherwise tapping opens the detail screen, and a long press offers open plus, for global
 * templates only, delete. Site-specific rows are drawn gray outside pick mode.
 */
package com.cyveria.MEClient.ReplyTemplates;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;
import com.cyveria.MEClient.persistence.AmcContentProvider;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

public class ReplyTemplateListActivity extends AmcActivity {
    public static final String ACTION_PICK_TEMPLATE = "com.cyveria.MEClient.PICK_REPLY_TEMPLATE";

    private static final String LOG_TAG = null;

    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);

    private static final int MENU_NEW_TEMPLATE = 1;
    private static final int MENU_CLOSE = 2;

    private static final int CONTEXT_MENU_OPEN = 1;
    private static final int CONTEXT_MENU_DELETE = 2;

    /**
     * The single ? is bound to the site ID, so global rows always match; for site "A" the list
     * holds every global template plus A's own.
     */
    public static final String SELECT_STATEMENT = "SiteID IS NULL OR SiteID='' OR SiteID=?";
    public static final String EXTRA_SITE_ID = "SiteID";


    private Cursor templatesCursor;

    private ListView listView;

    private TemplatesContentObserver templatesContentObserver;

    /**
     * Set only in onCreate, and only for the pick action; bindView reads it to skip graying
     * site-specific rows.
     */
    private boolean pickTemplateMode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_templates);
        listView = (ListView) findViewById(R.id.templates_list_view);

        //check parameters
        String siteID = null;
        // The SiteID extra wins; with no extras, or extras lacking that key, the default site from
        // preferences is used instead.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            siteID = extras.getString(EXTRA_SITE_ID);
            if (siteID == null) {
                siteID = PreferenceManager.getInstance().getDefaultSiteId();
            }
        } else {
            siteID = PreferenceManager.getInstance().getDefaultSiteId();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //create cursor
        templatesCursor = getContentResolver().query(AmcContentProvider.REPLY_TEMPLATE_URI, null,
                SELECT_STATEMENT, new String[]{siteID}, "CreatedDate");

        //register content observer
        templatesContentObserver = new TemplatesContentObserver();
        // Passing false means notifications sent only for a descendant URI (a single template's
        // URI) do not reach this observer; only ones on the base URI do.
        getContentResolver().registerContentObserver(AmcContentProvider.REPLY_TEMPLATE_URI, false, templatesContentObserver);

        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the cursor's row id, so a tapped row with id 7 yields the base
                // template URI with 7 appended.
                if (ACTION_PICK_TEMPLATE.equals(getIntent().getAction())){
                    Intent res = new Intent();
                    res.setData(ContentUris.withAppendedId(AmcContentProvider.REPLY_TEMPLATE_URI, id));
                    setResult(RESULT_OK, res);
                    finish();
                } else {
                    onOpen(id);
                }
            }
        });

        getSupportActionBar().setTitle(R.string.reply_template_list_title);

        // Long-press actions exist only outside pick mode, so a picker cannot open or delete
        // templates.
        if(!ACTION_PICK_TEMPLATE.equals(getIntent().getAction())){
            registerForContextMenu(listView);
        } else {
            pickTemplateMode = true;
        }
    }

    @Override
    protected void onDestroy() {
        templatesCursor.close();
        getContentResolver().unregisterContentObserver(templatesContentObserver);
        super.onDestroy();
    }


    private ListAdapter createAdapter() {
        return new SimpleCursorAdapter(this, R.layout.amc_list_item_1, templatesCursor,
                new String[]{"text"}, new int[]{android.R.id.text1}) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                super.bindView(view, context, cursor);
                ReplyTemplate template = new ReplyTemplate(cursor);
                TextView tv = (TextView)view.findViewById(android.R.id.text1);
                // The first bind stores the view's original text colors in its tag; recycled views
                // keep that tag, so a row that was gray can get its normal colors back when it is
                // rebound to a global template.
                if (tv.getTag() == null) {
                    tv.setTag(tv.getTextColors());
                }
                if(template.siteID != null && !template.siteID.equals("") && !pickTemplateMode){
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor((ColorStateList) tv.getTag());
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In pick mode neither New nor Close is added, leaving only what the base activity
        // supplies.
        if(!ACTION_PICK_TEMPLATE.equals(getIntent().getAction())){
            super.onCreateOptionsMenu(menu);
            MenuItem menuItemNew = menu.add(Menu.NONE, MENU_NEW_TEMPLATE, Menu.NONE, R.string.menu_new_template);
            menuItemNew.setIcon(R.drawable.ic_menu_compose);
            MenuItemCompat.setShowAsAction(menuItemNew, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            menu.add(Menu.NONE, MENU_CLOSE, Menu.NONE, R.string.menu_close).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_NEW_TEMPLATE:
                startActivity(ReplyTemplateDetail.createIntent(this));
                return true;
            case MENU_CLOSE:
                finish();
                return true;
            // The up arrow enabled in onCreate simply finishes, like Close.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, CONTEXT_MENU_OPEN, Menu.NONE, R.string.menu_open);

        // Moves the adapter's shared cursor to the long-pressed position so that row's SiteID can
        // be read; Delete is added only for global templates, the same rows bindView leaves
        // uncolored.
        Cursor cursor = ((SimpleCursorAdapter) listView.getAdapter()).getCursor();
        cursor.moveToPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        ReplyTemplate template = new ReplyTemplate(cursor);

        if(template.siteID == null || template.siteID.equals("")) {
            menu.add(Menu.NONE, CONTEXT_MENU_DELETE, Menu.NONE, R.string.menu_delete);
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case CONTEXT_MENU_OPEN:
                onOpen(menuInfo.id);
                return true;
            case CONTEXT_MENU_DELETE:
                // Deletes by row id; the resulting provider notification reaches the observer,
                // which rebuilds the adapter.
                getContentResolver().delete(ContentUris.withAppendedId(AmcContentProvider.REPLY_TEMPLATE_URI, menuInfo.id), null, null);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void onOpen(long id) {
        startActivity(ReplyTemplateDetail.createIntent(this,
                ContentUris.withAppendedId(AmcContentProvider.REPLY_TEMPLATE_URI, id)));
    }

    private class TemplatesContentObserver extends ContentObserver {
        public TemplatesContentObserver() {
            // The Handler binds to the looper of the thread running onCreate (the main thread), so
            // onChange runs there and can touch the ListView.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            logger.info("TemplatesContentObserver#onChange");
            // Each change builds a fresh adapter over the same templatesCursor, which onDestroy
            // later closes.
            listView.setAdapter(createAdapter());
        }
    }

    @Override
    public boolean shouldBeRemoved(Intent intent) {
        String action = intent.getAction();
        // True for the register action in every mode, but for the finish-wipe action only when
        // this screen was opened as a template picker.
        return "com.cyveria.MEClient.REGISTER_ACTION".equals(action) ||
                ("com.cyveria.MEClient.FINISH_WIPE_ACTION".equals(action) && ACTION_PICK_TEMPLATE.equals(getIntent().getAction()));
    }
}
