/*
 * Builds a shareable text summary of recorded activity time for the period picked in a spinner.
 * getReport asks PeriodSpinnerHelper for the period bounds and name, lists each subject total from
 * PomodoroManager, then adds a per-type breakdown of totals. Title and description are set on the
 * views, and the confirm and cancel actions are supplied by the caller.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.lorrolin.studyroom.Helper.PeriodSpinnerHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Interface.FinishListener;
import com.lorrolin.studyroom.Model.ReportItem;
import com.lorrolin.studyroom.Model.ReportSum;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import java.util.List;

public class ReportDialog extends Dialog {

    private TextView titleTextView;
    private final Button cancelButton;
    private final Button okButton;
    private TextView descriptionTextView;
    private final AppCompatSpinner periodSpinner;

    private FinishListener finishListener;
    private Context context;

    public ReportDialog(Context context, String title) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_report_activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, PomodoroManager.getPomoSubjectSuggestion());

        titleTextView = findViewById(R.id.title_textView);

        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        descriptionTextView = findViewById(R.id.descriptionTextView);

        periodSpinner = findViewById(R.id.period_spinner);

        titleTextView.setText(title);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Also makes the description visible, so calling it reveals the view even if the layout hides
     * it.
     */
    public void setDescriptionText(String desc) {
        descriptionTextView.setVisibility(View.VISIBLE);
        descriptionTextView.setText(desc);
    }


    /**
     * Reads the spinner at call time, so the report reflects the period selected when the caller
     * asks for it.
     */
    public String getReport() {
        // The report starts with a fixed symbol followed by a space.
        StringBuilder s = new StringBuilder("\uD83D\uDCDD ");
        long lastMomentOfPeriod = PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner);
        long firstMomentOfPeriod = PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner);

        // Subject rows are appended in the order this method returns them.
        List<ReportItem> list = PomodoroManager.getPomoSubjectsReportInSpecificPeriodSorted(firstMomentOfPeriod, lastMomentOfPeriod);

        String reportPeriodTitle = String.format(context.getString(R.string.text_my_activities_report_x_period), PeriodSpinnerHelper.getNameOfPeriod(periodSpinner));
        s.append(reportPeriodTitle);


        // Sum of all subject values, used only to decide which total section is written.
        int totalTimes = 0;
        for (ReportItem item : list) {
            s.append("\n");
            s.append(item.title);
            s.append(" : ");
            s.append(item.getValueHour(context));
            totalTimes += item.value;
        }
        s.append("\n-------------------\n");
        s.append(context.getString(R.string.text_report_total_hours));
        // When the list is empty or every subject value is zero, a single converted zero follows
        // the total label. Otherwise the loop asks for type indices 0 to 4 and writes one line per
        // type with a nonzero sum. For example, subjects worth 30 and 45 give totalTimes 75, which
        // is not printed itself; only the per-type lines appear.
        if(totalTimes == 0)
            s.append(DateUtil.convertMinutesToHours(context, totalTimes));
        else
            for (int i = 0; i < 5; i++) {
                ReportSum report = PomodoroManager.getTotalTimeActivityTypeInSpecificPeriod(i, firstMomentOfPeriod, lastMomentOfPeriod);
                if (report.value != 0) {
                    s.append("\n");
                    s.append(report.toHumanReadableString(context));
                }
            }

        return s.toString();
    }

    /**
     * The confirm listener runs without dismissing the dialog.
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
     * Replaces the default dismiss handler, so the dialog stays open unless the listener closes
     * it.
     */
    public void setOnNegativeButtonClickListenr(android.view.View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }


}
