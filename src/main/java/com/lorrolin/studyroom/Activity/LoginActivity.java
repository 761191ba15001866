/*
 * Hosts the login-flow fragments in a single container. onCreate shows the user-info fragment when
 * the intent names it under FRAGMENT_NAME_KEY, and LoginFragment otherwise. replaceFragment
 * records the simple class name of each fragment it shows, and onBackPressed reads that name to
 * block back navigation while UserInfoFragment is on screen.
 */
package com.lorrolin.studyroom.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Fragment.login.LoginFragment;
import com.lorrolin.studyroom.Fragment.login.NumberVerification2Fragment;
import com.lorrolin.studyroom.Fragment.login.UserInfoFragment;
import com.lorrolin.studyroom.R;

public class LoginActivity extends BaseActivity implements LoginFragment.OnFragmentInteractionListener,
        NumberVerification2Fragment.OnFragmentInteractionListener, UserInfoFragment.OnUserInfoFragmentInteractionListener {
    /**
     * Intent extra key; only the value "UserInfoFragment" changes the start screen.
     */
    public static String FRAGMENT_NAME_KEY = "frag_name_key";

    private FragmentManager fragmentManager;
    private String currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        fragmentManager = getSupportFragmentManager();
        setRightDirection();

        String fragName = getIntent().getStringExtra(FRAGMENT_NAME_KEY);
        if (fragName != null && fragName.equals("UserInfoFragment")) {
            replaceFragment(UserInfoFragment.newInstance(Constants.getUser(), null, false, false, false));
        } else
            replaceFragment(new LoginFragment());
    }

    @Override
    public void onNumberVerificationFragmentInteraction(Uri uri) {

    }

    @Override
    public void onNumberVerification2FragmentInteraction(Uri uri) {

    }

    public void replaceFragment(Fragment fragment) {
        try {
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
            // Set only after commit returns, so if the transaction throws, the previous name is
            // kept and the error is just logged.
            currentFragment = fragment.getClass().getSimpleName();
        } catch (Exception e) {
            Log.e("BaseActivity", "replaceFragment: ", e);
        }
    }

    @Override
    public void onUserInfoFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // Compared by simple class name, so renaming UserInfoFragment would let back leave that
        // screen.
        if (!currentFragment.equalsIgnoreCase("UserInfoFragment"))
            super.onBackPressed();
    }
}
