/*
 * Holds the state every registration step shares: each subclass's operation callback fills in
 * result, error, canceled and interruptionReason, and the sequence reads them back through these
 * getters.
 */
package com.cyveria.MEClient.Registration.sequence;

import android.text.TextUtils;

import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

abstract class RegistrationBaseStep<T> implements RegistrationSequence.Step<T> {

    protected T result;
    protected Throwable error;
    protected boolean canceled = false;

    protected String interruptionReason = null;
    protected final Logger logger = LoggerFactory.getInstance().get("Registration");
    protected final RegistrationEventDelegate eventDelegate;

    public RegistrationBaseStep(final RegistrationEventDelegate eventDelegate) {
        this.eventDelegate = eventDelegate;
    }

    @Override
    public Throwable getException() {
        return this.error;
    }

    @Override
    public T getResult() {
        return this.result;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isInterruptingTheSequence() {
        // Any non-empty reason stops the sequence; TextUtils.isEmpty treats null and a zero-length
        // string alike, so both mean carry on.
        return !TextUtils.isEmpty(interruptionReason);
    }

    @Override
    public String getInterruptionReason() {
        return interruptionReason;
    }

    @Override
    public boolean shouldExecute() {
        // Steps run unless a subclass overrides this.
        return true;
    }
}
