/*
 * Shows a match's rounds as rows, followed by one footer row whose content depends on whose turn
 * it is and whether the match is over. The constructor decides once whether the match is finished
 * by tallying round winners. getItemViewType picks a layout for each position, onBindViewHolder
 * fills it, and clicks go to the ItemClickListener, which must be set with setOnItemClickListener
 * before any row is tapped. The first decided round also starts a one-time showcase tour over its
 * row.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.Model.Match.Round;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class RoundListRecyclerViewAdapter extends RecyclerView.Adapter<RoundListRecyclerViewAdapter.ViewHolder> {

    private final List<Round> roundList;
    private final Match match;
    private ItemClickListener itemClickListener;
    private final int hostId;
    private final int joinId;
    /**
     * Set only in the constructor. It stays false unless every round has a winner, the host and
     * join win counts differ, and there are at least three rounds.
     */
    private boolean isMatchDone;
    private static final String ROUND_RESULTS_SHOWCASE_I = "round_res_scv";

    public RoundListRecyclerViewAdapter(List<Round> roundList, Match match) {
        this.roundList = roundList;
        this.match = match;
        this.hostId = match.getHostId();
        this.joinId = match.getJoinId();

        //get match result
        int hostCount = 0;
        int joinCount = 0;
        // Any round with winner id 0 ends the scan early and leaves the match open. Example:
        // winners host, join, host give hostCount 2 and joinCount 1 over 3 rounds, so the match is
        // done. Winners host, host over 2 rounds fail the size check, so the match stays open. A
        // winner id that matches neither player is counted for nobody. An empty list skips the
        // loop and stays open.
        for (Round round : roundList) {
            if (round.getWinnerId() == 0) {
                //at least one round has no winner
                isMatchDone = false;
                return;
            } else if (round.getWinnerId() == hostId) {
                hostCount++;
            } else if (round.getWinnerId() == joinId) {
                joinCount++;
            }
        }
        if (hostCount != joinCount && roundList.size() >= 3) {
            isMatchDone = true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the round layout. Types 1 and 2 share the start-round layout and differ
        // only in what binding writes into it.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_round, parent, false);
                break;
            case 1:
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_round, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Round rows always bind their data. The footer binds as a start button or a rival-turn
        // notice only while the match is open; otherwise it falls to the else branch, which shows
        // the match-done text.
        if (getItemViewType(position) == 0 || !isMatchDone) {
            if (getItemViewType(position) == 1) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Defaults to true when there are no rounds yet. Otherwise it reflects
                        // whether the non-starter saw the questions in the latest round.
                        boolean sawQuestions = true;
                        if (roundList.size() != 0) {
                            sawQuestions = roundList.get(roundList.size() - 1).isNonStarterSawQuestions();
                        }
                        itemClickListener.onRoundStartClicked(sawQuestions);
                    }
                });
            } else if (getItemViewType(position) == 2) {
                holder.startRoundTextView.setText(R.string.text_match_rival_turn);
            } else {
                final Round round = roundList.get(position);
                // The holder is recycled, so the drawable captured from the layout is restored
                // before the no-winner branch may swap it for the round shape.
                holder.circleImageView.setImageDrawable(holder.resultCircleDrawable);
                // A host win turns the indicator to 45 degrees and a join win to 225, half a turn
                // apart.
                if (round.getWinnerId() == hostId) {
                    holder.circleImageView.setRotation(45);
                } else if (round.getWinnerId() == joinId) {
                    holder.circleImageView.setRotation(225);
                } else {
                    holder.circleImageView.setImageResource(R.drawable.circle_shape_round);
                }

                Context context = holder.itemView.getContext();
                holder.hostTimeTextView.setText(DateUtil.convertMsToSeconds(context, round.getHostTotalTimeMs()));
                holder.hostCorrectCountTextView.setText(round.getHostCorrect() + "");
                holder.joinCorrectCountTextView.setText(round.getJoinCorrect() + "");
                holder.joinTimeTextView.setText(DateUtil.convertMsToSeconds(context, round.getJoinTotalTimeMs()));
                holder.hostWrongCountTextView.setText(round.getHostWrong() + "");
                holder.joinWrongCountTextView.setText(round.getJoinWrong() + "");
                holder.hostTextView.setText(String.format(context.getString(R.string.text_x_score), round.getHostScore()));
                holder.joinTextView.setText(String.format(context.getString(R.string.text_x_score), round.getJoinScore()));
                holder.categoryTextView.setText(round.getCategoryTitle());
                // Rounds are numbered from 1, in list order.
                holder.roundNoTextView.setText((position + 1) + "");

                // Only the first row anchors the tour, and only once its round has a winner.
                if (position == 0 && round.getWinnerId() != 0) {
                    displayShowCaseTour(context, holder);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onRoundClicked(round.getRoundId(), round.getWinnerId());
                    }
                });
            }
        } else {
            holder.startRoundTextView.setText(R.string.text_match_done);
        }
    }

    private void displayShowCaseTour(Context context, ViewHolder holder) {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        // The item view's context is cast to Activity, so the list must sit in an Activity
        // context. The id ties the sequence to a stored fired state, and hasFired stops the tour
        // from showing again once it has run.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, ROUND_RESULTS_SHOWCASE_I);

        if (sequence.hasFired()) {
            return;
        }

        sequence.setConfig(config);
        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, holder.itemView,
                "", context.getString(R.string.text_scv_desc_round_results_question_answers),
                context.getString(R.string.text_dissmiss_got_it))
        );
        sequence.start();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer after all rounds, so the count is never zero.
        return roundList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer: type 1 when it is this user's turn, type 2
        // otherwise. Every earlier position is a round.
        if (position == getItemCount() - 1) {
            if (match.isMyTurn()) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onRoundClicked(long roundId, long winnerId);

        void onRoundStartClicked(boolean sawQuestions);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView startRoundTextView;
        public final TextView hostTextView;
        public final TextView roundNoTextView;
        public final TextView categoryTextView;
        public final TextView hostTimeTextView;
        public final TextView hostCorrectCountTextView;
        public final TextView hostWrongCountTextView;
        public final TextView joinTextView;
        public final TextView joinTimeTextView;
        public final TextView joinCorrectCountTextView;
        public final TextView joinWrongCountTextView;
        public final android.widget.ImageView circleImageView;
        private final Drawable resultCircleDrawable;

        public ViewHolder(View view) {
            super(view);
            hostTextView = view.findViewById(R.id.host_text_textView);
            joinTextView = view.findViewById(R.id.join_text_textView);
            roundNoTextView = view.findViewById(R.id.round_no_textView);
            categoryTextView = view.findViewById(R.id.category_textView);
            startRoundTextView = view.findViewById(R.id.text_textView);
            circleImageView = view.findViewById(R.id.circle_imageView);
            // findViewById returns null for ids missing from the inflated layout, so the round
            // views are null in footer holders. This guard keeps construction from failing there.
            resultCircleDrawable = circleImageView != null ? circleImageView.getDrawable() : null;
            hostTimeTextView = view.findViewById(R.id.host_time_textView);
            hostCorrectCountTextView = view.findViewById(R.id.host_correct_count_textView);
            hostWrongCountTextView = view.findViewById(R.id.host_wrong_count_textView);
            joinTimeTextView = view.findViewById(R.id.join_time_textView);
            joinCorrectCountTextView = view.findViewById(R.id.join_correct_count_textView);
            joinWrongCountTextView = view.findViewById(R.id.join_wrong_count_textView);
        }
    }
}
