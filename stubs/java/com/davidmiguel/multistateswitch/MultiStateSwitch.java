// Stand-in for the MultiStateSwitch library (not served by the registry): a segmented switch
// that draws its states side by side, highlights the selected one and selects a state on tap.
package com.davidmiguel.multistateswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiStateSwitch extends View {

    private final List<State> states = new ArrayList<>();
    private final List<StateListener> stateListeners = new ArrayList<>();
    private int selectedStateIndex = -1;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MultiStateSwitch(Context context) {
        this(context, null);
    }

    public MultiStateSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours and text size are fixed in this stub, and attrs is only passed on to View, unlike
     * the library's MultiStateSwitch, which takes its background, selected-state and text styling
     * from its own XML attributes.
     */
    public MultiStateSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(accentColor(context));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    private static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.DKGRAY;
    }

    public void addStateFromString(String stateText) {
        states.add(new State(stateText));
        if (selectedStateIndex == -1) {
            selectedStateIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void addStateListener(StateListener stateListener) {
        stateListeners.add(stateListener);
    }

    /**
     * Selects the state and tells the listeners.
     */
    public void selectState(int index) {
        selectState(index, true);
    }

    /**
     * Selects the state; the listeners are told only when notifyStateListeners is true.
     * An index outside the added states is ignored.
     */
    public void selectState(int index, boolean notifyStateListeners) {
        if (index < 0 || index >= states.size()) {
            return;
        }
        selectedStateIndex = index;
        invalidate();
        if (notifyStateListeners) {
            State state = states.get(index);
            for (StateListener listener : new ArrayList<>(stateListeners)) {
                listener.onStateSelected(index, state);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int desiredHeight = (int) (fm.descent - fm.ascent) * 2 + getPaddingTop() + getPaddingBottom();
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        for (State state : states) {
            desiredWidth += (int) textPaint.measureText(state.getText()) + desiredHeight;
        }
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (states.isEmpty()) {
            return;
        }
        float stateWidth = (right - left) / states.size();
        int alpha = isEnabled() ? 255 : 110;
        if (selectedStateIndex >= 0) {
            float stateLeft = left + stateWidth * visualPosition(selectedStateIndex);
            rect.set(stateLeft, top, stateLeft + stateWidth, bottom);
            selectedPaint.setAlpha(alpha);
            canvas.drawRoundRect(rect, radius, radius, selectedPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < states.size(); i++) {
            textPaint.setColor(i == selectedStateIndex ? Color.WHITE : Color.BLACK);
            textPaint.setAlpha(alpha);
            float centerX = left + stateWidth * visualPosition(i) + stateWidth / 2f;
            canvas.drawText(states.get(i).getText(), centerX, baseline, textPaint);
        }
    }

    /** States run from the start edge, so in right-to-left layouts the first one is on the right. */
    private int visualPosition(int index) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? states.size() - 1 - index : index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || states.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int position = (int) ((event.getX() - getPaddingLeft()) / (width / states.size()));
            position = Math.max(0, Math.min(states.size() - 1, position));
            int index = visualPosition(position);
            if (index != selectedStateIndex) {
                selectState(index);
            }
            performClick();
        }
        return true;
    }
}
