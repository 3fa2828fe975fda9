/*
 * Turns a get-features HTTP response body into features on a registration. encode reads the stream
 * into a JSON string, logs it, and passes it to the subclass's readJsonString for typed parsing. A
 * non-empty value list goes to the subclass's readAmcFeatures, which writes into the registration.
 * Any other outcome is reported through the owning GetFeaturesOperation's setErrorMessage.
 * Subclasses differ only in the bean type T and in how beans map onto the registration, and encode
 * always returns null, so callers read results from the registration.
 */
package com.cyveria.MEClient.v40.registration.getfeatures;

import com.cyveria.MEClient.v40.registration.AmcFeatures;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.utilities.AmcLogger;
import com.cyveria.MEClient.v40.utilities.ServerResponseBeanGson;
import com.cyveria.MEClient.v40.utilities.interpreter.Interpreter;
import com.cyveria.MEClient.v40.utilities.interpreter.InterpreterInputStreamToString;

import java.io.InputStream;
import java.util.List;

public abstract class AbstractFeaturesInterpreter<T> implements Interpreter<InputStream, AmcFeatures> {

    private AmcRegistration registration;
    /**
     * Receives error messages; setErrorMessage there also records an exception, which makes that
     * operation report failure.
     */
    private GetFeaturesOperation operation;

    public AbstractFeaturesInterpreter(AmcRegistration registration, GetFeaturesOperation operation)
    {
        this.setRegistration(registration);
        this.operation = operation;
    }

    public AmcRegistration getRegistration() {
        return registration;
    }

    public void setRegistration(AmcRegistration registration) {
        this.registration = registration;
    }

    @Override
    public AmcFeatures encode(InputStream sourceInputStream)
    {
        // Convert InputStream to JSON string
        String jsonString = new InterpreterInputStreamToString().encode(sourceInputStream);
        AmcLogger.i("[GetFeaturesOperation] Response: " + jsonString);
        ServerResponseBeanGson<List<T>> serverResponse = readJsonString(jsonString);

        // A non-empty list wins even when oDataError is also set. An empty or missing list with no
        // oDataError still counts as a failure: an empty list with no error yields "No features
        // downloaded."
        if (serverResponse.value != null && !serverResponse.value.isEmpty()) {
            // Convert the response bean to AMC features
            readAmcFeatures(serverResponse.value);
        } else if (serverResponse.oDataError != null) {
            // Extract error message from server response
            try {
                String error = serverResponse.getServerErrorMessage();
                operation.setErrorMessage(error);

            } catch (Exception e) {
                String error = "Failed to obtain registration features.";
                operation.setErrorMessage(error);
            }
        } else {
            // If no features have been downloaded, set error message
            String error = "No features downloaded.";
            operation.setErrorMessage(error);
        }

        // Return null because the features are set to the registration
        return null;
    }

    protected abstract void readAmcFeatures(List<T> list);
    protected abstract ServerResponseBeanGson<List<T>> readJsonString(String jsonString);

    @Override
    public InputStream decode(AmcFeatures object) {
        // Only the response direction is supported; encoding features back into a request body
        // yields null.
        return null;
    }
}
