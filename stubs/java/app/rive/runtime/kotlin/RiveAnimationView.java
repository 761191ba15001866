// Stand-in for the Rive Android runtime (the served version does not fit this code): the view of
// a Rive file. No Rive renderer here: the view keeps what it is given (the file resource,
// artboard, animations played, state machine inputs and triggers) and draws a plain placeholder
// naming the artboard and what is playing.
package app.rive.runtime.kotlin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Direction;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;

import java.util.LinkedHashMap;
import java.util.Map;

public class RiveAnimationView extends View {

    private int resId;
    private String artboardName;
    private String animationName;
    private String stateMachineName;
    private boolean autoplay;
    private Fit fit = Fit.CONTAIN;
    private Alignment alignment = Alignment.CENTER;
    private Loop loop;

    /** Playing animations or state machines by name, with how each plays. */
    private final Map<String, Playback> playing = new LinkedHashMap<>();
    /** Boolean inputs by "state machine/input". */
    private final Map<String, Boolean> booleanInputs = new LinkedHashMap<>();
    /** The last trigger fired, as "state machine/input". */
    private String lastFiredTrigger;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private static final class Playback {
        final Loop loop;
        final Direction direction;
        final boolean isStateMachine;

        Playback(Loop loop, Direction direction, boolean isStateMachine) {
            this.loop = loop;
            this.direction = direction;
            this.isStateMachine = isStateMachine;
        }
    }

    public RiveAnimationView(Context context) {
        this(context, null);
    }

    public RiveAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(0x1F000000);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /**
     * Loads the file's artboard. With autoplay, the named animation (or, without one, the named
     * state machine) starts playing.
     */
    public void setRiveResource(int resId, String artboardName, String animationName,
                                String stateMachineName, boolean autoplay, Fit fit,
                                Alignment alignment, Loop loop) {
        this.resId = resId;
        this.artboardName = artboardName;
        this.animationName = animationName;
        this.stateMachineName = stateMachineName;
        this.autoplay = autoplay;
        this.fit = fit;
        this.alignment = alignment;
        this.loop = loop;
        reset();
    }

    public void play(String animationName, Loop loop, Direction direction, boolean areStateMachines) {
        playing.put(animationName, new Playback(loop, direction, areStateMachines));
        invalidate();
    }

    /** Back to the file's starting state: inputs cleared, and only the autoplay playing. */
    public void reset() {
        playing.clear();
        booleanInputs.clear();
        lastFiredTrigger = null;
        if (autoplay) {
            if (!TextUtils.isEmpty(animationName)) {
                playing.put(animationName, new Playback(loop, Direction.FORWARDS, false));
            } else if (!TextUtils.isEmpty(stateMachineName)) {
                playing.put(stateMachineName, new Playback(loop, Direction.FORWARDS, true));
            }
        }
        invalidate();
    }

    public void setBooleanState(String stateMachineName, String inputName, boolean value) {
        booleanInputs.put(stateMachineName + "/" + inputName, value);
        invalidate();
    }

    public void fireState(String stateMachineName, String inputName) {
        lastFiredTrigger = stateMachineName + "/" + inputName;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        float radius = 12 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);

        StringBuilder current = new StringBuilder();
        for (String name : playing.keySet()) {
            current.append(current.length() == 0 ? "" : ", ").append(name);
        }
        if (lastFiredTrigger != null) {
            current.append(current.length() == 0 ? "" : ", ").append(lastFiredTrigger);
        }
        String[] lines = {TextUtils.isEmpty(artboardName) ? "Rive" : artboardName, current.toString()};
        float lineHeight = textPaint.getFontSpacing();
        float y = rect.centerY() - lineHeight / 2f;
        for (String line : lines) {
            canvas.drawText(line, rect.centerX(), y, textPaint);
            y += lineHeight;
        }
    }
}
