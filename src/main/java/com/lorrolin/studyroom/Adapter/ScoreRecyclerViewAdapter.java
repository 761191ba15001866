/*
 * Lists plant change entries, each showing a title, a score to one decimal, a coin amount and a
 * relative date, coloured by the sign of its score type. Binding hides the score or coin block
 * when that amount is zero, so a row shows only the amounts that changed.
 */
package com.lorrolin.studyroom.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;

import java.util.List;

public class ScoreRecyclerViewAdapter extends RecyclerView.Adapter<ScoreRecyclerViewAdapter.PlanViewHolder> {

    //region Properties
    private List<PlantChange> plantChangeList;
    //endregion

    //region Constructor
    public ScoreRecyclerViewAdapter(List<PlantChange> plantChangeList) {
        this.plantChangeList = plantChangeList;
    }
    //endregion

    //region RecyclerView methods
    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_score, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        PlantChange thisPlantChange = plantChangeList.get(position);

        holder.titleTextView.setText(thisPlantChange.getTitle());

        // Formatted to one decimal, so a gain of 3 shows as 3.0. The default locale sets the
        // decimal mark.
        holder.scoreTextView.setText("" + String.format("%.1f",thisPlantChange.getGainedScore()));
        // A negative score type picks the first colour, and anything else, including zero, picks
        // the second. The coin text uses the same rule.
        holder.scoreTextView.setTextColor(
                thisPlantChange.getScoreType() < 0 ? Color.parseColor("#A3000B") : Color.parseColor("#2C7A17"));

        holder.coinTextView.setText(thisPlantChange.getGainedCoin() + "");
        holder.coinTextView.setTextColor(
                thisPlantChange.getScoreType() < 0 ? Color.parseColor("#A3000B") : Color.parseColor("#2C7A17"));

        String dateTitle = "";
        // Any failure while building the relative date leaves the date text empty instead of
        // breaking the bind.
        try {
            dateTitle = DateUtil.getHumanReadableRelativeDate(holder.itemView.getContext(), thisPlantChange.getDateMs());
        } catch (Exception ignore) {}
        holder.dateTextView.setText(dateTitle);
        // Both blocks are reset to visible first, because a recycled holder may still hide one
        // from an earlier row. Example: score 0 and coin 5 hides the score block. Score 0 and coin
        // 0 runs both checks, and the later one wins, hiding coins and showing the score.
        holder.scoreContainer.setVisibility(View.VISIBLE);
        holder.coinContainer.setVisibility(View.VISIBLE);
        if (thisPlantChange.getGainedScore() == 0) {
            holder.scoreContainer.setVisibility(View.GONE);
            holder.coinContainer.setVisibility(View.VISIBLE);
        }
        if (thisPlantChange.getGainedCoin() == 0) {
            holder.coinContainer.setVisibility(View.GONE);
            holder.scoreContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return plantChangeList.size();
    }
    //endregion

    //region ViewHolder
    public class PlanViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView scoreTextView;
        private TextView coinTextView;
        private TextView dateTextView;
        private LinearLayoutCompat scoreContainer;
        private LinearLayoutCompat coinContainer;

        public PlanViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_textView);
            scoreTextView = itemView.findViewById(R.id.score_textView);
            coinTextView = itemView.findViewById(R.id.coin_textView);
            dateTextView = itemView.findViewById(R.id.date_textView);
            scoreContainer = itemView.findViewById(R.id.score_container);
            coinContainer = itemView.findViewById(R.id.coin_container);
        }

    }
    //endregion

}
