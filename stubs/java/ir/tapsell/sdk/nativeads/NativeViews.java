// Stand-in for the legacy Tapsell SDK (ir.tapsell.sdk:tapsell-sdk-android, not served by the
// registry): only the members this project calls. It answers as a network with an ad to show:
// every request is filled, and a shown ad is watched to the end. Callbacks come on the main thread.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Inflates a native template into a parent and puts a sample ad's texts in its views. */
final class NativeViews {
    int template;
    int titleId;
    int descriptionId;
    int ctaButtonId;
    int sponsoredId;

    View inflate(Context context, ViewGroup parent) {
        return template == 0 ? null : LayoutInflater.from(context).inflate(template, parent, true);
    }

    void bind(View root, View.OnClickListener onClick) {
        if (root == null) return;
        setText(root, titleId, "Sample app");
        setText(root, descriptionId, "A sample app to install");
        setText(root, sponsoredId, "Ad");
        View cta = setText(root, ctaButtonId, "Install");
        if (cta != null) cta.setOnClickListener(onClick);
    }

    private static View setText(View root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
        return view;
    }
}
