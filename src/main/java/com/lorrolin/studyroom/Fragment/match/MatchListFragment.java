/*
 * Lists the current user's matches and lets the user search for a rival. onCreateView sets up the
 * list, wires the search button and starts the match fetch, and a successful response builds the
 * adapter. A found rival and a tapped list item both end the same way:
 * MatchActivity.replaceFragment swaps in a MatchFragment for that match. The hosting activity must
 * therefore be a MatchActivity.
 */
package com.lorrolin.studyroom.Fragment.match;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.MatchActivity;
import com.lorrolin.studyroom.Adapter.MatchListRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.SearchRivalDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;

import java.util.List;

public class MatchListFragment extends BaseFragment {
    public static final String TAG = "MatchListFrag";

    private Context context;
    private Button searchRivalButton;
    private RecyclerView matchRecyclerView;
    private MatchListRecyclerViewAdapter matchListRecyclerViewAdapter;

    private List<Match> matches;
    private MatchServices matchServices;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        matchServices = new MatchServices(context);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_match_list, container, false);
        searchRivalButton = view.findViewById(R.id.search_rival_button);
        matchRecyclerView = view.findViewById(R.id.match_recyclerView);
        matchRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The age range and coin prize are read from the dialog when its positive button is
        // pressed. The dialog is then closed and a waiting dialog covers the request.
        searchRivalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SearchRivalDialog searchRivalDialog = new SearchRivalDialog(context, "");
                searchRivalDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchRivalDialog.dismiss();
                        AlertDialog waitingDialog = WaitingDialog.showDialog(context);
                        matchServices.findRival(searchRivalDialog.getMinAge(),
                                searchRivalDialog.getMaxAge(),
                                searchRivalDialog.getCoinPrize(),
                                new BaseService.ObjectListener() {
                                    @Override
                                    public void onObjectReady(Object obj) {
                                        WaitingDialog.dismiss(waitingDialog);
                                        Match match = (Match) obj;
                                        // If the fragment is detached when the response arrives,
                                        // getActivity() is null. The NullPointerException is
                                        // caught and logged, and the found match is not shown.
                                        try {
                                            ((MatchActivity) getActivity()).replaceFragment(MatchFragment.newInstance(match));
                                        }catch (NullPointerException e){
                                            Log.e(TAG, "onObjectReady: ", e);
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        // The server's message appears as a snackbar, and the
                                        // waiting dialog is closed in both outcomes.
                                        SnackbarHelper.showSnackbar(getActivity(), message);
                                        WaitingDialog.dismiss(waitingDialog);
                                    }
                                });
                    }
                });
                searchRivalDialog.show();
            }

        });
        // Matches are fetched each time the view is created, not on resume.
        getUserMatches();
        return view;
    }

    private void initRecyclerView() {
        // A new adapter is built per fetch. Tapping a match replaces this fragment with a
        // MatchFragment for it.
        matchListRecyclerViewAdapter = new MatchListRecyclerViewAdapter(matches);
        matchRecyclerView.setAdapter(matchListRecyclerViewAdapter);
        matchListRecyclerViewAdapter.setOnItemClickListener(new MatchListRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Match match) {
                ((MatchActivity) getActivity()).replaceFragment(MatchFragment.newInstance(match));
            }
        });
    }

    private void getUserMatches() {
        matchServices.getMyMatches(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List list) {
                // The adapter is built only on success. On failure the list stays without an
                // adapter and only a snackbar with the server message appears.
                matches = list;
                initRecyclerView();
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar(getActivity(), message);
            }
        });
    }
}
