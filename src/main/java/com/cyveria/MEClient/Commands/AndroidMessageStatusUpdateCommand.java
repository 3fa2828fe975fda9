/*
 * Applies a server-sent status change for one message recipient to the local recipients table,
 * then reports the server command as completed. execute reads the message, conversation and
 * recipient ids, the new status and the received time from the inherited server command and
 * updates the recipient row. It then sets the command's StatusId and wraps it in a
 * ModifyServerCommandCommand that is stored and queued through CommandService.
 */
package com.cyveria.MEClient.Commands;

import com.cyveria.MEClient.AmcMessaging.MessageRecipientsDatabase;
import com.cyveria.MEClient.json.JSONException;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;

public class AndroidMessageStatusUpdateCommand extends MessageStatusUpdateCommand {

	private static final String LOG_TAG = AndroidMessageStatusUpdateCommand.class.getSimpleName();

	public AndroidMessageStatusUpdateCommand(ServerCommand serverCommand) throws Exception {
		super(serverCommand);
	}

	/**
	 * The data string is neither stored nor restored, so this command's state lives only in the
	 * ServerCommand passed to the constructor.
	 */
	@Override
	public void setDataString(String dataString) throws JSONException {
		// NOOP
	}

	@Override
	public String getDataString() throws JSONException {
		return null;
	}

	@Override
	public void execute() throws Exception {
		String messageId = getMessageId();
		String conversationId = getConversationId();
		String recipientId = getRecipientId();
		int status = getNewStatus();
		Date readDate = getReceivedDateTime();

		MessageRecipientsDatabase recipientsTable = new MessageRecipientsDatabase();
		recipientsTable.updateRecipient(messageId, conversationId, recipientId, status, readDate);

		markCommandAsCompleted();
	}
	
	private void markCommandAsCompleted() throws Exception {
		LoggerFactory.getInstance(LOG_TAG).debug("Command status => completed");
		
		ServerCommand serverCommand = getServerCommand();
		
		ModifyODataEntityCommand.ModifyServerCommandCommand modifyCommand = new ModifyODataEntityCommand.ModifyServerCommandCommand(serverCommand);
		// 3 = completed
		serverCommand.set("StatusId", 3);
		// The modify command is persisted before it is queued for processing.
		CommandService.insertCommand(CommandService.getContext(), modifyCommand);
		CommandService.queueCommand(CommandService.getContext(), modifyCommand);
	}
}
