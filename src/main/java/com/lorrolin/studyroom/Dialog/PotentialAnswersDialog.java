/*
 * Shows support answer suggestions for a question, fetched from MessageServices using the
 * question, an answer keyword and a day range as search inputs. The fetched SupportAnswers is kept
 * in a field and rendered by setRecyclerView. It lists either the templates or the potential
 * answers, depending on the radio group, so a radio change re-renders without a new request.
 * Typing a keyword filters the current adapter locally. The refresh button sends a new request
 * with the current field values, then stores the day count for the next time the dialog opens.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.PotentialAnswerRecyclerViewAdapter;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Model.Support.SupportAnswers;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MessageServices;

import java.util.ArrayList;

public class PotentialAnswersDialog extends Dialog {

    public static final String SUPPORT_SEARCH_DAYS_COUNT_KEY = "SUPPORT_SEARCH_DAYS_COUNT";
    private final Button cancelButton;
    private final Button okButton;
    private final ImageButton refreshImageButton;
    private EditText questionEditText;
    private EditText answerKeywordEditText;
    private EditText searchDaysEditText;
    private RecyclerView recyclerView;
    private RadioGroup radioGroup;
    /**
     * Placeholder adapter that keyword filtering can act on before the first result arrives;
     * setRecyclerView replaces it, and only the replacement is attached to the list.
     */
    private PotentialAnswerRecyclerViewAdapter adapter = new PotentialAnswerRecyclerViewAdapter(new ArrayList<>());
    private FinishListener finishListener;
    private Context context;

    /**
     * Last successful response; it stays null until the first fetch succeeds, and a failed fetch
     * keeps the previous value.
     */
    private SupportAnswers supportAnswers;
    public PotentialAnswersDialog(Context context, String question) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_potential_answers);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        questionEditText = findViewById(R.id.question_editText);
        answerKeywordEditText = findViewById(R.id.answer_editText);
        searchDaysEditText = findViewById(R.id.days_editText);
        recyclerView = findViewById(R.id.recyclerView);
        refreshImageButton = findViewById(R.id.refresh_imageButton);
        radioGroup = findViewById(R.id.type_radioGroup);

        //init views
        {
            questionEditText.setText(question);
            // The saved day count, or 180 when none is stored, is shown as text so getSearchDays
            // can parse it back.
            searchDaysEditText.setText(SharedPrefsHelper.getInt(SUPPORT_SEARCH_DAYS_COUNT_KEY, 180) + "");
        }

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The first request runs with the prefilled question, an empty keyword and the saved day
        // count; its result is applied through the callback.
        getPotentialAnswersAndLoad();

        answerKeywordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters whichever adapter the field holds at that moment; an adapter built later
                // by setRecyclerView starts from its full list, so the keyword is reapplied to it
                // only on the next edit.
                adapter.filterText(s.toString());
            }
        });

        refreshImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request reads the fields before the day count is saved, and the saved value
                // is the parsed one, so an empty days field stores 0.
                getPotentialAnswersAndLoad();
                SharedPrefsHelper.putInt(SUPPORT_SEARCH_DAYS_COUNT_KEY, getSearchDays());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only re-renders the cached response; no new request is made.
                setRecyclerView();
            }
        });
    }

    /**
     * Reads all three inputs at call time, so edits take effect only when this runs again.
     */
    private void getPotentialAnswersAndLoad() {

        String question = questionEditText.getText().toString();
        String keyword = answerKeywordEditText.getText().toString();
        int days = getSearchDays();

        new MessageServices(context).getPotentialAnswers(question, keyword, days, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                // onFailed leaves both the list and supportAnswers unchanged.
                supportAnswers = (SupportAnswers) object;
                setRecyclerView();
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    private int getSearchDays() {
        String days = searchDaysEditText.getText().toString();
        // An empty field reads as 0 days, and "30" reads as 30. Text that isn't an integer falls
        // back to the stored day count.
        int search_days;
        try {
            search_days = Integer.parseInt(days.length() == 0 ? "0" : days);
        } catch (NumberFormatException e) {
            search_days = SharedPrefsHelper.getInt(SUPPORT_SEARCH_DAYS_COUNT_KEY, 180);
        }
        return search_days;
    }

    private void setRecyclerView() {
        if(supportAnswers == null)
            return;
        // The button with id temp selects templates; any other checked button, or none, selects
        // the potential answers.
        boolean type = radioGroup.getCheckedRadioButtonId() == R.id.temp; // pot or temp

        // A new adapter is built on every render instead of swapping data into the old one.
        adapter = new PotentialAnswerRecyclerViewAdapter(type
                ? supportAnswers.getTemplates()
                : supportAnswers.getPotential());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The wrapped listener runs without dismissing; closing the dialog is left to it.
     */
    public void setOnPositiveButtonClickListenr(View.OnClickListener listener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Replaces the default dismiss handler, so the dialog stays open unless the given listener
     * closes it.
     */
    public void setOnNegativeButtonClickListenr(android.view.View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }


}
