// Stand-in for the Circle-Progress-View library (not served by the registry): a ring that fills
// clockwise from the top in proportion to value / maxValue, with the percentage written in the
// middle and its "%" unit drawn at unitToTextScale times the number's text size.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final String UNIT = "%";

    private float maxValue = 100f;
    private float value = 0f;
    private float unitToTextScale = 1f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub hands attrs only to View and reads none of the library's cpv_ layout attributes,
     * unlike the library, which takes value, maximum, colours and unit from them; here those come
     * only from the setters and the fixed defaults set below.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(0x33000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(0xFF4CAF50);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setUnitToTextScale(float unitToTextScale) {
        this.unitToTextScale = unitToTextScale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float stroke = diameter / 10f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float r = (diameter - stroke) / 2f;
        circleBounds.set(cx - r, cy - r, cx + r, cy + r);

        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);

        float fraction = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        if (fraction > 0) {
            canvas.drawArc(circleBounds, -90, 360 * fraction, false, barPaint);
        }

        String number = String.valueOf(Math.round(fraction * 100));
        float textSize = r * 0.6f;
        textPaint.setTextSize(textSize);
        float numberWidth = textPaint.measureText(number);
        textPaint.setTextSize(textSize * unitToTextScale);
        float unitWidth = textPaint.measureText(UNIT);
        float startX = cx - (numberWidth + unitWidth) / 2f;
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(number, startX, baseline, textPaint);
        textPaint.setTextSize(textSize * unitToTextScale);
        canvas.drawText(UNIT, startX + numberWidth, baseline, textPaint);
    }
}
