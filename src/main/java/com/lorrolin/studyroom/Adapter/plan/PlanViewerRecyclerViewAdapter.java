/*
 * Presents this week's plans in a read-only list between a header row and a trailing add row.
 * getItemViewType gives position 0 to the header and position size()+1 to the add row; each
 * position in between is a plan at list index position - 1. onCreateViewHolder and
 * onBindViewHolder branch on that type. Every user action, including add, goes out through
 * ItemClickListener. removePlan, updatePlan and addNewItemToPlanList bring changes back and shift
 * list indexes by one for the header when they notify.
 */
package com.lorrolin.studyroom.Adapter.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlanViewerRecyclerViewAdapter extends RecyclerView.Adapter<PlanViewerRecyclerViewAdapter.PlanViewHolder> {

    public final static String SCV_EDIT_PLAN = "edit_plan";
    public final static String TAG = "PlanViewerRVA";
    private final ItemClickListener itemClickListener;
    private final Box<Plan> planBox;
    /**
     * Holds plans only; getItemCount adds the header and add rows on top of its size.
     */
    private List<Plan> mPlanLists;

    public PlanViewerRecyclerViewAdapter(List<Plan> items, ItemClickListener listener) {
        mPlanLists = items;
        itemClickListener = listener;
        // The box is used only by removePlan and updatePlan.
        planBox = ObjectBox.get().boxFor(Plan.class);
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The codes match getItemViewType: 0 is a plan, 1 the header and 2 the add row; unknown
        // codes use the plan layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_view, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_view_first_item, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_view_add, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_view, parent, false);
                break;
        }

        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanViewHolder holder, int position) {
        // The add row hands off to onAddClicked instead of opening a dialog itself.
        if (getItemViewType(position) == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onAddClicked();
                }
            });
            return;
        }
        // The header gets a fixed weekly title and returns before any plan lookup.
        if (getItemViewType(position) == 1) {
            holder.titleTextView.setText(R.string.text_this_week_plans);
            return;
        }
        // Offset for the header: position 1 reads index 0, and the last plan row reads index
        // size() - 1.
        final Plan plan = mPlanLists.get(position - 1);
        holder.titleTextView.setText(plan.getTitle());
        // Hours done are formatted with Locale.US to one decimal before the text goes into the
        // resource format and through PersianUtil.
        holder.targetTextView.setText(
                PersianUtil.convertToPersianDigitsIfFaLocale(
                        String.format(
                                holder.itemView.getContext().getString(R.string.text_x_hours_of_y_hours),
                                String.format(Locale.US, "%.1f", plan.getHoursDoneInCurrentWeek()), plan.getTargetHours()
                        )
                )
        );
        // A zero target leaves the ring's existing maximum unchanged.
        if (plan.getTargetHours() != 0)
            holder.progressBar.setMaxValue(plan.getTargetHours());
        holder.progressBar.setValue(plan.getHoursDoneInCurrentWeek());

        holder.progressBar.setUnitToTextScale(0.7f);
        if (position == 0) {
            showPlanEditDeleteTour(holder.itemView);
        }

        // A long press reports a delete request. Returning false leaves the press unconsumed, so
        // on release the click listener below also fires and reports onItemClicked.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onDeleteClicked(plan);
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(plan);

            }
        });
    }

    private void showPlanEditDeleteTour(View itemView) {
    }

    /**
     * The list index is found before removal and then shifted by one for the header, so removing
     * index 0 notifies position 1.
     */
    public void removePlan(Plan plan) {
        int position = mPlanLists.indexOf(plan);
        planBox.remove(plan);
        mPlanLists.remove(plan);
        notifyItemRemoved(position + 1);
    }

    /**
     * Persists the plan, then refreshes index plus one for the header, so index 2 refreshes
     * position 3.
     */
    public void updatePlan(Plan plan) {
        planBox.put(plan);
        int index = mPlanLists.indexOf(plan);
        notifyItemChanged(index + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1; //header item
        // This is the row after the last plan: three plans put the add row at position 4.
        if (position == mPlanLists.size() + 1)
            return 2; //ADD button
        return 0; //other items
    }

    @Override
    public int getItemCount() {
        // Plus two for the header and add rows, so an empty list still shows both.
        return mPlanLists.size() + 2;
    }

    /**
     * An empty list is replaced by a new ArrayList, detaching the adapter from the caller's list.
     * The plan is kept in memory only and is not written to planBox here.
     */
    public void addNewItemToPlanList(Plan newPlan) {
        if (mPlanLists.isEmpty()) {
            mPlanLists = new ArrayList<>();
        }
        mPlanLists.add(newPlan);
        // the header occupies position 0, so the new plan sits at position size()
        notifyItemInserted(mPlanLists.size());
    }

    /**
     * One holder type serves the plan, header and add layouts.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView targetTextView;
        private CircleProgressView progressBar;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            targetTextView = itemView.findViewById(R.id.target_textView);
            progressBar = itemView.findViewById(R.id.circleProgressBar);
        }
    }

    /**
     * onAddClicked takes no plan because the add row has none.
     */
    public interface ItemClickListener {
        void onItemClicked(Plan plan);

        void onDeleteClicked(Plan plan);

        void onAddClicked();
    }
}
