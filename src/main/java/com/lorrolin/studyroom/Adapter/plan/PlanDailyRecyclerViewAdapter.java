/*
 * Shows each daily plan as a swipeable row with its title, the hours done today against the
 * target, a progress ring and a read-only weekday picker. onBindViewHolder reads a PlanDaily from
 * mPlanLists by adapter position and passes the row's taps, long presses and edit and delete
 * buttons to ItemClickListener, which decides what each action means. The changes come back
 * through removePlan, updatePlan and addNewItemToPlanList. The first two write through planBox to
 * ObjectBox before notifying the RecyclerView, so the list and the store stay in step only when
 * changes go through these methods.
 */
package com.lorrolin.studyroom.Adapter.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlanDailyRecyclerViewAdapter extends RecyclerView.Adapter<PlanDailyRecyclerViewAdapter.PlanViewHolder> {

    public final static String SCV_EDIT_PLAN = "edit_plan_daily";
    public final static String TAG = "PlanDailyRVA";

    /**
     * Receives every row gesture; the adapter never edits or deletes on a click itself, it only
     * reports the PlanDaily that was bound to the row.
     */
    private final ItemClickListener itemClickListener;
    private final Box<PlanDaily> planBox;
    /**
     * Row positions map one to one onto this list; it is not final because addNewItemToPlanList
     * can swap in a new list.
     */
    private List<PlanDaily> mPlanLists;

    public PlanDailyRecyclerViewAdapter(List<PlanDaily> items, ItemClickListener listener) {
        mPlanLists = items;
        itemClickListener = listener;
        // The box is fetched once from the shared ObjectBox store and used by removePlan and
        // updatePlan.
        planBox = ObjectBox.get().boxFor(PlanDaily.class);
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_daily, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanViewHolder holder, int position) {
        // There is no header row here, so the adapter position indexes the list directly.
        final PlanDaily plan = mPlanLists.get(position);
        holder.titleTextView.setText(plan.getTitle());
        // Hours done are formatted with Locale.US to one decimal, so 2.34 becomes "2.3" with a dot
        // separator, before the text goes into the resource format and through PersianUtil.
        holder.targetTextView.setText(
                PersianUtil.convertToPersianDigitsIfFaLocale(
                        String.format(
                                holder.itemView.getContext().getString(R.string.text_x_hours_of_y_hours),
                                String.format(Locale.US, "%.1f", plan.getHoursDoneInCurrentDay()), plan.getTargetHours()
                        )
                )
        );
        // A zero target skips setMaxValue and leaves the ring with whatever maximum it already
        // had, rather than setting a zero range.
        if (plan.getTargetHours() != 0)
            holder.progressBar.setMaxValue(plan.getTargetHours());
        holder.progressBar.setValue(plan.getHoursDoneInCurrentDay());

        holder.progressBar.setUnitToTextScale(0.7f);
        setDaysOnWeekDayPicker(holder.weekdays, plan);
        if (position == 0) {
            showPlanEditDeleteTour(holder.itemView);
        }
        // A long press slides the row open to show its buttons and also reports a delete request
        // straight away.
        holder.frontContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.swipeLayout.open();
                itemClickListener.onDeleteClicked(plan);
                // Returning true consumes the long press, so no click reaches the front
                // container's click listener on release.
                return true;
            }
        });
        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onDeleteClicked(plan);
            }
        });
        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onEditClicked(plan);
            }
        });
        holder.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(plan);

            }
        });
    }

    private void showPlanEditDeleteTour(View itemView) {
    }

    /**
     * Maps the seven day flags onto the picker, isDay1 to SUNDAY through isDay7 to SATURDAY, so a
     * plan with day1 and day3 set shows Sunday and Tuesday selected.
     */
    private void setDaysOnWeekDayPicker(MaterialDayPicker mdp, final PlanDaily plan) {
        List<MaterialDayPicker.Weekday> weekdayList = new ArrayList<>();
        if (plan.isDay1()) weekdayList.add(MaterialDayPicker.Weekday.SUNDAY);
        if (plan.isDay2()) weekdayList.add(MaterialDayPicker.Weekday.MONDAY);
        if (plan.isDay3()) weekdayList.add(MaterialDayPicker.Weekday.TUESDAY);
        if (plan.isDay4()) weekdayList.add(MaterialDayPicker.Weekday.WEDNESDAY);
        if (plan.isDay5()) weekdayList.add(MaterialDayPicker.Weekday.THURSDAY);
        if (plan.isDay6()) weekdayList.add(MaterialDayPicker.Weekday.FRIDAY);
        if (plan.isDay7()) weekdayList.add(MaterialDayPicker.Weekday.SATURDAY);

        mdp.setSelectedDays(weekdayList);

        // Snapshot of the selection the plan dictates; the listener below compares every change
        // against it.
        final List<MaterialDayPicker.Weekday> selectedDays = mdp.getSelectedDays();


        // keeps the picker read-only by restoring the plan's days on any change
        mdp.setDaySelectionChangedListener(new MaterialDayPicker.DaySelectionChangedListener() {
            @Override
            public void onDaySelectionChanged(List<MaterialDayPicker.Weekday> changedDays) {

                // Only a change in the number of selected days triggers a restore. With Sunday and
                // Tuesday stored, tapping Monday gives three days against two, so the stored pair
                // is put back.
                if (changedDays.size() != selectedDays.size()) {
                    mdp.setSelectedDays(selectedDays);
                }
            }
        });

        mdp.setSelected(false);
        mdp.setClickable(false);
        mdp.setTouchscreenBlocksFocus(false);

    }

    /**
     * The index is read before the list removal because notifyItemRemoved needs it and it is lost
     * once the plan leaves the list. The plan is deleted from ObjectBox first and then from
     * memory.
     */
    public void removePlan(PlanDaily plan) {
        int position = mPlanLists.indexOf(plan);
        planBox.remove(plan);
        mPlanLists.remove(plan);
        notifyItemRemoved(position);
    }

    /**
     * Persists the edited plan and then redraws its row. indexOf matches by equals, so the
     * argument must equal the listed object for the right row to refresh.
     */
    public void updatePlan(PlanDaily plan) {
        planBox.put(plan);
        int position = mPlanLists.indexOf(plan);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mPlanLists.size();
    }

    /**
     * An empty list is replaced by a new ArrayList before adding, so from then on the adapter no
     * longer writes into the list passed to its constructor. The new plan goes last, at position
     * size() - 1, for example 3 after adding to a list of three. Nothing is written to planBox
     * here.
     */
    public void addNewItemToPlanList(PlanDaily newPlan) {
        if (mPlanLists.isEmpty()) {
            mPlanLists = new ArrayList<>();
        }
        mPlanLists.add(newPlan);
        notifyItemInserted(mPlanLists.size() - 1);
    }

    /**
     * Caches the child views of one inflated item_plan_daily layout, so binding makes no
     * findViewById calls.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView targetTextView;
        private CircleProgressView progressBar;
        private ImageButton deleteImageButton;
        private ImageButton editImageButton;
        private ConstraintLayout frontContainer;
        private SwipeLayout swipeLayout;
        private MaterialDayPicker weekdays;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            targetTextView = itemView.findViewById(R.id.target_textView);
            progressBar = itemView.findViewById(R.id.circleProgressBar);
            deleteImageButton = itemView.findViewById(R.id.delete_imageButton);
            editImageButton = itemView.findViewById(R.id.edit_imageButton);
            frontContainer = itemView.findViewById(R.id.front_container);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            weekdays = itemView.findViewById(R.id.weekdays);
        }
    }

    /**
     * Row callbacks; each one receives the PlanDaily that was captured when the row was bound.
     */
    public interface ItemClickListener {
        void onItemClicked(PlanDaily plan);

        void onDeleteClicked(PlanDaily plan);

        void onEditClicked(PlanDaily plan);
    }
}
