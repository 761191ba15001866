/*
 * Lists uninstall reasons as checkboxes that behave as a single choice. selectedReason holds the
 * chosen item; it starts null, so nothing is checked until the user taps a row, and
 * getSelectedReason hands the choice to the caller.
 */
package com.lorrolin.studyroom.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Model.ConstantData.UninstallReason;
import com.lorrolin.studyroom.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link UninstallReason}.
 */
public class UninstallReasonRecyclerViewAdapter extends RecyclerView.Adapter<UninstallReasonRecyclerViewAdapter.ViewHolder> {

    private final List<UninstallReason> uninstallReasons;
    /**
     * The chosen reason. Each row's checked state is worked out by comparing with equals against
     * this field, not stored in the views.
     */
    private UninstallReason selectedReason;

    public UninstallReasonRecyclerViewAdapter(List<UninstallReason> items) {
        uninstallReasons = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uninstall_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UninstallReason uninstallReason = uninstallReasons.get(position);
        // Uses getTitle when LocaleHelper.isLanguageFa() is true, otherwise getEnTitle.
        String title = LocaleHelper.isLanguageFa() ? uninstallReason.getTitle() : uninstallReason.getEnTitle();
        holder.titleCheckBox.setText(title);
        holder.titleCheckBox.setChecked(uninstallReason.equals(selectedReason));

        holder.titleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already flipped by the time onClick runs, so checked here means
                // this row was just picked.
                if (holder.titleCheckBox.isChecked()) {
                    int indexOfSelectedReason = uninstallReasons.indexOf(selectedReason);
                    // The rebind is deferred, so it runs after selectedReason is updated below and
                    // then draws the old row unchecked.
                    notifyItemChanged(indexOfSelectedReason);

                    selectedReason = uninstallReason;
                } else {
                    // Tapping the checked row would clear it, so re-checking keeps one reason
                    // selected.
                    holder.titleCheckBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return uninstallReasons.size();
    }

    public UninstallReason getSelectedReason() {
        return selectedReason;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox titleCheckBox;

        public ViewHolder(View view) {
            super(view);
            titleCheckBox = (CheckBox) view.findViewById(R.id.title_checkBox);
        }
    }
}
