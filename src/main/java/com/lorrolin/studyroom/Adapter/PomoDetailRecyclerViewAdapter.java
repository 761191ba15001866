/*
 * Lists pomodoro sessions and indicator entries together in one RecyclerView. The constructor
 * wraps each Pomodoro and Indicator in a PomoIndicatorRvaItem and sorts the combined list with
 * SortPomoIndicator. getItemViewType then picks one of two row layouts by item kind, while a
 * single holder class serves both. Binding fills the title and relative date for both kinds, the
 * duration and time range for pomos, and the value for indicators. Deletion goes through a
 * confirmation dialog and PomodoroManager, and the row is removed only after the success callback.
 * Editing a pomo opens EditPomoDialog and then rebinds its row.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.lorrolin.studyroom.Dialog.AddIndicatorDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.EditPomoDialog;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Comparator.SortPomoIndicator;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.PomoIndicatorRvaItem;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class PomoDetailRecyclerViewAdapter extends RecyclerView.Adapter<PomoDetailRecyclerViewAdapter.PomoViewHolder> {
    public static final String TAG = "PomoRecyclerViewAdapter";
    private static final String SCV_EDIT_POMO = "scv_edit_pomo";
    private ItemClickListener itemClickListener;
    /**
     * Mixed list of pomo and indicator rows; its order determines both the positions and the view
     * types.
     */
    private List<PomoIndicatorRvaItem> itemList = new ArrayList<>();

    public PomoDetailRecyclerViewAdapter(List<Pomodoro> pomoList, List<Indicator> indicators) {
        for (Pomodoro p: pomoList) {
            itemList.add(new PomoIndicatorRvaItem(p));
        }
        for (Indicator indicator: indicators) {
            itemList.add(new PomoIndicatorRvaItem(indicator));
        }
        // Pomos are appended before indicators, but the final order comes only from
        // SortPomoIndicator.
        Collections.sort(itemList, new SortPomoIndicator());
    }

    @Override
    public PomoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 matches what getItemViewType returns for pomos; any other value gets the
        // indicator layout.
        int itemLayout = viewType == 0 ? R.layout.item_pomo_detail : R.layout.item_pomo_detail_indicator;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        return new PomoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PomoViewHolder holder, final int position) {
        final PomoIndicatorRvaItem item = itemList.get(position);
        final Context context = holder.itemView.getContext();

        // setup data
        holder.titleTextView.setText(item.getTitle());
        // The flag is true only for indicator rows, so the two kinds get their dates formatted
        // differently.
        holder.dateTimeTextView.setText(DateUtil.getHumanReadableRelativeDateWeekdayName(item.getFinishTime(),
                !item.isPomo()));
        // Each branch fills only the views its kind uses. A holder is reused only for rows of the
        // same view type, so a pomo holder never shows stale indicator values, or the reverse.
        if (item.isPomo()) {
            holder.totalTimeTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(
                    DateUtil.convertMinuteToTimeFormat(item.getPomoDurationMinute())));
            holder.timeRangeTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(
                    DateUtil.getTimeRange(item.getFinishTime(), item.getPomoDurationMinute())));
        } else {
            holder.valueTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(
                    item.getIndicator().getStrValue(context)));
        }

        // setup view
        if (item.getActivityType() == Pomodoro.ACTIVITY_TYPE_SLEEP) {
            // Only sleep rows take this branch. The isPomo line further down decides the button's
            // final visibility, so the effect of this branch is that sleep rows skip the tour
            // request.
            holder.editImageButton.setVisibility(View.GONE);
        } else {
            holder.editImageButton.setVisibility(View.VISIBLE);
            showItemEditDeleteTour(holder.itemView);
        }
        holder.swipeLayout.setRightSwipeEnabled(true);

        // The tap handler does nothing, but attaching it still makes the container clickable.
        holder.frontContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(v, item);
            }
        });

        // A long press opens the delete dialog and reveals the swipe actions together. Returning
        // false leaves the event unconsumed, so the empty tap handler may also run.
        holder.frontContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(v, item);
                holder.swipeLayout.open();
                return false;
            }
        });

        // Only pomo rows can be edited: indicator rows hide the button, and the handler checks the
        // kind again.
        holder.editImageButton.setVisibility(item.isPomo() ? View.VISIBLE : View.GONE);
        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isPomo()) {
                    showEditPomoDlg(context, item.getPomodoro());
                }
            }
        });
    }

    /**
     * updateItem finds the row by this same Pomodoro instance, so the rebind reads whatever that
     * object holds after the dialog.
     */
    private void showEditPomoDlg(Context context, final Pomodoro pomodoro) {
        final EditPomoDialog editPomoDialog = new EditPomoDialog(context, pomodoro);
        editPomoDialog.show();
        editPomoDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateItem(pomodoro);
                editPomoDialog.dismiss();
            }
        });
    }

    private void showEditIndicatorDlg(Context context, Indicator indicator) {
        final AddIndicatorDialog editIndicatorDialog = new AddIndicatorDialog(
                context, "ویرایش شاخص برای «%s»", -1L,-1, indicator
        );
        editIndicatorDialog.show();
        editIndicatorDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Nothing changes locally until PomodoroManager reports success. On failure the message
     * appears in a snackbar and the row stays. The context comes from the tapped view and is cast
     * to Activity for the snackbar.
     */
    private void showDeleteDialog(View view, final PomoIndicatorRvaItem item) {
        final Context context = view.getContext();
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, item.getTitle(),
                context.getString(R.string.text_dlg_desc_sure_to_delete),
                context.getString(R.string.text_areh_baba),
                context.getString(R.string.text_no_touched_mistakenly));
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isPomo()) {
                    // remove pomo
                    PomodoroManager.deletePomosCheckServer(context, item.getPomodoro(), new SuccessListener() {
                        @Override
                        public void onSuccess() {
                            // The index is looked up when the callback runs, because earlier
                            // removals may have shifted the item since the dialog opened. Example:
                            // with three rows, deleting the middle one gives pos 1 and
                            // notifyItemRemoved(1). Deleting the last remaining row triggers a
                            // full refresh instead.
                            int pos = itemList.indexOf(item);
                            itemList.remove(item);
                            if (itemList.size() != 0)
                                notifyItemRemoved(pos);
                            else
                                notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(String msg) {
                            SnackbarHelper.showSnackbar((Activity)context, msg);
                        }
                    });
                } else {
                    // remove indicator
                    PomodoroManager.deleteIndicatorCheckServer(context, item.getIndicator(), new SuccessListener() {
                        @Override
                        public void onSuccess() {
                            // Same removal steps as the pomo branch above.
                            int pos = itemList.indexOf(item);
                            itemList.remove(item);
                            if (itemList.size() != 0)
                                notifyItemRemoved(pos);
                            else
                                notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(String msg) {
                            SnackbarHelper.showSnackbar((Activity)context, msg);
                        }
                    });
                }
            }
        });
        customAlertDialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder: 0 for pomos and 1 for indicators.
        return itemList.get(position).isPomo() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface ItemClickListener {
        void onItemClicked(long pomoId, String subjectTitle);
        void onItemEditClicked(Pomodoro pomodoro);
    }

    /**
     * Serves both row layouts; it looks up every view id, whichever layout was inflated.
     */
    public class PomoViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView titleTextView;
        private AppCompatTextView totalTimeTextView;
        private ImageButton deleteImageButton;
        private ImageButton editImageButton;
        private ConstraintLayout frontContainer;
        private LinearLayout bottomContainer;
        private SwipeLayout swipeLayout;
        private View verticalBarView;
        private AppCompatTextView dateTimeTextView;
        private AppCompatTextView timeRangeTextView;
        private AppCompatTextView valueTextView;

        public PomoViewHolder(View itemView) {
            super(itemView);
            // setup views
            titleTextView = itemView.findViewById(R.id.subject_textView);
            totalTimeTextView = itemView.findViewById(R.id.total_time_textView);
            deleteImageButton = itemView.findViewById(R.id.delete_imageButton);
            editImageButton = itemView.findViewById(R.id.edit_imageButton);
            frontContainer = itemView.findViewById(R.id.front_container);
            bottomContainer = itemView.findViewById(R.id.bottom_container);
            swipeLayout = itemView.findViewById(R.id.rv_swipe_layout);
            verticalBarView = itemView.findViewById(R.id.vertical_bar_view);
            dateTimeTextView = itemView.findViewById(R.id.date_time_textView);
            timeRangeTextView = itemView.findViewById(R.id.time_range_textView);
            valueTextView = itemView.findViewById(R.id.value_textView);
        }
    }

    /**
     * Matches by object identity rather than equals, and only among pomo rows. pos stays -1 when
     * no row holds that instance.
     */
    public void updateItem(Pomodoro pomodoro) {
        int pos = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isPomo() && itemList.get(i).getPomodoro() == pomodoro) {
                pos = i;
                break;
            }
        }
        Log.d(TAG, "updateItem: pos: " + pos);
        notifyItemChanged(pos);
    }

    /**
     * Called on each bind of a non-sleep row; the singleUse key SCV_EDIT_POMO lets the library
     * show the tour only once. A context that is not an Activity, or any failure while building
     * the tour, is logged and the tour is skipped.
     */
    private void showItemEditDeleteTour(View view) {
        try {
            Activity activity = (Activity) view.getContext();
            new MaterialShowcaseView.Builder(activity)
                    .setTarget(view)
                    .withRectangleShape()
                    .setDismissText(activity.getString(R.string.text_dissmiss_got_it))
                    .setDismissOnTouch(true)
                    .setTitleText(activity.getString(R.string.text_scv_edit_or_delete_item))
                    .setContentText(activity.getString(R.string.text_scv_swipe_to_edit_or_delete_item))
                    .setDelay(500)
                    .singleUse(SCV_EDIT_POMO)
                    .show();
        } catch (Exception e) {
            Log.e(TAG, "showPlanEditDeleteTour: ", e);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
