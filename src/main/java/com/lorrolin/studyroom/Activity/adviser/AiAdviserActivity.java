/*
 * Hosts an AI adviser chat driven by AiAdviserHelper. Starting text can arrive from the system
 * text-selection action as EXTRA_PROCESS_TEXT. Speech-recognition results come back through a
 * launcher registered here and given to the helper. Either way the text becomes the helper's
 * default text. onResume reloads chat messages, and onDestroy releases the launcher and the
 * helper.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Helper.AiAdviserHelper;
import com.lorrolin.studyroom.R;

import java.util.ArrayList;

public class AiAdviserActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private ActivityResultLauncher<Intent> launcher;
    private AiAdviserHelper aiAdviserHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_ai_adviser_page);
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        // The launcher is registered during onCreate, as the activity result API requires, and
        // before the helper, which receives it.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The first entry is the recognizer's top match. A null intent or a null
                        // list is caught as a NullPointerException and only logged.
                        ArrayList<String> matches = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        try {
                            aiAdviserHelper.setDefaultText(matches.get(0));
                        } catch (NullPointerException e) {
                            Log.e("BaseActivity", "onActivityResult: ", e);
                        }
                    }
                });
        aiAdviserHelper = new AiAdviserHelper(null, this, this, launcher, false);

        if (text != null) {
            aiAdviserHelper.setDefaultText(text.toString());
        }
    }

    /**
     * Replaces whatever fragment is in the container. commit is asynchronous, and the return value
     * is always true.
     */
    public boolean replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chat messages are reloaded on every resume, including the first after onCreate.
        aiAdviserHelper.getChatMessages();
    }

    @Override
    protected void onDestroy() {
        // The launcher and helper are released before super.onDestroy, and the helper reference is
        // cleared so this activity no longer holds it.
        launcher.unregister();
        aiAdviserHelper.destroy();
        aiAdviserHelper = null;
        super.onDestroy();
    }
}
