/*
 * Shows weekly plans as swipeable rows with a title, the hours done this week against the target
 * and a progress ring. The first row also requests a one-time showcase tip about editing or
 * deleting. Rows map directly onto mPlanLists positions. Taps, long presses and the row's edit and
 * delete buttons are reported through ItemClickListener. The changes come back through removePlan,
 * updatePlan and addNewItemToPlanList; the first two write to ObjectBox through planBox before
 * notifying the RecyclerView.
 */
package com.lorrolin.studyroom.Adapter.plan;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class PlanRecyclerViewAdapter extends RecyclerView.Adapter<PlanRecyclerViewAdapter.PlanViewHolder> {
    public final static String TAG = "PlanRecyclerViewAdapter";
    /**
     * Used as the singleUse key in showPlanEditDeleteTour; PlanViewerRecyclerViewAdapter declares
     * the same string.
     */
    public final static String SCV_EDIT_PLAN = "edit_plan";

    private final ItemClickListener itemClickListener;
    private final Box<Plan> planBox;
    /**
     * Row positions equal list indexes; the field is not final because addNewItemToPlanList may
     * replace an empty list.
     */
    private List<Plan> mPlanLists;

    public PlanRecyclerViewAdapter(List<Plan> items, ItemClickListener listener) {
        mPlanLists = items;
        itemClickListener = listener;
        planBox = ObjectBox.get().boxFor(Plan.class);
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanViewHolder holder, int position) {
        // The position indexes the list directly because this adapter has no header row.
        final Plan plan = mPlanLists.get(position);
        holder.titleTextView.setText(plan.getTitle());
        // Weekly hours are formatted with Locale.US to one decimal, so 7.46 gives "7.5" with a
        // dot, before the text is formatted into the resource string and passed through
        // PersianUtil.
        holder.targetTextView.setText(
                PersianUtil.convertToPersianDigitsIfFaLocale(
                        String.format(
                                holder.itemView.getContext().getString(R.string.text_x_hours_of_y_hours),
                                String.format(Locale.US, "%.1f", plan.getHoursDoneInCurrentWeek()), plan.getTargetHours()
                        )
                )
        );
        // A zero target skips setMaxValue, so the ring keeps its existing maximum.
        if (plan.getTargetHours() != 0)
            holder.progressBar.setMaxValue(plan.getTargetHours());
        holder.progressBar.setValue(plan.getHoursDoneInCurrentWeek());

        holder.progressBar.setUnitToTextScale(0.7f);
        // Position 0 is bound again on scrolls and refreshes, so the tour is requested again each
        // time; its singleUse key limits what is actually shown.
        if (position == 0) {
            showPlanEditDeleteTour(holder.itemView);
        }

        // A long press reports a delete request first and then slides the row open to show its
        // buttons.
        holder.frontContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemClickListener.onDeleteClicked(plan);
                holder.swipeLayout.open();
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

    /**
     * The context is cast to Activity because the showcase builder takes one. Any exception,
     * including a failed cast, is logged and the tour is skipped.
     */
    private void showPlanEditDeleteTour(View itemView) {
        try {
            Activity act = (Activity) itemView.getContext();
            // Highlights the whole row with a rectangle, closes on any touch and appears after a
            // 500 ms delay.
            new MaterialShowcaseView.Builder(act)
                    .setTarget(itemView)
                    .withRectangleShape()
                    .setDismissText(act.getString(R.string.text_dissmiss_got_it))
                    .setDismissOnTouch(true)
                    .setTitleText(act.getString(R.string.text_scv_edit_or_delete_plan))
                    .setContentText(act.getString(R.string.text_scv_swipe_to_edit_or_delete_plan))
                    .setDelay(500)
                    .singleUse(SCV_EDIT_PLAN) // shown only once per this id
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "showPlanEditDeleteTour: ", e);
        }
    }

    /**
     * The index is read before the plan leaves the list, because notifyItemRemoved needs it. The
     * store is updated first, then memory.
     */
    public void removePlan(Plan plan) {
        int position = mPlanLists.indexOf(plan);
        planBox.remove(plan);
        mPlanLists.remove(plan);
        notifyItemRemoved(position);
    }

    /**
     * Persists the plan and then refreshes the row that indexOf finds; the match uses equals, so
     * an equal object must already be in the list.
     */
    public void updatePlan(Plan plan) {
        planBox.put(plan);
        int index = mPlanLists.indexOf(plan);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return mPlanLists.size();
    }

    /**
     * An empty list is swapped for a new ArrayList, which detaches the adapter from the caller's
     * list. The new plan lands at size() - 1, and nothing is written to planBox here.
     */
    public void addNewItemToPlanList(Plan newPlan) {
        if (mPlanLists.isEmpty()) {
            mPlanLists = new ArrayList<>();
        }
        mPlanLists.add(newPlan);
        notifyItemInserted(mPlanLists.size() - 1);
    }

    /**
     * Caches one item_plan layout's views, looked up once per inflation.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView targetTextView;
        private CircleProgressView progressBar;
        private ImageButton deleteImageButton;
        private ImageButton editImageButton;
        private SwipeLayout swipeLayout;
        private ConstraintLayout frontContainer;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            targetTextView = itemView.findViewById(R.id.target_textView);
            progressBar = itemView.findViewById(R.id.circleProgressBar);
            deleteImageButton = itemView.findViewById(R.id.delete_imageButton);
            editImageButton = itemView.findViewById(R.id.edit_imageButton);
            frontContainer = itemView.findViewById(R.id.front_container);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
        }
    }

    /**
     * Row callbacks; each one is given the Plan captured when the row was bound.
     */
    public interface ItemClickListener {
        void onItemClicked(Plan plan);

        void onDeleteClicked(Plan plan);

        void onEditClicked(Plan plan);
    }
}
