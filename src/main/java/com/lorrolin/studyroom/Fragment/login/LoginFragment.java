/*
 * Shows the first login screen and starts one of two sign-in paths. Google sign-in launches the
 * Google account flow and receives its result in onActivityResult. It then sends the ID token to
 * the app's server through AuthServices. Phone sign-in is offered only when the saved country code
 * is "ir", and the server's answer to the entered number picks either the SMS code screen or the
 * password screen. Every successful path replaces this fragment through the host LoginActivity,
 * and onAttach also requires the host to implement OnFragmentInteractionListener.
 */
package com.lorrolin.studyroom.Fragment.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AuthServices;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class LoginFragment extends Fragment {

    public static final String TAG = "NumberVerificationFrag";
    /**
     * Holds the host activity, set in onCreateView and used later by dialogs, toasts and helpers
     * inside asynchronous callbacks; it is not cleared when the fragment detaches.
     */
    private Context context;
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onCreateView before any click listener can fire, and reused by signInWithGoogle
     * for every attempt.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code passed to startActivityForResult in signInWithGoogle; onActivityResult handles
     * only results carrying this same code.
     */
    public static final int RC_SIGN_IN = 1234;
    EditText numberEditText;
    TextInputLayout numberTextInputLayout;
    TextView agreementTextView;
    TextView numberSignInTextView;
    /**
     * Used by the phone path only; the Google path creates its own instance in
     * authenticateWithServer.
     */
    private AuthServices authServices;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        context = getActivity();

        getActivity().setTitle(getString(R.string.title_login_frag));

        // requestIdToken with the web client id makes the returned account carry an ID token,
        // which handleGoogleSignInResult forwards to the server together with the same id;
        // requestEmail adds the account's email.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_web_client_id))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

        numberEditText = view.findViewById(R.id.number_editText);
        numberTextInputLayout = view.findViewById(R.id.number_textInputLayout);
        Button confirmButton = view.findViewById(R.id.confirm_button);
        Button emailSignInButton = view.findViewById(R.id.email_signin_button);
        agreementTextView = view.findViewById(R.id.agreement_textView);
        numberSignInTextView = view.findViewById(R.id.number_sign_in_textView);

        authServices = new AuthServices(context);
        // set agreement textView
        String content = getString(R.string.text_agreement_to_terms);
        // Html.fromHtml(String, int) exists only from API 24 (N), so older devices use the
        // single-argument form and the agreement text keeps its HTML formatting on both.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            agreementTextView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            agreementTextView.setText(Html.fromHtml(content));
        }

        // A tap anywhere on the agreement text opens the privacy policy link in whichever app
        // handles ACTION_VIEW for that URI.
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_privacy_policy)));
                startActivity(intent);
            }
        });

        // Phone login is offered only for the country code "ir", compared ignoring case. For any
        // other code the number field and confirm button are hidden and only Google sign-in
        // remains. INVISIBLE still keeps their space in the layout.
        String countryCode = DefaultSharedPrefsHelper.getSelectedCountryNameCode(context);
        if (!countryCode.equalsIgnoreCase("ir")) {
            numberTextInputLayout.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
        } else {
            // For "ir" the phone option sits behind numberSignInTextView, and tapping it reveals
            // the field and button through makeNumberLoginVisible.
            numberSignInTextView.setVisibility(View.VISIBLE);
            numberSignInTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeNumberLoginVisible(confirmButton);
                }
            });
        }

        emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithGoogle();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the length is checked. A 10-character entry shows the snackbar and stops,
                // while any entry of 11 or more characters goes to the server exactly as typed.
                String number = numberEditText.getText().toString();
                // number must have at least 11 characters
                if (number.length() < 11) {
                    SnackbarHelper.showSnackbar(getActivity(), getString(R.string.text_snackbar_enter_phone_number));
                    return;
                }

                sendVerifCode(number);

            }
        });

        return view;
    }

    /**
     * Reveals the number field and confirm button and dims the trigger text to half opacity. The
     * trigger stays clickable, so repeated taps only reapply the same settings.
     */
    private void makeNumberLoginVisible(Button confirmButton) {
        numberSignInTextView.setAlpha(0.5f);
        numberTextInputLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);

    }

    /**
     * Shows a waiting dialog, then asks the server to send a code for the number. The answer picks
     * the next screen: SMS leads to NumberVerification2Fragment with the new-user flag set,
     * password leads to LoginWithPasswordFragment, and failure only closes the dialog. Every
     * callback dismisses the dialog first, so it closes even when the screen switch fails.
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
                        dialog.dismiss();
                        // If the fragment has already left its activity, getActivity returns null
                        // and the call throws; the exception is caught and logged, and the user
                        // stays on this screen.
                        try {
                            ((LoginActivity) getActivity()).replaceFragment(
                                    NumberVerification2Fragment.newInstance(number, true));
                        } catch (NullPointerException e) {
                            Log.e(TAG, "onSmsAuthType: ", e);
                        }
                    }

                    @Override
                    public void onPasswordAuthType() {
                        dialog.dismiss();
                        try {
                            ((LoginActivity) getActivity()).replaceFragment(
                                    LoginWithPasswordFragment.newInstance(number));
                        } catch (NullPointerException e) {
                            Log.e(TAG, "onSmsAuthType: ", e);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes reach only the superclass.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed, for example when the
            // user cancels the account chooser, so reaching the next line means an account was
            // returned.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            Log.d(TAG, "handleGoogleSignInResult: id token received");
            // login with google account, using our server to approve account.
            authenticateWithServer(getString(R.string.default_web_client_id),account.getIdToken());

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            // Besides the warning log, the failure is shown to the user as a short toast holding
            // the exception text.
            Toast.makeText(context, "failed: " + e, Toast.LENGTH_SHORT).show();
        }
    }

    private void authenticateWithServer(String server_cliend_id, String idToken) {
        // A separate AuthServices is built here from the cached context, independent of the field
        // used by the phone path.
        AuthServices authServices = new AuthServices(context);
        authServices.loginWithGoogle(server_cliend_id, idToken, new AuthServices.AuthenticationListener() {
            @Override
            public void onUserAuthenticated(User user, List<Reference> referencesList) {
                // The catch covers a null host, a host that is not a LoginActivity, and errors
                // from starting the sync, and logs them. The third UserInfoFragment flag is true
                // only on this Google path. The new-user flag comes from the User the server
                // returned.
                try {
                    ((LoginActivity) getActivity()).replaceFragment(UserInfoFragment.newInstance(user, referencesList, true, user.isNewUser(), false));
                    SyncHelper.syncCompletely(context);
                } catch (Exception e) {
                    Log.e(TAG, "onUserAuthenticated: ", e);
                }
            }

            // Nothing happens on failure. The screen stays as it is, and the next attempt signs
            // the Google client out again before retrying.
            @Override
            public void onFailed() {
            }
        });
    }

    private void signInWithGoogle() {
        // Signing out first clears the account remembered from an earlier attempt, so each attempt
        // asks for an account instead of reusing that one. The sign-in activity's result comes
        // back through onActivityResult.
        mGoogleSignInClient.signOut();
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Forwards a URI to the host through the listener; after onDetach mListener is null and the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onNumberVerificationFragmentInteraction(uri);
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
        void onNumberVerificationFragmentInteraction(Uri uri);
    }
}
