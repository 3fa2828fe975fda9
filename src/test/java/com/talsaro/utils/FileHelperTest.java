package com.talsaro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.MEClient.AmcApplication;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.UI.ViewLogActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void logLinesGoToTheDailyFileThatTheLogScreenLists() throws Exception {
        FileHelper.i("Sync", "started");
        FileHelper.e("Sync", "failed", new IOException("boom"));
        FileHelper.fileLogging("Error" + File.separator + "PictureDownloadTaskNew", "bad picture");

        File dir = new File(AmcApplication.getInstance().getExternalFilesDir(null), "SPOK_LOG");
        File[] daily = dir.listFiles((d, name) -> name.startsWith("log_"));
        assertEquals(1, daily.length);
        String log = new String(Files.readAllBytes(daily[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.indexOf("I/Sync: started") < log.indexOf("E/Sync: failed"));
        assertTrue(log, log.contains("java.io.IOException: boom"));
        String named = new String(Files.readAllBytes(new File(dir, "Error/PictureDownloadTaskNew").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(named, named.trim().endsWith(" bad picture"));

        ViewLogActivity screen = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.file_recycler_view);
        assertEquals(dir.listFiles().length, list.getAdapter().getItemCount());
    }
}
