// Stand-in for the AppIntro library (not served by the registry): a plain slide with a title,
// an image and a description over a background.
package com.github.appintro;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE_DRAWABLE = "imageDrawable";
    private static final String ARG_BG_COLOR = "bgColor";
    private static final String ARG_TITLE_COLOR = "titleColor";
    private static final String ARG_DESC_COLOR = "descColor";
    private static final String ARG_TITLE_TYPEFACE_RES = "titleTypefaceRes";
    private static final String ARG_DESC_TYPEFACE_RES = "descTypefaceRes";
    private static final String ARG_BG_DRAWABLE = "bgDrawable";

    /**
     * Resource ids of 0 mean none. A non-zero backgroundDrawable is used instead of
     * backgroundColor.
     */
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description,
                                               int imageDrawable, int backgroundColor,
                                               int titleColor, int descriptionColor,
                                               int titleTypefaceFontRes, int descriptionTypefaceFontRes,
                                               int backgroundDrawable) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE_DRAWABLE, imageDrawable);
        args.putInt(ARG_BG_COLOR, backgroundColor);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_DESC_COLOR, descriptionColor);
        args.putInt(ARG_TITLE_TYPEFACE_RES, titleTypefaceFontRes);
        args.putInt(ARG_DESC_TYPEFACE_RES, descriptionTypefaceFontRes);
        args.putInt(ARG_BG_DRAWABLE, backgroundDrawable);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        int padding = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding * 3);
        if (args.getInt(ARG_BG_DRAWABLE) != 0) {
            root.setBackgroundResource(args.getInt(ARG_BG_DRAWABLE));
        } else {
            root.setBackgroundColor(args.getInt(ARG_BG_COLOR));
        }

        TextView titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleTextView.setTextColor(args.getInt(ARG_TITLE_COLOR));
        titleTextView.setText(args.getCharSequence(ARG_TITLE));
        titleTextView.setTypeface(font(context, args.getInt(ARG_TITLE_TYPEFACE_RES)), Typeface.BOLD);
        titleTextView.setVisibility(TextUtils.isEmpty(args.getCharSequence(ARG_TITLE)) ? View.GONE : View.VISIBLE);
        root.addView(titleTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (args.getInt(ARG_IMAGE_DRAWABLE) != 0) {
            imageView.setImageResource(args.getInt(ARG_IMAGE_DRAWABLE));
        }
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        imageParams.setMargins(0, padding, 0, padding);
        root.addView(imageView, imageParams);

        TextView descriptionTextView = new TextView(context);
        descriptionTextView.setGravity(Gravity.CENTER);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        descriptionTextView.setTextColor(args.getInt(ARG_DESC_COLOR));
        descriptionTextView.setText(args.getCharSequence(ARG_DESCRIPTION));
        descriptionTextView.setTypeface(font(context, args.getInt(ARG_DESC_TYPEFACE_RES)));
        root.addView(descriptionTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The font resource, or null (the default typeface) when there is none or it can't load. */
    private static Typeface font(Context context, int fontRes) {
        if (fontRes == 0) {
            return null;
        }
        try {
            return ResourcesCompat.getFont(context, fontRes);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
