/*
 * Array adapter that draws health-check test results as rows and records whether every result
 * succeeded. Each row shows the test name and a bullet image: green for a passed test, red for a
 * failed one, and yellow while the test is still pending. The view id of the bullet is changed to
 * match its colour. Only rows for failed, completed tests are enabled. The constructor stores the
 * list it is given, hands that list to the base adapter, and computes the success flag once.
 */
package com.cyveria.MEClient.healthcheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.MEClient.R;

import java.util.List;

public class HealthActivityAdapter extends ArrayAdapter<TestResult> {

    private List<TestResult> healthCheckResults;

    private boolean healthCheckSuccess;

    public HealthActivityAdapter(Context context, List<TestResult> testResults) {
        super(context, R.layout.test_result_row, testResults);
        setHealthCheckResults(testResults);
        setHealthCheckSuccess(testResults);
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        // Every call inflates a new row. A recycled view passed in is not reused.
        final TestResult entry = this.getItem(pos);

        final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.test_result_row, null);

        final TextView testNameView = (TextView) rowView.findViewById(R.id.test_name);
        testNameView.setText(entry.getTestName());

        final ImageView bulletBtnView = (ImageView) rowView.findViewById(R.id.test_result);
        int resource;
        if (entry.isTestCompleted()) {
            resource = entry.isTestSuccess() ? R.drawable.bullet_ball_green : R.drawable.bullet_ball_red;
            if (entry.isTestSuccess()) {
                // After setId, this row's image can be found by its colour id and no longer by
                // R.id.test_result.
                bulletBtnView.setId(R.id.health_green_asset);
            } else {
                bulletBtnView.setId(R.id.health_red_asset);
            }
        } else {
            resource = R.drawable.bullet_ball_yellow;
            bulletBtnView.setId(R.id.health_yellow_asset);
        }
        bulletBtnView.setImageResource(resource);

        // The row is enabled only for a completed, failed test. The activity's click handler
        // checks the same condition.
        rowView.setEnabled(entry.isTestCompleted() && !entry.isTestSuccess());

        return rowView;
    }

    public List<TestResult> getHealthCheckResults() {
        return healthCheckResults;
    }

    private void setHealthCheckResults(List<TestResult> healthCheckResults) {
        this.healthCheckResults = healthCheckResults;
    }

    /**
     * Computes an AND across all results. An empty list gives true. A test still pending counts as
     * failed unless it has been marked successful. For example, a list of true, true, false gives
     * false. Later changes to the list are not reflected until this method is called again.
     */
    public void setHealthCheckSuccess(List<TestResult> items) {
        healthCheckSuccess = true;

        for (TestResult result : items) {
            healthCheckSuccess = healthCheckSuccess && result.isTestSuccess();
        }
    }

    public boolean isHealthCheckSuccess() {
        return healthCheckSuccess;
    }

}
