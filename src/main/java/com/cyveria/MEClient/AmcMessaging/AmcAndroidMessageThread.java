package com.cyveria.MEClient.AmcMessaging;

import android.database.Cursor;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.daos.ModelsDaoProviderImpl;
import com.cyveria.MEClient.models.ContactModel;

import java.util.ArrayList;

/**
 * Message thread backed by a lazily opened cursor. close() must be called to release it.
 */
public class AmcAndroidMessageThread implements IAmcMessageThread {

	private String threadId;
	private Cursor messagesCursor;
	private int messagesCount;
	
	private AmcMessage topMessage;
	
	private String formattedSender;
	private boolean isAscending;
	private String firstRecipientId;
	private long threadRowId;

    private static ModelsDaoProviderImpl mModelsDao = new ModelsDaoProviderImpl(
            AmcApplication.getInstance());



    //TODO: This speciffic module should be abstracted as it is  android thread; we could have ios one
	public static AmcAndroidMessageThread readFromCursor2(Cursor c) {
		String threadId = c.getString(c.getColumnIndex("extConversationID"));
		// Threads read from a conversation row are always descending.
		AmcAndroidMessageThread thread = new AmcAndroidMessageThread(threadId, false);

        thread.threadRowId = c.getLong(c.getColumnIndex("conversationRowID"));
		// Replaced by the cursor's count on the first getCount() or getList(), because checkCursor
		// still queries.
		thread.messagesCount = c.getInt(c.getColumnIndex("numberOfMessages"));

		thread.topMessage = MessagePersistenceController.createMessageFromConversationRowCursor(c);

        // Comma-separated contact ids; only the first sets sender name and recipient id. Example:
        // "12,7" uses contact 12. A null value leaves both null.
        String participantsVector = c.getString(c.getColumnIndex("conversationParticipants"));
        if(participantsVector != null){
            String [] ids = participantsVector.split(",");
            int firstParticipantId = Integer.valueOf(ids[0]);

            ContactModel firstParticipant = mModelsDao.getSingle(firstParticipantId, ContactModel.class);
            thread.formattedSender = firstParticipant.getFirstName();
            if(firstParticipant.getLastName() != null) {
                // The last name is appended only when present.
                thread.formattedSender += " " + firstParticipant.getLastName();
            }
            thread.firstRecipientId = firstParticipant.getExtOldContactId();
		}

		return thread;
	}

	/**
	 * Create a thread; its messages are queried on first use
	 *
	 * @param threadId Thread identifier
	 * @param isAscending Sort order
	 */
	public AmcAndroidMessageThread(String threadId, boolean isAscending) {
		this.threadId = threadId;
		// -1 until the messages are queried.
		this.messagesCount = -1;
		this.isAscending = isAscending;
	}

	/**
	 * Return list of messages
	 *
	 * @return
	 */
	public ArrayList<AmcMessage> getList() {
		checkCursor();
		ArrayList<AmcMessage> messages = new ArrayList<AmcMessage>(
				messagesCount);
		// A null cursor sets the count to 0, giving an empty list.
		for (int i = 0; i < messagesCount; ++i) {
			messages.add(getMessage(i));
		}

		return messages;
	}

	/**
	 * Return the number of messages in the thread
	 *
	 * @return
	 */
	public int getCount() {
		checkCursor();
		return messagesCount;
	}

	/**
	 * Return a message at a specific instance
	 *
	 * @param instance Index, 0 returns first, getCount()-1 returns last
	 */
	public AmcMessage getMessage(int instance) {
		checkCursor();
		// Returns null when there is no cursor or the index is out of range.
		if (messagesCursor != null && messagesCursor.moveToPosition(instance)) {
			return MessagePersistenceController.createMessageFromMessageCursor(messagesCursor);
		}

		return null;
	}

	/**
	 * Return the thread id
	 *
	 * @return
	 */
	public String getThreadId() {
		return threadId;
	}

	/**
	 * Return id of the first conversation participant
	 *
	 * @return
	 */
	public String getFirstRecipientId() {
		return firstRecipientId;
	}

	/**
	 * Return top message for this thread
	 *
	 * @return
	 */
	public AmcMessage getTopMessage() {
		// A top message from the conversation row avoids a query. Otherwise the query opens the
		// cursor as a side effect.
		if (topMessage == null) {
			queryMessagesCursor();
		}

		return topMessage;
	}

	public AmcMessage getTopMessage(boolean fresh) {
		// fresh re-reads the top message from storage even when one is cached.
		if (fresh) {
			queryMessagesCursor();
			return topMessage;
		} else {
			return getTopMessage();
		}
	}

	/**
	 * Return name of the first conversation participant
	 *
	 * @return
	 */
	public String getFormattedSender() {
		return formattedSender;
	}

	/**
	 * Close the cursor and query the messages again
	 */
	public void requery() {
		// Closing first releases the old cursor before it is replaced.
		close();
		queryMessagesCursor();
	}

	/**
	 * Close data in the thread
	 */
	public void close() {
		if (messagesCursor != null) {
			messagesCursor.close();
			messagesCursor = null;
		}
	}

	/**
	 * Re-query set of messages for this thread
	 *
	 */
	private void queryMessagesCursor() {
		close();
		messagesCursor = MessagePersistenceController.getThreadCursor(getThreadId(), isAscending);
		if (messagesCursor != null) {
			messagesCount = messagesCursor.getCount();
			// On an empty thread, topMessage keeps its previous value.
			if (messagesCursor.moveToFirst()) {
				topMessage = MessagePersistenceController.createMessageFromMessageCursor(messagesCursor);
			}
		} else {
			messagesCount = 0;
		}
	}

	/**
	 * If a cursor is not available then ask one to refresh itself.
	 */
	private void checkCursor() {
		if (messagesCursor == null) {
			queryMessagesCursor();
		}
	} 
	
	@Override
	public boolean equals(Object o) {

		// Threads are equal when their thread ids are equal.
		if (o == null || !(o instanceof AmcAndroidMessageThread)) {
			return false;
		}

		return this.threadId.equals(((AmcAndroidMessageThread) o).threadId);

	}

    public long getThreadRowId() {
        return threadRowId;
    }
}
