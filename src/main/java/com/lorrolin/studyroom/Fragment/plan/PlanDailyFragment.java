/*
 * Shows the daily plans in a list with a progress ring, and lets the user add, edit and delete
 * them. onCreateView wires the add button, then calls initRecyclerView, which loads the plans
 * through getAllPlans and builds the adapter. Only after that does it call setCircleProgressView,
 * which reads the loaded list. The dialog callbacks share the plans field, the ObjectBox box and
 * the adapter. Adding and deleting write the store, update the adapter, reload the plans and
 * redraw the ring, while editing writes the store and updates the adapter only.
 */
package com.lorrolin.studyroom.Fragment.plan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.lorrolin.studyroom.Adapter.plan.PlanDailyRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.NewDailyPlanDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.objectbox.Box;

import java.util.List;

public class PlanDailyFragment extends BaseFragment {
    /**
     * The activity the fragment is attached to, taken in onCreateView and reused by every dialog
     * built later.
     */
    private Context context;
    private RecyclerView planRecyclerView;
    private PlanDailyRecyclerViewAdapter planRecyclerViewAdapter;
    /**
     * Created lazily by the first getAllPlans call; the add and edit callbacks write through it,
     * so they rely on initRecyclerView having run first.
     */
    private Box<PlanDaily> planBox;
    /**
     * Replaced on every getAllPlans call; setCircleProgressView reads this field, so the ring
     * matches the store only as of the last reload.
     */
    private List<PlanDaily> plans;
    CircleProgressView circleProgressView;

    /*
     * Constructor
     * */
    public PlanDailyFragment() {
    }


    /*
     * Life Cycle Callbacks
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        planRecyclerView = (RecyclerView) view.findViewById(R.id.plan_recyclerView);
        circleProgressView = (CircleProgressView) view.findViewById(R.id.circleProgressBar);

        TextView titleText = (TextView) view.findViewById(R.id.toolbar_title);
        titleText.setText(R.string.text_daily_plan);

        FloatingActionButton addPlanFab = (FloatingActionButton) view.findViewById(R.id.add_plan_Fab);
        addPlanFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPlanDlg();
            }
        });



        // initRecyclerView must run first because it fills plans, which setCircleProgressView
        // iterates and would otherwise find null.
        initRecyclerView();
        setCircleProgressView();
        return view;
    }



    /*
     * Methods
     * */
    private void showAddPlanDlg(){
        // Passing null instead of an existing plan opens the dialog for a new entry, unlike the
        // edit path, which passes the clicked item.
        final NewDailyPlanDialog newPlanDialog = new NewDailyPlanDialog(context,
                getStringSafe(R.string.text_dlg_title_new_daily_plan), null);
        newPlanDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Create new Plan item and put it in database and also in plan list and notify adapter.
                PlanDaily planDaily = newPlanDialog.getPlanDaily();
                // The plan is stored, then added to the adapter; reloading and redrawing after
                // dismissing keep the ring total in step with the new entry.
                planBox.put(planDaily);
                planRecyclerViewAdapter.addNewItemToPlanList(planDaily);
                newPlanDialog.dismiss();
                getAllPlans();
                setCircleProgressView();
            }
        });
        newPlanDialog.show();
    }

    private void setCircleProgressView(){
        float maxValue = 0;
        float currentValue = 0;

        // Each plan adds at most its own target, so going over on one plan cannot fill the circle
        // for the others. For example, targets 2 and 3 with 1 and 5 done give 4 of 5. maxValue
        // keeps fractional hours.
        for (PlanDaily planDaily : plans){
            maxValue += planDaily.getTargetHours();
            currentValue += Math.min(planDaily.getDone(), planDaily.getTargetHours());
        }

        // The ring is hidden when there are no targets or no counted progress, for example an
        // empty list, or targets 2 and 3 with nothing done; this also keeps a zero maximum from
        // reaching the view.
        if (maxValue == 0 || currentValue == 0){
            circleProgressView.setVisibility(View.GONE);
        }else{
            circleProgressView.setVisibility(View.VISIBLE);

            circleProgressView.setMaxValue(maxValue);
            circleProgressView.setValue(currentValue);
        }
    }

    /*
     * Recycler View Initialization
     * */
    private void initRecyclerView(){
        // Loads the plans and the box before the adapter is built, so the adapter starts from the
        // stored list.
        getAllPlans();
        planRecyclerViewAdapter = new PlanDailyRecyclerViewAdapter(plans, new PlanDailyRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(PlanDaily item) {

            }

            @Override
            public void onDeleteClicked(final PlanDaily item) {
                showPlanDeleteDialog(item);
            }

            @Override
            public void onEditClicked(final PlanDaily item) {
                // Passing the clicked item lets the dialog open prefilled; getPlanDaily then
                // returns the edited plan, which is put back into the box and swapped into the
                // adapter.
                final NewDailyPlanDialog newPlanDialog = new NewDailyPlanDialog(context,
                        getString(R.string.text_dlg_title_edit_daily_plan_target), item);

                newPlanDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PlanDaily planDaily = newPlanDialog.getPlanDaily();
                        planBox.put(planDaily);
                        planRecyclerViewAdapter.updatePlan(planDaily);
                        newPlanDialog.dismiss();
                    }
                });
                newPlanDialog.show();
            }
        });

        planRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        planRecyclerView.setAdapter(planRecyclerViewAdapter);
    }

    private void getAllPlans(){
        // The box is fetched once and kept, while plans is fetched again through PlanHelper on
        // every call and replaces the previous list reference.
        if (planBox == null)
            planBox = ObjectBox.get().boxFor(PlanDaily.class);
        plans = PlanHelper.getAllDailyPlans();
    }

    /*
     * Dialogs
     * */



    private void showStartPomoDialog(final PlanDaily item) {
        // Returns without a dialog while the shared TimerService reports a running timer, so a
        // plan cannot start a second session.
        if (TimerService.getInstance().isTimerRunning())
            return;

        final CustomAlertDialog alertDialog = new CustomAlertDialog(context,
                item.getTitle(), String.format(getString(R.string.text_dlg_desc_start_pomo_from_plan), item.getTitle()),
                getString(R.string.text_dlg_start_pomo_from_plan_pos_text),
                getString(R.string.text_dlg_start_pomo_from_plan_neg_text));

        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPomoTimer(item.getTitle());
            }
        });
        alertDialog.show();
    }

    private void showPlanDeleteDialog(final PlanDaily item){
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context,
                item.getTitle(), getString(R.string.text_dlg_desc_delete_plan),
                getString(R.string.text_yes),
                getString(R.string.text_no));

        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through PomodoroManager; the adapter row, the plans list and the
                // ring change only in onSuccess, after that call reports the delete as done.
                PomodoroManager.deletePlanDaily(context, item, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        planRecyclerViewAdapter.removePlan(item);
                        getAllPlans();
                        setCircleProgressView();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }
        });

        alertDialog.show();
    }
}
