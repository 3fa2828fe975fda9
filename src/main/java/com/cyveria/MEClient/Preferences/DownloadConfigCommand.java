/*
 * Downloads a site's device configuration and saves it through a network command that may come
 * from a server command, a Site, or saved JSON. doRequest fetches the reply and unwraps and
 * decrypts it when it is wrapped in a Binary XML element. It then passes the text to
 * DownloadConfigCommandHelper to parse and save, and marks any originating server command
 * completed. The site's download-complete flag records success or failure. When the command runs
 * on the command queue, it also navigates back to the main activity first and posts a sticky
 * finish-registration event at the end, whether the run succeeded or failed.
 */
package com.cyveria.MEClient.Preferences;

import android.content.Intent;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.AmcMessaging.UI.MainFragmentActivity;
import com.cyveria.MEClient.Commands.CommandService;
import com.cyveria.MEClient.Commands.DownloadConfigCommandHelper;
import com.cyveria.MEClient.Commands.ModifyODataEntityCommand;
import com.cyveria.MEClient.Commands.NetworkBasedCommand;
import com.cyveria.MEClient.Commands.ServerCommand;
import com.cyveria.MEClient.CoreAPI.AndroidCoreController;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.Registration.SiteDatabase;
import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.ODataHttpClient;
import com.cyveria.MEClient.util.ConfigurationResponseEncryptionUtils;
import com.cyveria.MEClient.util.ConfigurationResponseXMLUtils;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;

public class DownloadConfigCommand extends NetworkBasedCommand {

    private final static String LOG_TAG = "AMC_DownloadConfig";

    private final static String XML_TAG = "<Binary>";
    private final static String XML_TAG_NAME = "Binary";
    /**
     * Sites at this version or later get OAuth or credentials setup and a service-version header
     * on the request.
     */
    private final static String AUTH_TOKEN_SUPPORTED_SITE_VERSION = "5.1.1";

    /**
     * Controls both the navigation and finish event in doRequest and whether the command can be
     * persisted.
     */
    private boolean runCommandOnCommandQueue = true;

	private Site site;

    /**
     * Leaves site null; readParametersFromJson creates one when it finds none.
     */
    public DownloadConfigCommand() {}

	public DownloadConfigCommand(ServerCommand command) throws Exception {
		serverCommand = command;

		// The SiteId parameter of the server command selects the site through the core
		// controller's site provider.
		String siteId = (String) command.getParameters().get("SiteId");
		site = AndroidCoreController.getInstance().getSiteProvider().findSiteById(siteId);
	}

    public DownloadConfigCommand(Site site, boolean addToCommandQueue) {
        this.runCommandOnCommandQueue = addToCommandQueue;
        serverCommand = null;
        // Works on a copy, so this command's changes to the site stay off the caller's object.
        this.site = new Site(site);
    }

    private final Logger logger = LoggerFactory.getInstance(LOG_TAG);


    @Override
	protected void doRequest() throws Exception {

        String configurationReply = null;

		logger.debug("Starting DownloadConfig command");
		
		try{
            if (runCommandOnCommandQueue) {
                Intent broadcastIntent = new Intent("com.cyveria.MEClient.REGISTER_ACTION");
                AmcApplication.getNavigator().goBackTo(MainFragmentActivity.class, CommandService.getContext(), broadcastIntent);
            }

			logger.info("Trying to download config.");
			String reply = downloadConfigValues();
    	

			// encrypted replies are wrapped in a <Binary> XML element
			if ( reply != null && reply.startsWith(XML_TAG) ){
				Document xml = ConfigurationResponseXMLUtils.loadXML(reply);
				String data = ConfigurationResponseXMLUtils.getString(XML_TAG_NAME, xml);				
				
				configurationReply = ConfigurationResponseEncryptionUtils.decrypt(data);
			}
			else
				configurationReply = reply;
    	
			logger.info("Parse and save config values.");
			DownloadConfigCommandHelper.parseAndSaveConfigValues(site, configurationReply, PreferenceManager.getInstance() );
			
			// Set only by the ServerCommand constructor, so commands built from a Site or from
			// JSON skip the status update.
			if (serverCommand != null) {
				logger.info("Send command status update.");
				markCommandAsCompleted();
			}

            site.setDownloadConfigCompleted(true);
		} catch (Exception e) {
            logger.error("DownloadConfig error ", e);
            site.setDownloadConfigCompleted(false);

    		throw e;
		} finally {
            // In a finally block, so registration is told to finish after a failure as well as
            // after success.
            if (runCommandOnCommandQueue) {
                EventBus.getDefault().postSticky("com.cyveria.MEClient.FINISH_REGISTRATION_ACTION");
            }
        }
}

	private String downloadConfigValues() throws Exception {
        // Reads the stored site record by id, so the URL, device id and version come from
        // SiteDatabase rather than from the copy held here.
        Site location = SiteDatabase.getInstance().findSiteById(site.getSiteId());

		// For device id D1 and site S1 this gives objectId='D1'&objectType='Device'&siteId='S1',
		// appended after GetObjectConfigurationParameters?.
		String serviceUrl = "objectId='" + location.getVendorDeviceId() + "'&objectType='Device'&siteId='" + location.getSiteId() + "'";
		
		String url = location.getConfigServiceUrl() + "/GetObjectConfigurationParameters?" + serviceUrl;
		logger.debug("url=" + url);
		
		ODataHttpClient client = new ODataHttpClient();
		Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");



        if (location.getVersion().isGreaterOrEqual(AUTH_TOKEN_SUPPORTED_SITE_VERSION)) {
            AmcRegistration registrationData = PhysicalUser.getCurrentPhysicalUser().getRegistrationData().findBySite(location);

            // An OAuth-capable registration for this site switches the site to OAuth; without one,
            // the shared credentials configurator is used.
            if (registrationData != null && registrationData.isOAuthCapable()) {
                location.setRequireOAuth(true);
                location.setoAuthConfigurator(new RegistrationOAuthConfigurator(registrationData));
            } else {
                location.setoAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
            }

            headers.put("X-Service-Version", "2.0");
            // Newer sites use the overload that also takes the site id, together with the version
            // header; older ones send only the Accept header.
            return client.get(url, headers, location.getSiteId());
        } else {
            return client.get(url, headers);
        }
	}
	
	private void markCommandAsCompleted() throws Exception {
		logger.debug("Command status => completed");
		
		// The status id 3 is set on the server command, and the modify command is both inserted
		// and queued through CommandService.
		ModifyODataEntityCommand.ModifyServerCommandCommand command = new ModifyODataEntityCommand.ModifyServerCommandCommand(serverCommand);
		serverCommand.set("StatusId", 3);
		
		com.cyveria.MEClient.Commands.CommandService.insertCommand(com.cyveria.MEClient.Commands.CommandService.getContext(), command);
		com.cyveria.MEClient.Commands.CommandService.queueCommand(com.cyveria.MEClient.Commands.CommandService.getContext(), command);
	}

    @Override
    protected boolean canPersistCommand() {
        return runCommandOnCommandQueue;
    }

    @Override
    protected void addParametersToJson(JSONObject json) throws JSONException {
        // The url and siteId keys written here are the ones readParametersFromJson reads back.
        json.put("url", site.getConfigServiceUrl());
        json.put("siteId", site.getSiteId());
    }

    @Override
    protected void readParametersFromJson(JSONObject json) throws JSONException {
        // A command restored from JSON has only a URL and a site id; doRequest looks up the rest
        // from SiteDatabase by that id.
        if (site == null) {
            site = new Site();
        }

        site.setConfigServiceUrl(json.optString("url"));
        site.setSiteId(json.optString("siteId"));
    }

}
