/*
 * Gives fragments a shared base for driving the pomodoro timer, showing dialogs and snackbars, and
 * reading strings without crashing. Each timer action builds an intent for TimerService with a
 * numeric "kind" extra, plus a subject where one applies. It then hands that intent to
 * startService on the activity field, so these calls need the fragment to be attached. Login
 * prompts either put a login action on a snackbar or open LoginActivity after a delay, but only if
 * the fragment is still added.
 */
package com.lorrolin.studyroom.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Dialog.MentorAlertDialog;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;

public class BaseFragment extends Fragment {

    /**
     * Host activity, first set from the context in onAttach, which runs before onCreate, and then
     * set again from getActivity in onCreate; nothing here clears it on detach.
     */
    protected FragmentActivity activity;

    public static final String TAG = "BaseFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
    }

    protected void showTitleLessMentorAlertDialog(String title, String message, String buttonText, View.OnClickListener onPositiveClickListener, View.OnClickListener onNegativeButtonClickListener) {
        // Reads getActivity rather than the field, so a detached fragment returns before building
        // the dialog.
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        MentorAlertDialog mentorAlertDialog = new MentorAlertDialog(activity, null, title, message, buttonText);
        // Null listeners are skipped, leaving the dialog's own button behaviour in place.
        if (onPositiveClickListener != null) {
            mentorAlertDialog.setOnPositiveButtonClickListenr(onPositiveClickListener);
        }
        if (onNegativeButtonClickListener != null) {
            mentorAlertDialog.setOnNegativeButtonClickListenr(onNegativeButtonClickListener);
        }
        mentorAlertDialog.startAnimation(true);
        mentorAlertDialog.show();
    }

    protected void startPomoTimer(String subject) {
        Intent intent = new Intent(activity, TimerService.class);
        intent.putExtra("subject", subject);
        // Uses the same kind as continueLastPomoSubject, but only this method also starts the
        // background sound afterwards.
        intent.putExtra("kind", 500);
        activity.startService(intent);
        playBgSoundIfActive();
    }

    protected void playBgSoundIfActive() {
        MediaHelper.playBgSoundIfActive(activity);
    }

    protected void resumePomoTimer() {
        Intent intent = new Intent(activity, TimerService.class);
        intent.putExtra("kind", 504);
        activity.startService(intent);
    }

    protected void continueLastPomoSubject() {
        Intent intent = new Intent(activity, TimerService.class);
        PomoSubject pomoSubject = PomodoroManager.getLastPomoSubject();
        // With no recorded last subject, the localized miscellaneous text is sent as the subject
        // instead.
        String lastSubject = (pomoSubject == null) ? getString(R.string.text_miscellaneous) : pomoSubject.getTitle();
        intent.putExtra("subject", lastSubject);
        intent.putExtra("kind", 500);
        activity.startService(intent);
    }

    protected void startBreak() {
        Intent intent = new Intent(activity, TimerService.class);
        PomoSubject pomoSubject = PomodoroManager.getLastPomoSubject();
        String lastSubject = (pomoSubject == null) ? getString(R.string.text_miscellaneous) : pomoSubject.getTitle();
        intent.putExtra("subject", lastSubject);
        // The break kind comes from PomodoroManager: 502 when isLongBreakTime is true, otherwise
        // 501, with the subject chosen the same way as in continueLastPomoSubject.
        intent.putExtra("kind", PomodoroManager.isLongBreakTime() ? 502 : 501);
        activity.startService(intent);
    }

    protected void cancelTimer() {
        Intent intent = new Intent(activity, TimerService.class);
        intent.putExtra("kind", 503);
        activity.startService(intent);
        /*Stop bg sound*/
        MediaHelper.stopMedia();
    }

    protected void finishActivityTimerMode() {
        Intent intent = new Intent(activity, TimerService.class);
        intent.putExtra("kind", 506);
        activity.startService(intent);
    }

    protected void pauseTimer() {
        Intent intent = new Intent(activity, TimerService.class);
        intent.putExtra("kind", 505);
        activity.startService(intent);
    }

    /* If you need a loading animation when send request for server*/
    protected void handleRequestloadingAnimation(ImageView loadingImage, int requestState) {
        // State 0 shows the image spinning with rotate_anim and disables it, 1 hides it and stops
        // the animation, and 2 shows it still and enabled; any other value changes nothing.
        switch (requestState) {
            case 1:
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
                break;
            case 0:

                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.startAnimation(AnimationUtils.loadAnimation(loadingImage.getContext(), R.anim.rotate_anim));
                loadingImage.setEnabled(false);
                break;
            case 2:
                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.clearAnimation();
                loadingImage.setEnabled(true);
                break;
        }
    }

    public void showSnackBarWithLoginAction(Activity activity, String message) {
        // The action label is the login string and 2500 is passed as the duration; tapping the
        // action starts LoginActivity through this fragment.
        SnackbarHelper.showSnackbarCustomAction(activity, message, activity.getString(R.string.text_login), 2500, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    protected void showSnackBarMsgAndStartDelayedLoginActivity2(View view) {
        // The view's context must be an Activity, or this cast throws.
        SnackbarHelper.showSnackbar((Activity) view.getContext(), getStringSafe(R.string.text_snackbar_must_signin_to_enter_this_section));
        /*Start login activity delayed*/
        startDelayedLoginActivity(view);
    }

    private void startDelayedLoginActivity(View view) {
        // Posting on the view runs the launch on that view's message queue after 1500 ms; the
        // isAdded check stops the login screen from opening once the fragment has been removed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                /*We have a context reference so, check if we are in active state yet.*/
                if (BaseFragment.this.isAdded()) {
                    Context context = view.getContext();
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        }, 1500);
    }

    public String getStringSafe(int resId) {
        String result = "";
        try {
            // When the field is null this falls back to getActivity; if that is null too, the
            // NullPointerException is caught and logged, so the caller gets the empty initial
            // value instead of a crash.
            result = activity == null ? getActivity().getString(resId) : activity.getString(resId);
        } catch (Exception e) {
            Log.e(TAG, "getStringSafe: ", e);
        }
        return result;
    }

    public String getStringSafe(int resId, Object... formatArgs) {
        String result = "";
        try {
            // Uses the same fallback as the single-argument form and passes formatArgs to
            // getString; a formatting exception is caught and logged the same way.
            result = activity == null ? getActivity().getString(resId, formatArgs) : activity.getString(resId, formatArgs);
        } catch (Exception e) {
            Log.e(TAG, "getStringSafe: ", e);
        }
        return result;
    }
}
