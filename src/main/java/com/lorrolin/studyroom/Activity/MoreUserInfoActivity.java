/*
 * Collects the user's education profile through a set of dependent spinners and posts it through
 * UserServices. onCreate binds the views and requests the constant lists. When they arrive,
 * setSpinnersAdapters builds one adapter per list with a "--------" placeholder at position 0,
 * installs listeners that show or hide the school, grade, field and major containers, and then
 * restores the user's saved answers. submitData checks the combination of choices by spinner
 * position and sends the chosen ids, closing the activity on success. The constantData field links
 * the fetch callback to submitData, which fetches again while it is still null.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.ConstantData.ConstantData;
import com.lorrolin.studyroom.Model.ConstantData.ConstantItem;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

public class MoreUserInfoActivity extends BaseActivity {
    TextView sch_major_lbl_textView;
    SearchableSpinner fieldSpinner;
    SearchableSpinner uniSpinner;
    AppCompatSpinner provinceSpinner;
    AppCompatSpinner educationStateSpinner;
    AppCompatSpinner schoolGradeSpinner;
    AppCompatSpinner majorSpinner;
    AppCompatSpinner degreeSpinner;
    AppCompatSpinner purposeSpinner;
    EditText purposeEditText;
    TextInputLayout purposeTil;

    ConstraintLayout schoolContainer;
    ConstraintLayout gradeContainer;
    ConstraintLayout fieldContainer;
    ConstraintLayout majorContainer;

    Button confirmButton;
    private AlertDialog waitingDialog;
    private Context context;
    private UserServices userServices;
    /**
     * Null until getConstants succeeds. submitData treats null as "not loaded yet" and starts
     * another fetch instead of validating.
     */
    private ConstantData constantData;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_info_more);
        setRightDirection();
        context = this;
        sch_major_lbl_textView = findViewById(R.id.sch_major_lbl_textView);
        fieldSpinner = findViewById(R.id.field_spinner);
        uniSpinner = findViewById(R.id.uni_spinner);
        provinceSpinner = findViewById(R.id.province_spinner);
        educationStateSpinner = findViewById(R.id.state_spinner);
        schoolGradeSpinner = findViewById(R.id.school_grade_spinner);
        majorSpinner = findViewById(R.id.major_spinner);
        degreeSpinner = findViewById(R.id.grade_spinner);
        purposeSpinner = findViewById(R.id.purpose_spinner);
        purposeEditText = findViewById(R.id.purpose_editText);
        purposeTil = findViewById(R.id.purpose_til);
        schoolContainer = findViewById(R.id.schoolContainer);
        gradeContainer = findViewById(R.id.gradeContainer);
        fieldContainer = findViewById(R.id.fieldContainer);
        majorContainer = findViewById(R.id.majorContainer);
        confirmButton = findViewById(R.id.confirm_button);
        userServices = new UserServices(context);

        getConstantData();

        // Only visibility changes here. The province spinner still gets an adapter and a restored
        // selection, and submitData still reads and sends its selected item.
        if (!LocaleHelper.isCountryIr()) {
            provinceSpinner.setVisibility(View.GONE);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    private void getConstantData() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        waitingDialog = WaitingDialog.showDialog(context);
        userServices.getConstants(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                WaitingDialog.dismiss(waitingDialog);
                // Stored before the adapters are built, so a confirm tap after this point
                // validates and submits instead of fetching again.
                constantData = (ConstantData) result;
                setSpinnersAdapters(constantData);
                setSelecteditems(constantData);
            }

            @Override
            public void onFailed(String message) {
                // On failure the field keeps its previous value, so if data was never loaded, the
                // next confirm tap retries the request.
                WaitingDialog.dismiss(waitingDialog);
                SnackbarHelper.showSnackbar((Activity) context, message);

            }
        });
    }


    private void setSelecteditems(ConstantData constantData) {
        if (constantData == null || constantData.userInfo == null)
            return;
        int provincePosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getProvinceId()));
        int eduStatePosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getEduState()));
        int schoolGradePosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getSchoolGrade()));
        int majorPosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getMajorId()));
        int gradePosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getGradeId()));
        int fieldPosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getFieldId()));
        int universityPosition = constantData.provinces.indexOf(new ConstantItem(constantData.userInfo.getUniversityId()));
    }

    /**
     * Listeners are attached before setSpinnersSelections runs. This way, restoring the education
     * state also drives the container visibility and the degree adapter swap.
     */
    private void setSpinnersAdapters(ConstantData data) {


        ArrayAdapter<ConstantItem> provinceAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, data.provinces);
        ArrayAdapter<ConstantItem> majorAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, data.majors);

        // Copied before gradesAdapter drops its first grade below, so the state 3 adapter keeps
        // the full list. For example, grades [A, B, C] become [--, B, C] for state 2 and [--, A,
        // B, C] for state 3. At least one grade is required, because getItem(0) on an empty list
        // throws.
        ArrayList<ConstantItem> graduatedGrades = new ArrayList<>(data.grades);


        ArrayAdapter<ConstantItem> gradesAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, data.grades);
        ArrayAdapter<ConstantItem> graduatedGradesAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, graduatedGrades);
        ArrayAdapter<ConstantItem> fieldsAdapter = new ArrayAdapter(context, R.layout.item_simple_spinner_double_line, data.fields);
        ArrayAdapter<ConstantItem> universitiesAdapter = new ArrayAdapter(context, R.layout.item_simple_spinner_double_line, data.universities);
        ArrayAdapter<ConstantItem> purposesAdapter = new ArrayAdapter(context, R.layout.item_simple_spinner_double_line, data.purposes);

        // Every ConstantItem list gets a placeholder with id -1 at position 0. Validation reads
        // position 0 as "nothing chosen", and an untouched optional spinner submits id -1.
        provinceAdapter.insert(new ConstantItem(-1, "--------"), 0);
        majorAdapter.insert(new ConstantItem(-1, "--------"), 0);
        gradesAdapter.remove(gradesAdapter.getItem(0));
        gradesAdapter.insert(new ConstantItem(-1, "--------"), 0);
        graduatedGradesAdapter.insert(new ConstantItem(-1, "--------"), 0);
        fieldsAdapter.insert(new ConstantItem(-1, "--------"), 0);
        universitiesAdapter.insert(new ConstantItem(-1, "--------"), 0);
        purposesAdapter.insert(new ConstantItem(-1, "--------"), 0);

        // School grades are plain strings: the placeholder at 0, then "1" to "12". A position
        // therefore equals the grade number, so picking "11" gives position 11.
        final ArrayList<String> classes = new ArrayList<>();
        String tamamClassName = "--------";
        classes.add(tamamClassName);
        for (int i = 1; i <= 12; i++)
            classes.add("" + i);

        ArrayAdapter<String> schoolGradesAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, classes);

        provinceSpinner.setAdapter(provinceAdapter);
        majorSpinner.setAdapter(majorAdapter);
        schoolGradeSpinner.setAdapter(schoolGradesAdapter);
        // Starts on the full-grade adapter. The education state listener replaces it for states 2
        // and 3.
        degreeSpinner.setAdapter(graduatedGradesAdapter);
        fieldSpinner.setAdapter(fieldsAdapter);
        uniSpinner.setAdapter(universitiesAdapter);
        purposeSpinner.setAdapter(purposesAdapter);

        // Positions here are the education state values themselves, and 0 leaves the containers
        // unchanged. State 1 shows only the school container. States 2 and 3 show grade and field
        // and install the degree adapter that matches the state.
        educationStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1:
                        schoolContainer.setVisibility(View.VISIBLE);
                        gradeContainer.setVisibility(View.GONE);
                        fieldContainer.setVisibility(View.GONE);
                        break;
                    case 2:
                        schoolContainer.setVisibility(View.GONE);
                        gradeContainer.setVisibility(View.VISIBLE);
                        majorContainer.setVisibility(View.GONE);
                        fieldContainer.setVisibility(View.VISIBLE);
                        degreeSpinner.setAdapter(gradesAdapter);
                        break;
                    case 3:
                        schoolContainer.setVisibility(View.GONE);
                        gradeContainer.setVisibility(View.VISIBLE);
                        fieldContainer.setVisibility(View.VISIBLE);
                        degreeSpinner.setAdapter(graduatedGradesAdapter);
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 0 hides both major and field. Position 1 shows major instead of field, but only
        // under education state 3. Any other choice shows field. submitData checks these same
        // position pairs to decide which spinner must be filled.
        degreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    majorContainer.setVisibility(View.GONE);
                    fieldContainer.setVisibility(View.GONE);

                } else if (position == 1 && educationStateSpinner.getSelectedItemPosition() == 3) {
                    majorContainer.setVisibility(View.VISIBLE);
                    fieldContainer.setVisibility(View.GONE);

                } else {
                    majorContainer.setVisibility(View.GONE);
                    fieldContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Positions 10 to 12, which are grades 10 to 12, reveal the major container. Lower grades
        // hide it and reset major to the placeholder only when the education state is 1. Under
        // other states this listener leaves major alone.
        schoolGradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 10) {
                    majorContainer.setVisibility(View.VISIBLE);
                } else if (educationStateSpinner.getSelectedItemPosition() == 1) {
                    majorContainer.setVisibility(View.GONE);
                    majorSpinner.setSelection(0);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The chosen purpose's getBool decides whether the free-text field shows, and its getDesc
        // becomes the hint. The placeholder at position 0 goes through the same calls.
        purposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final ConstantItem selectedItem = (ConstantItem) parent.getSelectedItem();
                purposeTil.setVisibility(selectedItem.getBool() ? View.VISIBLE : View.GONE);
                if (selectedItem.getBool())
                    purposeTil.setHint(selectedItem.getDesc());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Any exception while restoring selections is logged and swallowed. The adapters and
        // listeners set above stay in place even if the saved profile does not fit them.
        try {
            setSpinnersSelections(data, provinceAdapter, majorAdapter, gradesAdapter, graduatedGradesAdapter, fieldsAdapter,
                    universitiesAdapter, purposesAdapter);

        } catch (Exception e) {
            Log.e("BaseActivity", "setSpinnersAdapters: ", e);
        }
    }

    private void setSpinnersSelections(ConstantData data, ArrayAdapter<ConstantItem>
            provinceAdapter, ArrayAdapter<ConstantItem> majorAdapter, ArrayAdapter<ConstantItem> gradesAdapter,
                                       ArrayAdapter<ConstantItem> graduatedGradesAdapter, ArrayAdapter<ConstantItem> fieldsAdapter,
                                       ArrayAdapter<ConstantItem> universitiesAdapter, ArrayAdapter<ConstantItem> purposesAdapter) {
        // A user without saved info has nothing to restore, so every spinner stays on its
        // placeholder.
        if (data==null || data.userInfo == null)
            return;
        // Each lookup builds a ConstantItem from the saved id and relies on ConstantItem equality
        // to find the matching entry. -1 means no match and falls back to the placeholder at 0.
        final int provincesPosition = provinceAdapter.getPosition(new ConstantItem(data.userInfo.getProvinceId()));
        final int majorsPosition = majorAdapter.getPosition(new ConstantItem(data.userInfo.getMajorId()));

        provinceSpinner.setSelection((provincesPosition == -1) ? 0 : provincesPosition);
        // Education state and school grade are saved as positions, so they are applied directly
        // without a lookup.
        educationStateSpinner.setSelection(data.userInfo.getEduState());
        schoolGradeSpinner.setSelection(data.userInfo.getSchoolGrade());
        majorSpinner.setSelection(majorsPosition == -1 ? 0 : majorsPosition);
        // Delayed so the degree spinner's adapter has been swapped by the education state listener first
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each branch searches the adapter that the education state listener installs for
                // that state. The position found therefore indexes the list the degree spinner is
                // showing.
                if (data.userInfo.getEduState() == 2) {
                    int pos = gradesAdapter.getPosition(new ConstantItem(data.userInfo.getGradeId()));
                    degreeSpinner.setSelection(pos != -1 ? pos : 0);

                } else if (data.userInfo.getEduState() == 3) {
                    int pos = graduatedGradesAdapter.getPosition(new ConstantItem(data.userInfo.getGradeId()));
                    degreeSpinner.setSelection(pos != -1 ? pos : 0);
                }
            }
        }, 200);
        final int fieldsPosition = fieldsAdapter.getPosition(new ConstantItem(data.userInfo.getFieldId()));
        final int universitiesPosition = universitiesAdapter.getPosition(new ConstantItem(data.userInfo.getUniversityId()));
        fieldSpinner.setSelection((fieldsPosition == -1) ? 0 : fieldsPosition);
        uniSpinner.setSelection((universitiesPosition == -1) ? 0 : universitiesPosition);


        final int purposePosition = purposesAdapter.getPosition(new ConstantItem(data.userInfo.getPurposeId()));
        purposeSpinner.setSelection(purposePosition != -1 ? purposePosition : 0);
        // The text is restored whatever the purpose is. Whether its field is visible depends on
        // the purpose listener.
        purposeEditText.setText(data.userInfo.getPurposeText());
    }

    /**
     * Checks run in order and stop at the first failure, all with the same snackbar. They mirror
     * the listeners' visibility rules: a state must be chosen. State 1 needs a school grade, plus
     * a major from grade 10 up. States 2 and 3 need a degree. State 2 then needs a field, and
     * state 3 needs a major for degree 1 or a field above it.
     */
    private void submitData() {
        if (constantData==null){
            // A tap before the constants arrive only restarts the fetch, and nothing is validated
            // or sent.
            getConstantData();
            return;
        }
        if (educationStateSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }
        if (educationStateSpinner.getSelectedItemPosition() == 1 && schoolGradeSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }
        if (educationStateSpinner.getSelectedItemPosition() == 1 &&
                Integer.valueOf((String) schoolGradeSpinner.getSelectedItem()) >= 10 &&
                majorSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }
        if ((educationStateSpinner.getSelectedItemPosition() == 2 || educationStateSpinner.getSelectedItemPosition() == 3)
                && degreeSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }
        if (educationStateSpinner.getSelectedItemPosition() == 2 && degreeSpinner.getSelectedItemPosition() != 0 &&
                fieldSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }
        if (educationStateSpinner.getSelectedItemPosition() == 3 && degreeSpinner.getSelectedItemPosition() == 1 &&
                majorSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }
        if (educationStateSpinner.getSelectedItemPosition() == 3 && degreeSpinner.getSelectedItemPosition() > 1 &&
                fieldSpinner.getSelectedItemPosition() == 0) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_select_blank_items));
            return;
        }

        // Every spinner is read regardless of container visibility. A hidden spinner sends
        // whatever it currently selects, which is the placeholder's -1 if it was never changed.
        ConstantItem province = (ConstantItem) provinceSpinner.getSelectedItem();
        // Education state and school grade are sent as positions, the same form
        // setSpinnersSelections restores them from.
        int eduState = educationStateSpinner.getSelectedItemPosition();
        int schoolGrade = schoolGradeSpinner.getSelectedItemPosition();
        ConstantItem major = (ConstantItem) majorSpinner.getSelectedItem();
        ConstantItem grade = (ConstantItem) degreeSpinner.getSelectedItem();
        ConstantItem field = (ConstantItem) fieldSpinner.getSelectedItem();
        ConstantItem university = (ConstantItem) uniSpinner.getSelectedItem();
        ConstantItem purpose = (ConstantItem) purposeSpinner.getSelectedItem();
        // Free text is sent only when the chosen purpose's getBool is true. Otherwise an empty
        // string goes out.
        String purposeText = purpose.getBool() ? purposeEditText.getText().toString() : "";


        userServices.setUserMoreInfo(
                province.getId(), eduState, schoolGrade, major.getId(), grade.getId(), field.getId(),
                university.getId(), purpose.getId(), purposeText, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // Success closes the screen. Failure keeps it open with the entered values
                        // so the user can retry.
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        SnackbarHelper.showSnackbar((Activity) context, message);

                    }
                }
        );

    }
}
