/*
 * Starts RegistrationService from the shared CommandService context, then reports the server
 * command as finished. It does this by setting StatusId on the stored ServerCommand and then
 * inserting and queuing a ModifyServerCommandCommand that wraps it. doRequest therefore needs
 * serverCommand to be set, which only the one-argument constructor does.
 */
package com.cyveria.MEClient.Registration;

import android.content.Intent;

import com.cyveria.MEClient.Commands.CommandService;
import com.cyveria.MEClient.Commands.ModifyODataEntityCommand;
import com.cyveria.MEClient.Commands.NetworkBasedCommand;
import com.cyveria.MEClient.Commands.ServerCommand;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.RegistrationService;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

public class GetRegistrationsCommand extends NetworkBasedCommand {

	private static final String LOG_TAG = "Amc_GetRegCommand";
	private final Logger logger = LoggerFactory.getInstance(LOG_TAG);

	/**
	 * The stored command is the one markCommandAsCompleted later changes and wraps in the modify
	 * command.
	 */
	public GetRegistrationsCommand(ServerCommand command) {
		super();
		serverCommand = command;
	}

	/**
	 * This constructor leaves serverCommand as the superclass left it.
	 */
	public GetRegistrationsCommand() {
		super();
	}

	@Override
	protected void readParametersFromJson(JSONObject json) throws JSONException {

	}

	@Override
	protected void addParametersToJson(JSONObject json) throws JSONException {

	}

	@Override
	protected boolean canPersistCommand() {
		return true;
	}

	@Override
	protected void doRequest() throws Exception {

		logger.debug("Starting GetRegistration command");

		Intent getRegistrationIntent = new Intent(CommandService.getContext(),
				RegistrationService.class);

		CommandService.getContext().startService(getRegistrationIntent);

		// A failure while marking completion is logged and swallowed, so doRequest does not throw
		// after the service has already been started.
		try {
			markCommandAsCompleted();
		} catch (Exception exc) {
			logger.warn(exc, "Exception");
			FileHelper.e(LOG_TAG, "Exception: ", exc);
		}

	}

	private void markCommandAsCompleted() throws Exception {
		logger.debug("Command status => completed");
		ModifyODataEntityCommand.ModifyServerCommandCommand modCommandCommand = new ModifyODataEntityCommand.ModifyServerCommandCommand(
				serverCommand);
		// status 3 marks the command as completed
		serverCommand.set("StatusId", 3);

		// The modify command is first inserted and then queued, both against the same context.
		CommandService.insertCommand(CommandService.getContext(),
				modCommandCommand);
		CommandService.queueCommand(CommandService.getContext(),
				modCommandCommand);
	}
}
