// Stand-in for the Neumorphism library (not served by the registry): the soft "raised" shape
// behind its views, a surface-coloured rounded rectangle (or oval) with a light shadow toward the
// top left and a dark one toward the bottom right, drawn inside an inset that leaves room for
// the shadows.
package soup.neumorphism;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class NeumorphShapeDrawable extends Drawable {

    private final boolean oval;
    private final float inset;
    private final float cornerRadius;
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint surfacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shape = new RectF();

    NeumorphShapeDrawable(Context context, boolean oval) {
        this.oval = oval;
        float density = context.getResources().getDisplayMetrics().density;
        inset = 12 * density;
        cornerRadius = 16 * density;
        float offset = 4 * density;
        float blur = 8 * density;
        int surface = surfaceColor(context);
        surfacePaint.setColor(surface);
        lightPaint.setColor(surface);
        lightPaint.setShadowLayer(blur, -offset, -offset, 0xCCFFFFFF);
        darkPaint.setColor(surface);
        darkPaint.setShadowLayer(blur, offset, offset, 0x40000000);
    }

    /** The theme's window background colour, which the raised shape blends into. */
    private static int surfaceColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        try {
            return a.getColor(0, Color.rgb(0xEC, 0xF0, 0xF3));
        } finally {
            a.recycle();
        }
    }

    int getInset() {
        return Math.round(inset);
    }

    @Override
    public void draw(Canvas canvas) {
        shape.set(getBounds());
        shape.inset(inset, inset);
        if (shape.isEmpty()) {
            return;
        }
        float radius = oval ? Math.min(shape.width(), shape.height()) / 2f : cornerRadius;
        canvas.drawRoundRect(shape, radius, radius, lightPaint);
        canvas.drawRoundRect(shape, radius, radius, darkPaint);
        canvas.drawRoundRect(shape, radius, radius, surfacePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        surfacePaint.setAlpha(alpha);
        lightPaint.setAlpha(alpha);
        darkPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        surfacePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
