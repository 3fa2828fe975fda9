/*
 * Exercises AmcActivity's access-code lock using Robolectric's controllable clock and its record
 * of started activities. Before each test the static lock state and the stored code are set
 * explicitly, because both outlive a single activity. A lock is detected as an intent for
 * AccessCodeEntryActivity appearing in the activity's started list. The activities are stepped
 * through pause, stop, restart and resume with the clock advanced in between to test the
 * background delay.
 */
package com.cyveria.MEClient.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;

import com.cyveria.MEClient.AccessCode.AccessCodeEditActivity;
import com.cyveria.MEClient.Preferences.PreferenceManager;
import com.cyveria.MEClient.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AccessCodeLockTest {

    @Before
    public void freshProcessWithAnAccessCode() {
        // These statics are not tied to any activity instance, so they are reset here to simulate
        // a fresh process with the lock on and no screens counted.
        AmcActivity.startedActivities = 0;
        AmcActivity.locked = true;
        PreferenceManager.getInstance().setGlobalString("ACCESS_CODE", "1234");
    }

    /**
     * Returns null when the activity started nothing. Each call consumes the intent it returns, so
     * a second call sees only later starts.
     */
    private static Intent nextStarted(ActivityController<? extends AmcActivity> controller) {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void theCodeUnlocksAndTheAppLocksAgainAfterTheDelayInTheBackground() {
        ActivityController<AmcActivity> screen = Robolectric.buildActivity(AmcActivity.class).setup();
        // With the lock on and code 1234 stored, the first resume must start the entry screen.
        Intent lock = nextStarted(screen);
        assertEquals(AmcActivity.AccessCodeEntryActivity.class.getName(), lock.getComponent().getClassName());

        AmcActivity.AccessCodeEntryActivity entry = Robolectric.buildActivity(AmcActivity.AccessCodeEntryActivity.class, lock).setup().get();
        EditText code = entry.findViewById(R.id.access_code);
        code.setText("4321");
        // A wrong code leaves the entry screen open; null is passed in place of the clicked view.
        entry.okClicked(null);
        assertFalse(entry.isFinishing());
        code.setText("1234");
        entry.okClicked(null);
        assertTrue(entry.isFinishing());

        // Back within the delay (2 s by default): still unlocked.
        screen.pause().stop();
        // One second is under the 2 s delay, so resuming must not start the lock screen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.restart().resume();
        assertNull(nextStarted(screen));

        screen.pause().stop();
        // Three seconds exceed the delay, so the resume below starts the lock screen again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        screen.restart().resume();
        assertEquals(AmcActivity.AccessCodeEntryActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void theEditorChangesTheCodeOnlyWithTheOldOneAndTheNewCodeUnlocks() {
        // The editor is opened with the lock already off.
        AmcActivity.locked = false;
        AccessCodeEditActivity editor = Robolectric.buildActivity(AccessCodeEditActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.access_code_old)).setText("0000");
        ((EditText) editor.findViewById(R.id.access_code_new)).setText("2468");
        ((EditText) editor.findViewById(R.id.access_code_confirm)).setText("2468");
        editor.findViewById(R.id.access_code_ok).performClick();
        // The wrong old code 0000 keeps the editor open and leaves the stored code at 1234.
        assertFalse(editor.isFinishing());
        assertEquals("1234", PreferenceManager.getInstance().getGlobalString("ACCESS_CODE", ""));

        ((EditText) editor.findViewById(R.id.access_code_old)).setText("1234");
        // Only the old field changes; the new and confirm fields still hold 2468 from above.
        editor.findViewById(R.id.access_code_ok).performClick();
        assertTrue(editor.isFinishing());

        AmcActivity.locked = true;
        // This entry screen is built without an intent, and only the new code 2468 is tried
        // against it.
        AmcActivity.AccessCodeEntryActivity entry = Robolectric.buildActivity(AmcActivity.AccessCodeEntryActivity.class).setup().get();
        ((EditText) entry.findViewById(R.id.access_code)).setText("2468");
        entry.okClicked(null);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void comingBackFromAnotherAppThatTheAppOpenedDoesNotLock() {
        AmcActivity.locked = false;
        ActivityController<AmcActivity> screen = Robolectric.buildActivity(AmcActivity.class).setup();
        assertNull(nextStarted(screen));

        // The flag is set before leaving the screen. Thirty seconds is far past the delay, yet the
        // resume must not lock.
        AmcActivity.setExternalActivityOpened(true);
        screen.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        screen.restart().resume();
        assertNull(nextStarted(screen));
    }

    @Test
    public void screenshotsAreBlockedUnlessTheSettingAllowsThem() {
        // Clears the stored code for this test so the first screen runs with no code set.
        PreferenceManager.getInstance().setGlobalString("ACCESS_CODE", "");
        AmcActivity blocked = Robolectric.buildActivity(AmcActivity.class).setup().get();
        // FLAG_SECURE is set by default, which blocks screenshots of the window.
        assertTrue((blocked.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // The setting lives in the PreferenceManager singleton, so the next activity built reads
        // it.
        PreferenceManager.getInstance().setGlobalBool("USE_SCREENSHOT", true);
        AmcActivity allowed = Robolectric.buildActivity(AmcActivity.class).setup().get();
        assertEquals(0, allowed.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }
}
