/*
 * Builds a POST request that asks the server to send a one time password to the given email. The
 * constructor sets the email and encodes it as the only request parameter on an
 * OtpForgotPasswordConfig. The result interpreter parses the JSON response body and returns its
 * server error message, which setResult stores for getServerMessage. A parse failure is logged
 * through FileHelper and rethrown as a UtilitiesException. The retry count is zero, and the
 * callbacks are left empty for callers to override.
 */
package com.cyveria.MEClient.forgotpassword;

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
import com.talsaro.utils.FileHelper;

import java.io.InputStream;
import java.util.List;

/**
 * This is the operation class for requesting a one time password for Forgot password.
 */
public class OtpForgotPasswordOperation extends StandardHttpPostRequest<String> {

    /**
     * The only serialized field, so the request carries just the email parameter.
     */
    @SerializedName(placement = 0, value = "email")
    private String email;
    /**
     * Holds the text the result interpreter returns, exposed through getServerMessage.
     */
    private String message;
    /**
     * Log tag passed to FileHelper when the response cannot be decoded.
     */
    private final static String TAG = "FingerprintCtrlFactory";

    public OtpForgotPasswordOperation(String email) {
        // Set before encoding, because the interpreter reads the field from this object while the
        // constructor is still running.
        this.setEmail(email);

        OtpForgotPasswordConfig config = new OtpForgotPasswordConfig();

        Interpreter<OtpForgotPasswordOperation, List<SerializedField>> forgotPasswordInterpreter = new Interpreter<OtpForgotPasswordOperation, List<SerializedField>>() {
            @Override
            public List<SerializedField> encode(OtpForgotPasswordOperation data) {
                List<SerializedField> fields = new InterpreterBeanToSerializedFields<OtpForgotPasswordOperation>(data).encode(data);
                InterpreterQueryParamsToODataQueryParams queryParamsToODataQueryParams = new InterpreterQueryParamsToODataQueryParams();
                // Converts the serialized email field into OData-style query parameters for the
                // config.
                return queryParamsToODataQueryParams.encode(fields);
            }

            @Override
            public OtpForgotPasswordOperation decode(List<SerializedField> data) {
                // Only encode is used to build the request, so decode returns null.
                return null;
            }
        };
        config.setParameters(forgotPasswordInterpreter.encode(this));
        setStandardRequestConfig(config);

        //set returned stream parser
        Interpreter<InputStream, String> resultInterpreter = new Interpreter<InputStream, String>() {

            @Override
            public String encode(InputStream data) {
                try {
                    // Reads and logs the raw body, then parses it as
                    // ServerResponseBeanGson<String>; the server error message returned becomes
                    // the operation result.
                    String stringResponse = new InterpreterInputStreamToString().encode(data);

                        AmcLogger.i("ForgetPasswordResponse: " + stringResponse);

                   ServerResponseBeanGson<String> genericResponse = new Gson().fromJson(stringResponse, new TypeToken<ServerResponseBeanGson<String>>() {
                    }.getType());


                    return genericResponse.getServerErrorMessage();

                } catch (Exception e) {
                    //unhandled exception
                    FileHelper.e(TAG, "Failed to decode the response", e);
                    throw new UtilitiesException("Failed to decode the response", e);
                }
            }

            @Override
            public InputStream decode(String data) {
                return null;
            }
        };
        setResultInterpreter(resultInterpreter);
        // A retry count of zero means the OTP request is attempted once.
        setRetryCount(0);

    }

    @Override
    protected void setResult(String result) {
        // Stores the interpreter output for getServerMessage.
        this.message = result;
    }

    public String getServerMessage() {
        return message;
    }

    public void setEmail(String email) {
        this.email = email;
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


}
