/*
 * Lets a user whose number the server marks for password login enter that password, or ask for an
 * SMS code instead. The number arrives in the arguments bundle from newInstance and is read in
 * onCreate before the view is built. A login sends the number and the typed password to
 * AuthServices. On success the host LoginActivity moves to UserInfoFragment and a full sync
 * starts. The forgot-password request moves to the SMS code screen with the new-user flag off.
 */
package com.lorrolin.studyroom.Fragment.login;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.Log;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AuthServices;

import java.util.List;

public class LoginWithPasswordFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the phone number and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "number";
    public static final String TAG = "LoginWithPasswordFrgmnt";

    private String number;

    private OnFragmentInteractionListener mListener;

    private AppCompatEditText passwordEditText;
    private Button loginButton;
    private Button forgotPasswordButton;

    public LoginWithPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param number phone number
     * @return A new instance of fragment LoginWithPasswordFragment.
     */
    public static LoginWithPasswordFragment newInstance(String number) {
        LoginWithPasswordFragment fragment = new LoginWithPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null only for a fragment created without newInstance, and the number
        // then stays null.
        if (getArguments() != null) {
            number = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login_with_password, container, false);

        getActivity().setTitle(getString(R.string.title_login_with_pass_frag));

        passwordEditText = view.findViewById(R.id.password_editText);
        loginButton = view.findViewById(R.id.login_button);
        forgotPasswordButton = view.findViewById(R.id.forgot_password_button);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click opens its own dialog and AuthServices instance, and both callbacks
                // below close that click's dialog.
                final AlertDialog dialog = WaitingDialog.showDialog(getActivity());

                AuthServices authServices = new AuthServices(getActivity());
                authServices.loginWithPassword(number, passwordEditText.getText().toString(), new AuthServices.AuthenticationListener() {
                    @Override
                    public void onUserAuthenticated(User user, List<Reference> referencesList) {
                        // The server answer can arrive after the fragment has left its activity.
                        // getActivity is then null and the screen switch and sync are skipped, but
                        // the dialog is still dismissed below.
                        LoginActivity activity = (LoginActivity) getActivity();
                        if (activity != null) {
                            // All three boolean flags are false on the password path, unlike the
                            // Google and SMS paths.
                            activity.replaceFragment(UserInfoFragment.newInstance(user, referencesList, false, false, false));
                            SyncHelper.syncCompletely(activity);
                        }
                        WaitingDialog.dismiss(dialog);
                    }

                    @Override
                    public void onFailed() {
                        // Failure only closes the dialog, so the typed password stays in the field
                        // and the user can retry.
                        dialog.dismiss();
                    }
                });
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No waiting dialog covers this request, and a failed answer does nothing, so the
                // screen stays unchanged in that case.
                AuthServices authServices = new AuthServices(getActivity());
                authServices.forgotPassword(number, new AuthServices.AuthResponseListener() {
                    @Override
                    public void onSmsAuthType() {
                        // The code screen gets newUser false, so a later successful code check
                        // passes false and then true as UserInfoFragment's last two flags. Any
                        // exception, including a null host, is logged and the screen stays.
                        try {
                            ((LoginActivity)getActivity()).replaceFragment(NumberVerification2Fragment.newInstance(number, false));
                        } catch (Exception e) {
                            Log.e(TAG, "onSmsAuthType: ", e);
                        }
                    }

                    // Logged at debug level only; the screen does not change.
                    @Override
                    public void onPasswordAuthType() {
                        // does not expect to happen!
                        Log.d(TAG, "onPasswordAuthType: unexpected answer");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        });

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for interactions from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
