/*
 * Lists the user's diamonds under a note, both fetched once from UserServices.getDiamonds, and
 * lets the user share an invitation. The invite button opens a dialog whose OK builds a plain-text
 * share message from the app name, the user's invite code and a store link string, then opens a
 * system chooser.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.DiamondsRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.DiamondText;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;

public class DiamondActivity extends BaseActivity {
    /**
     * Created only when getDiamonds succeeds; on failure it stays null and the list stays empty.
     */
    private DiamondsRecyclerViewAdapter diamondsRecyclerViewAdapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_diamond);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView noteTextView = findViewById(R.id.note_textView);
        Button invteFriendsTextView = findViewById(R.id.invite_friends_textView);
        invteFriendsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForInvite();
            }
        });

        // The layout manager is set before the asynchronous request, so the adapter can render as
        // soon as the callback installs it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new UserServices(this).getDiamonds(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                DiamondText diamondText = (DiamondText) object;
                noteTextView.setText(diamondText.getText());
                diamondsRecyclerViewAdapter = new DiamondsRecyclerViewAdapter(diamondText.getDiamonds());
                recyclerView.setAdapter(diamondsRecyclerViewAdapter);
            }

            @Override
            public void onFailed(String errMsg) {
                SnackbarHelper.showSnackbar((Activity) context, errMsg);
            }
        });
    }

    private void showDialogForInvite() {
        // The negative text is null and only the positive listener is registered, which starts
        // sharing.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, getString(R.string.text_dlg_title_invite_friends),
                getString(R.string.text_dlg_desc_invite_friends), getString(R.string.text_ok), null);
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInviteText();
            }
        });
        customAlertDialog.show();
    }

    private void shareInviteText() {
        String footer = getString(R.string.play_store_app_link);
        // The message is the formatted invite text, a newline, and the store link. The app name
        // also goes into EXTRA_SUBJECT, and createChooser shows the app picker every time.
        String sharequestion = String.format(getString(R.string.text_inivte_to_app), getApplicationName(), getIntroducerText());
        String shareBody = sharequestion + "\n " + footer;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName());
        Intent chooser = Intent.createChooser(sharingIntent, getString(R.string.text_chooser_title));
        startActivity(chooser);
    }

    private String getIntroducerText() {
        // When there is no current user, the invite-code sentence becomes an empty string, so the
        // outer format still gets its argument.
        if (Constants.getUser() == null)
            return "";
        else
            return String.format(getString(R.string.text_enter_number_x_to_get_coin), Constants.getUser().getUserInviteCode());
    }

    public String getApplicationName() {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the application label is a literal string. In that case
        // nonLocalizedLabel supplies the name; otherwise the label resource is resolved for the
        // current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

}
