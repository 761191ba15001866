/*
 * Lets the user join a class either by scanning a QR code or by typing its code, then opens the
 * joined group. The CodeScanner camera preview starts on each resume and is released on each
 * pause. Decoded QR text is moved to the UI thread and its "code" query parameter is extracted.
 * That code goes to the same join request the confirm button uses. A successful join launches
 * GroupActivity with the returned group and closes this screen; a failure only shows the server
 * message. On Android 6 and above the camera permission is requested at creation if it is not yet
 * granted.
 */
package com.lorrolin.studyroom.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
import com.google.zxing.Result;

public class QrScannerActivity extends BaseActivity {
    /**
     * Request code that ties the permission result back to this camera request.
     */
    private static final int CAMERA_PERMISSION_REQ_CODE = 438;
    public static final String TAG = "QrScannerActivity";
    private Context context;
    private CodeScanner mCodeScanner;
    private Button confirmButton;
    private EditText codeEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        setRightDirection();
        setStatusBarColor();

        context = this;

        confirmButton = (Button) findViewById(R.id.confirm_button);
        codeEditText = (EditText) findViewById(R.id.code_editText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQ_CODE);

            }
        }

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Posted to the UI thread because the handler shows a snackbar or starts an
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCodeFromQrCode(result.getText());
                    }
                });
            }
        });
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button doubles as cancel. An empty field labels it cancel, and a click then
                // finishes the activity. Any text labels it confirm, and a click submits that text
                // as the class code.
                if (editable.toString().isEmpty()) {
                    confirmButton.setText(R.string.text_cancel);
                } else {
                    confirmButton.setText(R.string.text_confirm);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeEditText.getText().toString();
                if (code.isEmpty()) {
                    finish();
                } else {
                    checkClassCode(code);
                }
            }
        });
        // Tapping the scanner view starts the preview again, for example after it has stopped.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    private void getCodeFromQrCode(String result) {
        Log.d(TAG, "getCodeFromQrCode: " + result);
        // Only text containing "class/?code" is accepted; for text ending in "class/?code=ABC" the
        // query parameter yields "ABC". Anything else, including null, shows the invalid QR code
        // message.
        if (result != null && result.contains("class/?code")) {
            Uri uri = Uri.parse(result);
            if (uri != null)
                checkClassCode(uri.getQueryParameter("code"));
        } else {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_invalid_qr_code));
        }
    }

    private void checkClassCode(String code) {
        Log.d(TAG, "checkClassCode: " + code);
        // Typed and scanned codes share this path. The returned object is cast to Group and passed
        // as the "group" extra.
        new GroupServices(context).joinGroup(1, code, new BaseService.ObjectListenerErrCode() {
            @Override
            public void onObjectReady(Object object) {
                Intent i = new Intent(context, GroupActivity.class);
                i.putExtra("group", (Group) object);
                context.startActivity(i);
                finish();
            }

            @Override
            public void onFailed(String errorMsg, int errCode) {
                SnackbarHelper.showSnackbar((Activity) context, errorMsg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQ_CODE && grantResults.length > 0) {
            int grantResultCamera = grantResults[0];
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Camera resources are released before the superclass pause, so the camera is freed
        // whenever the screen leaves the foreground.
        mCodeScanner.releaseResources();
        super.onPause();
    }
}
