/*
 * Screen that runs the health-check task and shows its results in a list, with pull-to-refresh to
 * run the task again. Tapping a completed, failed row stores its error text, and managed dialog 15
 * then shows that text with an OK button. On finish, the screen returns a cancelled result unless
 * a seventh result exists and has completed. In that case it returns OK with the adapter's overall
 * success flag in the "result" extra. The task is cancelled when the activity is destroyed.
 */
package com.cyveria.MEClient.healthcheck;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.AmcActivity;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.talsaro.utils.FileHelper;

import java.util.List;

public class HealthCheckActivity extends AmcActivity implements DialogInterface.OnClickListener {

    private static final int MENU_REFRESH_HEALTH_CHECK = Menu.FIRST;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ListView listView;

    /**
     * Error text of the last tapped failed row. onCreateDialog reads it when it builds dialog 15.
     */
    private String textToShow;
    private HealthCheckTask healthCheckTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.health_check);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.health_check);

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);

        listView = findViewById(android.R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View view, int pos, long rowId) {
                final TestResult entry = ((HealthActivityAdapter) a.getAdapter()).getItem(pos);
                if (entry.isTestCompleted() && !entry.isTestSuccess()) {
                    textToShow = entry.getErrorText();
                    // Managed dialogs are cached after their first creation. Removing dialog 15
                    // first forces onCreateDialog to run again, so the dialog picks up the new
                    // text.
                    removeDialog(15);
                    showDialog(15);
                }
            }
        });

        // The check runs once at creation and again on every pull-to-refresh.
        initHealthCheckTask();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initHealthCheckTask();
                    }
                }
        );
    }

    private void executeHealthCheckTask() {
        try {
            // Runs the task on the shared thread pool. If that throws, the exception is logged and
            // the task is started with plain execute instead.
            AsyncTaskInstrumentation.executeOnExecutor(healthCheckTask, AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception exception) {
            FileHelper.e(getApplicationContext().getClass().getSimpleName(), "Exception: ", exception);
            AsyncTaskInstrumentation.execute(healthCheckTask);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // OK button handler. Removing the dialog means its next showing is rebuilt.
        dialog.dismiss();
        removeDialog(15);
    }

    @Override
    public void finish() {
        final HealthActivityAdapter adapter = (HealthActivityAdapter) listView.getAdapter();
        // With no adapter on the list there are no results to report, so the result is cancelled.
        if (adapter == null) {
            setResult(RESULT_CANCELED);
            super.finish();
            return;
        }
        final List<TestResult> results = adapter.getHealthCheckResults();

        // Index 6 is the seventh result. With 6 results the outcome is cancelled. With 7 results
        // and the seventh still pending it is also cancelled. Otherwise it is OK, carrying the
        // adapter's success flag.
        if ((results.size() < 7) || !results.get(6).isTestCompleted()) {
            setResult(RESULT_CANCELED);
        } else {
            final Intent data = new Intent();
            data.putExtra("result", ((HealthActivityAdapter) listView.getAdapter()).isHealthCheckSuccess());
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 15:
                // With empty or null text no alert is built, and the base class handles the id.
                if (!TextUtils.isEmpty(textToShow)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(textToShow)
                            .setPositiveButton(R.string.ok, this);
                    return builder.create();
                } else {
                    return super.onCreateDialog(id);
                }
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing true allows the task's thread to be interrupted if it is running.
        healthCheckTask.cancel(true);
        super.onDestroy();
    }

    public ListView getListView() {
        return listView;
    }

    private void initHealthCheckTask() {
        // The task object comes from HealthCheckTask.getInstance each time, and this field keeps
        // the latest one for onDestroy.
        healthCheckTask = HealthCheckTask.getInstance(this);
        executeHealthCheckTask();
        // The refresh spinner is cleared as soon as the task starts, not when the task ends.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
