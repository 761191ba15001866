/*
 * Inflates every layout file under src/main/res/layout in the app theme and, where a matching
 * generated binding class exists, passes the inflated root to its static bind method. Each layout
 * is tried on its own and any throwable is recorded rather than thrown, so one run lists every
 * broken layout in a single assertion message.
 */
package com.lorrolin.studyroom;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of src/main/res inflates in the app's theme, and where a binding class is named after the layout
 * (databinding.ItemFooBinding for item_foo) it binds to that layout, so a missing view or a view of the wrong type fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesAndBindsItsBindingClass() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        // The relative path is resolved against the working directory of the test run, and each
        // entry is assumed to end in ".xml".
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // Strips the extension, e.g. "item_foo.xml" becomes "item_foo", which must match an
            // R.layout field name.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                // A file with no matching R.layout field throws NoSuchFieldException here, which
                // is recorded as a failure.
                int id = R.layout.class.getField(name).getInt(null);
                ViewGroup parent = new FrameLayout(inflater.getContext());
                // The FrameLayout parent lets the root's layout attributes be applied, while
                // attachToRoot false returns the layout's own root view.
                View root = inflater.inflate(id, parent, false);
                Class<?> binding = bindingClassOf(name);
                if (binding != null) {
                    Method bind = binding.getMethod("bind", View.class);
                    bind.invoke(null, root);
                }
            } catch (Throwable e) {
                // Reflective bind failures arrive wrapped in InvocationTargetException, so the
                // wrapped cause is reported when present.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Converts a snake_case layout name to its binding class, e.g. "item_foo" gives
     * com.lorrolin.studyroom.databinding.ItemFooBinding, and returns null when no such class
     * exists.
     */
    private static Class<?> bindingClassOf(String layout) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName("com.lorrolin.studyroom.databinding." + name + "Binding");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
