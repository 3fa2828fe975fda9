package com.cyveria.MEClient.v40.registration.confirmregistration;

import android.os.Build;
import android.text.TextUtils;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.v40.exception.NetworkException;
import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.network.standard.StandardHttpPostRequest;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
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
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Confirms a registration with the code received by email and stores the resulting registration token.
 */
public class ConfirmRegistrationOperation extends
        StandardHttpPostRequest<ServerResponseBeanGson<String>> {
    /**
     * Unique PIN for the physical device. It can be any unique value like android
     * device ID. (Required)
     */
    @SerializedName(placement = 0, value = "physicalDeviceId")
    private String physicalDeviceId;

    /**
     * Email entered by the user for registration (Required)
     */
    @SerializedName(placement = 1, value = "email")
    private String email;

    /**
     * Code entered by user received in email for registration (Required)
     */
    @SerializedName(placement = 2, value = "regCode")
    private String regCode;

    /**
     * AMC Mobile Client Version (Required).
     */
    @SerializedName(placement = 3, value = "amcClientVersion")
    private String amcClientVersion = RegistrationConfiguration.getClientVersion();

    /**
     * The mobile device type (Required).
     */
    @SerializedName(placement = 4, value = "amcDeviceType")
    private String amcDeviceType = ((AmcApplication.isRunningOnBlackBerry10()) ?
            "BlackBerry " : "Android ") + "" + getDeviceInfo();
    //Registration token returned by the server (Required)
    private String regToken = null;

    /**
     * Creates a ConfirmRegistrationOperation
     *
     * @param physicalDeviceId Physical device id
     * @param email            Email entered by the user for registration (Required)
     * @param regCode          Code entered by user received in email for registration (Required)
     */
    public ConfirmRegistrationOperation(String physicalDeviceId, String email, String regCode) {
        // The fields must be set before the encoder below runs, because it builds the request
        // parameters from their current values. The field initializers for amcClientVersion and
        // amcDeviceType have already run by this point.
        this.physicalDeviceId = physicalDeviceId;
        this.email = email;
        this.regCode = regCode;

        final ConfirmRegistrationRequestConfig rc = new ConfirmRegistrationRequestConfig();
        final Interpreter<ConfirmRegistrationOperation, List<SerializedField>> paramsInterpreter =
                new Interpreter<ConfirmRegistrationOperation, List<SerializedField>>() {
                    @Override
                    public List<SerializedField> encode(ConfirmRegistrationOperation operation) {
                        // Encoder chain starting with the ConfirmRegistrationOperation Bean -> produce SerializedFields
                        // to pass into QueryParams -> then pass list to query params Interpreter
                        List fields = new InterpreterBeanToSerializedFields<ConfirmRegistrationOperation>(operation)
                                .encode(operation);
                        return new InterpreterQueryParamsToODataQueryParams().encode(fields);
                    }

                    @Override
                    public ConfirmRegistrationOperation decode(List<SerializedField> list) {
                        return null;
                    }
                };
        // The parameters are encoded once, here, in placement order 0 to 4. Setters called after
        // construction don't change this list.
        final List<SerializedField> ret = paramsInterpreter.encode(this);
        rc.setParameters(ret);
        setStandardRequestConfig(rc);

        setResultInterpreter(new Interpreter<InputStream, ServerResponseBeanGson<String>>() {

            @Override
            public ServerResponseBeanGson<String> encode(InputStream obj) {
                // Any failure while reading or parsing the body, including malformed JSON,
                // surfaces as a NetworkException that wraps the cause.
                try {
                    final InterpreterInputStreamToString instreamToString = new InterpreterInputStreamToString();
                    String response = instreamToString.encode(obj);
                    // the response carries the registration token, so its body is not logged
                    AmcLogger.i("ConfirmRegistrationResponse received");
                    //de-serialize response into POJO
                    final Gson gson = new Gson();
                    // The TypeToken keeps the String type argument, so Gson reads value as a
                    // String.
                    final Type respType = new TypeToken<ServerResponseBeanGson<String>>() {
                    }
                            .getType();
                    ServerResponseBeanGson<String> respObj = gson.fromJson(response, respType);
                    return respObj;
                } catch (Exception e) {
                    throw new NetworkException("Failed to decode the response", e);
                }
            }

            @Override
            public InputStream decode(ServerResponseBeanGson<String> obj) {
                return null;
            }
        });
    }

    public String getPhysicalDeviceId() {
        return physicalDeviceId;
    }

    public void setPhysicalDeviceId(String physicalDeviceId) {
        this.physicalDeviceId = physicalDeviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegCode() {
        return regCode;
    }

    public void setRegCode(String regCode) {
        this.regCode = regCode;
    }

    @Override
    public void onCompleted() {
        // Purposefully left blank
    }

    @Override
    public boolean onRetry() {
        // Always allows a retry.
        return true;
    }

    @Override
    public void onOperationSuccess() {
        // Stores the token captured in setResult. That method throws when the response has no
        // value.
        RegistrationConfiguration.setRegToken(getRegToken());
    }

    @Override
    public void setResult(ServerResponseBeanGson<String> obj) {
        // A response without a value is treated as a registration error that carries the server's
        // message, and regToken stays null.
        if (obj.value != null) {
            this.regToken = obj.value;
        } else {
            throw new RegistrationException(obj.getServerErrorMessage());
        }
    }

    @Override
    public void onOperationFailed() {

    }

    public String getAmcClientVersion() {
        return amcClientVersion;
    }

    public void setAmcClientVersion(String amcClientVersion) {
        this.amcClientVersion = amcClientVersion;
    }

    public String getAmcDeviceType() {
        return amcDeviceType;
    }

    public void setAmcDeviceType(String amcDeviceType) {
        this.amcDeviceType = amcDeviceType;
    }

    public String getRegToken() {
        return regToken;
    }

    @Override
    public boolean hasFailed() {
        // A null or empty token counts as failure, so a response whose value is "" fails without
        // throwing.
        return TextUtils.isEmpty(this.regToken);
    }

    private static String getDeviceInfo() {
        // <brand> <model> <os version>
        String manufacturer = "";
        try {
            // MANUFACTURER is read reflectively. If that throws, manufacturer stays empty and the
            // name is only the model.
            Field field = Build.class.getField("MANUFACTURER");
            manufacturer = (String) field.get(null) + " ";
        } catch (Exception ignored) {
        }

        String name = manufacturer + Build.MODEL;
        // Names of 36 or more characters are cut to their first 34, while exactly 35 is kept. The
        // OS release is appended after the cut, so it is never truncated.
        if (name.length() > 35)
            name = name.substring(0, 34); // shorten long brand and model names
        // The result reads "<brand> <model> <release>", and amcDeviceType prefixes it with
        // "Android " or "BlackBerry ".
        name += " " + Build.VERSION.RELEASE;
        return name;
    }
}
