// Stand-in for the MaterialDayPicker library (ca.antonious:materialdaypicker, not served by the registry):
// a row of seven day circles, Sunday first; a tap toggles the day, tells the listener and then the click listener.
// A ViewGroup (callers use ViewGroup API on it) that has no children and draws the days itself.
package ca.antonious.materialdaypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MaterialDayPicker extends FrameLayout {

    public enum Weekday {
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY
    }

    public interface DaySelectionChangedListener {
        void onDaySelectionChanged(List<Weekday> selectedDays);
    }

    private final Set<Weekday> selectedDays = EnumSet.noneOf(Weekday.class);
    private DaySelectionChangedListener daySelectionChangedListener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] labels = new String[7];
    private int selectedColor;
    private int unselectedColor;

    public MaterialDayPicker(Context context) {
        super(context);
        init();
    }

    public MaterialDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialDayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        TypedValue value = new TypedValue();
        selectedColor = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : Color.rgb(0, 133, 119);
        unselectedColor = Color.rgb(224, 224, 224);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Short day names of the current locale, indexed like Calendar.SUNDAY (1) .. SATURDAY (7).
        String[] shortNames = DateFormatSymbols.getInstance().getShortWeekdays();
        for (Weekday day : Weekday.values()) {
            String name = shortNames[day.ordinal() + 1];
            labels[day.ordinal()] = name.isEmpty() ? "" : name.substring(0, name.offsetByCodePoints(0, 1));
        }
        setClickable(true);
    }

    public void setSelectedDays(List<Weekday> days) {
        selectedDays.clear();
        selectedDays.addAll(days);
        invalidate();
    }

    /**
     * A copy of the selected days in week order, Sunday first.
     */
    public List<Weekday> getSelectedDays() {
        return new ArrayList<>(selectedDays);
    }

    /**
     * Called when the user toggles a day; setSelectedDays does not call it.
     */
    public void setDaySelectionChangedListener(DaySelectionChangedListener listener) {
        this.daySelectionChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int desiredHeight = Math.round(48 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    /**
     * Left to right the days run Sunday..Saturday, or Saturday..Sunday in a right-to-left layout.
     */
    private int cellOf(Weekday day) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 6 - day.ordinal() : day.ordinal();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.max(0, Math.min(cell, contentHeight) / 2f - 2 * getResources().getDisplayMetrics().density);
        float cy = getPaddingTop() + contentHeight / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (Weekday day : Weekday.values()) {
            boolean selected = selectedDays.contains(day);
            float cx = getPaddingLeft() + cell * cellOf(day) + cell / 2f;
            circlePaint.setColor(selected ? selectedColor : unselectedColor);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            textPaint.setColor(selected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(labels[day.ordinal()], cx, cy - (metrics.ascent + metrics.descent) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float cell = cellWidth();
                if (cell <= 0) return true;
                int index = (int) ((event.getX() - getPaddingLeft()) / cell);
                if (index < 0 || index > 6) return true;
                Weekday day = Weekday.values()[getLayoutDirection() == LAYOUT_DIRECTION_RTL ? 6 - index : index];
                if (!selectedDays.remove(day)) selectedDays.add(day);
                invalidate();
                if (daySelectionChangedListener != null) {
                    daySelectionChangedListener.onDaySelectionChanged(getSelectedDays());
                }
                performClick();
                return true;
            default:
                return true;
        }
    }
}
