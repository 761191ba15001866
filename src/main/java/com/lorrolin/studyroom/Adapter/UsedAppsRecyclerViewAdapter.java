/*
 * Shows used apps with an icon, a name and a lock switch, ordered by foreground time. Each
 * UsedAppInfo's isLocked flag is kept in step with its switch. Callers push lock states in with
 * setCheckedApps and read the locked subset back with getCheckedApps. viewMode picks a different
 * item layout and stops card taps from toggling the switch.
 */
package com.lorrolin.studyroom.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Model.Family.UsedAppInfo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.applocker.PackageInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsedAppsRecyclerViewAdapter extends RecyclerView.Adapter<UsedAppsRecyclerViewAdapter.ViewHolder> {

    public static final String TAG = "UsedAppsRVA";
    List<UsedAppInfo> usedAppInfos = new ArrayList<>();
    private Context context;
    /**
     * Read in onCreateViewHolder, so it only affects holders created after it is set. Holders that
     * already exist keep their layout.
     */
    private boolean viewMode;

    public UsedAppsRecyclerViewAdapter(List<UsedAppInfo> usedAppInfos, Context context) {
        this.usedAppInfos = usedAppInfos;
        this.context = context;

        // Sorts the caller's list in place, largest foreground time first. The arguments are
        // compared in reverse, so 30000 ms sorts ahead of 5000 ms.
        Collections.sort(usedAppInfos, new Comparator<UsedAppInfo>() {
            @Override
            public int compare(UsedAppInfo usedAppInfo, UsedAppInfo t1) {
                return Long.compare(t1.getForegroundTime(), usedAppInfo.getForegroundTime());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(viewMode ? R.layout.al_item_app_view_mode : R.layout.al_item_app, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UsedAppInfo appInfo = usedAppInfos.get(position);

        holder.applicationName.setText(appInfo.getName());

        // Glide loads the icon asynchronously into the recycled ImageView.
        Glide
                .with(context)
                .load(PackageInfoHelper.getApplicationIcon(context, appInfo.getPackageName()))
                .into(holder.icon);

        // The listeners are cleared before setChecked. Otherwise a recycled holder's old listener
        // would write this item's switch state into the previously bound UsedAppInfo.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.cardView.setOnClickListener(null);

        holder.switchView.setChecked(appInfo.getIsLocked());
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                appInfo.setIsLocked(b);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!viewMode) {
                    // Clicking the switch toggles it, which fires the checked-change listener and
                    // updates isLocked.
                    holder.switchView.performClick();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return usedAppInfos.size();
    }

    /**
     * Returns a new list of the items currently locked, in display order.
     */
    public List<UsedAppInfo> getCheckedApps() {
        List<UsedAppInfo> checkedApps = new ArrayList<>();

        for (UsedAppInfo appInfo : usedAppInfos) {
            if (appInfo.getIsLocked()) {
                checkedApps.add(appInfo);
            }
        }

        return checkedApps;
    }

    /**
     * Copies isLocked from checkedApps onto items with the same package name, ignoring case. The
     * first match wins, and unmatched items keep their state. Null or empty input returns without
     * refreshing.
     */
    public void setCheckedApps(List<UsedAppInfo> checkedApps) {

        if (checkedApps == null || checkedApps.isEmpty())
            return;

        for (UsedAppInfo appInfo : usedAppInfos) {
            if (checkedApps == null || checkedApps.isEmpty())
                break;
            for (int i = 0; i < checkedApps.size(); i++) {
                UsedAppInfo checkedApp = checkedApps.get(i);
                if (checkedApp.getPackageName().equalsIgnoreCase(appInfo.getPackageName())) {
                    appInfo.setIsLocked(checkedApp.getIsLocked());
                    Log.d(TAG, "setCheckedApps: " + appInfo.getPackageName() + " : " + appInfo.getIsLocked());
                    break;
                }
            }
        }

        // Refreshes everything because any number of rows may have changed.
        notifyDataSetChanged();
    }

    public void setViewMode(boolean viewMode){
        this.viewMode = viewMode;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView icon;
        public Switch switchView;
        public TextView applicationName;

        public ViewHolder(View itemView) {
            super(itemView);
            applicationName = (TextView) itemView.findViewById(R.id.applicationName);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            switchView = (Switch) itemView.findViewById(R.id.switchView);
        }
    }
}
