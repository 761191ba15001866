package com.lorrolin.studyroom;

import android.content.Context;

import com.lorrolin.studyroom.Model.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's one BoxStore, built from the generated {@link MyObjectBox} model at process start.
 */
public class ObjectBox {

    private static BoxStore boxStore;

    public static void init(Context context) {
        boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    public static BoxStore get() {
        return boxStore;
    }
}
