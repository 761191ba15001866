/*
 * Builds MaterialShowcaseView hint overlays for a target view with title, content and dismiss
 * text, in a few variants: default or rectangle highlight, touch dismissal on or off, and an
 * optional single-use key. Each method returns the built view and leaves displaying it to the
 * caller.
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.view.View;

import com.lorrolin.studyroom.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ScvSequence {
    /**
     * Keeps touch dismissal on by default.
     */
    public static MaterialShowcaseView newItem(Activity activity, View targetView, String title, String content, String tvDismiss) {
        return newItem(activity, targetView, title, content, tvDismiss, true);
    }

    public static MaterialShowcaseView newItem(Activity activity, View targetView, String title, String content, String tvDismiss, boolean dismissByTouch) {
        return new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setTitleText(title)
                .setContentText(content)
                .setDismissText(tvDismiss)
                .setDismissOnTouch(dismissByTouch)
                .build();
    }

    /**
     * Fills the dismiss text from the text_dissmiss_got_it resource and keeps touch dismissal on.
     */
    public static MaterialShowcaseView newItem(Activity activity, View targetView, String title, String content) {
        return newItem(activity, targetView, title, content, activity.getString(R.string.text_dissmiss_got_it));
    }

    /**
     * singleUse(singleKey) has the library remember the key once the item has been shown, so later
     * views with the same key are skipped; touch dismissal is always on.
     */
    public static MaterialShowcaseView newItemSingleUseId(Activity activity, View targetView, String title, String content, String singleKey, String tvDismiss) {
        return new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setTitleText(title)
                .setContentText(content)
                .setDismissText(tvDismiss)
                .setDismissOnTouch(true)
                .singleUse(singleKey)
                .build();
    }

    /**
     * Same as newItem with touch dismissal on, but highlighting the target with a rectangle.
     */
    public static MaterialShowcaseView newItemRect(Activity activity, View targetView, String title, String content, String tvDismiss) {
        return new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setTitleText(title)
                .setContentText(content)
                .withRectangleShape()
                .setDismissText(tvDismiss)
                .setDismissOnTouch(true)
                .build();
    }
    /**
     * Combines the rectangle highlight with a single-use key.
     */
    public static MaterialShowcaseView newItemRectSingleUseId(Activity activity, View targetView, String title, String content, String singleKey, String tvDismiss) {
        return new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setTitleText(title)
                .setContentText(content)
                .withRectangleShape()
                .setDismissText(tvDismiss)
                .setDismissOnTouch(true)
                .singleUse(singleKey)
                .build();
    }
}
