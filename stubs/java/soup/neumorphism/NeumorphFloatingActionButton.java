// Stand-in for the Neumorphism library (not served by the registry): an ImageButton drawn as a
// raised soft circle, with its icon in the middle.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class NeumorphFloatingActionButton extends ImageButton {

    public NeumorphFloatingActionButton(Context context) {
        super(context);
        init(context);
    }

    // The two-argument form keeps ImageButton's default style (clickable, focusable).
    public NeumorphFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NeumorphFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        NeumorphShapeDrawable shape = new NeumorphShapeDrawable(context, true);
        setBackground(shape);
        int inset = shape.getInset();
        setPadding(inset * 2, inset * 2, inset * 2, inset * 2);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
}
