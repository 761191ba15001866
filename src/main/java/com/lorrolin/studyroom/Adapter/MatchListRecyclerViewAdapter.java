/*
 * Builds a sectioned match list for the current user. The constructor sorts matches into three
 * groups: finished (non-zero winner id), the user's turn (next turn id equals
 * Constants.getUserId()) and the opponent's turn. It then concatenates them in the order my turn,
 * their turn, done. Each non-empty group is shown after a header row, so adapter positions and
 * indexes into the matches list differ. getItemViewType and getMatchIndex convert between the two
 * using the per-section sizes fixed in the constructor. Clicking a match row is passed to the
 * ItemClickListener.
 */
package com.lorrolin.studyroom.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchListRecyclerViewAdapter extends RecyclerView.Adapter<MatchListRecyclerViewAdapter.ViewHolder> {

    public final static String TAG = "MatchListRVA";
    /**
     * Flattened in section order, with no header entries; getMatchIndex maps adapter positions
     * into this list.
     */
    private final List<Match> matches = new ArrayList<>();
    private final List<Match> myTurnMatches = new ArrayList<>();
    private final List<Match> theirTurnMatches = new ArrayList<>();
    private final List<Match> doneMatches = new ArrayList<>();
    private final int myTurnMatchesAndHeaderSize;
    private final int theirTurnMatchesAndHeaderSize;
    private final int doneMatchesAndHeaderSize;
    private ItemClickListener itemClickListener;

    public MatchListRecyclerViewAdapter(List<Match> matches) {
        // A winner is checked first, so a finished match goes to done no matter whose turn it
        // records.
        for (Match matchTemp : matches) {
            if (matchTemp.getWinnerId() != 0) {
                doneMatches.add(matchTemp);
            } else if (matchTemp.getNextTurnId() == Constants.getUserId()) {
                myTurnMatches.add(matchTemp);
            } else if (matchTemp.getNextTurnId() != Constants.getUserId()) {
                theirTurnMatches.add(matchTemp);
            }
        }

        for (Match match : myTurnMatches) {
            this.matches.add(match);
            Log.d(TAG, "Myturn: " + match.getNextTurnId() + "matchId: " + match.getId() );
        }

        for (Match match : theirTurnMatches) {
            this.matches.add(match);
            Log.d(TAG, "theirturn: " + match.getNextTurnId() + "matchId: " + match.getId() );
        }
        for (Match match : doneMatches) {
            this.matches.add(match);
            Log.d(TAG, "done: " + match.getNextTurnId() + "matchId: " + match.getId() );
        }

        for (Match match : this.matches) {
            Log.d(TAG, "nextTurn: " + match.getNextTurnId() + " matchId: " + match.getId());
        }
        // Each section size includes one header row, or is 0 when the group is empty so that no
        // header is shown. Example: 2 my-turn, 0 their-turn and 3 done matches give sizes 3, 0 and
        // 4, for 7 rows in total.
        this.myTurnMatchesAndHeaderSize = myTurnMatches.size() != 0 ? myTurnMatches.size() + 1 : 0;
        this.theirTurnMatchesAndHeaderSize = theirTurnMatches.size() != 0 ? theirTurnMatches.size() + 1 : 0;
        this.doneMatchesAndHeaderSize = doneMatches.size() != 0 ? doneMatches.size() + 1 : 0;
        Log.d(TAG, "MatchListRecyclerViewAdapter: ");
        // The unseen count for matches is set to the number of matches waiting on the user, but
        // only when Constants provides an unseens object.
        if (Constants.getUnseens() != null) {
            Constants.getUnseens().setMatch(myTurnMatches.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View type 3 is a match row, and types 0 to 2 all use the header layout. The ViewHolder
        // looks up every id in either layout, so a header holder's match views are null, and a
        // match holder's header view is null.
        if (viewType == 3)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_match, parent, false);
        else
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_match_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Header rows only set their section title and return before any match fields are touched.
        if (getItemViewType(position) == 0) {
            holder.headerTextView.setText(R.string.text_match_my_turn);
            return;
        } else if (getItemViewType(position) == 1) {
            holder.headerTextView.setText(R.string.text_match_rival_turn);
            return;
        } else if (getItemViewType(position) == 2) {
            holder.headerTextView.setText(R.string.text_match_done);
            return;
        }

        final Match match = matches.get(getMatchIndex(position));

        // Glide's fallback drawable is shown when the photo URL is null.
        Glide.with(holder.itemView.getContext())
                .load(match.getHostPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(holder.hostCircleImageView);

        Glide.with(holder.itemView.getContext())
                .load(match.getJoinPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(holder.joinCircleImageView);

        holder.hostNameTextView.setText(match.getHostName());
        holder.joinNameTextView.setText(match.getJoinName());

        // onClick calls the listener directly, so setOnItemClickListener must be called before a
        // match row can be clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(match);
            }
        });

        if (match.getWinnerId() != 0) {
            if (match.getHostId() == match.getWinnerId()) {
                holder.hostCrownImageView.setVisibility(View.VISIBLE);
                holder.joinCrownImageView.setVisibility(View.INVISIBLE);
            } else if (match.getJoinId() == match.getWinnerId()) {
                holder.hostCrownImageView.setVisibility(View.INVISIBLE);
                holder.joinCrownImageView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.joinCrownImageView.setVisibility(View.INVISIBLE);
            holder.hostCrownImageView.setVisibility(View.INVISIBLE);
        }
    }

    private int getMatchIndex(int position) {
        int index;

        // Positions 1 to n in the first section map to matches 0 to n-1, skipping the header at
        // position 0.
        if (position < myTurnMatchesAndHeaderSize) {
            index = position - 1;
            return index;
        }

        if (position < myTurnMatchesAndHeaderSize +
                theirTurnMatchesAndHeaderSize) {
            // One is subtracted for each header shown so far. Example with sizes 3, 0, 4: position
            // 5 gives 5 - 1 - 0 - 1 = 3, the second done match, since matches holds two my-turn
            // matches followed by the three done ones.
            index = position
                    -
                    (myTurnMatchesAndHeaderSize == 0 ? 0 : 1)
                    -
                    (theirTurnMatchesAndHeaderSize == 0 ? 0 : 1);
            return index;
        }

        index =
                position
                        -
                        (myTurnMatchesAndHeaderSize == 0 ? 0 : 1)
                        -
                        (theirTurnMatchesAndHeaderSize == 0 ? 0 : 1)
                        -
                        (doneMatchesAndHeaderSize == 0 ? 0 : 1);

        return index;
    }

    @Override
    public int getItemCount() {
        return myTurnMatchesAndHeaderSize +
                theirTurnMatchesAndHeaderSize +
                doneMatchesAndHeaderSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Each header sits at the sum of the sizes of the sections before it. Example with sizes
        // 3, 0, 4: the done header is at position 3. The their-turn check is skipped because that
        // section is empty, so position 3 is not taken for its header.
        if (myTurnMatchesAndHeaderSize != 0)
            if (position == 0) {
                return 0;
            }
        if (theirTurnMatchesAndHeaderSize != 0)
            if (position == myTurnMatchesAndHeaderSize) {
                return 1;
            }
        if (doneMatchesAndHeaderSize != 0)
            if (position ==
                    myTurnMatchesAndHeaderSize + theirTurnMatchesAndHeaderSize) {
                return 2;
            }
        return 3;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicked(Match match);
    }

    /**
     * One holder class serves both layouts. Fields whose ids are missing from the inflated layout
     * stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView hostNameTextView;
        public final TextView joinNameTextView;
        public final CircleImageView hostCircleImageView;
        public final CircleImageView joinCircleImageView;
        public final TextView headerTextView;
        public final AppCompatImageView hostCrownImageView;
        public final AppCompatImageView joinCrownImageView;

        public ViewHolder(View view) {
            super(view);
            hostNameTextView = view.findViewById(R.id.host_name_textView);
            joinNameTextView = view.findViewById(R.id.join_name_textView);
            hostCircleImageView = view.findViewById(R.id.host_image);
            joinCircleImageView = view.findViewById(R.id.join_image);
            headerTextView = view.findViewById(R.id.header_textView);
            hostCrownImageView = view.findViewById(R.id.host_crown);
            joinCrownImageView = view.findViewById(R.id.join_crown);
        }
    }
}
