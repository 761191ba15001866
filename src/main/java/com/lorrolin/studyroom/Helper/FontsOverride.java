package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (DEFAULT, MONOSPACE, ...) with the app's font, so views that
 * use that face show the app's font.
 */
public class FontsOverride {

    private static final String TAG = "FontsOverride";

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, int fontRes) {
        Typeface typeface = ResourcesCompat.getFont(context, fontRes);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "setDefaultFont: " + staticTypefaceFieldName, e);
        }
    }
}
