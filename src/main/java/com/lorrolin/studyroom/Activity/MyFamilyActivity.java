/*
 * Entry screen for joining or creating a family group. onCreate first asks FamilyServices for the
 * user's current group. If one exists, it goes straight to FamilyActivity with that group;
 * otherwise it reveals a radio group for choosing child or parent. Choosing child shows a camera
 * scanner and a code field, and a scanned or typed code is sent to joinFamily. Choosing parent
 * shows a button that opens CreateFamilyActivity. The CodeScanner is created lazily, its preview
 * restarted on resume and released on pause or on switching to parent.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.lorrolin.studyroom.Activity.GrpClassFamily.FamilyActivity;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.FamilyServices;
import com.google.zxing.Result;

public class MyFamilyActivity extends BaseActivity {


    /**
     * Request code for the camera permission request made in showJoinContainer.
     */
    public static final int CAMERA_PERMISSION_REQ_CODE = 123;
    Button joinFamilyButton;
    Button createFamilyButton;
    EditText editText;
    RadioGroup radioGroup;
    ConstraintLayout joinContainer;
    private Context context;
    private FamilyServices familyServices;
    /**
     * Holds the most recently shown waiting dialog. getMyFamily and joinFamily each overwrite it
     * before their request and dismiss it in their callbacks.
     */
    private AlertDialog waitingDlg;
    private CodeScannerView scannerView;
    /**
     * Null until the child option is first chosen. Every other use checks for null first.
     */
    private CodeScanner mCodeScanner;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview that onPause released. This is skipped when the scanner was never
        // created.
        if (mCodeScanner != null)
            mCodeScanner.startPreview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        setRightDirection();
        context = this;
        familyServices = new FamilyServices(context);
        radioGroup = findViewById(R.id.radioGroup);
        joinFamilyButton = findViewById(R.id.join_family_button);
        joinContainer = findViewById(R.id.join_container);
        createFamilyButton = findViewById(R.id.create_family_button);
        editText = findViewById(R.id.editText);

        // radioGroup is made visible only when this lookup returns no group.
        getMyFamily();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.child:
                        showJoinContainer();
                        break;
                    case R.id.parent:
                        // Choosing parent hides the join area and releases the camera, so scanning
                        // stops while the create button is shown.
                        joinContainer.setVisibility(View.GONE);
                        createFamilyButton.setVisibility(View.VISIBLE);
                        if(mCodeScanner != null)
                            mCodeScanner.releaseResources();
                        break;
                }
            }
        });

        joinFamilyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed codes go through the same joinFamily path as scanned ones.
                joinFamily(editText.getText().toString());
            }
        });


        createFamilyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CreateFamilyActivity.class));
                // Finishing here means this screen is not in the back stack when the user leaves
                // the creation screen.
                finish();
            }
        });
    }

    /**
     * A null result means the user has no group, so the child/parent choice is shown. A non-null
     * result is passed as the "group" extra to FamilyActivity and this screen closes. On failure
     * the error goes to a snackbar and the screen finishes after 1000 ms, giving the message time
     * to appear.
     */
    private void getMyFamily() {
        waitingDlg = WaitingDialog.showDialog(context);
        familyServices.getMyFamily(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                WaitingDialog.dismiss(waitingDlg);
                Group group = (Group) result;
                if (group == null) {
                    radioGroup.setVisibility(View.VISIBLE);
                } else {
                    radioGroup.setVisibility(View.GONE);
                    Intent intent = new Intent(context, FamilyActivity.class);
                    intent.putExtra("group", group);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                WaitingDialog.dismiss(waitingDlg);
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests the camera permission when it is not granted (below API 23 it is granted at
     * install), but does not wait for the answer. On every call it starts the preview, sets the
     * decode callback and shows the join area.
     */
    private void showJoinContainer() {
        boolean granted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            granted = checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else {
            granted = true;
        }

        if (!granted) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQ_CODE
            );
        }

        scannerView = findViewById(R.id.scanner_view);
        if (mCodeScanner == null) {
            // Created once and reused on later child selections; it stays bound to the
            // scanner_view found just above.
            mCodeScanner = new CodeScanner(this, scannerView);

        }
        mCodeScanner.startPreview();
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The join request and its waiting dialog are started on the UI thread, whatever
                // thread delivers the decoded result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinFamily(result.getText());
                    }
                });
            }
        });

        joinContainer.setVisibility(View.VISIBLE);
        createFamilyButton.setVisibility(View.GONE);


    }

    /**
     * Shows a waiting dialog, then sends the code. On success the result is cast to Group and
     * passed as the "group" extra to FamilyActivity before this screen finishes. On failure the
     * error appears in a snackbar and the scanner preview restarts, so another code can be
     * scanned.
     */
    private void joinFamily(String code) {
        waitingDlg = WaitingDialog.showDialog(context);

        familyServices.joinToFamily(code, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                Intent intent = new Intent(context, FamilyActivity.class);
                intent.putExtra("group", (Group) result);
                startActivity(intent);
                finish();
                WaitingDialog.dismiss(waitingDlg);
            }

            @Override
            public void onFailed(String errorMessage) {
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
                WaitingDialog.dismiss(waitingDlg);
                if (mCodeScanner != null)
                    mCodeScanner.startPreview();
            }
        });
    }


    @Override
    protected void onPause() {
        // Releases the camera before super.onPause; onResume starts the preview again.
        if(mCodeScanner != null)
            mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
