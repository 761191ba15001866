/*
 * Shows a dialog where the user turns internet blocking on or off (backed by the app's VPN
 * service) and sets a second "unblock" option that can only be changed while blocking is on. The
 * constructor restores both checkboxes from DefaultSharedPrefsHelper. Ticking block does not check
 * the box straight away: it goes through a purchase check, then the system VPN consent check, and
 * the box is only checked once both pass. Nothing is saved until the caller installs an OK handler
 * with setOnPositiveButtonClickListenr, which writes both checkbox states to preferences before
 * running the caller's listener.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrolin.studyroom.Activity.DiamondActivity;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SuitablePaymentActivityHelper;
import com.lorrolin.studyroom.Model.Family.UserPermissions;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.Util.PersianUtil;

public class NetBlockerDialog extends Dialog {
    private Activity activity;
    private TextView titleTextView;
    private CheckBox blockCheckBox, unblockCheckBox;
    private final Button cancelButton;
    private final Button okButton;
    private UserPermissions userPermissions;

    /**
     * Request code used with startActivityForResult for the system VPN consent screen, so the host
     * activity's onActivityResult must match it to handle the user's answer.
     */
    public static final int REQUEST_CODE_VPN_CONNECTION = 781;
    public NetBlockerDialog(@NonNull final Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_net_blocker);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        boolean isVpnDisableForFlavor = MarketHelper.isVpnNotSupportedOnFlavor();

        titleTextView = findViewById(R.id.title_textView);
        blockCheckBox = findViewById(R.id.block_checkBox);
        unblockCheckBox = findViewById(R.id.unblock_checkBox);
        cancelButton = findViewById(R.id.cancel_button);
        okButton = findViewById(R.id.ok_button);

        boolean isBlockNetOn = DefaultSharedPrefsHelper.isBlockNetIsChecked(activity);
        boolean isUnblockNetOn = DefaultSharedPrefsHelper.isUnblockNetIsChecked(activity);
        blockCheckBox.setChecked(isBlockNetOn);
        unblockCheckBox.setChecked(isUnblockNetOn);
        // The unblock option depends on blocking, so it is only editable when block was saved as
        // on.
        if (isBlockNetOn)
            unblockCheckBox.setEnabled(true);
        else
            unblockCheckBox.setEnabled(false);

        blockCheckBox.setOnClickListener( v -> {
            // The click has already toggled the box, so isChecked() here is the state the user
            // asked for. Checking it is undone at once and only re-applied by
            // showVpnPermissionDialog when permission already exists.
            if (blockCheckBox.isChecked()){
                blockCheckBox.setChecked(false);
                showVpnPermissionDialog();
            }else {
                // The service may not be running, so the static instance is null-checked before it
                // is stopped.
                if (MyVpnService.getInstance() != null)
                    MyVpnService.getInstance().stopService();
                unblockCheckBox.setEnabled(false);
            }
        });

        // This runs after the block listener is attached, and it locks every control and stores
        // blocking as off. Builds where VPN is unsupported therefore can never end up with
        // blocking saved as on.
        if (isVpnDisableForFlavor) {
            blockCheckBox.setChecked(false);
            blockCheckBox.setEnabled(false);
            unblockCheckBox.setEnabled(false);
            okButton.setEnabled(false);
            findViewById(R.id.desc_textView).setVisibility(View.VISIBLE);
            DefaultSharedPrefsHelper.setBlockNetChecked(activity, false);
        }

        unblockCheckBox.setOnClickListener( v -> {
        });

        // This default dismiss stays in place until setOnNegativeButtonClickListenr replaces it.
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * If VPN activation was not bought, this shows the purchase prompt instead. VpnService.prepare
     * returns an Intent when the user still has to grant consent, and null when consent already
     * exists. Only in the null case is the box checked here. Otherwise it stays unchecked while
     * the consent screen's result goes to the host activity.
     */
    private void showVpnPermissionDialog() {
        if (!PurchaseHelper.isVPNActivationPurchased()){
            showVpnPurchaseAlertDialog();
            return;
        }
        final Intent intent = VpnService.prepare(activity.getApplicationContext());
        if (intent != null){
            CustomAlertDialog vpnConnectionPermission = new CustomAlertDialog(activity, activity.getString(R.string.text_dlg_title_vpn_connection_permission),
                    activity.getString(R.string.text_dlg_desc_accept_vpn_connection_permission), activity.getString(R.string.text_ok), null);

            vpnConnectionPermission.setOnPositiveButtonClickListenr(v -> {
                activity.startActivityForResult(intent, REQUEST_CODE_VPN_CONNECTION);
            });
            vpnConnectionPermission.show();
        }else {
            blockCheckBox.setChecked(true);
            unblockCheckBox.setEnabled(true);
        }
    }

    private void showVpnPurchaseAlertDialog() {
        // A cost of 40 is tested for affordability, and the same number (in Persian digits under
        // the Fa locale) is formatted into the message.
        int price = 40;
        boolean isAffordable = PurchaseHelper.isPurchaseAffordable(price);
        String dlgDesc;
        if (!isAffordable)
            dlgDesc = String.format(activity.getString(R.string.text_dlg_desc_purchasing_vpn_auto_connect_not_affordable), PersianUtil.convertToPersianDigitsIfFaLocale(""+price));
        else
            dlgDesc = String.format(activity.getString(R.string.text_dlg_desc_purchasing_vpn_auto_connect_affordable), PersianUtil.convertToPersianDigitsIfFaLocale(""+price));
        // The button actions follow the affordability result. If affordable, positive buys and
        // negative dismisses. If not affordable, positive opens DiamondActivity, and negative
        // opens the purchase activity only when LocaleHelper.isCountryIr() is true and otherwise
        // dismisses.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                activity,
                activity.getString(R.string.text_warning),
                dlgDesc,
                activity.getString(isAffordable ? R.string.text_pardakht : R.string.text_i_invite_my_friends),
                activity.getString(isAffordable ? R.string.text_giveup : LocaleHelper.isCountryIr() ? R.string.text_purchase_coin : R.string.text_giveup));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setOnPositiveButtonClickListenr(v -> {
            if (isAffordable){
                // A snackbar appears only when purchaseVpnActivation reports success. The block
                // checkbox is left unchecked, so the user must tap it again after buying.
                if (PurchaseHelper.purchaseVpnActivation())
                    SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_purchased));
            }else {
                getContext().startActivity(new Intent(getContext(), DiamondActivity.class));
            }
            customAlertDialog.dismiss();
        });
        customAlertDialog.setOnNegativeButtonClickListenr(v -> {
            if (isAffordable || !LocaleHelper.isCountryIr())
                customAlertDialog.dismiss();
            else
                SuitablePaymentActivityHelper.openPurchaseActivity(activity);
        });
        customAlertDialog.show();
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        // Both checkbox states are saved before the caller's listener runs, so the caller reads
        // up-to-date preferences.
        okButton.setOnClickListener(v -> {
            DefaultSharedPrefsHelper.setBlockNetChecked(activity, blockCheckBox.isChecked());
            DefaultSharedPrefsHelper.setUnblockNetChecked(activity, unblockCheckBox.isChecked());
            onClickListener.onClick(v);
        });
    }

    public void setOnNegativeButtonClickListenr(final View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }
}
