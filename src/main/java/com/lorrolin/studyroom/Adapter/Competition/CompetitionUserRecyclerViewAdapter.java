/*
 * Binds rival competitors into rows showing rank, a name masked until the rival is revealed,
 * today's study hours when any minutes were studied, and a line of traits shared with the current
 * user. The shared-trait labels come from comparing the rival's ids with MyDataForCompetition. The
 * location check compares province ids or country codes depending on LocaleHelper. Taps go to a
 * ClickListener set through setOnClickListener; for a logged-in tester, a long press reveals the
 * rival in place and rebinds the row. The first bind of each adapter instance also tries to start
 * a one-time showcase tour on that row.
 */
package com.lorrolin.studyroom.Adapter.Competition;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.Match.Competitor.MyDataForCompetition;
import com.lorrolin.studyroom.Model.Match.Competitor.RivalCompetitor;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@SuppressWarnings("unused")
public class CompetitionUserRecyclerViewAdapter extends RecyclerView.Adapter<CompetitionUserRecyclerViewAdapter.ViewHolder> {

    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 1;
    public static final String TAG = "CompUserRcv";

    /**
     * Backing list held by reference; revealItem changes its elements, so the revealed flag
     * survives later rebinds.
     */
    private final List<RivalCompetitor> rivalCompetitors;
    private final MyDataForCompetition myDataForCompetition;
    private ClickListener clickListener;
    /**
     * Guards the showcase tour so it is attempted only on the first bind of this instance.
     */
    private boolean isShown;

    public CompetitionUserRecyclerViewAdapter(List<RivalCompetitor> rivalCompetitors, MyDataForCompetition myDataForCompetition) {
        this.rivalCompetitors = rivalCompetitors;
        this.myDataForCompetition = myDataForCompetition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_competition_user, parent, false);
                break;
            case ITEM_VIEW_TYPE_LOAD_MORE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_show_more, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        RivalCompetitor rivalCompetitor = rivalCompetitors.get(position);

        holder.numberTextView.setText(String.valueOf(position + 1));
        // replaceAll takes a regex, so "." turns each character into '*' and keeps the name's
        // length; for example "abcd" becomes "****".
        holder.nameTextView.setText(
                rivalCompetitor.isRevealed() ?
                        rivalCompetitor.getName() :
                        rivalCompetitor.getName().replaceAll(".", "*")
        );

        // The line is hidden when total minutes are 0 or less, whatever the hours value shown in
        // its text.
        holder.sevenDaysHourTextView.setVisibility(rivalCompetitor.getTotalPomoMinute() > 0 ? View.VISIBLE : View.GONE);
        Context context = holder.itemView.getContext();
        holder.sevenDaysHourTextView.setText(String.format(
                context.getString(R.string.text_today_study_hours),
                rivalCompetitor.getTotalPomoHour()));

        String state = "";
        int eduState = rivalCompetitor.getEduState();
        // eduState 1 builds the line from school grade and major and skips the university, field
        // and grade matches.
        if (eduState == 1) {
            state = context.getString(R.string.text_state_grade) + rivalCompetitor.getSchoolGrade() + " " + rivalCompetitor.getMajor();
        } else {
            // Only the current user's side is null-checked here; the rival's ids are compared
            // directly, and labels are appended in the order university, field, grade.
            if (myDataForCompetition.getUniversity() != null &&
                    myDataForCompetition.getUniversity().getId() == rivalCompetitor.getUniversityId()) {
                state += context.getString(R.string.text_state_ham_daneshgah);
            }
            if (myDataForCompetition.getField() != null &&
                    myDataForCompetition.getField().getId() == rivalCompetitor.getFieldId()) {
                state += context.getString(R.string.text_state_ham_reshte);
            }
            if (myDataForCompetition.getGrade() != null &&
                    myDataForCompetition.getGrade().getId() == rivalCompetitor.getGradeId()) {
                state += context.getString(R.string.text_state_ham_maghta);
            }
        }

        // Both branches append the same label. When LocaleHelper.isCountryIr() is true, province
        // ids are compared; otherwise the stored selected country code is compared with the
        // rival's code ignoring case, so "ab" matches "AB".
        if (LocaleHelper.isCountryIr()) {
            if (myDataForCompetition.getProvince() != null &&
                    myDataForCompetition.getProvince().getId() == rivalCompetitor.getProvinceId()) {
                state += context.getString(R.string.text_state_ham_ostan);
            }
        } else {
            if (DefaultSharedPrefsHelper.getSelectedCountryNameCode(context).equalsIgnoreCase(rivalCompetitor.getCountryCode())) {
                state += context.getString(R.string.text_state_ham_ostan);
            }
        }
        // A shared purpose replaces the line with a formatted string wrapping the earlier labels.
        // An empty purposeText yields just ")" as the ending; otherwise the purpose description
        // and text come before the ")".
        if (myDataForCompetition.getPurpose() != null &&
                myDataForCompetition.getPurpose().getId() == rivalCompetitor.getPurposeId()) {
            String purposeText = rivalCompetitor.getPurposeText();
            String attitude = !(purposeText.isEmpty()) ? " " + myDataForCompetition.getPurpose().getDesc() + " " + purposeText + ")" : ")";
            state = String.format(context.getString(R.string.text_state_ham_hadaf),
                    state,
                    myDataForCompetition.getPurpose().getText(),
                    attitude);
        }

        holder.stateTextView.setText(state);

        // A revealed rival's photo loads through Glide, with a generic person icon as fallback.
        // Otherwise gender 0 shows that same icon, 2 the man image and any other value the woman
        // image.
        if (rivalCompetitor.isRevealed()) {
            Glide.with(context).load(rivalCompetitor.getPhotoUrl())
                    .fallback(R.drawable.ic_baseline_person_24).into(holder.circleImageView);
        } else {
            int gender = rivalCompetitor.getGender();
            if (gender == 0) {
                holder.circleImageView.setImageResource(R.drawable.ic_baseline_person_24);
            } else {
                holder.circleImageView.setImageResource(gender == 2 ? R.drawable.ic_man_anonymous : R.drawable.ic_woman_anonymous);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.itemClicked(rivalCompetitor);
            }
        });

        // The long-press reveal is attached only when a tester is logged in; rows bound otherwise
        // get no long-click listener from here.
        if (Constants.isTesterUserLogedIn()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // getLayoutPosition is read at press time instead of the bound position, so
                    // the rebind targets where the row sits now.
                    revealItem(rivalCompetitor, holder.getLayoutPosition());
                    return true;
                }
            });
        }


        if (!isShown) {
            isShown = true;
            displayShowCaseTourAdmin(holder);
        }
    }

    /**
     * Marks the rival revealed on the shared list element and asks RecyclerView to rebind that
     * position, which then shows the real name and photo.
     */
    private void revealItem(RivalCompetitor rivalCompetitor, int position) {
        rivalCompetitor.setRevealed(true);
        notifyItemChanged(position);
    }

    /**
     * Same flow as the accepted-requests tour, but under its own sequence ID, so each tour fires
     * independently. The context must be an Activity.
     */
    private void displayShowCaseTourAdmin(ViewHolder holder) {
        Context context = holder.itemView.getContext();

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, "COMP_USER_SHOWCASE_I");
        if (sequence.hasFired()) {
            return;
        }

        sequence.setConfig(config);

        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView,
                context.getString(R.string.scv_title_filtered_users_in_search),
                context.getString(R.string.scv_desc_filtered_users_in_search),
                context.getString(R.string.text_dissmiss_got_it)));

        sequence.start();
    }

    @Override
    public int getItemCount() {
        return rivalCompetitors.size();
    }


    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Implemented by the host; itemClicked receives the rival bound to the tapped row.
     */
    public interface ClickListener {
        void itemClicked(RivalCompetitor rivalCompetitor);

        void loadMoreClicked(int position);
    }


    /**
     * Holds the row's views, found once at creation; unlike the accepted-requests row, it has no
     * answer icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberTextView;
        public final TextView nameTextView;
        public final TextView sevenDaysHourTextView;
        public final CircleImageView circleImageView;
        private final TextView stateTextView;


        public ViewHolder(View view) {
            super(view);
            numberTextView = view.findViewById(R.id.item_number);
            nameTextView = view.findViewById(R.id.name_textView);
            sevenDaysHourTextView = view.findViewById(R.id.seven_days_hour_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            stateTextView = view.findViewById(R.id.state_textView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameTextView.getText() + "'";
        }

    }


    public void loadMoreItems(List<GroupMember> newGroupMembers) {
    }


}
