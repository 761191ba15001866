/*
 * Shows the AI adviser chat as a dialog, with the question box filled from the text given to
 * newInstance and spoken questions entered through speech recognition. onCreate reads the text and
 * registers the result launcher. onCreateDialog builds the dialog and hands it, the hosting
 * activity and the launcher to AiAdviserHelper. onResume asks the helper for the chat messages,
 * and onDestroyView unregisters the launcher and drops the helper.
 */
package com.lorrolin.studyroom.Fragment.adviser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorrolin.studyroom.Helper.AiAdviserHelper;
import com.lorrolin.studyroom.R;

import java.util.ArrayList;

public class AiAdviserDlgFragment extends DialogFragment {

    public static final String TAG="AiAdviserActivity";
    private AiAdviserHelper aiAdviserHelper;
    private String questionText;
    private ActivityResultLauncher<Intent> launcher;

    public AiAdviserDlgFragment(){

    }

    // questionText = is a default text for AI Adviser question. make a new dialog with this text
    public static AiAdviserDlgFragment newInstance(String questionText) {
        Bundle args = new Bundle();
        args.putString("text", questionText);
        AiAdviserDlgFragment fragment = new AiAdviserDlgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null)
            questionText = bundle.getString("text");

        // launcher for voice command (speech to text) results
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // Only the first recognition result is used. A missing data intent or result list
                // throws NullPointerException, which is logged and leaves the text unchanged.
                ArrayList<String> results = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                try {
                    // if results from speech is not null then use it on our defined editText (in ai adviser helper class)
                    aiAdviserHelper.setDefaultText(results.get(0));
                } catch (NullPointerException e) {
                    Log.e(TAG, "onActivityResult: ", e);
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_fragment_ai_adviser);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // work around for background

        // The helper's editText is filled right after construction. questionText is null when the
        // fragment was created without arguments.
        aiAdviserHelper = new AiAdviserHelper(dialog, null, getActivity(), launcher, false);
        // set default question text
        aiAdviserHelper.editText.setText(questionText);

        // work around for dialog animation
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(0);
        }
        // This custom animation is what takes effect, replacing the zero set just above.
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation14);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages are fetched on every resume, so returning to the dialog refreshes the chat.
        aiAdviserHelper.getChatMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The launcher and helper are torn down with the dialog's view. The helper field stays
        // null until onCreateDialog builds a new one.
        launcher.unregister();
        aiAdviserHelper.destroy();
        aiAdviserHelper = null;
    }
}
