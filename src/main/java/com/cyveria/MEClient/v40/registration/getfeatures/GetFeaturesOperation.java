/*
 * Performs one HTTP GET for registration features in one of two forms. After construction, one of
 * setUpV40Request or setUpV35Request is needed to supply the URL, auth configurator and
 * interpreter. The interpreter receives this operation and calls setErrorMessage on bad responses.
 * Failure is then visible through hasFailed and the message through getServerErrorMessage, which
 * RegistrationGetFeaturesOperation reads when a queued step fails.
 */
package com.cyveria.MEClient.v40.registration.getfeatures;

import android.text.TextUtils;

import com.cyveria.MEClient.v40.exception.RegistrationException;
import com.cyveria.MEClient.v40.network.standard.StandardHttpGetRequest;
import com.cyveria.MEClient.v40.network.standard.StandardRequestConfig;
import com.cyveria.MEClient.v40.registration.AmcFeatures;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;
import com.cyveria.MEClient.v40.registration.RegistrationConfiguration;
import com.cyveria.MEClient.v40.registration.odata.RegistrationOAuthConfigurator;

class GetFeaturesOperation extends StandardHttpGetRequest<AmcFeatures> {
    private AbstractFeaturesInterpreter<?> interpreter;
    private AmcRegistration registration;
    private String errorMessage;

    public GetFeaturesOperation(AmcRegistration registration) {
        this.setRegistration(registration);

        // OAuth enabled
        this.setRequiresOAuth(true);

        // No retry
        this.setRetryCount(0);
    }

    void setUpV40Request() {
        // The same configurator supplies the base request config and is then attached to handle
        // OAuth for this request.
        RegistrationOAuthConfigurator oAuthConfigurator = new RegistrationOAuthConfigurator(getRegistration());

        // Get Features configuration
        StandardRequestConfig config = oAuthConfigurator.getConfig();
        config.setUrl(RegistrationConfiguration.getFeatures40Url(getRegistration()));

        // Set config and OAuth configurator to operation
        setStandardRequestConfig(config);
        setOAuthConfigurator(oAuthConfigurator);

        // Set interpreter
        interpreter = new FeatureInterpreterCore(getRegistration(), this);
        setResultInterpreter(interpreter);
    }

    void setUpV35Request(AmcRegistrationData data) {
        StandardRequestConfig config = new StandardRequestConfig();
        config.setUrl(RegistrationConfiguration.getFeatures35Url());

        // The tenant id is sent as an OData guid literal, e.g. guid'<tenant uuid>'.
        config.addParameter("tenantId", "guid'" + getRegistration().getRegUser().getRegTenant().getExtTenantId().toString() + "'");

        setStandardRequestConfig(config);
        // The v3.5 endpoint uses the shared credentials configurator instead of one built from the
        // registration.
        setOAuthConfigurator(RegistrationConfiguration.getCredentialsConfigurator());

        // Set interpreter
        interpreter = new FeatureInterpreterHosted(getRegistration(), data, this);
        this.setResultInterpreter(interpreter);
    }

    @Override
    public boolean hasFailed() {
        // A transport exception or an interpreter message each count as failure. setErrorMessage
        // sets both, so an empty features list alone is enough to fail.
        return getException() != null || !TextUtils.isEmpty(errorMessage);
    }

    /***
     * Error message set while interpreting the server response.
     */
    public String getServerErrorMessage() {
        return errorMessage;
    }

    public AmcRegistration getRegistration() {
        return registration;
    }

    public void setRegistration(AmcRegistration registration) {
        this.registration = registration;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;

        // Set exception with error message
        setException(new RegistrationException(errorMessage));
    }

    @Override
    public boolean onRetry() {
        // Never retries, matching the zero retry count set in the constructor.
        return false;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onOperationFailed() {
    }

    @Override
    public void onOperationSuccess() {
    }
}
