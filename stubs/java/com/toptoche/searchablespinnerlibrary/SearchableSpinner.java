// Stand-in for the SearchableSpinner library (not served by the registry): a spinner whose tap
// opens a dialog with a search box over the adapter's items; picking an item from the filtered
// list selects it in the spinner.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tapping with no adapter, or an empty one, falls back to the plain spinner click. Otherwise each
 * tap builds a new dialog listing the texts of the items, taken with String.valueOf.
 * shownPositions maps each listed row back to its adapter position, so a pick selects the right
 * item. Each edit of the search box reruns filter, which trims the query and matches it as a
 * case-free substring, so an empty query lists every item.
 */
public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        final SpinnerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return super.performClick();
        }
        Context context = getContext();
        final List<Integer> shownPositions = new ArrayList<>();
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);

        final EditText searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setHint(android.R.string.search_go);
        ListView listView = new ListView(context);
        listView.setAdapter(listAdapter);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(searchEditText);
        layout.addView(listView);

        filter(adapter, "", shownPositions, listAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(adapter, s.toString(), shownPositions, listAdapter);
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setSelection(shownPositions.get(position));
            dialog.dismiss();
        });
        dialog.show();
        return true;
    }

    /** Lists the adapter's items whose text contains the query, ignoring case. */
    private static void filter(SpinnerAdapter adapter, String query, List<Integer> shownPositions,
                               ArrayAdapter<String> listAdapter) {
        String lowerQuery = query.trim().toLowerCase(Locale.ROOT);
        shownPositions.clear();
        listAdapter.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            String text = String.valueOf(adapter.getItem(i));
            if (text.toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                shownPositions.add(i);
                listAdapter.add(text);
            }
        }
    }
}
