/*
 * Writes log lines through FileHelper and checks the SPOK_LOG folder under the app's external
 * files. Plain log calls go into one file whose name starts with "log_", a named log goes to its
 * own path, and ViewLogActivity lists every entry of the folder. The second test opens a listed
 * file and shares a ticked one through the log screen's intents. forgetFileProviderRoots runs
 * before and after each test.
 */
package com.talsaro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.ViewLogActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void logLinesGoToTheDailyFileThatTheLogScreenLists() throws Exception {
        // The info and error lines must appear in the order they were written, and the error line
        // is followed by the exception's text.
        FileHelper.i("Sync", "started");
        FileHelper.e("Sync", "failed", new IOException("boom"));
        // A name containing a separator becomes a path under SPOK_LOG: "Error" plus
        // "PictureDownloadTaskNew" ends up at Error/PictureDownloadTaskNew.
        FileHelper.fileLogging("Error" + File.separator + "PictureDownloadTaskNew", "bad picture");

        File dir = new File(AmcApplication.getInstance().getExternalFilesDir(null), "SPOK_LOG");
        // Only files starting with "log_" count as daily logs, and exactly one is expected because
        // every line was written in this one run.
        File[] daily = dir.listFiles((d, name) -> name.startsWith("log_"));
        assertEquals(1, daily.length);
        String log = new String(Files.readAllBytes(daily[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.indexOf("I/Sync: started") < log.indexOf("E/Sync: failed"));
        assertTrue(log, log.contains("java.io.IOException: boom"));
        String named = new String(Files.readAllBytes(new File(dir, "Error/PictureDownloadTaskNew").toPath()),
                StandardCharsets.UTF_8);
        // Only the end of the line is checked: the message after a space.
        assertTrue(named, named.trim().endsWith(" bad picture"));

        ViewLogActivity screen = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.file_recycler_view);
        // listFiles also counts the Error folder, so the adapter is expected to list it as well as
        // the files.
        assertEquals(dir.listFiles().length, list.getAdapter().getItemCount());
    }

    /**
     * FileProvider caches its roots (a test's temporary folders) in a static map, which would point
     * other tests at folders that are gone; this test starts and ends without it.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reached by reflection because the field is private; the test depends on FileProvider
        // keeping that field name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void theLogScreenOpensATappedFileAndSharesTheTickedOnes() {
        FileHelper.i("Sync", "started");
        ViewLogActivity screen = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.file_recycler_view);
        // RecyclerView creates rows only when it is laid out, so measuring and laying it out at
        // 1000 by 1000 pixels makes child 0, the first row, available.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);

        row.findViewById(R.id.tv_filename).performClick();
        // The view intent is read from the application's started activities, while the share
        // intent below is read from the activity's own.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());

        row.findViewById(R.id.cb_file).performClick();
        screen.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The shared stream list holds exactly the URI that was opened, so ticking the row
        // selected that same file.
        assertEquals(Collections.singletonList(open.getData()), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }
}
