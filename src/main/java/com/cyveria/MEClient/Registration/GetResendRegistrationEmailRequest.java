package com.cyveria.MEClient.Registration;

import com.cyveria.MEClient.json.JSONException;
import com.cyveria.MEClient.json.JSONObject;
import com.cyveria.MEClient.net.Request;
import com.talsaro.logger.Logger;

/**
 * Asks the server to resend the registration email for an address.
 */
public class GetResendRegistrationEmailRequest extends Request {

	// key by which result is sent in JSON response
	private static final String RESULT_CODE = "Result";

	// codes of the server response
	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_SERVER_ERROR = 1;
	public static final int RESULT_CODE_DEVICE_NOT_FOUND = 2;
	public static final int RESULT_CODE_CONNECTION_ERROR = 3;

	public GetResendRegistrationEmailRequest(String serverUrl,
			String optionalServerUrl, String regEmail) {
		super();

		setRelativeUrl("ClientRegistration/v2/ResendRegistrationEmail");
		setSiteUrl(serverUrl);
		setSiteUrl2(optionalServerUrl);

		// body is sent as a quoted string
		setBody("\"" + regEmail + "\"");
	}

	/**
	 * Parses server response
	 * @param response The JSON response of server as string
	 * @param logger The logger used for debug logging
	 * @return Result code
	 * @throws JSONException Thrown when data can't be parsed or it doesn't conform to server response structure
	 */
	public static int parseResponse(String response, Logger logger)
			throws JSONException {

		// The response must be a JSON object with an integer "Result", otherwise a JSONException
		// is thrown. The value is returned as is, without checking it against the constants above.
		JSONObject jsonEntry = new JSONObject(response);
		// This is only logged after parsing succeeds, so malformed responses are not logged.
		logger.debug("Received: " + response);

		return jsonEntry.getInt(RESULT_CODE);
	}
}
