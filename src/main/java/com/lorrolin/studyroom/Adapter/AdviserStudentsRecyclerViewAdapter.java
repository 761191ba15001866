/*
 * Shows an adviser's students as numbered rows with name, study hours, a live activity emoji,
 * package state and photo, and passes a tapped row's student to a ClickListener. onBindViewHolder
 * derives each row entirely from the Advisee at that position. The package title is drawn normally
 * while the purchased package is active, and in red with a strike-through otherwise. The listener
 * is read at tap time, so setOnClickListener must come before the first tap.
 */
package com.lorrolin.studyroom.Adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Advisee}.
 */
public class AdviserStudentsRecyclerViewAdapter extends RecyclerView.Adapter<AdviserStudentsRecyclerViewAdapter.ViewHolder> {
    public static final String TAG = "GroupMembersRcv";
    private final List<Advisee> students;
    private ClickListener clickListener;
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 1;

    /**
     * Keeps the given list as is and reads it by position on each bind.
     */
    public AdviserStudentsRecyclerViewAdapter(List<Advisee> items) {
        students = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_advisee_member, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Advisee student = students.get(position);

        // Numbers are 1-based and come from the adapter position, so the third row reads 3. They
        // follow list order, not any field of the student.
        holder.numberTextView.setText(String.valueOf((position + 1)));
        holder.nameTextView.setText(student.getStudentName());

        // The student's total pomodoro hours fill the placeholder in text_today_study_hours.
        String todayCount = String.format(holder.itemView.getContext().getString(R.string.text_today_study_hours), student.getTotalPomoHour());
        holder.todayHourTextView.setText(todayCount);


        holder.activityStateTextView.setVisibility(student.isUserOnPomo() ? View.VISIBLE : View.GONE);
        // Both branches set visibility explicitly so that a recycled row never keeps another
        // student's emoji. The emoji is chosen from the student's activity type only while they
        // are on a pomodoro.
        if (student.isUserOnPomo()) {
            holder.activityStateTextView.setVisibility(View.VISIBLE);
            String activityEmoji = student.getSuitableEmojiForActivityType();
            holder.activityStateTextView.setText(activityEmoji);

        } else {
            holder.activityStateTextView.setVisibility(View.GONE);
        }
        holder.packageTextView.setText(student.getPackageTitle());
        // The paint flags are masked rather than replaced, so other flags survive. AND with the
        // complement clears only strike-through, and OR sets only it. Each branch also sets its
        // colour, because a recycled row may arrive in either state.
        if (student.isPurchasedPackageActive()) {
            holder.packageTextView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color_light));
            holder.packageTextView.setPaintFlags(holder.packageTextView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            holder.packageTextView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color_red));
            holder.packageTextView.setPaintFlags(holder.packageTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // Glide shows the person icon when the photo URL is null.
        Glide.with(holder.itemView.getContext())
                .load(student.getPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(holder.circleImageView);

        // The listener captures this bind's student, so a recycled row reports the student it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemClicked(student);
            }
        });

    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(Advisee clickedStudent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTextView;
        public final TextView numberTextView;
        public final TextView packageTextView;
        public final TextView todayHourTextView;
        public final CircleImageView circleImageView;
        private final TextView activityStateTextView;
        private final ImageView subscriptionStateImageView;

        public ViewHolder(View view) {
            super(view);
            numberTextView = view.findViewById(R.id.item_number);
            nameTextView = view.findViewById(R.id.name_textView);
            todayHourTextView = view.findViewById(R.id.today_count_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            activityStateTextView = view.findViewById(R.id.state_textView);
            subscriptionStateImageView = view.findViewById(R.id.item_icon);
            packageTextView = view.findViewById(R.id.package_textView);
        }

        /**
         * Adds the displayed name to the default holder text, which makes holders readable when
         * printed in logs.
         */
        @Override
        public String toString() {
            return super.toString() + " '" + nameTextView.getText() + "'";
        }
    }
}
