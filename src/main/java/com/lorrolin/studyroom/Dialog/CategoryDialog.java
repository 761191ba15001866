/*
 * Shows match categories in a vertical list with a cancel button. The adapter is built in the
 * constructor from the list passed in, so setCategoryClickedLister can be called any time after
 * construction and forwards item clicks straight to that adapter.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.CategoryListRecyclerViewAdapter;
import com.lorrolin.studyroom.Model.Match.Category;
import com.lorrolin.studyroom.R;

import java.util.List;

public class CategoryDialog extends Dialog {


    private final Button cancelButton;
    private final RecyclerView categoryRecyclerView;
    private TextView titleTextView;
    private Context context;

    private CategoryListRecyclerViewAdapter adapter;


    public CategoryDialog(final Context context, List<Category> categories) {
        super(context);
        this.context = context;

        setContentView(R.layout.dialog_match_category);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelButton = (Button) findViewById(R.id.cancel_button);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.category_recyclerView);

        // The layout manager is set before the adapter is attached, and it lays the items out
        // vertically.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecyclerView(categories);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecyclerView(List<Category> categories) {
        // set up the RecyclerView
        adapter = new CategoryListRecyclerViewAdapter(categories);
        categoryRecyclerView.setAdapter(adapter);
    }


    /**
     * Item clicks go only to the given listener; the dialog does not close on its own when a
     * category is picked.
     */
    public void setCategoryClickedLister(CategoryListRecyclerViewAdapter.ItemClickListener categoryClickedLister) {
        adapter.setOnItemClickListener(categoryClickedLister);
    }

    /**
     * Replaces the default dismissing listener, so the caller decides whether cancel closes the
     * dialog.
     */
    public void setOnNegativeButtonClickListenr(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }
}
