package com.lorrolin.studyroom.Fragment.market;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.MarketLeitnerCategoryCollectionRecyclerViewAdapter;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategoryRelations;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MarketServices;

/**
 * The Leitner card market: collections that expand into their categories. A category tap opens
 * ProductDetailActivity (see LeitnerCategoryRecyclerViewAdapter).
 */
public class MarketFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    public MarketFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        context = view.getContext();
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    /**
     * Reloads on every resume, so a category bought in the detail screen shows as purchased on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLeitnerCategories();
    }

    private void getLeitnerCategories() {
        new MarketServices(context).getLeitnerCategories(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                // The answer can arrive after the view is gone.
                if (!isAdded())
                    return;
                recyclerView.setAdapter(new MarketLeitnerCategoryCollectionRecyclerViewAdapter((LeitnerCategoryRelations) object));
            }

            @Override
            public void onFailed(String message) {
                if (isAdded())
                    SnackbarHelper.showSnackbar(requireActivity(), message);
            }
        });
    }
}
