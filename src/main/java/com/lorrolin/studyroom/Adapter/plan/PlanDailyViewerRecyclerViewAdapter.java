/*
 * Lists today's daily plans in a compact read-only view between a header row and a trailing add
 * row. getItemViewType sets out the positions: 0 is the header, the last position is the add row,
 * and each plan sits at its list index plus one. With three plans there are five rows, and the
 * plans fill positions 1 to 3. onCreateViewHolder inflates one layout per type, and
 * onBindViewHolder branches on the same type codes. Tapping the add row opens NewDailyPlanDialog,
 * whose positive button stores the new plan in ObjectBox and appends it here; tapping a plan only
 * reports it through ItemClickListener.
 */
package com.lorrolin.studyroom.Adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import com.lorrolin.studyroom.Dialog.NewDailyPlanDialog;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.Box;

import java.util.List;
import java.util.Locale;

public class PlanDailyViewerRecyclerViewAdapter extends RecyclerView.Adapter<PlanDailyViewerRecyclerViewAdapter.PlanViewHolder> {

    public final static String SCV_EDIT_PLAN = "edit_plan";
    public final static String TAG = "PlanViewerRVA";
    private final ItemClickListener itemClickListener;
    private final Box<PlanDaily> planBox;
    /**
     * Holds plans only; the header and add rows are not stored here and are counted in by
     * getItemCount.
     */
    private List<PlanDaily> mPlanLists;

    public PlanDailyViewerRecyclerViewAdapter(List<PlanDaily> items, ItemClickListener listener) {
        mPlanLists = items;
        itemClickListener = listener;
        planBox = ObjectBox.get().boxFor(PlanDaily.class);
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The type codes come from getItemViewType: 0 is a plan row, 1 the header and 2 the add
        // row; any other code falls back to the plan layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_daily_view, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_daily_view_first_item, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_view_add, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_daily_view, parent, false);
                break;
        }

        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlanViewHolder holder, int position) {
        // The add row binds only a click handler, and its holder's text fields are left untouched.
        if (getItemViewType(position) == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddPlanDlg(v.getContext());
                }
            });
            return;
        }
        // The header shows a fixed title and returns before any plan lookup.
        if (getItemViewType(position) == 1) {
            holder.titleTextView.setText(R.string.text_today_plans);
            return;
        }
        // Subtracts one to skip the header, so position 1 reads mPlanLists.get(0).
        final PlanDaily plan = mPlanLists.get(position - 1);
        holder.titleTextView.setText(plan.getTitle());
        // Uses the brief hours string; hours done are formatted with Locale.US to one decimal
        // before the text is passed through PersianUtil.
        holder.targetTextView.setText(
                PersianUtil.convertToPersianDigitsIfFaLocale(
                        String.format(
                                holder.itemView.getContext().getString(R.string.text_x_hours_of_y_hours_brief),
                                String.format(Locale.US, "%.1f", plan.getHoursDoneInCurrentDay()), plan.getTargetHours()
                        )
                )
        );
        // A zero target leaves the ring's current maximum in place.
        if (plan.getTargetHours() != 0)
            holder.progressBar.setMaxValue(plan.getTargetHours());
        holder.progressBar.setValue(plan.getHoursDoneInCurrentDay());

        holder.progressBar.setUnitToTextScale(0.7f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(plan);
            }
        });
    }


    /**
     * The dialog is built on the context of the tapped add row with a null third argument.
     * Everything that changes state happens in its positive-button handler.
     */
    private void showAddPlanDlg(Context context) {
        final NewDailyPlanDialog newPlanDialog = new NewDailyPlanDialog(context, context.getString(R.string.text_dlg_title_new_daily_plan), null);

        newPlanDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlanDaily newPlan = newPlanDialog.getPlanDaily();
                // ObjectBox put stores the new entity and gives it an id before the plan joins the
                // list; the add row then moves one position down.
                planBox.put(newPlan);
                mPlanLists.add(newPlan);
                // the header occupies position 0, so the new plan sits at position size()
                notifyItemInserted(mPlanLists.size());
                newPlanDialog.dismiss();
            }
        });

        newPlanDialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1; //header item
        // Matches the position just after the last plan, so with three plans the add row is at
        // position 4.
        if (position == mPlanLists.size() + 1)
            return 2; //ADD button
        return 0; //other items
    }

    @Override
    public int getItemCount() {
        // Adds one row each for the header and the add button, so an empty list still shows two
        // rows.
        return mPlanLists.size() + 2;
    }

    /**
     * One holder type serves all three layouts; onBindViewHolder touches only the fields that each
     * row type uses.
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

    public interface ItemClickListener {
        void onItemClicked(PlanDaily plan);
    }
}
