/*
 * Checks under Robolectric that HealthActivityAdapter builds one row per TestResult, showing the
 * test's name and a bullet image picked from the result's state. It also checks that a completed
 * row is enabled and an unfinished one is not. The tests run under LoggingApplication rather than
 * the app's own application class, so only the logger is set up.
 */
package com.cyveria.MEClient.healthcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.MEClient.R;
import com.talsaro.logger.AndroidLoggerFactory;
import com.talsaro.logger.Logger;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HealthActivityAdapterTest.LoggingApplication.class)
public class HealthActivityAdapterTest {

    /** The manifest's receivers log from their constructors, as under AmcApplication. */
    public static class LoggingApplication extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            AndroidLoggerFactory.install(Logger.Level.INFO);
        }
    }

    @Test
    public void rowsShowTheTestNameAndTheBulletOfItsOutcome() {
        // Wrapping the application in AppTheme lets the inflated rows resolve their theme
        // attributes from the app's theme, not the bare test application's.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        HealthActivityAdapter adapter = new HealthActivityAdapter(context,
                Arrays.asList(result("Server reachable", true), result("Push registration", false)));

        // Row 0 is completed, but its success flag is never set, so the red bullet and an enabled
        // row are expected. A null convertView forces a fresh inflation instead of reuse.
        View failed = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("Server reachable", ((TextView) failed.findViewById(R.id.test_name)).getText().toString());
        assertNotNull(((ImageView) failed.findViewById(R.id.health_red_asset)).getDrawable());
        assertTrue(failed.isEnabled());

        // Row 1 never completed, so the yellow bullet is expected and the row stays disabled.
        View pending = adapter.getView(1, null, new FrameLayout(context));
        assertNotNull(((ImageView) pending.findViewById(R.id.health_yellow_asset)).getDrawable());
        assertFalse(pending.isEnabled());
    }

    /**
     * Only the name and the completion flag are set; the success flag and the error text keep
     * whatever a new TestResult holds.
     */
    private static TestResult result(String name, boolean completed) {
        TestResult result = new TestResult();
        result.setTestName(name);
        result.setTestCompleted(completed);
        return result;
    }
}
