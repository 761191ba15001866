/*
 * Lets the user preview and pick one of three room designs, saved through SharedPrefsHelper as
 * theme codes 1 (an image), 2 (a Rive animation) and 3 (another image). onCreate checks the radio
 * button for the saved theme and shows its preview. Changing the selection swaps previews, but
 * picking the animated design first shows an explanation alert, and only that alert's OK brings up
 * the animation. The apply button saves either image design at once and closes; for the animated
 * design it asks for confirmation in a second alert before saving.
 */
package com.lorrolin.studyroom.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Direction;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;

import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.DayLightHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.R;

public class AppearanceActivity extends BaseActivity {

    public static final int OLD_DESIGN_VECTOR = 1;
    public static final int NEW_DESIGN_RIVE = 2;
    public static final int SIMPLE_DESIGN_LITE = 3;

    private AppCompatImageView oldDesignImageView;
    private RiveAnimationView newDesignRiveAnimationView;
    private Button applyButton;

    public static final String TAG = "AppearanceActivity";
    private int design;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appearance);

        // Any saved code other than 2 or 3 is shown as the old design.
        this.design = SharedPrefsHelper.getTheme();

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        oldDesignImageView = findViewById(R.id.old_design_imageView);
        applyButton = findViewById(R.id.apply_button);

        if (this.design == NEW_DESIGN_RIVE){ // new design

            radioGroup.check(R.id.new_design);
            // Must run before setRiveResource, because setNewAndOldDesignsVisibility is where
            // newDesignRiveAnimationView is looked up; until then the field is null.
            setNewAndOldDesignsVisibility(this.design);

            // Loads the "study" animation from the raw resource. playRiveAnim then restarts it in
            // a ping-pong loop, replacing the one-shot loop given here.
            newDesignRiveAnimationView.setRiveResource(R.raw.study_room_boy,
                    "New Artboard",
                    "study",
                    "",
                    false,
                    Fit.CONTAIN,
                    Alignment.CENTER,
                    Loop.ONESHOT
            );
            playRiveAnim("study", Direction.FORWARDS);

        } else if (this.design == SIMPLE_DESIGN_LITE){
            radioGroup.check(R.id.simple_design);
            setNewAndOldDesignsVisibility(this.design);
        } else {
            radioGroup.check(R.id.old_design);
            setNewAndOldDesignsVisibility(this.design);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup RadioGroup, int i) {
                // Picking the new design only opens the explanation alert. The preview switches
                // when that alert's OK is pressed, so until then the previous preview stays
                // visible.
                switch (RadioGroup.getCheckedRadioButtonId()){
                    case R.id.new_design:
                        showNewDesignAlert(NEW_DESIGN_RIVE);
                        break;

                    case R.id.simple_design:
                        setNewAndOldDesignsVisibility(SIMPLE_DESIGN_LITE);
                        break;
                    case R.id.old_design:
                    default:
                        setNewAndOldDesignsVisibility(OLD_DESIGN_VECTOR);
                        break;
                }
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checked button alone decides what is saved; with none checked, the press
                // does nothing.
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.new_design:
                        showApplyAlert();
                        break;

                    case R.id.old_design:
                        SharedPrefsHelper.setTheme(OLD_DESIGN_VECTOR);
                        finish();
                        break;

                    case R.id.simple_design:
                        SharedPrefsHelper.setTheme(SIMPLE_DESIGN_LITE);
                        finish();
                        break;

                }



            }
        });


    }

    /**
     * Shows one preview: the animation view for code 2; otherwise the image view, with the
     * standard room drawable for code 3 and the old room drawable for any other code. The
     * animation-view lookup at the top is what later calls to playRiveAnim rely on.
     */
    private void setNewAndOldDesignsVisibility(int lastChecked) {

        try {
            newDesignRiveAnimationView = findViewById(R.id.new_design_RAV);

            oldDesignImageView.setVisibility(lastChecked == NEW_DESIGN_RIVE ? View.GONE : View.VISIBLE);
            newDesignRiveAnimationView.setVisibility(lastChecked == NEW_DESIGN_RIVE ? View.VISIBLE : View.GONE);

            if (lastChecked == NEW_DESIGN_RIVE)
                return;

            if (lastChecked == SIMPLE_DESIGN_LITE){
                oldDesignImageView.setImageResource(R.drawable.standard_room);
            } else { // default old design
                oldDesignImageView.setImageResource(R.drawable.study_room);
            }

        } catch (Exception e){ // disable applying if the design views can't be set up
            Log.e(TAG, "setNewAndOldDesignsVisibility: ", e);
            applyButton.setEnabled(false);
        }

    }

    /**
     * The theme is saved only from the positive button; this method gives the dialog's negative
     * button no listener.
     */
    private void showApplyAlert() {

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this,
                getString(R.string.text_warning),
                getString(R.string.new_apply_design_alert_desc),
                getString(R.string.new_design_alert_pos_btn),
                getString(R.string.new_design_alert_neg_btn)
        );
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPrefsHelper.setTheme(NEW_DESIGN_RIVE);

                // EXIT
                finish();

            }
        });
        customAlertDialog.show();
    }

    /**
     * The only caller in this class passes NEW_DESIGN_RIVE. If loading or playing the animation
     * fails, the error is logged and the apply button is disabled.
     */
    private void showNewDesignAlert(int theme) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this,
                getString(R.string.text_warning),
                getString(R.string.new_design_alert_desc),
                getString(R.string.text_ok), null
        );

        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show new design
                try {
                    setNewAndOldDesignsVisibility(theme);

                    newDesignRiveAnimationView.setRiveResource(R.raw.study_room_boy,
                            "New Artboard",
                            "study",
                            "",
                            false,
                            Fit.CONTAIN,
                            Alignment.CENTER,
                            Loop.ONESHOT
                    );
                    playRiveAnim("study", Direction.FORWARDS);

                } catch (Exception e){
                    Log.e(TAG, "onClick: ", e);
                    applyButton.setEnabled(false);
                }

            }
        });
        customAlertDialog.show();
    }

    /**
     * Resets the view so the animation starts from the beginning, then plays it in a ping-pong
     * loop. The boolean input "day" of "State Machine 1" is then set from
     * DayLightHelper.isSunInTheSky.
     */
    private void playRiveAnim(String animationName, Direction direction) {
        boolean isSunInTheSky = DayLightHelper.isSunInTheSky(getResources());
        newDesignRiveAnimationView.reset();
        newDesignRiveAnimationView.play(animationName, Loop.PINGPONG, direction, false);
        newDesignRiveAnimationView.setBooleanState("State Machine 1", "day", isSunInTheSky);
    }


}
