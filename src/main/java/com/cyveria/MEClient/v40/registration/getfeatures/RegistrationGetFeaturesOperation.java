/*
 * Queues the features requests for one registration and keeps the error message of whichever step
 * fails. The hosted v3.5 request is always added first. The v4.0 request follows only for tenants
 * on enterprise version 4.0 or later whose registration is OAuth capable. That is the same
 * condition under which the hosted interpreter skips client-initiated messaging.
 */
package com.cyveria.MEClient.v40.registration.getfeatures;

import com.cyveria.MEClient.util.Version;
import com.cyveria.MEClient.v40.core.Operation;
import com.cyveria.MEClient.v40.core.operationqueue.QueueOperation;
import com.cyveria.MEClient.v40.registration.AmcRegistration;
import com.cyveria.MEClient.v40.registration.AmcRegistrationData;

public class RegistrationGetFeaturesOperation extends QueueOperation {
    private String errorMessage;
    private AmcRegistration registration;

    public RegistrationGetFeaturesOperation(AmcRegistration registration, AmcRegistrationData data) {
        this.registration = registration;

        // Do not continue on fail
        this.setContinueOnFail(false);

        // No retry count
        this.setRetryCount(0);

        // Add v3.5 operation
        addV35Operation(data);

        Version version = new Version(registration.getRegUser().getRegTenant().getAmcEnterpriseVersion());
        // When this check fails, only the hosted request is queued; when it passes, both are
        // queued.
        if (version.isGreaterOrEqual("4.0") && registration.isOAuthCapable()) {
            // Add v4.0 operations
            addV40Operation();
        }
    }

    private void addV40Operation() {
        // GET Features v4.0
        GetFeaturesOperation getFeaturesOperation = new GetFeaturesOperation(registration);
        getFeaturesOperation.setUpV40Request();
        this.addOperations(getFeaturesOperation);
    }

    private void addV35Operation(AmcRegistrationData data) {
        GetFeaturesOperation getFeaturesOperation = new GetFeaturesOperation(registration);
        getFeaturesOperation.setUpV35Request(data);
        this.addOperations(getFeaturesOperation);
    }

    @Override
    public void onOperationFailed(Operation operation) {
        super.onOperationFailed(operation);

        // Get error message from failed operation
        errorMessage = ((GetFeaturesOperation)operation).getServerErrorMessage();
    }

    /***
     * Error message of the failed features operation.
     */
    public String getServerErrorMessage() {
        return errorMessage;
    }
}
