/*
 * Command that removes a site's stored messages when the server requests it, then returns the UI
 * to the main screen and reports the server command as completed. The constructor captures the
 * SiteId parameter and the command's Created time, and execute uses both. Completion is sent by
 * inserting and queueing a ModifyServerCommandCommand, whose retry handling comes from
 * NetworkBasedCommand.
 */
package com.cyveria.MEClient.Commands;

import android.content.Intent;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.MessagePersistenceController;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.odata.Entity;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.Date;

public class WipeMessages extends Command {
    private final Logger logger = LoggerFactory.getInstance("WipeMessagesCmd");

    private String siteId;

    private Entity serverCommand;

    private Date createdTime;

    public WipeMessages(ServerCommand serverCommand) throws Exception {
        // The key must be exactly "SiteId"; if the parameter is missing, siteId is null.
        this.siteId = (String) (serverCommand.getParameters().get("SiteId"));
        this.serverCommand = serverCommand;
        // Set first so that createdTime keeps the construction time if reading Created throws.
        createdTime = new Date();

        try {
            createdTime = this.serverCommand.getDateProperty("Created");
        } catch (Exception e) {
            // if this fails, just go with the current time
            logger.error(e, "Failed to parse created date time");
        }
    }

    @Override
    public void execute() {
        logger.debug("Wiping messages");
        MessagePersistenceController.getInstance().deleteAllMessagesFromSite(this.siteId, createdTime);
        Intent msgIntent = new Intent("com.cyveria.MEClient.FINISH_WIPE_ACTION");
        AmcApplication.getNavigator().goBackTo(MainFragmentActivity.class, CommandService.getContext(), msgIntent);
        try {
            logger.debug("Marking command completed: " + serverCommand.getMetadataUri());
            ModifyODataEntityCommand.ModifyServerCommandCommand modifyCommand = new ModifyODataEntityCommand.ModifyServerCommandCommand(
                    serverCommand);
            // This is set after the modify command is built, yet it still takes effect, because
            // that command holds this same entity object.
            serverCommand.set("StatusId", ServerCommand.STATUS_COMPLETED);
            // Inserted into storage before queueing, so NetworkBasedCommand has a stored copy to
            // delete on success or update on retry.
            CommandService.insertCommand(CommandService.getContext(), modifyCommand);
            CommandService.queueCommand(CommandService.getContext(), modifyCommand);
        } catch (Exception e) {
            logger.error(e, "Wipe messages succeeded but updating the message status failed");
        }

    }

    @Override
    public String getDataString() throws JSONException {
        // The persisted form holds the site id alone.
        return this.siteId;
    }

    @Override
    public void setDataString(String dataString) throws JSONException {
        this.siteId = dataString;
    }
}
