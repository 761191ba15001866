/*
 * Shows the per-question results of a match round: the question, whether the current user and the
 * rival answered right, wrong or skipped, the correct option, an optional complete answer that may
 * need unlocking, and a reference. The current user's role comes from comparing
 * Constants.getUserId() with the round's host id, and each answer icon is derived from the host's
 * or joiner's chosen option id. Unlocking a paid complete answer calls MatchServices, sets a flag
 * on the Result and rebinds the row, so row state lives in the Result objects rather than in the
 * views. A row can also be shared as plain text or reported through the listener set with
 * setOnItemClickListener.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Match.Option;
import com.lorrolin.studyroom.Model.Match.Result;
import com.lorrolin.studyroom.Model.Match.RoundResults;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.MatchServices;

import java.util.List;

public class ResultRecyclerViewAdapter extends RecyclerView.Adapter<ResultRecyclerViewAdapter.ViewHolder> {
    private final List<Result> results;
    private final int hostId;
    private final int joinId;
    private ItemClickListener itemClickListener;

    public ResultRecyclerViewAdapter(RoundResults roundResults) {
        results = roundResults.getResults();
        this.hostId = roundResults.getHostId();
        this.joinId = roundResults.getJoinId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_questions_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Result result = results.get(position);
        holder.questionTextView.setText(result.getQuestionTitle().trim());
        final Context context = holder.itemView.getContext();

        // If the current user is the host, their icon comes from the host's option; otherwise it
        // comes from the joiner's option.
        holder.userAnswerTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                getSuitabeDrawableForMyAnswer(result, context, Constants.getUserId() == hostId), 0);

        // The rival icon uses the inverse test, so it shows the other player's answer.
        holder.rivalAnswerTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                getSuitabeDrawableForMyAnswer(result, context, Constants.getUserId() != hostId), 0);

        holder.correctTextView.setText("- " + result.getCorrectOption());

        String completeAnswer = result.getCompleteAnswer().trim();
        int numberOfCompleteAnswerWords = countWords(completeAnswer);
        if (completeAnswer == null || numberOfCompleteAnswerWords == 0)
            holder.completeAnswerTextView.setVisibility(View.GONE);
        else {
            holder.completeAnswerTextView.setVisibility(View.VISIBLE);
            // A locked answer with a price shows an invitation with the price and word count
            // instead of the text. A price of 0, or an answer that is already unlocked, shows the
            // full text.
            if (!result.isCompleteAnswerVisible() && result.getCompleteAnswerPrice() != 0) {
                // Both numbers go through PersianUtil, so they appear in Persian digits under a
                // Persian locale.
                String wordsCount = PersianUtil.convertToPersianDigitsIfFaLocale(numberOfCompleteAnswerWords);
                String price = PersianUtil.convertToPersianDigitsIfFaLocale(result.getCompleteAnswerPrice());
                holder.completeAnswerTextView.setText(String.format(context.getString(R.string.text_tap_for_complete_answer), price, wordsCount));
                setCompleteAnswerClickListener(holder, result);
            } else {
                holder.completeAnswerTextView.setText(context.getString(R.string.text_complete_answer_description) + completeAnswer);
                // The listener is cleared because holders are recycled; otherwise a row bound
                // earlier as locked would keep its unlock handler.
                holder.completeAnswerTextView.setOnClickListener(null);
            }
        }
        // A row without a reference hides the reference line. The text is still set, so a reused
        // view never keeps a stale reference.
        holder.refTextView.setVisibility(result.getReference().isEmpty() ? View.GONE : View.VISIBLE);
        holder.refTextView.setText(context.getString(R.string.text_result_reference) + result.getReference().trim());

        holder.reportImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must be called before any report tap, because the
                // listener is used without a null check. It receives the question id, not the
                // Result.
                itemClickListener.onItemClicked(result.getQuestionId());
            }
        });

        holder.shareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQuestion(context, result);
            }
        });
    }

    private void setCompleteAnswerClickListener(final ViewHolder holder, final Result result) {
        holder.completeAnswerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful unlock the flag is already true, so a tap only rebinds the
                // row. The rebind then shows the full text and removes this listener.
                if (result.isCompleteAnswerVisible())//it means that in last click, it change to visible
                    notifyItemChanged(holder.getLayoutPosition());
                else
                    requestToShowCompleteAnswer(v, result, holder);
            }
        });
    }

    private void requestToShowCompleteAnswer(final View v, final Result result, final ViewHolder holder) {
        // The server call is asynchronous. On success the Result is marked visible and the row at
        // its current layout position is rebound. On failure the error appears in a snackbar,
        // which requires the view's context to be an Activity.
        new MatchServices(v.getContext()).showQuestionCompleteAnswer(result.getId(), new SuccessListener() {
            @Override
            public void onSuccess() {
                result.setCompleteAnswerVisible(true);
                notifyItemChanged(holder.getLayoutPosition());
            }

            @Override
            public void onFailed(String error) {
                SnackbarHelper.showSnackbar((Activity) v.getContext(), error);
            }
        });
    }

    /**
     * Counts runs of non-whitespace, so "a  b c" gives 3. The empty check is needed because
     * splitting an empty string yields one empty element, which would count as a word.
     */
    private int countWords(String s) {
        String trim = s.trim();
        if (trim.isEmpty())
            return 0;
        return trim.split("\\s+").length; // separate string around spaces
    }

    /**
     * Builds the share text from the question title, the options numbered from 1 with one per
     * line, the app name and link, and a formatted body. That text is sent as ACTION_SEND plain
     * text through a chooser.
     */
    private void shareQuestion(Context context, Result result) {
        String questionTextMessage = result.getQuestionTitle();
        String answerTextMessage = "";
        List<Option> options = result.getOptions();
        Option correctOption = null;
        for (Option option : options) {
            questionTextMessage += "\n" + "\u25fd " + (options.indexOf(option) +
                    1) + "- " + option.getText();
            if (option.isIsCorrect())
                correctOption = option;
        }
        boolean isCompleteVisible = result.isCompleteAnswerVisible();
        boolean isCompleteAnswerPaid = result.getCompleteAnswerPrice() != 0;
        // A priced answer that is not yet unlocked is left out of the shared text, the same rule
        // that hides it in the row.
        if (!isCompleteVisible && isCompleteAnswerPaid)
            answerTextMessage = "";
        else {
            answerTextMessage = result.getCompleteAnswer().trim();
        }
        // Option indexes start at zero, so adding 1 gives the number shown in the list; the third
        // option becomes 3. If no option is marked correct, indexOf(null) gives -1 and the number
        // becomes 0.
        String body = String.format(context.getString(R.string.text_share_question_answer_body_x_x_x), options.indexOf(correctOption) +
                1, answerTextMessage, result.getReference());
        String all = questionTextMessage + "\n\n" + getApplicationNameAndLink(context) + "\n\n" + body;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_TEXT, all);

        context.startActivity(Intent.createChooser(intent, context.getString(R.string.text_chooser_title)));
    }

    public String getApplicationNameAndLink(Context context) {
        return MarketHelper.getApplicationNameAndLink(context);
    }

    /**
     * Any NullPointerException while reading the answer data falls back to the skip icon, so the
     * row still binds.
     */
    private int getSuitabeDrawableForMyAnswer(Result result, Context context, boolean iAmHost) {
        try {
            if (iAmHost)
                return getSuitableDrawableForHostAnswer(context, result);
            else
                return getSuitableDrawableForJoinAnswer(context, result);
        } catch (NullPointerException e) {
            return R.drawable.ic_skip_circle;
        }

    }

    /**
     * An option id of -1 means the host gave no answer and gets the skip icon. Otherwise the
     * host's option id is compared with the correct option id.
     */
    private int getSuitableDrawableForHostAnswer(Context context, Result result) {
        if (result.getHostOptionId() == -1)
            return R.drawable.ic_skip_circle;
        else if (result.getHostOptionId() == result.getCorrectOptionId())
            return R.drawable.ic_correct_small;
        else
            return R.drawable.ic_wrong_small;
    }

    /**
     * Applies the same rule as the host version, but uses the joiner's option id.
     */
    private int getSuitableDrawableForJoinAnswer(Context context, Result result) {
        if (result.getJoinOptionId() == -1)
            return R.drawable.ic_skip_circle;
        else if (result.getJoinOptionId() == result.getCorrectOptionId())
            return R.drawable.ic_correct_small;
        else
            return R.drawable.ic_wrong_small;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Report callback, which receives the id of the question in the tapped row.
     */
    public interface ItemClickListener {
        void onItemClicked(long questionId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView questionTextView;
        public final AppCompatTextView userAnswerTextView;
        public final AppCompatTextView rivalAnswerTextView;
        public final AppCompatTextView correctTextView;
        public final AppCompatTextView completeAnswerTextView;
        public final AppCompatTextView refTextView;
        public final ImageButton shareImageButton;
        public final ImageButton reportImageButton;
        public final ConstraintLayout container;

        public ViewHolder(View view) {
            super(view);
            questionTextView = view.findViewById(R.id.question_textView);
            userAnswerTextView = view.findViewById(R.id.user_answer_textView);
            rivalAnswerTextView = view.findViewById(R.id.rival_answer_textView);
            correctTextView = view.findViewById(R.id.correct_answer_textView);
            completeAnswerTextView = view.findViewById(R.id.complete_answer_textView);
            refTextView = view.findViewById(R.id.ref_textView);
            shareImageButton = view.findViewById(R.id.share_imageButton);
            reportImageButton = view.findViewById(R.id.report_imageButton);
            container = view.findViewById(R.id.container);
        }
    }
}
