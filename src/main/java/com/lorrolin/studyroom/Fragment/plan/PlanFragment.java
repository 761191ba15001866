/*
 * Shows the weekly plans with an overall progress ring and lets the user add, edit and delete
 * them. Adding is capped at four plans until unlimited plans are purchased. onCreateView wires the
 * add button and shows a one-time showcase hint on it. It then runs initRecyclerView before
 * setCircleProgressView, so the list is loaded before the ring reads it. The add dialog rejects a
 * repeated weekly title or a zero target before storing, the edit dialog changes the clicked plan
 * in place, and all dialog callbacks share the plans list, the ObjectBox box and the adapter.
 */
package com.lorrolin.studyroom.Fragment.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.lorrolin.studyroom.Activity.DiamondActivity;
import com.lorrolin.studyroom.Adapter.plan.PlanRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.NewPlanDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.PlanHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SuitablePaymentActivityHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.TimerService;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.objectbox.Box;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class PlanFragment extends BaseFragment {

    /**
     * The activity the fragment is attached to, set in onCreateView; it is later cast to Activity
     * for snackbars and used to start activities.
     */
    private Context context;
    private RecyclerView planRecyclerView;
    private PlanRecyclerViewAdapter planRecyclerViewAdapter;
    /**
     * Created lazily by getAllPlans; the add and edit callbacks store plans through it.
     */
    private Box<Plan> planBox;
    /**
     * Replaced by each getAllPlans call; both the four-plan limit check and the progress ring read
     * this field.
     */
    private List<Plan> plans;
    CircleProgressView circleProgressView;

    /*
     * Constructor
     * */
    public PlanFragment() {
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
        titleText.setText(R.string.title_plan_frag);

        FloatingActionButton addPlanFab = (FloatingActionButton) view.findViewById(R.id.add_plan_Fab);
        addPlanFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndStartAddPlanDlg();
            }
        });

        // The showcase is keyed by "add_plan" through singleUse, so the library shows it once for
        // that key rather than on every view creation; it appears after a 500 ms delay and closes
        // on touch.
        new MaterialShowcaseView.Builder(((Activity)context))
                .setTarget(addPlanFab)
                .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                .setDismissOnTouch(true)
                .setTitleText(getStringSafe(R.string.text_scv_title_add_new_plan))
                .setContentText(String.format(getStringSafe(R.string.text_scv_desc_add_new_plan)))
                .setDelay(500)
                .singleUse("add_plan")
                .show();


        // The order matters: initRecyclerView fills plans, which setCircleProgressView and the add
        // limit check depend on.
        initRecyclerView();
        setCircleProgressView();
        return view;
    }



    /*
     * Methods
     * */
    private void checkAndStartAddPlanDlg(){
        // With four or more plans loaded, the purchase offer replaces the dialog unless unlimited
        // plans were bought; for example, 3 plans opens the dialog, but 4 plans without the
        // purchase shows the offer.
        if (plans.size() >= 4 && !PurchaseHelper.isInfinitePlansPurchased()) {
            showPurchaseAlertDialog();
        } else {
            final NewPlanDialog newPlanDialog = new NewPlanDialog(context,
                    getStringSafe(R.string.text_dlg_title_new_plan), null);
            newPlanDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Create new Plan item and put it in database and also in plan list and notify adapter.
                    int targetHours;
                    // Empty or non-numeric text, or a number too large for an int, throws
                    // NumberFormatException and falls back to 0, which the zero check below turns
                    // into a snackbar instead of a save.
                    try {
                        targetHours = Integer.parseInt(newPlanDialog.targetEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        targetHours = 0;
                    }
                    final String title = newPlanDialog.getTitleText();
                    // The checks run in order: a repeated title marks the title field and keeps
                    // the dialog open before the target is considered, and the plan is built,
                    // stored and shown only when both checks pass.
                    if (PlanHelper.isWeeklyPlanTitleExists(title)) {
                        newPlanDialog.titleEditText.setError(getStringSafe(R.string.text_repititive_title));
                    } else if (targetHours == 0) {
                        SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.text_snackbar_zero_target_in_new_plan_not_permited));
                    } else {
                        Plan plan = new Plan(title, targetHours);
                        // The state of the unit switch is saved as the plan's minute-unit flag.
                        plan.setMinuteUnit(newPlanDialog.unitSwitch.isChecked());
                        planBox.put(plan);
                        planRecyclerViewAdapter.addNewItemToPlanList(plan);
                        newPlanDialog.dismiss();
                        // Reloading and redrawing make the ring include the new plan's target.
                        getAllPlans();
                        setCircleProgressView();
                    }
                }
            });
            newPlanDialog.show();
        }
    }

    private void setCircleProgressView(){
        float maxValue = 0;
        float currentValue = 0;

        for (Plan plan : plans){
            maxValue += plan.getTargetHours();
            // Each plan adds at most its own target, so going over on one plan cannot fill the
            // circle for the others. For example, targets 2 and 3 with 1 and 5 done give 4 of 5.
            // maxValue keeps fractional hours.
            currentValue += Math.min(plan.getDone(), plan.getTargetHours());
        }

        // The ring is hidden when there are no targets or no counted progress, for example an
        // empty list or plans with nothing done; this also keeps a zero maximum from reaching the
        // view.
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
        // Loads the plans and the box before the adapter is created from that list.
        getAllPlans();
        planRecyclerViewAdapter = new PlanRecyclerViewAdapter(plans, new PlanRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Plan item) {

            }

            @Override
            public void onDeleteClicked(final Plan item) {
                showPlanDeleteDialog(item);
            }

            @Override
            public void onEditClicked(final Plan item) {
                // The dialog gets the clicked plan so it opens with that plan's values; the edit
                // then writes back into that same object rather than creating a new plan.
                final NewPlanDialog newPlanDialog = new NewPlanDialog(context,
                        getStringSafe(R.string.text_dlg_title_edit_plan_target), item);

                newPlanDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int targetHours;
                        try {
                            targetHours = Integer.parseInt(newPlanDialog.targetEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            targetHours = 0;
                        }

                        // Returning here leaves the dialog open and the item unchanged, because
                        // none of the setters below have run yet.
                        if (targetHours == 0){
                            SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.text_snackbar_zero_target_in_new_plan_not_permited));
                            return;
                        }

                        String title = newPlanDialog.titleEditText.getText().toString();
                        item.setTitle(title);
                        item.setTarget(targetHours);
                        item.setMinuteUnit(newPlanDialog.unitSwitch.isChecked());
                        item.setGlobalId("");

                        // The same object is stored and passed to updatePlan, so the row shows the
                        // new title, target and unit.
                        planBox.put(item);
                        planRecyclerViewAdapter.updatePlan(item);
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
        // every call.
        if (planBox == null)
            planBox = ObjectBox.get().boxFor(Plan.class);
        plans = PlanHelper.getAllPlans();
    }

    /*
     * Dialogs
     * */
    private void showPurchaseAlertDialog() {
        String dialogDesc;
        // The same value 20 is used for the affordability check and, after
        // PersianUtil.convertToPersianDigitsIfFaLocale, is formatted into the message text.
        final boolean affordable = PurchaseHelper.isPurchaseAffordable(20);
        if (!affordable) {
            dialogDesc = String.format(getStringSafe(R.string.text_dlg_desc_purchase_unlimit_plans_not_affordable), PersianUtil.convertToPersianDigitsIfFaLocale("20"));
        } else {
            dialogDesc = String.format(getStringSafe(R.string.text_dlg_desc_purchase_unlimit_plans_affordable), PersianUtil.convertToPersianDigitsIfFaLocale("20"));
        }
        // The labels follow the same cases as the click handlers below: the positive button
        // depends on affordable, and the negative button offers a purchase only when the plan is
        // not affordable and LocaleHelper.isCountryIr() is true.
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context, getStringSafe(R.string.text_warning),
                dialogDesc,
                getStringSafe(affordable ? R.string.text_pardakht : R.string.text_i_invite_my_friends),
                getStringSafe((!affordable && LocaleHelper.isCountryIr()) ? R.string.text_purchase_coin : R.string.text_giveup));
        alertDialog.setCancelable(true);
        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (affordable) {
                    // The success snackbar appears only when purchaseInfiniteWeeklyPlan returns
                    // true; the dialog is dismissed either way.
                    if (PurchaseHelper.purchaseInfiniteWeeklyPlan()) {
                        SnackbarHelper.showSnackbar(getActivity(), getStringSafe(R.string.text_successfully_purchased));
                    }
                } else {
                    // When the plan is not affordable, the positive button opens DiamondActivity
                    // instead of purchasing.
                    startActivity(new Intent(context, DiamondActivity.class));
                }
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this case the dialog stays open while the purchase activity opens; every
                // other case only dismisses it.
                if (!affordable && LocaleHelper.isCountryIr()) {
                    SuitablePaymentActivityHelper.openPurchaseActivity(context);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }


    private void showStartPomoDialog(final Plan item) {
        // Returns without a dialog while the shared TimerService reports a running timer.
        if (TimerService.getInstance().isTimerRunning())
            return;

        final CustomAlertDialog alertDialog = new CustomAlertDialog(context,
                item.getTitle(), String.format(getStringSafe(R.string.text_dlg_desc_start_pomo_from_plan), item.getTitle()),
                getStringSafe(R.string.text_dlg_start_pomo_from_plan_pos_text),
                getStringSafe(R.string.text_dlg_start_pomo_from_plan_neg_text));

        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPomoTimer(item.getTitle());
            }
        });
        alertDialog.show();
    }

    private void showPlanDeleteDialog(final Plan item){
        final CustomAlertDialog alertDialog = new CustomAlertDialog(context,
                item.getTitle(), getStringSafe(R.string.text_dlg_desc_delete_plan),
                getStringSafe(R.string.text_yes),
                getStringSafe(R.string.text_no));

        alertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter row is removed only after PomodoroManager reports that the delete
                // succeeded.
                PomodoroManager.deletePlan(context, item, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        planRecyclerViewAdapter.removePlan(item);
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
