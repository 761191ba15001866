/*
 * Market screen: shows MarketFragment in the fragment container below a coin-balance header.
 * Tapping the balance opens the payment activity chosen by SuitablePaymentActivityHelper. The
 * balance is re-read in onResume, so coins bought there appear on return.
 */
package com.lorrolin.studyroom.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrolin.studyroom.Fragment.market.MarketFragment;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SuitablePaymentActivityHelper;
import com.lorrolin.studyroom.R;

public class MarketActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private String currentFragment;
    private LinearLayout coinContainer;
    private TextView coinTextView;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        setRightDirection();
        setStatusBarColor();
        context = this;
        fragmentManager = getSupportFragmentManager();

        coinContainer = (LinearLayout) findViewById(R.id.coin_container);
        coinTextView = (TextView) findViewById(R.id.coin_textView);

        // The whole coin area, not just the number, opens the payment screen.
        coinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPurchaseActivity();
            }
        });

        replaceFragment(MarketFragment.newInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume; the + "" turns the int into text in plain digits, without
        // Persian conversion.
        coinTextView.setText(PurchaseHelper.getCoinsCount() + "");
    }

    private void openPurchaseActivity() {
        SuitablePaymentActivityHelper.openPurchaseActivity(context);
    }

    private boolean isCafeInstalled() {
        return MarketHelper.isCafeInstalled(context);
    }

    public void replaceFragment(Fragment fragment) {
        // commit schedules the transaction, while currentFragment is updated immediately and holds
        // the new fragment's simple class name.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        currentFragment = fragment.getClass().getSimpleName();
    }

}
