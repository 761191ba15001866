/*
 * Shows a list of subjects with an extra summary row on top. Position 0 shows the total pomodoro
 * time for the current date range, and every later position maps to list index position - 1. The
 * range and list are given to the constructor or to refreshItems, and both the summary and the
 * subject totals are computed from them. Swipe or long-press deletion opens a confirmation dialog,
 * hands the delete to PomodoroManager, and edits the list only after success. Row and summary taps
 * go to the ItemClickListener, if one is set.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import io.objectbox.Box;

import java.util.List;
import java.util.Locale;

public class PomoSubjectRecyclerViewAdapter extends RecyclerView.Adapter<PomoSubjectRecyclerViewAdapter.PomoViewHolder> {

    public static final String TAG = "PomoSubjRVA";
    /**
     * Stored by reference rather than copied, so the removal after a successful delete also
     * changes the caller's list.
     */
    private List<PomoSubject> mPomoSubjectLists;
    private Box<PomoSubject> pomoSubjectBox;
    /**
     * Inclusive bounds are not enforced here; both values are passed unchanged to every total
     * calculation.
     */
    private long startDateMs;
    private long finishDateMs;

    private ItemClickListener itemClickListener;

    public PomoSubjectRecyclerViewAdapter(List<PomoSubject> mPomoSubjectLists, long startDateMs, long finishDateMs) {
        this.mPomoSubjectLists = mPomoSubjectLists;
        this.startDateMs = startDateMs;
        this.finishDateMs = finishDateMs;
        pomoSubjectBox = ObjectBox.get().boxFor(PomoSubject.class);
    }

    /**
     * Every row is rebound because each displayed total depends on the date range as well as the
     * list.
     */
    public void refreshItems(List<PomoSubject> mPomoSubjectLists, long startDateMs, long finishDateMs) {
        this.mPomoSubjectLists = mPomoSubjectLists;
        this.startDateMs = startDateMs;
        this.finishDateMs = finishDateMs;
        notifyDataSetChanged();
    }

    @Override
    public PomoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pomo_subject, parent, false);
        return new PomoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PomoViewHolder holder, int position) {
        // Holders are recycled between the summary row and subject rows, so each branch must set
        // swipe, colour and listeners itself. The summary total is the range's minutes divided by
        // 60 and printed with one decimal. For example, 90 minutes becomes "1.5 h". Locale.US
        // keeps a '.' separator and Latin digits before the Persian digit conversion.
        if (position == 0) {
            //this is sum view
            holder.swipeLayout.setRightSwipeEnabled(false);
            // Final so the click listener below can pass the same localized text as the summary
            // title.
            final String allPomosStr = holder.itemView.getContext().getString(R.string.text_all_pomo_sum);
            holder.verticalBarView.setBackgroundColor(Color.BLUE);
            holder.titleTextView.setText(allPomosStr);

            //set total time
            holder.totalTimeTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(
                    String.format(Locale.US, "%.1f", PomodoroManager.getTotalPomoMinutesExceptGameSleep(startDateMs, finishDateMs) / 60f)
                            + " h"
            ));

            holder.frontContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) return;
                    itemClickListener.onSumClicked(allPomosStr);
                }
            });
            // Clears a long-click listener left over from a recycled subject row, which would
            // otherwise open a delete dialog for a stale subject.
            holder.frontContainer.setOnLongClickListener(null);

        } else {
            // The summary row shifts every subject down by one. For example, adapter position 3
            // shows list index 2.
            final PomoSubject pomoSubject = mPomoSubjectLists.get(position - 1);

            holder.titleTextView.setText(pomoSubject.getTitle());
            // Resets the bar colour, which may still be blue or red from a recycled summary or
            // special row.
            holder.verticalBarView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.vertical_bar_color));

            //set total time
            holder.totalTimeTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(
                    DateUtil.convertMinuteToTimeFormat(pomoSubject.getTotalTimeMinuteIncludingSleep(startDateMs, finishDateMs))
            ));

            //enable swipe delete only for custom subjects
            holder.swipeLayout.setRightSwipeEnabled(true);

            holder.frontContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) return;
                    itemClickListener.onItemClicked(pomoSubject.id, pomoSubject.getTitle());
                }
            });

            holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(view, pomoSubject);
                }
            });

            // Opens the swipe panel and shows the same dialog as the delete button. Returning true
            // consumes the press, so the short-click listener does not also fire.
            holder.frontContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    holder.swipeLayout.open();
                    showDeleteDialog(view, pomoSubject);
                    return true;
                }
            });

            holder.editImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // special subject id: shown with its informal title and cannot be swiped away
            if (pomoSubject.id == -99L) {
                // This runs after the generic setup so its colour, title and swipe setting
                // override the values set above.
                holder.verticalBarView.setBackgroundColor(Color.RED);
                holder.titleTextView.setText(pomoSubject.getInformalTitle());
                holder.swipeLayout.setRightSwipeEnabled(false);
            }
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed. Dismissing the dialog leaves the
     * list and rows untouched.
     */
    private void showDeleteDialog(View view, final PomoSubject pomoSubject) {
        final Context context = view.getContext();
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                pomoSubject.getTitle(),
                context.getString(R.string.text_dlg_desc_sure_to_delete_pomo_subject),
                context.getString(R.string.text_areh_baba),
                context.getString(R.string.text_no_touched_mistakenly)
        );

        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is only mutated inside onSuccess, so a failed delete leaves the
                // displayed rows as they were.
                PomodoroManager.deletePomoSubjectAndPomosCheckServer(context, pomoSubject, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // The index is taken before removal, because the row to animate is index +
                        // 1. For example, the subject at index 0 is row 1. When the last subject
                        // goes, the count drops from 2 to 0 because the summary row disappears
                        // too, so a full refresh replaces the single-row notification.
                        int posInList = mPomoSubjectLists.indexOf(pomoSubject);

                        mPomoSubjectLists.remove(pomoSubject);
                        if (mPomoSubjectLists.size() != 0)
                            notifyItemRemoved(posInList + 1);
                        else
                            notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // Requires the view's context to be an Activity, since it is cast for the
                        // snackbar.
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                    }
                });
            }
        });

        customAlertDialog.show();
    }

    @Override
    public int getItemCount() {
        // With no subjects even the summary row is hidden. Otherwise the count is n + 1, for
        // example 3 subjects give 4 rows.
        return mPomoSubjectLists.isEmpty() ? 0 : mPomoSubjectLists.size() + 1;
    }

    public void updateItem(PomoSubject subject) {
        // Matching uses PomoSubject's equals. A subject not in the list gives -1, so the call
        // below refreshes row 0, the summary row.
        int posInList = mPomoSubjectLists.indexOf(subject);
        Log.d(TAG, "updateItem: pos: " + posInList);
        notifyItemChanged(posInList + 1);
    }

    /**
     * Looks up every child view once per inflated row so binding only sets values.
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

        public PomoViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.subject_textView);
            totalTimeTextView = itemView.findViewById(R.id.total_time_textView);
            deleteImageButton = itemView.findViewById(R.id.delete_imageButton);
            editImageButton = itemView.findViewById(R.id.edit_imageButton);
            frontContainer = itemView.findViewById(R.id.front_container);
            bottomContainer = itemView.findViewById(R.id.bottom_container);
            swipeLayout = itemView.findViewById(R.id.rv_swipe_layout);
            verticalBarView = itemView.findViewById(R.id.vertical_bar_view);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receivers get the subject's id and title for a subject row, or the localized summary title
     * for row 0.
     */
    public interface ItemClickListener {
        void onItemClicked(long subjectId, String subjectTitle);

        void onSumClicked(String sumTitle);
    }
}
