/*
 * Network command that fetches a device's commands with StatusId 1 from an OData "Commands"
 * service, sets each one to status 2 on the server, and turns recognised command types into local
 * commands. Each local command is queued through CommandService; the download config and get
 * registrations types are also stored in the command database first. The nested Handler builds
 * this command from a site's URLs or from a per-site preference and itself stores and queues it,
 * so fetching goes through the same command pipeline. The url and deviceId are written to and read
 * from JSON so a stored command keeps its target.
 */
package com.cyveria.MEClient.Commands;

import android.content.Context;

import com.cyveria.MEClient.CoreAPI.IGetServerCommandsHandler;
import com.cyveria.MEClient.Preferences.DownloadConfigCommand;
import com.cyveria.MEClient.Preferences.PreferenceDatabase;
import com.cyveria.MEClient.Registration.GetRegistrationsCommand;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.NetworkService;
import com.cyveria.MEClient.net.ODataHttpClient;
import com.cyveria.MEClient.odata.Entity;
import com.cyveria.MEClient.odata.ODataContext;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;
import com.talsaro.utils.FileHelper;

import java.util.Vector;

public class GetServerCommands extends NetworkBasedCommand
{
    private static final String LOG_TAG = "AMC_GetCmds";
    private final Logger logger;

    private String url;
    private String deviceId;

    /**
     * Leaves url and deviceId null; they are set by the two-argument constructor or by
     * readParametersFromJson.
     */
    public GetServerCommands()
    {
        logger = LoggerFactory.getInstance("AMC_GetCmds");
    }

    public GetServerCommands(String url, String deviceId)
    {
        this();
        this.deviceId = deviceId;
        this.url = url;
    }

    @Override
    protected void doRequest() throws Exception 
    {
        logger.debug("Starting a get commands request.");
        FileHelper.d(this.getClass().getSimpleName(), "Starting a get commands request.");

        try {
            // Quotes are doubled so the id stays a single OData string literal
            String escapedDeviceId = deviceId == null ? null : deviceId.replace("'", "''");
            ODataContext context = ODataContext.create(url, new ODataHttpClient());
            // Selects entities with this device's ObjectId and StatusId 1, and loads their
            // CommandParameters in the same request.
            Vector<Entity> entities = context.getEntities("Commands")
                    .filter("ObjectId eq '" + escapedDeviceId + "' and StatusId eq 1")
                    .expand("CommandParameters")
                    .execute();
            int length = entities.size();
            logger.debug("Found " + length + " commands");
            FileHelper.d(this.getClass().getSimpleName(), "Found " + length + " commands");

            // Each command has its own try, so one failure is logged and the loop continues with
            // the next entity.
            for(int i = 0; i < length; i++) {
                ServerCommand cmd = new ServerCommand(entities.elementAt(i));
                logger.debug("The Entity I got is: " + cmd.getJsonObject().toString());
                FileHelper.d(this.getClass().getSimpleName(), "The Entity I got is: " + cmd.getJsonObject().toString());

                //Set the Status of this command to "Delivered"
                try {
                    logger.debug("Marking command as delivered: " + cmd.getMetadataUri());
                    FileHelper.d(this.getClass().getSimpleName(), "Marking command as delivered: " + cmd.getMetadataUri());

                    // The status update runs before the local command is built, so if
                    // handleServerCommand throws after it, the server already holds status 2 for
                    // that command.
                    cmd.set("StatusId", Integer.valueOf(2));
                    ModifyODataEntityCommand.ModifyServerCommandCommand statusCommand =
                            new ModifyODataEntityCommand.ModifyServerCommandCommand(cmd, false);
                    statusCommand.execute();
                    handleServerCommand(cmd);
                } catch (Exception e) {
                    logger.error("Failed to handle command", e);
                    FileHelper.e(this.getClass().getSimpleName(), "Failed to handle command" + e.getMessage());
                }
            }
        } catch (Exception e) {
            logger.error("Exception trying to get commands", e);
            FileHelper.e(this.getClass().getSimpleName(), "Exception trying to get commands" + e.getMessage());
            // Failures of the request itself are logged and rethrown to the caller; failures of a
            // single command are not.
            throw e;
        }
    }

    private void handleServerCommand(ServerCommand command) throws Exception 
    {
        Command cmd = null;
        // Stays true for types 3 and 4, so only those are written to the database before queueing.
        boolean storeInDb = true;

        // Type ids without a case leave cmd null, so nothing is stored or queued for them.
        switch (command.getCommandTypeId()) {
            case 2: // wipe messages
                logger.debug("Creating a wipe messages command.");
                FileHelper.d(this.getClass().getSimpleName(), "Creating a wipe messages command.");
                cmd = new WipeMessages(command);
                storeInDb = false;
                break;

            case 5: { // message status update
                logger.debug("Creating MessageStatusUpdate command");
                FileHelper.d(this.getClass().getSimpleName(), "Creating MessageStatusUpdate command");
                cmd = new AndroidMessageStatusUpdateCommand(command);
                storeInDb = false;
                break;
            }

            case 3: // download config
                logger.debug("Creating a DownloadConfig command.");
                FileHelper.d(this.getClass().getSimpleName(), "Creating a DownloadConfig command.");
                cmd = new DownloadConfigCommand(command);
                break;

            case 4: // get registrations
                logger.debug("Creating a GetRegistrations command.");
                FileHelper.d(this.getClass().getSimpleName(), "Creating a GetRegistrations command.");
                cmd = new GetRegistrationsCommand(command);
                break;
        }

        if (cmd != null) {
            // Storing happens before queueing, so the database copy exists before the queue call
            // starts the service.
            if (storeInDb) {
                CommandService.insertCommand(CommandService.getContext(), cmd);
            }

            CommandService.queueCommand(CommandService.getContext(), cmd);
        }
    }

    @Override
    protected void addParametersToJson(JSONObject object) throws JSONException 
    {
        object.put("url", url);
        object.put("deviceId", deviceId);
    }

    @Override
    protected void readParametersFromJson(JSONObject object) throws JSONException 
    {
        // Reads back the same two keys addParametersToJson writes.
        url = object.optString("url");
        deviceId = object.optString("deviceId");
    }

    @Override
    protected boolean canPersistCommand()
    {
        return true;
    }

    public static class Handler implements IGetServerCommandsHandler
    {
        private Context context;
        private final Logger logger;

        public Handler(Context context)
        {
            this.context = context;
            logger = LoggerFactory.getInstance("AMC_GetCmds");
        }

        @Override
        public void startGetCommandsRequest(Site.SiteUrls urls, String deviceId) 
        {
            String url1 = urls.getUrl1();
            // The port is removed from the site's first URL before the service path is appended.
            String strippedUrl1 = NetworkService.stripPortFromUrl(url1);
            String commandSvcUrl = NetworkService.constructUri(strippedUrl1, "/Amc/Command/Command.svc");

            GetServerCommands getCommand = new GetServerCommands(
                    commandSvcUrl,
                    deviceId);

            startCommand(getCommand);
        }

        @Override
        public void startGetCommandsRequest(String siteId, String deviceId) throws Exception
        {
            // Reads the per-site "command.service.url" preference; without it the exception goes
            // to the caller instead of being logged like failures in startCommand.
            String url = PreferenceDatabase.getInstance().getString(siteId, "command.service.url", null);
            if (url == null) {
                throw new Exception("command service url is not configured for siteId " + siteId);
            }

            startCommand(new GetServerCommands(url, deviceId));
        }

        /**
         * Stores the command before queueing it; any failure is logged and swallowed, so callers
         * get no error.
         */
        private void startCommand(Command command)
        {
            try {
                CommandService.insertCommand(context, command);
                CommandService.queueCommand(context, command);
            } catch (Exception e) {
                logger.error("Failed to create get commands command.", e);
                FileHelper.d(this.getClass().getSimpleName(), "Failed to create get commands command." + e.getMessage());
            }
        }
    }
}
