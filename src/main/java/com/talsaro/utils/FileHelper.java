package com.talsaro.utils;

import android.content.Context;
import android.util.Log;

import com.cyveria.MEClient.AmcApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to android.util.Log and appends the same lines to the app log: one file a day in the
 * SPOK_LOG folder of the app's external files directory, the folder ViewLogActivity lists.
 */
public class FileHelper {
    public static final String LOG_DIR = "SPOK_LOG";

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
        fileLogging(dailyLogName(), line("D", tag, msg, t));
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
        fileLogging(dailyLogName(), line("I", tag, msg, t));
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        fileLogging(dailyLogName(), line("E", tag, msg, t));
    }

    /**
     * Appends message, led by a time stamp, as one line to the file at path (relative to the log
     * folder; missing folders are made). Nothing is written while the app has no external files
     * directory; a failed write goes to android.util.Log only.
     */
    public static synchronized void fileLogging(String path, String message) {
        Context context = AmcApplication.getInstance();
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null) {
            return;
        }
        File file = new File(new File(base, LOG_DIR), path);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer out = new FileWriter(file, true)) {
            out.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.w("FileHelper", "Failed to write " + file, e);
        }
    }

    private static String dailyLogName() {
        return "log_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".txt";
    }

    private static String line(String level, String tag, String msg, Throwable t) {
        return level + "/" + tag + ": " + msg + (t == null ? "" : "\n" + Log.getStackTraceString(t));
    }
}
