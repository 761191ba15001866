/*
 * Shows a list of reveal requests, one row per request with a 1-based number, the inviter's masked
 * name, study hours and a line of what the inviter shares with the current user, taken from
 * MyDataForCompetition. The answer on each request decides both the avatar (real photo or
 * anonymous icon) and the status icon. Taps on a row are passed to a ClickListener that must be
 * set through setOnClickListener. On the first bind, the adapter also starts a one-time showcase
 * tour on the bound row.
 */
package com.lorrolin.studyroom.Adapter.Competition;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.Match.Competitor.MyDataForCompetition;
import com.lorrolin.studyroom.Model.Match.Competitor.RevealRequest;
import com.lorrolin.studyroom.Model.Match.Competitor.UserInfosItem;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * getItemViewType is not overridden, so RecyclerView's default type 0 is the one
 * onCreateViewHolder receives; ITEM_VIEW_TYPE_LOAD_MORE is never produced by this class.
 */
public class RevealRequestsRecyclerViewAdapter extends RecyclerView.Adapter<RevealRequestsRecyclerViewAdapter.ViewHolder> {
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 1;
    public static final String TAG = "RevealReqRcv";
    private final List<RevealRequest> revealRequests;
    private final MyDataForCompetition myDataForCompetition;
    private ClickListener clickListener;
    /**
     * Adapter-wide flag, so the tour is attempted on one bind only for the adapter's lifetime, not
     * once per row.
     */
    private boolean isShown;

    public RevealRequestsRecyclerViewAdapter(List<RevealRequest> items, MyDataForCompetition myDataForCompetition) {
        revealRequests = items;
        this.myDataForCompetition = myDataForCompetition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The switch handles only type 0 and ITEM_VIEW_TYPE_LOAD_MORE.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_reveal_request, parent, false);
                break;
            case ITEM_VIEW_TYPE_LOAD_MORE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_show_more, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RevealRequest revealRequest = revealRequests.get(position);
        // Rows are numbered from 1, so position 0 shows "1".
        holder.numberTextView.setText(position + 1 + "");
        // replaceAll takes a regex, and "." matches any character except line terminators, so a
        // name such as "abcd" becomes "****" whatever the answer state.
        holder.nameTextView.setText(revealRequest.getInviter().getName().replaceAll(".", "*"));

        Context context = holder.itemView.getContext();

        // The text_today_study_hours pattern is filled with the inviter's total pomo hours.
        holder.sevenDaysHourTextView.setText(String.format(context.getString(R.string.text_today_study_hours), revealRequest.getInviter().getTotalPomoHour()));

        String userState = "";
        String userInfoText = "";

        if (revealRequest.getInviter().getUserInfo() != null) {
            // Get user state
            UserInfosItem m = revealRequest.getInviter().getUserInfo();

            // An eduState of 1 shows grade and major; any other value instead appends a marker for
            // each of university, field and grade whose id matches the current user's.
            if (m.getEduState() == 1)
                userInfoText += context.getString(R.string.text_grade) + m.getSchoolGrade() + " " + m.getMajor();
            else {
                // university
                if (myDataForCompetition.getUniversity() != null && m.getUniversity() != null) {
                    // Each check needs both sides non-null and compares ids with ==, then appends
                    // its string to the text built so far.
                    if (myDataForCompetition.getUniversity().getId() == m.getUniversity().getId()) {
                        userInfoText += context.getString(R.string.text_ham_daneshgah);
                    }
                }
                // field
                if (myDataForCompetition.getField() != null && m.getField() != null) {
                    if (myDataForCompetition.getField().getId() == m.getField().getId()) {
                        userInfoText += context.getString(R.string.text_ham_reshte);
                    }
                }
                // grade
                if (myDataForCompetition.getGrade() != null && m.getGrade() != null) {
                    if (myDataForCompetition.getGrade().getId() == m.getGrade().getId()) {
                        userInfoText += context.getString(R.string.text_ham_maghta);
                    }
                }
            }

            // province
            if (myDataForCompetition.getProvince() != null && m.getProvince() != null) {
                // The province check runs for both education branches.
                if (myDataForCompetition.getProvince().getId() == m.getProvince().getId()) {
                    userInfoText += context.getString(R.string.text_ham_ostan);
                }
            }

            // purpose
            if (myDataForCompetition.getPurpose() != null && m.getPurpose() != null) {
                // A matching purpose replaces the whole text with a formatted string that wraps
                // the accumulated text, the purpose text, and a tail: just ")" when purposeText is
                // empty, else " " + desc + " " + purposeText + ")".
                if (myDataForCompetition.getPurpose().getId() == m.getPurpose().getId()) {
                    String customText = m.getPurposeText();
                    userInfoText = String.format(context.getString(R.string.text_x_ham_hadaf_x_x), userInfoText, myDataForCompetition.getPurpose().getText(), customText.isEmpty() ? ")" : " " + myDataForCompetition.getPurpose().getDesc() + " " + customText + ")");
                }
            }
        }

        // With no user info, both strings stay empty, so the state line is cleared; a recycled row
        // never keeps old text.
        userState = userInfoText;
        holder.stateTextView.setText(userState);


        // Only an accepted request loads the inviter's photo, with a person icon as Glide's
        // fallback. Any other answer shows an anonymous icon, a man for gender 2 and a woman for
        // any other value, and gives the name a password input type.
        if (revealRequest.getAnswer() == RevealRequest.ANSWER_ACCEPTED) {
            Glide.with(context).load(revealRequest.getInviter().getPhotoUrl()).fallback(R.drawable.ic_baseline_person_24).into(holder.circleImageView);
            holder.nameTextView.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        } else {
            int gender = revealRequest.getInviter().getGender();
            holder.circleImageView.setImageResource(gender == 2 ? R.drawable.ic_man_anonymous : R.drawable.ic_woman_anonymous);
            holder.nameTextView.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Accepted, rejected and banned each get their own icon; any other answer value gets the
        // red circle.
        if (revealRequest.getAnswer() == RevealRequest.ANSWER_ACCEPTED)
            holder.answerStateImageView.setImageResource(R.drawable.ic_correct);
        else if (revealRequest.getAnswer() == RevealRequest.ANSWER_REJECTED)
            holder.answerStateImageView.setImageResource(R.drawable.ic_wrong);
        else if (revealRequest.getAnswer() == RevealRequest.ANSWER_BANNED)
            holder.answerStateImageView.setImageResource(R.drawable.ic_ban);
        else
            holder.answerStateImageView.setImageResource(R.drawable.circle_shape_red);


        // The listener is read when the row is tapped, so setOnClickListener must have been called
        // before then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemClicked(revealRequest);
            }
        });

        // The flag is set before the tour starts, so later binds skip it even when hasFired stops
        // the tour.
        if (!isShown) {
            isShown = true;
            displayShowCaseTourAdmin(holder);
        }
    }


    /**
     * Casts the row's context to Activity, so the RecyclerView must be hosted in an Activity
     * context. The sequence is keyed by a fixed id, and MaterialShowcaseSequence remembers a fired
     * sequence by that id, so the tour appears at most once per install. It highlights a rectangle
     * around the row, after a 200 ms delay and with 8 px shape padding.
     */
    private void displayShowCaseTourAdmin(ViewHolder holder) {
        Context context = holder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, "REVEAL_REQS_ADMIN_SHOWCASE_I");

        if (sequence.hasFired())
            return;

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView, context.getString(R.string.scv_title_reveal_requests), context.getString(R.string.scv_desc_reveal_requests), context.getString(R.string.text_dissmiss_got_it)));

        sequence.start();
    }

    /**
     * Replaces any earlier listener; rows bound later use the new one, since the click handler
     * reads the field when tapped.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void loadMoreItems(List<GroupMember> items) {

    }

    @Override
    public int getItemCount() {
        return revealRequests.size();
    }

    private void showKickMemberDialog(final Context context, final GroupMember clickedItem) {
    }


    /**
     * Receives the RevealRequest of the tapped row.
     */
    public interface ClickListener {
        void itemClicked(RevealRequest obj);
    }

    /**
     * Looks up each child view once per inflated row so that binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CircleImageView circleImageView;
        public final TextView numberTextView;
        public final TextView nameTextView;
        public final TextView sevenDaysHourTextView;
        private final TextView stateTextView;
        private final ImageView answerStateImageView;


        public ViewHolder(View view) {
            super(view);

            numberTextView = (TextView) view.findViewById(R.id.item_number);
            nameTextView = (TextView) view.findViewById(R.id.name_textView);
            sevenDaysHourTextView = (TextView) view.findViewById(R.id.seven_days_hour_textView);
            circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
            stateTextView = (TextView) view.findViewById(R.id.state_textView);
            answerStateImageView = view.findViewById(R.id.answer_state_imageView);
        }

        @NonNull
        @Override
        public String toString() {
            // Adds the current name text, which is the masked one, to the default description.
            return super.toString() + " '" + nameTextView.getText() + "'";
        }
    }
}
