// Stand-in for the DotsLoader library (not served by the registry): a loading indicator of a
// 3 x 3 grid of dots that light up and fade out one after another.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class LightsLoader extends View {

    private static final int GRID = 3;
    private static final long CYCLE_MS = 1200;
    /** The order in which the dots light up, so neighbours don't blink together. */
    private static final int[] PHASES = {0, 5, 2, 7, 4, 1, 6, 3, 8};

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightsLoader(Context context) {
        this(context, null);
    }

    public LightsLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The colour and the 3 x 3 grid are fixed in this stub, and attrs is only passed on to View,
     * unlike the library's LightsLoader, which reads its circle count, radius and colour from its
     * own XML attributes.
     */
    public LightsLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(0xFF4CAF50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / (float) GRID;
        float radius = cell * 0.35f;
        float startX = (getWidth() - cell * GRID) / 2f;
        float startY = (getHeight() - cell * GRID) / 2f;
        float time = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        for (int i = 0; i < GRID * GRID; i++) {
            float phase = (time + PHASES[i] / (float) (GRID * GRID)) % 1f;
            float brightness = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
            dotPaint.setAlpha((int) (60 + 195 * brightness));
            canvas.drawCircle(startX + cell * (i % GRID + 0.5f), startY + cell * (i / GRID + 0.5f),
                    radius, dotPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
