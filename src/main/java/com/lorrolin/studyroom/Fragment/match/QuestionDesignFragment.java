/*
 * Builds a form where a user writes a four-option question, marks exactly one option as correct,
 * picks a server-loaded category or types a new one, sets an answering time and a reference, and
 * submits it through MatchServices. onCreateView binds the views, wires the one-of-four check
 * boxes and the seek bar, and starts the category request. When categories arrive,
 * categoriesAreReady fills the spinner and keeps the list, so submit can map the selected row back
 * to a category id. submit validates the input and shows a waiting dialog. On success it clears
 * the question text, options, complete answer and chosen option, while category, time and
 * reference stay as they were.
 */
package com.lorrolin.studyroom.Fragment.match;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Match.Category;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionDesignFragment extends Fragment {
    public final static String TAG = "QuestionDesignFragment";
    /**
     * 1-based number of the checked option box, or -1 while none is checked; submit refuses to
     * send while it is -1, and clearSelectedOption puts it back to -1.
     */
    int correctIndex = -1;
    Button submitButton;
    TextInputEditText categoryTextInputEditText, questionTextInputEditText, option1TextInputEditText,
            option2TextInputEditText, option3TextInputEditText,
            option4TextInputEditText, completeAnswerTextInputEditText, refTextInputEditText;
    TextInputLayout categoryTextInputLayout;
    CheckBox correct1CheckBox, correct2CheckBox, correct3CheckBox, correct4CheckBox;
    Spinner catSpinner;
    AppCompatSeekBar timeSeekBar;
    TextView msgTextView, timeLabelTextView;
    /**
     * Same order as spinner rows 1..n, because row 0 is the prompt and the last row is "other", so
     * the category for row p is categoryList.get(p - 1).
     */
    private List<Category> categoryList;
    /**
     * Created in getCategoriesAndInitSpinner and reused by submit for the upload.
     */
    private MatchServices matchServices;
    private FragmentActivity context;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public QuestionDesignFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuestionDesignFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static QuestionDesignFragment newInstance(String param1, String param2) {
        QuestionDesignFragment fragment = new QuestionDesignFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_question_design, container, false);

        // The hosting activity is the context used for the service, the spinner adapter, snackbars
        // and the waiting dialog.
        context = getActivity();

        categoryTextInputEditText = view.findViewById(R.id.cat_textInputEditText);
        questionTextInputEditText = view.findViewById(R.id.question_textInputEditText);
        option1TextInputEditText = view.findViewById(R.id.option1_textInputEditText);
        option2TextInputEditText = view.findViewById(R.id.option2_textInputEditText);
        option3TextInputEditText = view.findViewById(R.id.option3_textInputEditText);
        option4TextInputEditText = view.findViewById(R.id.option4_textInputEditText);
        completeAnswerTextInputEditText = view.findViewById(R.id.complete_answer_textInputEditText);
        refTextInputEditText = view.findViewById(R.id.ref_textInputEditText);
        categoryTextInputLayout = view.findViewById(R.id.cat_textInputLayout);
        correct1CheckBox = view.findViewById(R.id.correct_1_checkBox);
        correct2CheckBox = view.findViewById(R.id.correct_2_checkBox);
        correct3CheckBox = view.findViewById(R.id.correct_3_checkBox);
        correct4CheckBox = view.findViewById(R.id.correct_4_checkBox);
        // Must run after all four check boxes are bound, since every listener reads and changes
        // all four.
        setCheckListener();

        catSpinner = view.findViewById(R.id.category_spinner);
        timeSeekBar = view.findViewById(R.id.time_seekBar);
        msgTextView = view.findViewById(R.id.msg_textView);
        timeLabelTextView = view.findViewById(R.id.time_textView);
        submitButton = view.findViewById(R.id.submit_button);
        // The label follows the seek bar, and the same progress value, in milliseconds, is later
        // sent as the answering time.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                timeLabelTextView.setText(String.format(getString(R.string.text_question_answering_time_x_seconds), PersianUtil.convertToPersianDigitsIfFaLocale(progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The spinner stays empty until this request returns.
        getCategoriesAndInitSpinner();
        return view;
    }

    /**
     * The request is asynchronous; on success the list goes to categoriesAreReady, and any
     * exception while filling the spinner is logged instead of escaping the callback; on failure
     * only a snackbar is shown and the spinner stays empty.
     */
    private void getCategoriesAndInitSpinner() {
        matchServices = new MatchServices(context);
        matchServices.getAllCategories(new MatchServices.CategoriesListener() {
            @Override
            public void onCategoriesReady(List<Category> categoryList, String msg) {
                try {
                    categoriesAreReady(categoryList, msg);
                } catch (Exception e) {
                    Log.e(TAG, "onCategoriesReady: ", e);
                }

            }

            @Override
            public void onFailed(String msg) {
                SnackbarHelper.showSnackbar(context, msg);
            }
        });
    }

    private void categoriesAreReady(List<Category> categoryList, String msg) {
        msgTextView.setText(msg);
        this.categoryList = categoryList;
        // Rows are the prompt at 0, one per category, then "other category" last; with 3
        // categories the spinner has 5 rows and row 4 is "other".
        final List<String> catStrList = new ArrayList<>();
        catStrList.add(getString(R.string.text_select_question_category));
        for (Category category : categoryList) {
            // The coin prize is always shown and the diamond prize only when it is above zero;
            // e.g. coins 5 and diamonds 0 give just the coin text, while coins 5 and diamonds 2
            // append the diamond text too.
            String prizeText = category.getCoinPrize() + getString(R.string.text_question_design_coin_prize);
            if (category.getDiamondPrize() > 0)
                prizeText += category.getDiamondPrize() + getString(R.string.text_question_design_diamond_prize);
            catStrList.add(category.getTitle() + getString(R.string.text_question_design_prize_of_each_question) + PersianUtil.convertToPersianDigitsIfFaLocale(prizeText));
        }
        catStrList.add(getString(R.string.text_question_design_other_category));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.item_simple_spinner_double_line, catStrList);
        catSpinner.setAdapter(adapter);
        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The free-text category field is visible only while the last row ("other") is
                // selected; any other row hides it.
                categoryTextInputLayout.setVisibility(position == catStrList.size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void submit() {
        String question = questionTextInputEditText.getText().toString();
        String option1 = option1TextInputEditText.getText().toString();
        String option2 = option2TextInputEditText.getText().toString();
        String option3 = option3TextInputEditText.getText().toString();
        String option4 = option4TextInputEditText.getText().toString();
        String completeAnswer = completeAnswerTextInputEditText.getText().toString();
        String ref = refTextInputEditText.getText().toString();
        String newCatStr = categoryTextInputEditText.getText().toString();
        // Position 0 means the prompt row is still selected, which the check below rejects.
        int catIndex = catSpinner.getSelectedItemPosition();

        // The complete answer may be empty; the reference is checked separately further down.
        if (question.length() == 0 || option1.length() == 0 || option2.length() == 0
                || option3.length() == 0 || option4.length() == 0 || catIndex == 0
                || correctIndex == -1) {
            SnackbarHelper.showSnackbar(context, getString(R.string.text_plz_complete_all_items));
            return;
        }

        // Stays -1 when "other" is chosen, and the server then gets the typed name in newCatStr.
        int catId = -1;
        // Choosing "other" requires a typed category name.
        if (catIndex == catSpinner.getCount() - 1 && newCatStr.length() == 0) {
            SnackbarHelper.showSnackbar(context, getString(R.string.text_enter_question_design_category_name));
            return;
        } else if (catIndex != 0 && catIndex != catSpinner.getCount() - 1) {
            catId = categoryList.get(catIndex - 1).getId();
        }


        if (ref.isEmpty()) {
            SnackbarHelper.showSnackbar(context, getString(R.string.text_fill_the_reference));
            return;
        }

        int timeInSec = timeSeekBar.getProgress();
        // Seek bar progress counts seconds; e.g. progress 30 is sent as 30000 ms.
        int timeInMs = timeInSec * 1000;

        // Dismissed in both callbacks so the form becomes usable again whatever the outcome.
        final AlertDialog waitingDialog = WaitingDialog.showDialog(context);
        // The typed category text is passed along with catId in every case, even when a listed
        // category was chosen.
        matchServices.submitQuestion(question, option1, option2, option3, option4, catId,
                newCatStr, correctIndex, timeInMs,
                completeAnswer, ref, new BaseService.ObjectListener() {
                    @Override
                    public void onObjectReady(Object object) {
                        // Category, time, reference and the typed category name are left untouched
                        // so the next question can reuse them.
                        WaitingDialog.dismiss(waitingDialog);
                        questionTextInputEditText.setText("");
                        option1TextInputEditText.setText("");
                        option2TextInputEditText.setText("");
                        option3TextInputEditText.setText("");
                        option4TextInputEditText.setText("");
                        completeAnswerTextInputEditText.setText("");
                        clearSelectedOption();

                        SnackbarHelper.showSnackbar(context, context.getString(R.string.text_successfully_submitted));
                    }

                    @Override
                    public void onFailed(String msg) {
                        WaitingDialog.dismiss(waitingDialog);
                        SnackbarHelper.showSnackbar(context, msg);
                    }
                });
    }

    /**
     * setChecked does not fire the boxes' click listeners, so correctIndex stays -1 after this.
     */
    private void clearSelectedOption() {
        correctIndex = -1;
        correct1CheckBox.setChecked(false);
        correct2CheckBox.setChecked(false);
        correct3CheckBox.setChecked(false);
        correct4CheckBox.setChecked(false);
    }

    /**
     * Makes the four check boxes behave like radio buttons. A click toggles a box before onClick
     * runs, so an unchecked box here means the user tapped the already chosen one; it is
     * re-checked so the choice cannot be cleared. Otherwise its number is stored and the other
     * three are unchecked; e.g. tapping box 3 sets correctIndex to 3 and clears boxes 1, 2 and 4.
     */
    private void setCheckListener() {
        correct1CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!correct1CheckBox.isChecked()) {
                    correct1CheckBox.setChecked(true);
                    return;
                }
                correctIndex = 1;
                correct4CheckBox.setChecked(false);
                correct2CheckBox.setChecked(false);
                correct3CheckBox.setChecked(false);

            }
        });
        correct2CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!correct2CheckBox.isChecked()) {
                    correct2CheckBox.setChecked(true);
                    return;
                }
                correctIndex = 2;
                correct1CheckBox.setChecked(false);
                correct4CheckBox.setChecked(false);
                correct3CheckBox.setChecked(false);
            }
        });
        correct3CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!correct3CheckBox.isChecked()) {
                    correct3CheckBox.setChecked(true);
                    return;
                }
                correctIndex = 3;
                correct1CheckBox.setChecked(false);
                correct2CheckBox.setChecked(false);
                correct4CheckBox.setChecked(false);
            }
        });
        correct4CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!correct4CheckBox.isChecked()) {
                    correct4CheckBox.setChecked(true);
                    return;
                }
                correctIndex = 4;
                correct1CheckBox.setChecked(false);
                correct2CheckBox.setChecked(false);
                correct3CheckBox.setChecked(false);
            }
        });
    }
}
