/*
 * Builds a POST request that submits an email, a one time password and a new password for a
 * password reset. The constructor stores the three values and turns the @SerializedName fields
 * into request parameters on a ForgotPasswordConfig. It also installs a result interpreter that
 * reads the response body as JSON and returns its server error message, which setResult keeps for
 * getServerMessage. Retries are set to zero, and the callback methods are left empty for callers
 * to override.
 */
package com.cyveria.MEClient.forgotpassword;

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
import java.util.List;

/**
 * This is the operation class for Forgot password.
 */
public class ForgotPasswordOperation extends StandardHttpPostRequest<String> {

    /**
     * The annotated fields are sent under the names email, OneTimePassword and newPassword, with
     * placements 0 to 2.
     */
    @SuppressWarnings("unused")
    @SerializedName(placement = 0, value = "email")
    private String email;
    @SerializedName(placement = 1, value = "OneTimePassword")
    private String otp;
    @SerializedName(placement = 2, value = "newPassword")
    private String newPassword;
    /**
     * Holds the text the result interpreter returns; it is set through setResult and read by
     * getServerMessage.
     */
    private String message;

    public ForgotPasswordOperation(String email, String newPassword, String otp) {


        // The fields must be set before the interpreter runs below, because it reads them from
        // this object.
        this.setEmail(email);
        this.setNewPassword(newPassword);
        this.setOTP(otp);

        ForgotPasswordConfig config = new ForgotPasswordConfig();

        Interpreter<ForgotPasswordOperation, List<SerializedField>> forgotPasswordInterpreter = new Interpreter<ForgotPasswordOperation, List<SerializedField>>() {
            @Override
            public List<SerializedField> encode(ForgotPasswordOperation data) {
                // Serializes the annotated fields of the operation, then converts them into
                // OData-style query parameters.
                List<SerializedField> fields = new InterpreterBeanToSerializedFields<ForgotPasswordOperation>(data).encode(data);
                InterpreterQueryParamsToODataQueryParams queryParamsToODataQueryParams = new InterpreterQueryParamsToODataQueryParams();
                return queryParamsToODataQueryParams.encode(fields);
            }

            @Override
            public ForgotPasswordOperation decode(List<SerializedField> data) {
                // Only the encode direction is used to build the request, so decode returns null.
                return null;
            }
        };
        // Encoding happens inside the constructor, so the parameters reflect the constructor
        // arguments; calling the setters later does not change what is sent.
        config.setParameters(forgotPasswordInterpreter.encode(this));
        setStandardRequestConfig(config);

        //set returned stream parser
        Interpreter<InputStream, String> resultInterpreter = new Interpreter<InputStream, String>() {

            @Override
            public String encode(InputStream data) {
                try {
                    // Reads the body as a string, logs it, and parses it as
                    // ServerResponseBeanGson<String>; the returned server error message becomes
                    // the operation result. Any exception raised in these steps is rethrown as a
                    // UtilitiesException.
                    String stringResponse = new InterpreterInputStreamToString().encode(data);

                        AmcLogger.i("ForgetPasswordResponse: " + stringResponse);

                    ServerResponseBeanGson<String> genericResponse = new Gson().fromJson(stringResponse, new TypeToken<ServerResponseBeanGson<String>>() {
                    }.getType());

                    return genericResponse.getServerErrorMessage();

                } catch (Exception e) {
                    //unhandled exception
                    throw new UtilitiesException("Failed to decode the response", e);
                }
            }

            @Override
            public InputStream decode(String data) {
                return null;
            }
        };
        setResultInterpreter(resultInterpreter);
        // With a retry count of zero, the request is attempted once.
        setRetryCount(0);

    }

    @Override
    protected void setResult(String result) {
        // Receives the text produced by the result interpreter.
        message = result;
    }

    public String getServerMessage() {
        return message;
    }


    public String getNewPassword() {
        return newPassword;
    }

    public String getOtp() {
        return otp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOTP(String otp) {
        this.otp = otp;
    }

    @Override
    public void setResponse(StandardNetworkResponse response) {
        super.setResponse(response);
    }

    @Override
    public void onOperationSuccess() {

    }

    @Override
    public void onOperationFailed() {

    }

    @Override
    public boolean onRetry() {
        return true;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Milliseconds left in the five-minute throttle window: the throttle timestamp plus 300000,
     * minus now. Example: a timestamp set 60000 ms ago leaves 240000 ms.
     */
    protected long getOperationThrottleTimeout() {
        //5 minutes are allowed
        return OperationHandler.getOperationThrottleTimestamp(this) + (5 * 60 * 1000) - System.currentTimeMillis();
    }

    protected String getIntentedDelayTimeoutString() {
        // Rounds to the nearest minute: 240000 ms gives 4.0 + 0.5, truncated to 4, so "4 minutes".
        // 80000 ms gives 1.33 + 0.5, truncated to 1, and any value of 1 or less, including zero or
        // negative, gives "a minute".
        long intentedDelay = (long) (getOperationThrottleTimeout() / 60000.0 + 0.5);
        if (intentedDelay > 1) {
            return intentedDelay + " minutes";
        } else
            return "a minute";
    }
}
