/*
 * A contact screen whose public View-taking handlers open email, Telegram, Instagram, adviser
 * registration or the in-app support chat. On creation it sets layout direction and Up arrow,
 * queues a one-time showcase hint, and hides the Instagram row unless LocaleHelper.isLanguageFa()
 * is true and the adviser row unless LocaleHelper.isCountryIr() is true. Before opening the
 * external links, adviser registration or the support chat, handlers stop MyVpnService if it
 * reports itself connected; email skips that step. Adviser registration and the support chat
 * require a signed-in user.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.lorrolin.studyroom.Activity.adviser.RegisterAdviserActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ContactUsActivity extends BaseActivity {
    public static final String TAG = "ContactUsActivity";
    /**
     * Set to this in onCreate; null before then.
     */
    Context context;
    private int tCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setRightDirection();
        showBackArowOnToolbar();
        context = this;

        // singleUse makes the library show this hint only the first time for the id "contact_us2",
        // after a 300 ms delay, over the dummy target view.
        new MaterialShowcaseView.Builder(this)
                .setTarget(findViewById(R.id.dummy_view))
                .setDismissText(getString(R.string.text_dissmiss_got_it))
                .setTitleText(getString(R.string.text_contact_us))
                .setDismissOnTouch(true)
                .setContentText(getString(R.string.text_scv_content_contact_us))
                .setDelay(300)
                .singleUse("contact_us2")
                .show();
        findViewById(R.id.insta_container).setVisibility(LocaleHelper.isLanguageFa() ? View.VISIBLE : View.GONE);
        findViewById(R.id.adviser_register_container).setVisibility(LocaleHelper.isCountryIr() ? View.VISIBLE : View.GONE);

    }


    // Send an email
    protected void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        // The mailto URI carries subject, body and recipient as query parameters; the body holds
        // the signed-in user's Id, or nothing when no user is set.
        emailIntent.setData(Uri.parse("mailto:?subject=Study-Room: &body=       " + (Constants.getUser() != null ? "" + Constants.getUser().Id : "") + "&to=contact@mail.example"));

        // The chooser lets the user pick which app handles the mail link.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }


    public void adviserRegClicked(View view) {
        // The VPN is stopped before the sign-in check, so it is stopped even when the user is sent
        // to log in instead.
        disconnectVpnIfConnected();
        if (Constants.isUserLogedIn()) {
            try {
                startActivity(new Intent(view.getContext(), RegisterAdviserActivity.class));
            } catch (Exception e) {
                Log.e(TAG, "developer telegram Clicked: ", e);
            }
        } else
            showSnackBarMsgAndStartDelayedLoginActivity2(view);
    }

    public void developerTelegramClicked(View view) {
        disconnectVpnIfConnected();

        // Failures to open the link, such as no app able to view it, are caught and logged.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://links.example/teleg_developer"));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "developer telegram Clicked: ", e);
        }

    }


    public void telegramClicked(View view) {
        disconnectVpnIfConnected();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://links.example/teleg_studyroom"));
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "telegramClicked: ", e);
        }
    }

    private void disconnectVpnIfConnected() {
        // Stops the app's VPN service only when it reports a connection; otherwise it does
        // nothing.
        if (MyVpnService.isVpnConnected())
            MyVpnService.getInstance().stopService();
    }

    public void emailClicked(View view) {
        sendEmail();
    }

    /**
     * This row is visible only when LocaleHelper.isLanguageFa() returns true.
     */
    public void instagramClicked(View view) {
        disconnectVpnIfConnected();
        Uri uri = Uri.parse("http://links.example/insta_studyroom");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void studyRoomClicked(View view) {

        // Signed-out users get only a snackbar and the VPN is left running; signed-in users open
        // PMActivity with the support chat as "contactInfo" and the "support" flag set to true.
        if (!Constants.isUserLogedIn()) {
            SnackbarHelper.showSnackbar(this, getString(R.string.text_snackbar_must_signin_to_use_this_part));
        } else {
            disconnectVpnIfConnected();
            Chat supportChat = Constants.getSupportChatInstance();
            Intent intent = new Intent(this, PMActivity.class);
            intent.putExtra("contactInfo", supportChat);
            intent.putExtra("support", true);
            startActivity(intent);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is routed to onBackPressed here and true is returned, so the finish in
            // BaseActivity's onSupportNavigateUp is not reached through this path.
            case android.R.id.home: // Respond to the action bar's Up/Home button
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
