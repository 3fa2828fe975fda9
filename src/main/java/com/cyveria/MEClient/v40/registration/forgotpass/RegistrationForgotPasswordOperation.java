/*
 * Sends a forgot-password POST for one email and keeps the server's message as its result. The
 * constructor turns the annotated email field into OData query parameters, sets a result
 * interpreter that parses the JSON reply and returns only its server message, and sets retry and
 * throttle settings. Two helpers use the throttle timestamp from OperationHandler to work out how
 * long the caller must still wait.
 */
package com.cyveria.MEClient.v40.registration.forgotpass;

import com.cyveria.MEClient.v40.core.OperationHandler;
import com.cyveria.MEClient.v40.exception.UtilitiesException;
import com.cyveria.MEClient.v40.network.standard.StandardHttpPostRequest;
import com.cyveria.MEClient.v40.network.standard.StandardNetworkResponse;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.ServerResponseBeanGson;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterBeanToSerializedFields;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterInputStreamToString;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterQueryParamsToODataQueryParams;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedField;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedName;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class RegistrationForgotPasswordOperation extends StandardHttpPostRequest<String> {
    /**
     * Email entered by the user for registration (Required)
     */
    @SerializedName(value = "email", placement = 0)
    private String email;

    /**
     * Holds whatever setResult received, which is the server message returned by the result
     * interpreter.
     */
    private String message;

    public RegistrationForgotPasswordOperation(String email) {
        // The email has to be set first, because encode at 437 reads the bean's annotated fields.
        setEmail(email);

        final RegistrationForgotPasswordConfig rc = new RegistrationForgotPasswordConfig();
        final Interpreter<RegistrationForgotPasswordOperation, List<SerializedField>> paramsInterpreter
                = new Interpreter<RegistrationForgotPasswordOperation, List<SerializedField>>() {
                    @Override
                    public List<SerializedField> encode(RegistrationForgotPasswordOperation operation) {
                        // Bean -> SerializedFields -> OData query params
                        List fields = new InterpreterBeanToSerializedFields<RegistrationForgotPasswordOperation>(operation)
                                .encode(operation);
                        return new InterpreterQueryParamsToODataQueryParams().encode(fields);
                    }

                    @Override
                    public RegistrationForgotPasswordOperation decode(List<SerializedField> list) {
                        return null;
                    }
                };
        final List<SerializedField> ret = paramsInterpreter.encode(this);
        rc.setParameters(ret);
        setStandardRequestConfig(rc);

        setResultInterpreter(new Interpreter<InputStream, String>() {

            @Override
            public String encode(InputStream obj) {
                try {
                    final InterpreterInputStreamToString instreamToString = new InterpreterInputStreamToString();
                    String response = instreamToString.encode(obj);
                    // Logs the whole response body.
                    AmcLogger.i("ForgetPasswordResponse: " + response);
                    //de-serialize response into POJO and return the server message
                    final Gson gson = new Gson();
                    final Type respType = new TypeToken<ServerResponseBeanGson<String>>() {}.getType();
                    ServerResponseBeanGson<String> respObj = gson.fromJson(response, respType);
                    // Returns the server message whether the reply reports success or failure.
                    return respObj.getServerErrorMessage();
                } catch (Exception e) {
                    // Any read or parse failure, including malformed JSON, becomes a
                    // UtilitiesException.
                    throw new UtilitiesException("Failed to decode the response", e);
                }
            }

            @Override
            public InputStream decode(String obj) {
                return null;
            }
        });
        // No retries; the throttle delay of 300000 ms is five minutes.
        setRetryCount(0);
        setThrottled(true);
        setThrottleMinDelay(300000L);
    }

    @Override
    protected void setResult(String obj) {
        this.message = obj;
    }

    public String getServerMessage() {
        return message;
    }

    /**
     * Gives the milliseconds left until five minutes after the stored throttle timestamp: (4 + 1)
     * * 60 * 1000 = 300000. For a timestamp two minutes ago this returns 180000; once the five
     * minutes have passed it is negative.
     */
    protected long getOperationThrottleTimeout() {
        final long currentTimestamp = System.currentTimeMillis();
        //always add 5 minutes
        final long nextValidTimeStamp = OperationHandler
                .getOperationThrottleTimestamp(this) + (4 + 1) * 60 * 1000;
        long deltaTimestamp = nextValidTimeStamp - currentTimestamp;
        return deltaTimestamp;

    }

    protected String getIntentedDelayTimeoutString() {
        double d = (double) getOperationThrottleTimeout();
        // Rounds to the nearest minute by adding 0.5 and truncating: 90000 ms gives 2, so "2
        // minutes", and 80000 ms gives 1.83, truncated to 1.
        long minutes = (long) ((d / (60 * 1000)) + 0.5);
        // One minute or less, zero, or a negative value all give "a minute".
        if (minutes > 1)
            return minutes + " minutes";
        else
            return "a minute";
    }

    @Override
    public void onCompleted() {
        // Purposefully left blank.
    }

    @Override
    public boolean onRetry() {
        return true;
    }

    @Override
    public void onOperationSuccess() {

    }

    @Override
    public void onOperationFailed() {

    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setResponse(StandardNetworkResponse response) {
        // Only hands the response to the base class.
        super.setResponse(response);
    }
}
