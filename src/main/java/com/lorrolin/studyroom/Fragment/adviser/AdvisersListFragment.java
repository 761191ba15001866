/*
 * Shows the full adviser list, fetched through AdviserServices, in a vertical RecyclerView. The
 * adapter is only created once the answer arrives, and a tap sends the chosen Adviser in the
 * intent's "adviser" extra to the adviser's public page. A failure shows the message passed back
 * to onFailed as a snackbar. The list is fetched again each time the view is created.
 */
package com.lorrolin.studyroom.Fragment.adviser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.adviser.AdviserPublicPageActivity;
import com.lorrolin.studyroom.Adapter.AdviserRecyclerViewAdapter;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;

import java.util.List;

/**
 * The advisers tab of the advisers salon: every adviser, and a tap opens the adviser's public
 * page. It shares fragment_chat_list with the history tab and hides that layout's buttons.
 */
public class AdvisersListFragment extends Fragment {

    /**
     * Keys of the two string arguments stored by newInstance; nothing in this class reads them
     * back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    private Context context;
    private RecyclerView recyclerView;

    /**
     * The two arguments are kept in the fragment's arguments; the list does not depend on them.
     */
    public static AdvisersListFragment newInstance(String param1, String param2) {
        AdvisersListFragment fragment = new AdvisersListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates the fragment through this constructor and restores its arguments
     * bundle afterwards.
     */
    public AdvisersListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared, so its members list is where the advisers are shown.
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.members_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        view.findViewById(R.id.mute_button).setVisibility(View.GONE);
        view.findViewById(R.id.disable_new_chat_button).setVisibility(View.GONE);

        // Runs on each onCreateView, so coming back to the tab re-fetches the list.
        getAllAdvisers();
        return view;
    }

    private void getAllAdvisers() {
        new AdviserServices(context).getAllAdvisers(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List objects) {
                // The answer can arrive after the view is gone.
                if (!isAdded())
                    return;
                List<Adviser> advisers = objects;
                // An empty answer gives an empty adapter, and the list is shown blank with no
                // message.
                AdviserRecyclerViewAdapter adapter = new AdviserRecyclerViewAdapter(advisers);
                adapter.setOnClickListener(new AdviserRecyclerViewAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(Adviser adviser) {
                        Intent intent = new Intent(context, AdviserPublicPageActivity.class);
                        // Passing the Adviser as an extra requires it to be Parcelable or
                        // Serializable.
                        intent.putExtra("adviser", adviser);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailed(String message) {
                // requireActivity throws when the fragment is detached, so the isAdded check comes
                // first.
                if (isAdded())
                    SnackbarHelper.showSnackbar(requireActivity(), message);
            }
        });
    }
}
