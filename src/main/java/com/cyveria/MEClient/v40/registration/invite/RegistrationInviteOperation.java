/*
 * Sends an invitation for one email address as an OAuth-authenticated HTTP POST and counts only a
 * true value in the server's reply as success. The constructor does all setup in a fixed order. It
 * stores the trimmed email and turns the annotated fields into OData-style request parameters. It
 * then installs a reader that logs the body and fills a ServerResponseBean from JSON, and copies
 * the current user's registration token into RegistrationConfiguration before taking the
 * credentials configurator. setResult records every reply, then turns a null or false value into a
 * NetworkException.
 */
package com.cyveria.MEClient.v40.registration.invite;

import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.v40.exception.NetworkException;
import com.cyveria.MEClient.v40.network.standard.StandardHttpPostRequest;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.ServerResponseBean;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterBeanToJson;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterBeanToSerializedFields;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterInputStreamToString;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterQueryParamsToODataQueryParams;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedField;
import com.cyveria.MEClient.v40.utilities.interpreter.SerializedName;

import java.io.InputStream;
import java.util.List;

public abstract class RegistrationInviteOperation extends StandardHttpPostRequest<ServerResponseBean<Boolean>> {

    /**
     * The bean-to-fields interpreter reads this annotation, so the value is sent as a parameter
     * named email with placement 0.
     */
    @SerializedName(placement = 0, value = "email")
    private String email;

    public RegistrationInviteOperation(final String email) {
        // This must run before the parameters are encoded below, because the encoder reads this
        // field; a null email fails here because setEmail trims it.
        setEmail(email);

        final RegistrationInviteRequestConfig config = new RegistrationInviteRequestConfig();
        final Interpreter<RegistrationInviteOperation, List<SerializedField>> fieldsEncoder = new
                Interpreter<RegistrationInviteOperation, List<SerializedField>>() {
                    @Override
                    public List<SerializedField> encode(RegistrationInviteOperation input) {
                        // Fields are first collected from the annotations on this instance, then
                        // passed through InterpreterQueryParamsToODataQueryParams to get the form
                        // the request sends.
                        final List<SerializedField> serializedFields = new InterpreterBeanToSerializedFields<RegistrationInviteOperation>(
                                input).encode(input);

                        final Interpreter<List<SerializedField>, List<SerializedField>> encoder = new
                                InterpreterQueryParamsToODataQueryParams();

                        return encoder.encode(serializedFields);
                    }

                    @Override
                    public RegistrationInviteOperation decode(List<SerializedField> input) {
                        // Only encoding is used, so the reverse direction just returns null.
                        return null;
                    }
                };
        // The encoding runs once, here in the constructor; a later setEmail call does not re-run
        // it.
        config.setParameters(fieldsEncoder.encode(this));
        setStandardRequestConfig(config);

        setResultInterpreter(new Interpreter<InputStream, ServerResponseBean<Boolean>>() {
            @Override
            public ServerResponseBean<Boolean> encode(InputStream is) {
                try {
                    // The whole body is read into a string first so it can be logged before it is
                    // parsed into the result bean.
                    String response = new InterpreterInputStreamToString().encode(is);
                    AmcLogger.i("RegistrationInviteOperation Response: " + response);
                    ServerResponseBean<Boolean> result = new ServerResponseBean<Boolean>();
                    new InterpreterBeanToJson<ServerResponseBean<Boolean>>(result).decode(response);
                    return result;
                } catch (Exception e) {
                    throw new NetworkException("Failed to decode the response", e);
                }
            }

            @Override
            public InputStream decode(ServerResponseBean<Boolean> input) {
                return null;
            }
        });

        // The current physical user's registration token is copied into the shared
        // RegistrationConfiguration before the credentials configurator is taken from it.
        RegistrationConfiguration.setRegToken(PhysicalUser.getCurrentPhysicalUser().getLoginData().getRegToken());

        setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());
        setRequiresOAuth(true);

        // The retry count is 2, and onRetry below always returns true, so this class never
        // declines a retry.
        setRetryCount(2);
    }

    @Override
    protected void setResult(ServerResponseBean<Boolean> result) {
        // The result is stored before the check, so a rejected reply is still recorded; a null or
        // false value then raises NetworkException.
        super.setResult(result);
        if (result.value == null || result.value == Boolean.FALSE) {
            throw new NetworkException("Sending invitation failed");
        }

    }

    @Override
    public boolean hasFailed() {
        // Failure is reported only when the base request reports it and an exception has also been
        // recorded.
        return super.hasFailed() && getException() != null;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        // Surrounding whitespace is stripped, so " x " is stored and sent as "x".
        this.email = email.trim();
    }

    @Override
    public void onOperationFailed() {

    }

    @Override
    public void onOperationSuccess() {

    }

    @Override
    public boolean onRetry() {
        return true;
    }

}
