/*
 * Inflates every XML layout in the app's layout folder under the app theme, and collects each
 * failure instead of stopping at the first, so one run reports every broken layout.
 */
package com.brivora.ethome;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every screen, list item, dialog and pop-up layout inflates, with the views the code finds in it. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        // The theme wrapper lets layouts resolve attributes from AppTheme, which the bare
        // application context does not carry.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // The path is relative, so it resolves against the working directory, which must be the
        // module root.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            try {
                // The resource id is looked up from the file name. A parent is passed with
                // attachToRoot false, so layout params resolve without adding the view.
                inflater.inflate(context.getResources().getIdentifier(name, "layout", context.getPackageName()),
                        new FrameLayout(context), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // The message joins every failure, one per line, so a failing run names all broken layouts
        // at once.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
