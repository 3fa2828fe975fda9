/*
 * Robolectric tests of AmcContentProvider through the signed-in app's ContentResolver. ids reads
 * one column from every row a URI returns. assertItems uses ids to check that a list URI with an
 * id appended returns exactly the list's rows for that id. The first test seeds two chats plus a
 * recipient row for each message, then checks four joined views. The second test deletes reply
 * templates with the list screen's selection and expects another user's row to survive.
 */
package com.cyveria.MEClient.AmcMessaging.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessageTypes.IMessageType;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplateListActivity;
import com.cyveria.MEClient.datasources.contracts.ConversationContract;
import com.cyveria.MEClient.datasources.contracts.MessageContract;
import com.cyveria.MEClient.persistence.AmcContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/** What another part of the app reads and deletes through the content resolver, once signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AmcApplication.class)
public class ContentProvidersTest {

    private final AppDriver driver = new AppDriver();
    private ContentResolver resolver;

    @Before
    public void startTheSignedInApp() throws Exception {
        driver.startSignedIn("provider-device");
        resolver = driver.app.getContentResolver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The ids the URI's rows hold in the column, one a row. */
    private List<Long> ids(Uri uri, String column) {
        List<Long> ids = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /** Each id's item URI returns just the list's rows of that id. */
    private void assertItems(Uri list, String column) {
        List<Long> all = ids(list, column);
        // At least two distinct ids are required; with one, an item URI that ignored its id would
        // return the same rows and still pass.
        assertTrue(list + " has rows of one id only: " + all, new HashSet<>(all).size() > 1);
        for (long id : all) {
            // For ids [5, 5, 6], the item URI for 5 must return [5, 5] and the one for 6 must
            // return [6]; nCopies with the id's frequency builds that expected list.
            assertEquals(Collections.nCopies(Collections.frequency(all, id), id), ids(ContentUris.withAppendedId(list, id), column));
        }
    }

    @Test
    public void theItemUrisOfTheJoinedViewsReturnTheRowsOfTheirId() throws Exception {
        driver.send("Dr Ann", "Bed 1", 2, IMessageType.CHAT_MESSAGE_TYPE, Collections.<UUID>emptyList());
        driver.send("Dr Bob", "Bed 2", 2, IMessageType.CHAT_MESSAGE_TYPE, Collections.<UUID>emptyList());
        assertTrue(driver.until(() -> driver.inbox().contains("Bed 1") && driver.inbox().contains("Bed 2")));
        // Another part of the app notes each message's sender as a recipient of it too.
        try (Cursor messages = resolver.query(MessageContract.MessageRow.CONTENT_URI, new String[]{"m._ID", "m.senderContactID"}, null, null, null)) {
            while (messages.moveToNext()) {
                ContentValues recipient = new ContentValues();
                recipient.put(MessageContract.MessageRecipient._MESSAGE_ID, messages.getLong(0));
                recipient.put(MessageContract.MessageRecipient._CONTACT_ID, messages.getLong(1));
                recipient.put(MessageContract.MessageRecipient._MESSAGE_RECEIVE_STATUS, 1);
                recipient.put(MessageContract.MessageRecipient._CREATED, "2026-12-17");
                recipient.put(MessageContract.MessageRecipient._UPDATED, "2026-12-17");
                // The recipient rows belong to the signed-in physical user, the same as the
                // messages they point at.
                recipient.put(MessageContract.MessageRecipient._PHYSICAL_UESR_ID, PhysicalUser.getId());
                resolver.insert(MessageContract.MessageRecipient.CONTENT_URI, recipient);
            }
        }

        // Each joined view is checked on its own alias-qualified id column.
        assertItems(MessageContract.MessageRow.CONTENT_URI, "m._ID");
        assertItems(MessageContract.OldMessageRecipientRow.CONTENT_URI, "mr._ID");
        assertItems(ConversationContract.ConversationRow.CONTENT_URI, "c._ID");
        assertItems(ConversationContract.ConversationParticipantsContacts.CONTENT_URI, "conv._ID");
    }

    @Test
    public void aDeleteWithAnOrSelectionRemovesOnlyTheCurrentUsersRows() {
        ContentValues values = new ContentValues();
        values.put("text", "Mine");
        Uri mine = resolver.insert(AmcContentProvider.REPLY_TEMPLATE_URI, values);
        values.put("text", "Another user's");
        // The second row's physicalUserId differs from the signed-in user's by one, so it belongs
        // to someone else.
        values.put("physicalUserId", PhysicalUser.getId() + 1);
        Uri others = resolver.insert(AmcContentProvider.REPLY_TEMPLATE_URI, values);

        // The selection and its single argument are the ones the reply template list uses.
        resolver.delete(AmcContentProvider.REPLY_TEMPLATE_URI, ReplyTemplateListActivity.SELECT_STATEMENT, new String[]{"no site"});

        assertEquals(0, ids(mine, "_id").size());
        // The other user's row is still returned under its own id, so the delete removed only the
        // current user's row.
        assertEquals(Collections.singletonList(ContentUris.parseId(others)), ids(others, "_id"));
    }
}
