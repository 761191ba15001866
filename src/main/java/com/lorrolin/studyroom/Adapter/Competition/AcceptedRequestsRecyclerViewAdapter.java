/*
 * Binds a list of accepted competition requests into rows. Each row shows the rank, the rival's
 * name and today's study hours, a line of traits the rival shares with the current user, and an
 * icon for the request's answer. The rival's photo and readable name appear only when the answer
 * is ANSWER_ACCEPTED; otherwise a gender-based anonymous image is shown and the name is masked.
 * Taps and long presses go to a ClickListener set through setOnClickListener. The first bind of
 * each adapter instance also tries to start a one-time showcase tour pointing at that row.
 */
package com.lorrolin.studyroom.Adapter.Competition;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.Match.Competitor.AcceptedRequest;
import com.lorrolin.studyroom.Model.Match.Competitor.InviterOrInvited;
import com.lorrolin.studyroom.Model.Match.Competitor.MyDataForCompetition;
import com.lorrolin.studyroom.Model.Match.Competitor.UserInfosItem;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@SuppressWarnings("unused")
public class AcceptedRequestsRecyclerViewAdapter extends RecyclerView.Adapter<AcceptedRequestsRecyclerViewAdapter.ViewHolder> {

    /**
     * Selects the item_show_more layout in onCreateViewHolder; type 0 selects the request row.
     */
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 1;
    public static final String TAG = "RevealReqRcv";

    /**
     * Backing list, held by reference; its order gives the rank shown in each row and its size is
     * the item count.
     */
    private final List<AcceptedRequest> acceptedRequests;
    /**
     * The current user's data that each rival's university, field, grade, province and purpose are
     * compared against to build the state line.
     */
    private final MyDataForCompetition myDataForCompetition;
    private ClickListener clickListener;
    /**
     * Set on the first bind so the showcase tour is attempted at most once per adapter instance.
     */
    private boolean isShown;

    public AcceptedRequestsRecyclerViewAdapter(List<AcceptedRequest> acceptedRequests, MyDataForCompetition myDataForCompetition) {
        this.acceptedRequests = acceptedRequests;
        this.myDataForCompetition = myDataForCompetition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates the request row and ITEM_VIEW_TYPE_LOAD_MORE the show-more row; both are
        // wrapped in the same ViewHolder.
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
    public void onBindViewHolder(final ViewHolder holder, int position) {

        AcceptedRequest request = acceptedRequests.get(position);

        // Rank is one-based: the item at position 0 shows "1" and position 4 shows "5".
        holder.numberTextView.setText(String.valueOf(position + 1));
        final InviterOrInvited rivalInvitedOrInviter = request.getRivalInvitedOrInviter();
        // With no rival, the rival's fields are cleared and only the rank and the answer icon are shown.
        if (rivalInvitedOrInviter != null) {

            holder.nameTextView.setText(rivalInvitedOrInviter.getName());
            Context context = holder.itemView.getContext();
            holder.sevenDaysHourTextView.setText(String.format(
                    context.getString(R.string.text_today_study_hours),
                    rivalInvitedOrInviter.getTotalPomoHour()));

            // The state line starts empty and gains one label per matching trait; it stays empty
            // when the rival has no user info.
            String state = "";
            if (rivalInvitedOrInviter.getUserInfo() != null) {
                UserInfosItem userInfo = rivalInvitedOrInviter.getUserInfo();
                int eduState = userInfo.getEduState();
                // When eduState is 1 the line is built from school grade and major, and the
                // university, field and grade comparisons are skipped; province and purpose are
                // still checked below.
                if (eduState == 1) {
                    state = context.getString(R.string.text_grade) + userInfo.getSchoolGrade() + " " + userInfo.getMajor();
                } else {
                    // Each comparison needs both sides non-null and equal ids; matching labels are
                    // appended in the order university, field, grade.
                    if (myDataForCompetition.getUniversity() != null &&
                            userInfo.getUniversity() != null && myDataForCompetition.getUniversity().getId() == userInfo.getUniversity().getId()) {
                        state += context.getString(R.string.text_ham_daneshgah);
                    }
                    if (myDataForCompetition.getField() != null &&
                            userInfo.getField() != null && myDataForCompetition.getField().getId() == userInfo.getField().getId()) {
                        state += context.getString(R.string.text_ham_reshte);
                    }
                    if (myDataForCompetition.getGrade() != null &&
                            userInfo.getGrade() != null && myDataForCompetition.getGrade().getId() == userInfo.getGrade().getId()) {
                        state += context.getString(R.string.text_ham_maghta);
                    }
                }

                if (myDataForCompetition.getProvince() != null &&
                        userInfo.getProvince() != null && myDataForCompetition.getProvince().getId() == userInfo.getProvince().getId()) {
                    state += context.getString(R.string.text_ham_ostan);
                }
                // A shared purpose replaces the line with a formatted string that wraps the labels
                // gathered so far, the purpose text and an ending. An empty purposeText gives the
                // ending ")"; a non-empty one gives a space, the purpose description, a space, the
                // text and ")".
                if (myDataForCompetition.getPurpose() != null &&
                        userInfo.getPurpose() != null && myDataForCompetition.getPurpose().getId() == userInfo.getPurpose().getId()) {
                    String purposeText = userInfo.getPurposeText();
                    String attitude = !(purposeText.isEmpty()) ? " " + myDataForCompetition.getPurpose().getDesc() + " " + purposeText + ")" : ")";
                    state = String.format(context.getString(R.string.text_x_ham_hadaf_x_x),
                            state,
                            myDataForCompetition.getPurpose().getText(),
                            attitude);
                }
            }

            holder.stateTextView.setText(state);


            // Only an accepted request shows the rival's photo and a plain-text name; any other
            // answer hides both.
            if (request.getAnswer() == AcceptedRequest.ANSWER_ACCEPTED) {
                Glide.with(context).load(rivalInvitedOrInviter.getPhotoUrl())
                        .fallback(R.drawable.ic_baseline_person_24).into(holder.circleImageView);
                // Resetting the input type matters because a recycled holder may still carry the
                // password variation set in the other branch.
                holder.nameTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                int gender = rivalInvitedOrInviter.getGender();
                // Clearing first stops an earlier Glide load into this recycled view from
                // replacing the anonymous image. Gender 2 selects the man image; every other
                // value, including 0, selects the woman image.
                Glide.with(context).clear(holder.circleImageView);
                holder.circleImageView.setImageResource(gender == 2 ? R.drawable.ic_man_anonymous : R.drawable.ic_woman_anonymous);
                // The password variation makes the TextView display the name as masked characters.
                holder.nameTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

        } else {
            // Without a rival every text and the photo are cleared, so a recycled row keeps
            // nothing from its previous item.
            holder.nameTextView.setText("");
            holder.sevenDaysHourTextView.setText("");
            holder.stateTextView.setText("");
            Glide.with(holder.itemView.getContext()).clear(holder.circleImageView);
            holder.circleImageView.setImageDrawable(null);
        }

        // The answer icon is set for every row, with or without a rival; any answer other than
        // accepted, rejected or banned gets the red circle.
        if (request.getAnswer() == AcceptedRequest.ANSWER_ACCEPTED) {
            holder.answerStateImageView.setImageResource(R.drawable.ic_correct);
        } else if (request.getAnswer() == AcceptedRequest.ANSWER_REJECTED) {
            holder.answerStateImageView.setImageResource(R.drawable.ic_wrong);
        } else if (request.getAnswer() == AcceptedRequest.ANSWER_BANNED) {
            holder.answerStateImageView.setImageResource(R.drawable.ic_ban);
        } else {
            holder.answerStateImageView.setImageResource(R.drawable.circle_shape_red);
        }

        // The request is captured at bind time, while clickListener is read only when the row is
        // tapped, so it must be set by then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.itemClicked(request);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickListener.itemLongClicked(request);
                // Returning true consumes the long press, so the release does not also deliver
                // the ordinary click.
                return true;
            }
        });

        // The tour is started from the first row this adapter instance binds.
        if (!isShown) {
            isShown = true;
            displayShowCaseTourAdmin(holder);
        }
    }

    /**
     * The context is cast to Activity, so the list must be shown inside an Activity. The showcase
     * library persists the sequence ID, so once it has fired hasFired returns true and the method
     * exits before configuring anything. Otherwise one rectangle item highlights this row and the
     * sequence starts after the 200 ms delay.
     */
    private void displayShowCaseTourAdmin(ViewHolder holder) {
        Context context = holder.itemView.getContext();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, "ACCEPTED_REQ_SHOWCASE_I");
        if (sequence.hasFired()) {
            return;
        }

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView,
                context.getString(R.string.text_title_accepted_requests),
                context.getString(R.string.text_scv_desc_accepted_requests),
                context.getString(R.string.text_dissmiss_got_it)));

        sequence.start();
    }

    @Override
    public int getItemCount() {
        return acceptedRequests.size();
    }


    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Implemented by the host to react to taps and long presses on a request row.
     */
    public interface ClickListener {
        void itemClicked(AcceptedRequest acceptedRequest);

        void itemLongClicked(AcceptedRequest groupMember);
    }


    /**
     * Caches the row's views once at creation, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberTextView;
        public final TextView nameTextView;
        public final TextView sevenDaysHourTextView;
        public final CircleImageView circleImageView;
        private final TextView stateTextView;
        private final ImageView answerStateImageView;


        public ViewHolder(View view) {
            super(view);
            numberTextView = view.findViewById(R.id.item_number);
            nameTextView = view.findViewById(R.id.name_textView);
            sevenDaysHourTextView = view.findViewById(R.id.seven_days_hour_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            stateTextView = view.findViewById(R.id.state_textView);
            answerStateImageView = view.findViewById(R.id.answer_state_imageView);
        }

        @Override
        public String toString() {
            // Appends the current name text, which helps identify the holder in debug output.
            return super.toString() + " '" + nameTextView.getText() + "'";
        }

    }


    private void showKickMemberDialog(Context context, final GroupMember groupMember) {
    }


    public void loadMoreItems(List<GroupMember> newGroupMembers) {
    }


}
