package com.cyveria.MEClient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;


import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResTmpInflateTest {

    @Test
    public void all() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(a).cloneInContext(a);
        inf.setFactory2(new LayoutInflater.Factory2() {
            public View onCreateView(View p, String name, android.content.Context c, android.util.AttributeSet at) { return onCreateView(name, c, at); }
            public View onCreateView(String name, android.content.Context c, android.util.AttributeSet at) {
                if (name.endsWith("CustomFontSizeTextView") || name.endsWith("CustomFontSizeTextViewPreview") || name.endsWith("ClickableLinksTextViewForList")) return new android.widget.TextView(c, at);
                if (name.endsWith("AssetsExpandableGridView")) return new android.widget.GridView(c, at);
                return null;
            }
        });
        StringBuilder fails = new StringBuilder();
        for (Field f : R.layout.class.getFields()) {
            String n = f.getName();
            if (n.startsWith("abc_") || n.startsWith("design_") || n.startsWith("mtrl_") || n.startsWith("notification_")
                    || n.startsWith("preference") || n.startsWith("support_") || n.startsWith("select_dialog")
                    || n.startsWith("custom_dialog") || n.startsWith("test_") && !n.equals("test_result_row") || n.startsWith("expand_button")
                    || n.startsWith("image_frame") || n.startsWith("text_view_") || n.startsWith("fragment_") || n.startsWith("ime_")) continue;
            try {
                ViewGroup parent = new FrameLayout(a);
                View v = inf.inflate(f.getInt(null), parent, false);
                System.out.println("OK " + n + " " + v.getClass().getSimpleName());
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                fails.append(n).append(": ").append(t).append(" / ").append(c).append('\n');
            }
        }
        System.out.println("FAILS:\n" + fails);
    }
}
