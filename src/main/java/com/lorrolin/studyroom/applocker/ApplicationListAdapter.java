/*
 * RecyclerView adapter that shows a list of AppInfo rows, each with an icon, a name and a lock
 * switch. Every lock change, from a switch or from selectAll and deselectAll, goes through
 * PackageInfoHelper.applyLock. The constructor sorts locked apps to the top, setFilter swaps in a
 * copied list, and setViewMode picks the row layout and turns off toggling by tapping the card.
 * onBindViewHolder clears old listeners before setting the switch so recycled rows don't fire a
 * lock change for a different app.
 */
package com.lorrolin.studyroom.applocker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ViewHolder> {
    /**
     * Read in onCreateViewHolder to pick the layout and in the card click handler to block
     * toggling.
     */
    private boolean viewMode;
    List<AppInfo> installedApps = new ArrayList<>();
    private Context context;

    // Constructor
    public ApplicationListAdapter(List<AppInfo> appList, Context context) {
        // Keeps the caller's list itself rather than a copy, so the sort below also reorders the
        // caller's list.
        this.installedApps = appList;
        this.context = context;
        // Locked apps first
        Collections.sort(appList, new Comparator<AppInfo>() {
            // Locked apps come before unlocked ones and ties return 0; Collections.sort is stable,
            // so the order within each group is kept. For example [B unlocked, A locked, C
            // unlocked] becomes [A, B, C]. A null isLocked would throw when unboxed.
            public int compare(AppInfo a1, AppInfo a2) {
                if (a1.getIsLocked() && !a2.getIsLocked())
                    return -1;
                if (!a1.getIsLocked() && a2.getIsLocked())
                    return 1;
                return 0;
            }
        });

    }



    public void setViewMode(boolean appList) {
        this.viewMode = appList;
        notifyDataSetChanged();
    }

    public void add(int position, String item) {
    }

    public void selectAll() {
        // Only apps not yet locked are changed and passed to applyLock, so already locked apps get
        // no second call; a single notify then redraws every row.
        for (int i = 0; i < installedApps.size(); i++) {
            AppInfo appInfo = installedApps.get(i);
            if (!appInfo.getIsLocked()) {
                appInfo.setIsLocked(true);
                PackageInfoHelper.applyLock(appInfo, true);
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        // Mirrors selectAll: only locked apps are cleared and passed to applyLock.
        for (int i = 0; i < installedApps.size(); i++) {
            AppInfo appInfo = installedApps.get(i);
            if (appInfo.getIsLocked()) {
                appInfo.setIsLocked(false);
                PackageInfoHelper.applyLock(appInfo, false);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(AppInfo item) {
    }

    @NonNull
    @Override
    public ApplicationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(viewMode ? R.layout.al_item_app_view_mode : R.layout.al_item_app, parent, false);

        // Return a new holder instance
        return new ViewHolder(layoutView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // This item is captured by the listeners below, so each switch acts on the app that was
        // bound to it.
        AppInfo appInfo = installedApps.get(position);

        holder.applicationName.setText(appInfo.getName());

        Glide.with(context)
                .load(PackageInfoHelper.getApplicationIcon(context, appInfo.getPackageName()))
                .into(holder.icon);

        // Listeners are cleared before setChecked; otherwise setting the state on a recycled
        // holder would run the previous item's listener and call applyLock for the wrong app.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.cardView.setOnClickListener(null);

        if (appInfo.getIsLocked()) {
            holder.switchView.setChecked(true);
            holder.applicationName.setTextColor(context.getResources().getColor(R.color.text_color_red));
        } else {
            holder.switchView.setChecked(false);
            holder.applicationName.setTextColor(context.getResources().getColor(R.color.text_color_dark));
        }

        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is the new lock state. The name colour is only set during binding, so
                // it stays as it was until the row is bound again.
                if (isChecked)
                    PackageInfoHelper.applyLock(appInfo, true);
                else
                    PackageInfoHelper.applyLock(appInfo, false);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In view mode, tapping the card does nothing; otherwise performClick toggles the
                // switch, which then runs the listener above.
                if (!viewMode) {
                    holder.switchView.performClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return installedApps.size();
    }

    public void setFilter(List<AppInfo> filter) {
        // The filter is copied into a new list, so later changes to the caller's list don't affect
        // the adapter, though the AppInfo objects are shared.
        installedApps = new ArrayList<AppInfo>();
        installedApps.addAll(filter);
        notifyDataSetChanged();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView applicationName;
        public CardView cardView;
        public ImageView icon;
        public Switch switchView;

        public ViewHolder(View itemView) {
            super(itemView);

            // The holder is built from either layout, so both need these four view ids.
            applicationName = (TextView) itemView.findViewById(R.id.applicationName);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            switchView = (Switch) itemView.findViewById(R.id.switchView);
        }
    }

}
