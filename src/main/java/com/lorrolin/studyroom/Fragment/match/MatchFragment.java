/*
 * Shows one match between a host and a joining player: their avatars, names and gender-based
 * character images, plus the list of rounds. The match comes in as a serialized argument through
 * newInstance, is read in onCreate and drawn in onCreateView. Every onResume asks the server for
 * the match again, and the response redraws the views and rebuilds the round list. Starting a
 * round opens QuestionActivity either directly or, for a random-category round, after a category
 * fetch and a picker dialog. Tapping an avatar that is not the current user's opens a private chat
 * with that player.
 */
package com.lorrolin.studyroom.Fragment.match;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Activity.QuestionActivity;
import com.lorrolin.studyroom.Activity.RoundResultActivity;
import com.lorrolin.studyroom.Adapter.CategoryListRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.RoundListRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CategoryDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.Model.Match.Round;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MatchFragment extends BaseFragment {
    public static final String TAG = "MatchFragment";

    /**
     * Bundle key for the serialized match. The intents below use their own "match" literal, not
     * this constant.
     */
    public static final String ARG_MATCH = "match";

    private TextView hostNameTextView, joinNameTextView;
    private CircleImageView hostCircleImageView, joinCircleImageView;
    private ImageView hostCharImageView, joinCharImageView;
    private RequestManager requestManager;

    private RecyclerView roundRecyclerView;
    private RoundListRecyclerViewAdapter roundListRecyclerViewAdapter;
    private List<Round> rounds;
    private Match match;
    private MatchServices matchServices;

    private int hostId;
    private int joinId;

    private boolean unityAdsInited;

    /**
     * Set from getActivity() in onCreateView. The service, Glide, dialogs and intents all use it,
     * so every other method assumes the view has already been created.
     */
    private Context context;

    public MatchFragment() {
    }

    /**
     * The match is stored as a Serializable in the arguments so it is still there when the
     * framework recreates the fragment. onCreate reads it back.
     */
    public static MatchFragment newInstance(Match match) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MATCH, match);
        MatchFragment matchFragment = new MatchFragment();
        matchFragment.setArguments(args);
        return matchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // match is only set when arguments exist, and later methods read it with no null check.
        // The fragment must therefore be created through newInstance.
        if (getArguments() != null) {
            match = (Match) getArguments().getSerializable(ARG_MATCH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        roundRecyclerView = view.findViewById(R.id.round_recyclerView);
        roundRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        matchServices = new MatchServices(context);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        hostNameTextView = view.findViewById(R.id.host_name_textView);
        joinNameTextView = view.findViewById(R.id.join_name_textView);
        hostCircleImageView = view.findViewById(R.id.host_image);
        joinCircleImageView = view.findViewById(R.id.join_image);
        hostCharImageView = view.findViewById(R.id.host_char_imageView);
        joinCharImageView = view.findViewById(R.id.join_char_imageView);
        // Glide requests are bound to the activity context. The manager is kept in a field so
        // onStop can cancel the two avatar loads.
        requestManager = Glide.with(context);
        // Draws the match from the arguments at once. onResume then replaces it with fresh server
        // data.
        setMatchDataToViews();
        return view;
    }

    private void setMatchDataToViews() {

        // Gender codes 1 and 2 each pick one of two character drawables per side. Any other value
        // leaves the image the layout set. Only the host girl is mirrored with scaleX -1, and no
        // branch resets the scale.
        if (match.getHostGender() == 1) {
            hostCharImageView.setImageResource(R.drawable.fight_girl_char);
            hostCharImageView.setScaleX(-1f);
        } else if (match.getHostGender() == 2) {
            hostCharImageView.setImageResource(R.drawable.fight_boy_char);
        }
        if (match.getJoinGender() == 1) {
            joinCharImageView.setImageResource(R.drawable.fight_join_girl_char);
        } else if (match.getJoinGender() == 2) {
            joinCharImageView.setImageResource(R.drawable.fight_join_boy_char);
        }

        // Glide shows the person icon when the photo URL is null.
        requestManager
                .load(match.getHostPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(hostCircleImageView);
        requestManager
                .load(match.getJoinPhotoUrl())
                .fallback(R.drawable.ic_baseline_person_24)
                .into(joinCircleImageView);
        hostNameTextView.setText(match.getHostName());
        joinNameTextView.setText(match.getJoinName());
        // Listeners are set again on every redraw, replacing the earlier ones. Each reads the
        // match field at click time, so it always uses the latest server copy.
        hostCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (match.getHostId() == Constants.getUserId())
                    return;
                // Chat gets the separate photo and Google photo fields, not the URL used for
                // display above.
                Chat chat = new Chat(match.getHostId(), match.getHostName(), match.getHostPhoto(), match.getHostGooglePhoto());
                Intent intent = new Intent(getActivity(), PMActivity.class);
                intent.putExtra("contactInfo", chat);
                startActivity(intent);
            }
        });
        joinCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (match.getJoinId() == Constants.getUserId())
                    return;
                Chat chat = new Chat(match.getJoinId(), match.getJoinName(), match.getJoinPhoto(), match.getJoinGooglePhoto());
                Intent intent = new Intent(getActivity(), PMActivity.class);
                intent.putExtra("contactInfo", chat);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including returns from QuestionActivity or
        // RoundResultActivity, so finished rounds show up.
        getMatchRounds();
    }

    private void initRecyclerView() {
        // A new adapter is built on each successful fetch instead of updating the old one. It
        // receives both the round list and the match.
        roundListRecyclerViewAdapter = new RoundListRecyclerViewAdapter(rounds, match);
        roundRecyclerView.setAdapter(roundListRecyclerViewAdapter);
        roundListRecyclerViewAdapter.setOnItemClickListener(new RoundListRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onRoundStartClicked(boolean activateRandomCategory) {
                // A random-category round goes through the category picker first. Otherwise
                // QuestionActivity gets only the match, with no categoryId extra.
                if (activateRandomCategory) {
                    getCategoriesInfo();
                } else {
                    Intent matchQuestionIntent = new Intent(context, QuestionActivity.class);
                    matchQuestionIntent.putExtra("match", match);
                    startActivity(matchQuestionIntent);
                }
            }

            @Override
            public void onRoundClicked(long roundId, long resultId) {
                // A resultId of 0 means the round has no result yet, so the click does nothing.
                if (resultId != 0) {
                    // The round already has a result: show it.
                    Intent roundResultIntent = new Intent(context, RoundResultActivity.class);
                    roundResultIntent.putExtra("matchId", match.getId());
                    roundResultIntent.putExtra("roundId", roundId);
                    context.startActivity(roundResultIntent);
                }
            }
        });
    }

    private void getCategoriesInfo() {
        // The waiting dialog is dismissed on both success and failure. On failure nothing else is
        // shown and no picker opens.
        AlertDialog loading = WaitingDialog.showDialog(context);
        matchServices.getCategories(0, 150, match.getCountryCode(context), new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {
                WaitingDialog.dismiss(loading);
                showCategoryDialog(list);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(loading);
            }
        });
    }

    private void showCategoryDialog(List list) {
        // The picked categoryId is passed to QuestionActivity alongside the match, and the picker
        // closes before the activity starts.
        CategoryDialog categoryDialog = new CategoryDialog(context, list);
        categoryDialog.setCategoryClickedLister(new CategoryListRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(long categoryId) {
                categoryDialog.dismiss();
                Intent matchQuestionIntent = new Intent(context, QuestionActivity.class);
                matchQuestionIntent.putExtra("match", match);
                matchQuestionIntent.putExtra("categoryId", categoryId);
                startActivity(matchQuestionIntent);
            }
        });
        categoryDialog.show();
    }

    private void getMatchRounds() {
        matchServices.getMatchRounds(match.getId(), new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object obj) {
                // The server response replaces the whole match, not just its rounds. Views and
                // list are rebuilt from it. On failure the views are redrawn from the current match.
                match = (Match) obj;
                // Rounds are taken from the refreshed match, so the adapter and the views share
                // one Match instance.
                rounds = match.getRounds();
                setMatchDataToViews();
                // The adapter is attached only here. If the first fetch fails, the round list
                // stays empty.
                initRecyclerView();
            }

            @Override
            public void onFailed(String message) {
                // Failure shows no message; it only redraws from the match already held.
                setMatchDataToViews();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing cancels pending avatar loads for these views. The images are loaded again after
        // the next onResume refresh, which redraws the views on both success and failure.
        if (requestManager != null) {
            requestManager.clear(hostCircleImageView);
            requestManager.clear(joinCircleImageView);
        }
    }
}
