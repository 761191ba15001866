/*
 * Shows a list of background sounds to choose from and passes the choice on once the user has the
 * right to use it. The list comes from the local store while it is fresh, or while the device is
 * offline. Otherwise it comes from the server, and the local list is the fallback if that request
 * fails. Adding a sound through the add link reloads the list. The apply button checks the
 * selection and the purchase state before the caller's listener runs, and stopping the dialog
 * stops media playback.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.BgSoundRecyclerViewAdapter;
import com.lorrolin.studyroom.Helper.BgSoundHelper;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.BgSound;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.UserServices;

import java.util.List;

public class BgSoundDialog extends Dialog {

    public static final String TAG = "BgSoundDialog";
    private final Button applyButton;
    /**
     * Null until a list has been loaded, which on the server path happens only in the callback;
     * the apply button ignores clicks while it is null.
     */
    private BgSoundRecyclerViewAdapter adapter;
    private final RecyclerView categoryRecyclerView;
    private Context context;
    private TextView addTextView;
    private TextView titleTextView;
    private CustomAlertDialog customAlertDialog;
    /**
     * Kept separately so that each adapter built by a later reload gets the same listener.
     */
    private BgSoundRecyclerViewAdapter.ItemClickListener itemClickListener;

    public BgSoundDialog(final Context context) {
        super(context);
        this.context = context;

        setContentView(R.layout.dialog_bg_sound);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        applyButton = findViewById(R.id.apply_button);
        categoryRecyclerView = findViewById(R.id.category_recyclerView);
        addTextView = findViewById(R.id.add_textView);

        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Once a new sound is confirmed in the add dialog, the whole list is reloaded, and that
        // may mean a server request if the cache age has passed its limit.
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBgSoundDialog addSoundDialog = new AddBgSoundDialog(context);
                addSoundDialog.show();
                addSoundDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initRecyclerView();
                    }
                });
            }
        });

        // Loading starts during construction, so a server request and its waiting dialog can begin
        // before the caller shows this dialog.
        initRecyclerView();
    }

    /**
     * Picks one of three sources. For example, if the last fetch was 7 hours ago, sounds are
     * stored locally and the device is offline, the second branch shows the stale list. If the
     * stored list is empty, the server branch runs whatever its age. On first use the saved time
     * defaults to 0, so the age is huge and the cache is never treated as fresh.
     */
    private void initRecyclerView() {
        long lastTimeRetrieved = SharedPrefsHelper.getLong("LAST_TIME_MS_BG_SOUNDS_RETRIEVED", 0L);

        final List<BgSound> localBgSounds = BgSoundHelper.getAllSounds();
        // Cached sounds are reused for 6 hours before refreshing from the server
        if ((System.currentTimeMillis() - lastTimeRetrieved) < 21600000L && localBgSounds.size() > 0) {
            adapter = new BgSoundRecyclerViewAdapter(context, localBgSounds);
            applyItemClickListener();
            categoryRecyclerView.setAdapter(adapter);
        } else if ((System.currentTimeMillis() - lastTimeRetrieved) >= 21600000L
                && localBgSounds.size() > 0
                && !NetworkConnectivity.isConnected(context)) {
            // The stale local list is shown only because no connection is available.
            adapter = new BgSoundRecyclerViewAdapter(context, localBgSounds);
            applyItemClickListener();
            categoryRecyclerView.setAdapter(adapter);
        } else {
            // Reached when the local list is empty, or when it is stale and the device is online;
            // being offline here means there is nothing to show, so the dialog closes.
            if (!NetworkConnectivity.isConnected(context)) {
                // The context is cast to Activity, so this dialog must be built with an Activity
                // context.
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
                dismiss();
                return;
            }

            // The waiting dialog stays up until either callback dismisses it.
            final AlertDialog dialog = WaitingDialog.showDialog(context);
            UserServices userServices = new UserServices(context);
            userServices.getBgSounds(new BaseService.ListOfObjectListener() {
                @Override
                public void onObjectsReady(List objects) {
                    // The list returned by the helper, not the raw server objects, is what the
                    // adapter shows.
                    List<BgSound> bgSounds = BgSoundHelper.updateServerListOfBgSounds(objects);

                    // The timestamp is saved only on success, so a failed request leaves the cache
                    // stale and the next load tries the server again.
                    SharedPrefsHelper.putLong("LAST_TIME_MS_BG_SOUNDS_RETRIEVED", System.currentTimeMillis());
                    adapter = new BgSoundRecyclerViewAdapter(context, bgSounds);
                    applyItemClickListener();
                    categoryRecyclerView.setAdapter(adapter);
                    // Any exception from dismissing the waiting dialog is logged rather than
                    // thrown, so the new list stays in place.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        Log.e(TAG, "onObjectsReady: ", e);
                    }
                }

                @Override
                public void onFailed(String message) {
                    // On failure the stored sounds are shown if there are any; with none, this
                    // dialog closes as well.
                    List<BgSound> bgSounds = BgSoundHelper.getAllSounds();

                    if (bgSounds.size() > 0) {
                        adapter = new BgSoundRecyclerViewAdapter(context, bgSounds);
                        applyItemClickListener();
                        categoryRecyclerView.setAdapter(adapter);
                    } else {
                        dismiss();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The listener is kept and applied to every adapter. On the network path the adapter is
     * assigned only when the server answers, and every reload creates a new one.
     */
    public void setCategoryClickedLister(BgSoundRecyclerViewAdapter.ItemClickListener clickListener) {
        itemClickListener = clickListener;
        applyItemClickListener();
    }

    /**
     * Needs both an adapter and a listener, and runs both when the listener is set and after each
     * adapter is built, so the two may arrive in either order.
     */
    private void applyItemClickListener() {
        if (adapter != null && itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any sound that is playing when the dialog stops.
        MediaHelper.stopMedia();
    }

    /**
     * The checks run in order: no adapter, then no selection, then the purchase state. Only an
     * enabled activation dismisses this dialog and calls the caller's listener. A demo used in the
     * past leads to the paid activation offer, and otherwise the demo offer is shown.
     */
    public void setOnPositiveButtonClickListenr(final View.OnClickListener customOnClickListener) {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter == null) {
                    return;
                }

                if (!adapter.isAnyItemSelected()) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.snackbar_text_select_sound));
                    return;
                }

                if (PurchaseHelper.isBgSoundActivationEnabled()) {
                    dismiss();
                    customOnClickListener.onClick(view);
                } else if (PurchaseHelper.isBgSoundDemoHasBeenEnabledInThePast()) {
                    showBgSoundActivationDialog();
                } else {
                        showBgSoundDemoActivationDialog();

                }

            }
        });
    }

    private void showBgSoundDemoActivationDialog() {
        customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.dlg_title_bg_sound_activation),
                context.getString(R.string.dlg_desc_bg_sound_activation),
                context.getString(R.string.text_activate),
                context.getString(R.string.text_cancel));
        customAlertDialog.show();

        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
                PurchaseHelper.purchaseBgSoundDemoActivation((Activity) context);
            }
        });
        // Not cancelable, so back or an outside touch will not close it; only its two buttons do.
        customAlertDialog.setCancelable(false);
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
    }

    private void showBgSoundActivationDialog() {
        // The description string is formatted with the number 30 after passing it through the
        // Persian digit helper.
        customAlertDialog = new CustomAlertDialog(context, context.getString(R.string.dlg_title_bg_sound_activation),
                String.format(context.getString(R.string.dlg_desc_bg_sound_activation_6_month_x_coin), PersianUtil.convertToPersianDigitsIfFaLocale(30)),
                context.getString(R.string.text_activate),
                context.getString(R.string.text_cancel));
        customAlertDialog.show();

        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
                PurchaseHelper.purchaseBgSoundActivation((Activity) context);
            }
        });
        customAlertDialog.setCancelable(false);
        customAlertDialog.setOnNegativeButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
    }


}
