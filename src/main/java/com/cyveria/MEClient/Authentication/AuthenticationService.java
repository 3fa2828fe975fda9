/*
 * Checks a user's credentials against a site by posting a JSON body with Username, Password and
 * SiteId to the site URL plus "/ValidateByUser", then returns the parsed JSON reply. The request
 * goes through NetworkService.dispatchRequestSynchronously, so the calling thread blocks until it
 * finishes. Network failures and unauthorized replies reach the caller as IOException or
 * UnauthorizedException.
 */
package com.cyveria.MEClient.Authentication;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.IHttpClient;
import com.cyveria.MEClient.net.NetworkService;
import com.cyveria.MEClient.net.Request;
import com.cyveria.MEClient.net.exception.UnauthorizedException;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.IOException;

public class AuthenticationService {
	private final static Logger logger = LoggerFactory.getInstance().get("AMC_AuthenticationSvc");


	public static JSONObject validateByUser(String siteUrl, String siteId, String username, String password, IHttpClient httpClient ) 
			throws JSONException, IOException, UnauthorizedException {

		Request request = new Request();

		request.setSiteUrl(siteUrl + "/ValidateByUser");

		JSONObject json = new JSONObject();
		json.put("Username", username);
		json.put("Password", password);
		json.put("SiteId", siteId);

		request.setBody(json.toString());

		if (logger.isEnabled()) {
			logger.debug("Starting authentication request: ", request.toString());
		}

		String response = NetworkService.dispatchRequestSynchronously(request, httpClient);

		// A reply body that is not a JSON object throws JSONException here.
		return new JSONObject(response);

	}
}
