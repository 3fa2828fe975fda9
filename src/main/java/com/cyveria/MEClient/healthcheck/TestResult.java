/*
 * Mutable holder for one health-check test: its name, error text, and completed and success flags.
 * Both flags start false, so a new result shows as pending (yellow) in the adapter. getErrorText
 * returns whatever setErrorDescription last stored.
 */
package com.cyveria.MEClient.healthcheck;

public class TestResult {
    public static final int TEST_TIMEOUT = 45000;

    private String testName;

    private String testError;

    private boolean testCompleted;

    private boolean testSuccess;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setErrorDescription(String testError) {
        this.testError = testError;
    }

    public String getErrorText() {
        return testError;
    }

    public void setTestSuccess(boolean testSuccess) {
        this.testSuccess = testSuccess;
    }

    public void setTestCompleted(boolean testCompleted) {
        this.testCompleted = testCompleted;
    }

    public boolean isTestSuccess() {
        return testSuccess;
    }

    public boolean isTestCompleted() {
        return testCompleted;
    }
}
