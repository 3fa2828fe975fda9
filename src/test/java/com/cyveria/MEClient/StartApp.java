/*
 * Runs the app inside Robolectric as a walk-through rather than a check, so it asserts nothing and
 * only writes files and console lines. Screens are chained: each iteration builds the activity
 * named by the current intent, dumps it, then takes the next intent from what that activity
 * started. The walk stops after three screens, or as soon as no explicit intent is waiting.
 * listTexts feeds the text file by walking the decor view tree, and the drawn decor view feeds the
 * PNG.
 */
package com.cyveria.MEClient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.FakeAndroidKeyStore;
import standin.SharedServer;

/**
 * The README's start (mvn -B test -Dtest=StartApp): does the host's part. It installs the
 * device's key store, starts the stand-in server on localhost, port 80, where the app's shipped
 * settings point, launches the activity that the manifest names as launcher, follows the screen it
 * goes on to, and writes what each screen shows to target/start/: its views' texts as a list
 * (N-Activity.txt) and the screen drawn (N-Activity.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Installed before any activity is built, so every screen in the loop runs with the fake
        // key store already in place.
        FakeAndroidKeyStore.install();
        System.out.println("stand-in server: " + SharedServer.get("localhost").coreUrl());
        File out = new File("target/start");
        // Creates target/start with any missing parents; if the directory already exists, the call
        // has no effect.
        out.mkdirs();
        // Returns null when the package declares no launcher activity, and the loop below then
        // never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An intent with no component names no class to load, so the walk ends there just as it
        // does on null or after screen 3.
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 3; screen++) {
            // asSubclass throws ClassCastException if the named class is not an Activity, which
            // aborts the run.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and visible, so its views
            // exist before they are read.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            String name = screen + "-" + type.getSimpleName();
            try (PrintWriter texts = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
                texts.println("title: " + activity.getTitle());
                listTexts(activity.getWindow().getDecorView(), texts);
            }
            // The decor view is fetched again here; the text listing above used the same window
            // root.
            View root = activity.getWindow().getDecorView();
            // An unmeasured view reports 0 by 0, and createBitmap rejects zero sizes, so each side
            // is clamped to at least 1, giving a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screen " + name + " written to " + out.getAbsolutePath());
            // Returns null when this screen started nothing. Each call also consumes the recorded
            // intent it returns.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * A depth-first, pre-order walk that prints lines in layout order. A view that is not VISIBLE
     * is skipped together with its whole subtree.
     */
    private static void listTexts(View view, PrintWriter texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Uses the resource entry name as the id, for example logo, or an empty string when
            // the view has no id.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            // Falls back to the hint when the text is empty. The hint may be null, which the next
            // check handles.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // For example, an EditText with id access_code, no text and the hint Code gives
                // the line "EditText access_code: Code".
                texts.println(view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
