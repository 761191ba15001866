/*
 * Collects the SMS code sent for a phone number and checks it with the server, while a 100-second
 * countdown keeps the resend option locked. The number and a new-user flag come in through
 * newInstance's arguments, and the flag later sets UserInfoFragment's last two flags. onCreateView
 * builds the countdown and starts it at once, because this screen opens only after a code was
 * sent. A resend restarts the countdown on success, unlocks resend on failure, or switches to
 * LoginWithPasswordFragment when the server asks for a password. onDestroyView cancels the
 * countdown.
 */
package com.lorrolin.studyroom.Fragment.login;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AuthServices;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

import java.util.List;

public class NumberVerification2Fragment extends Fragment {

    public static final String TAG = "NumberVerification2Frag";
    /**
     * ARG_PARAM1 holds the phone number and ARG_PARAM2 the new-user flag, both written by
     * newInstance and read in onCreate.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    private String number;
    private boolean isVerifCodeSent;
    /**
     * Copied from the arguments; it stays false when the fragment has no arguments.
     */
    private boolean newUser;

    private OnFragmentInteractionListener mListener;

    EditText verifCodeEditText;
    private Context context;
    private TextView timerTextView;
    private ProgressBar timerProgressBar;
    private CountDownTimer countDownTimer;
    private TextView resendTextView;
    /**
     * Countdown length in milliseconds, 100,000 ms or 100 seconds, counted down in 1,000 ms ticks.
     */
    public static final int TIME_TO_RESEND = 100000;
    /**
     * Shared by the confirm click and by sendVerifCode, so both use the context captured in
     * onCreateView.
     */
    private AuthServices authServices;

    public NumberVerification2Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param number phone number the user entered.
     * @return A new instance of fragment NumberVerification2Fragment.
     */
    public static NumberVerification2Fragment newInstance(String number, boolean newUser) {
        NumberVerification2Fragment fragment = new NumberVerification2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, number);
        args.putBoolean(ARG_PARAM2, newUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            number = getArguments().getString(ARG_PARAM1);
            newUser = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_number_verification2, container, false);

        context = getActivity();

        getActivity().setTitle(getString(R.string.title_num_verification_frag));

        verifCodeEditText = view.findViewById(R.id.verif_code_editText);
        timerTextView = view.findViewById(R.id.timer_textView);
        timerProgressBar = view.findViewById(R.id.timer_progressBar);
        resendTextView = view.findViewById(R.id.resend_textView);
        Button confirmButton = view.findViewById(R.id.confirm_button);

        authServices = new AuthServices(context);

        // when confirm button clicked
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifCode = verifCodeEditText.getText().toString();
                // Codes shorter than 4 characters are stopped here with a snackbar. Longer codes
                // are sent as typed, so the server decides whether they are correct.
                if (verifCode.length() < 4) {
                    SnackbarHelper.showSnackbar(getActivity(), getString(R.string.text_snackbar_enter_verif_code));
                    return;
                }

                final AlertDialog dialog = WaitingDialog.showDialog(context);
                // On success the last two UserInfoFragment flags are newUser and its opposite: a
                // new user gives true, false, and a returning user gives false, true.
                authServices.validateNumber(number, verifCode, new AuthServices.AuthenticationListener() {
                    @Override
                    public void onUserAuthenticated(User user, List<Reference> referencesList) {
                        // The dialog closes only after the screen switch and sync start succeed.
                        // If the host is null or not a LoginActivity, the catch logs it and still
                        // closes the dialog.
                        try {
                            ((LoginActivity) getActivity()).replaceFragment(UserInfoFragment.newInstance(user, referencesList, false, newUser, !newUser));
                            SyncHelper.syncCompletely(context);
                            dialog.dismiss();
                        } catch (Exception e) {
                            Log.e(TAG, "onUserAuthenticated: ", e);
                            WaitingDialog.dismiss(dialog);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dialog.dismiss();
                    }
                });
            }
        });

        // when resend clicked
        resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend is locked and the bar spins until the server answers. Only the timer's
                // onFinish or a failed resend unlocks it again.
                resendTextView.setAlpha(0.6f);
                resendTextView.setEnabled(false);
                timerProgressBar.setIndeterminate(true);
                sendVerifCode(number);
            }
        });

        // initialize countDownTimer to run when verifCode sent.
        countDownTimer = new CountDownTimer(TIME_TO_RESEND, 1000) {
            public void onTick(long millisUntilFinished) {
                // Converts the remaining milliseconds to whole seconds, for example 42,300 ms
                // gives 42. The bar's progress and the label both show this seconds count.
                int millisLeft = (int) (millisUntilFinished / 1000);
                timerProgressBar.setProgress(millisLeft);
                // Concatenating with an empty string turns the int into text; passing the bare int
                // would make setText treat it as a string resource id.
                timerTextView.setText("" + millisLeft);
            }

            // Resend becomes available again here, or when a resend request fails.
            public void onFinish() {
                resendTextView.setAlpha(1f);
                resendTextView.setEnabled(true);
                // The last tick need not land on zero, so onFinish sets both indicators to 0
                // itself.
                timerProgressBar.setProgress(0);
                timerTextView.setText("0");
            }
        };
        countDownTimer.start();

        return view;
    }

    /**
     * Asks the server to send a new code. The spinning bar set by the resend click keeps turning
     * until one of the callbacks stops it or the screen changes.
     */
    private void sendVerifCode(final String number) {

        final AlertDialog dialog = WaitingDialog.showDialog(context);

        // according to installed PlayServices, decide which way to use for phone verification.
        authServices.sendVerificationCode(
                number,
                PackageInfoHelper.isPlayServicesAvailable(context),
                new AuthServices.AuthResponseListener() {
                    @Override
                    public void onSmsAuthType() {
                        // A new SMS stops the spinner and restarts the 100-second countdown.
                        // Resend stays locked until that countdown's onFinish.
                        timerProgressBar.setIndeterminate(false);
                        countDownTimer.start();
                        dialog.dismiss();
                    }

                    @Override
                    public void onPasswordAuthType() {
                        // If the fragment is detached, only the dialog is closed and the screen
                        // switch is skipped.
                        LoginActivity activity = (LoginActivity) getActivity();
                        if (activity != null)
                            activity.replaceFragment(LoginWithPasswordFragment.newInstance(number));
                        WaitingDialog.dismiss(dialog);
                    }

                    @Override
                    public void onFailed() {
                        // Failure undoes the resend click's lock, so the user can retry at once
                        // without another countdown.
                        timerProgressBar.setIndeterminate(false);
                        resendTextView.setAlpha(1f);
                        resendTextView.setEnabled(true);
                        dialog.dismiss();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from updating views of a destroyed hierarchy; a newly created
        // view builds and starts a fresh timer.
        countDownTimer.cancel();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onNumberVerification2FragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement OnFragmentInteractionListener makes attaching fail
        // with a RuntimeException naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onNumberVerification2FragmentInteraction(Uri uri);
    }
}
