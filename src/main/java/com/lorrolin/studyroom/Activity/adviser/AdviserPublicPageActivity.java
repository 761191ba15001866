/*
 * Shows an adviser's public profile with name, bio, rating, packages and reviews, and lets the
 * user submit a rating. onCreate takes the adviser from the "adviser" intent extra. For a
 * logged-in user who opened a link, it instead builds the adviser from the link's "code"
 * parameter. It then wires the views and shows that partial data without any redirect. onResume
 * fetches the full public data through loadInfo, which refills the profile, the package list and
 * the review list. A submitted rating goes through submiteReview, which reloads the same data on
 * success.
 */
package com.lorrolin.studyroom.Activity.adviser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Activity.LoginActivity;
import com.lorrolin.studyroom.Adapter.adviser.AdviserPackagesRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.adviser.RatedAdviserRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.AdviserRateDialog;
import com.lorrolin.studyroom.Helper.EncryptCodeHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.Model.Adviser.AdviserPackage;
import com.lorrolin.studyroom.Model.Adviser.PurchasedPackage;
import com.lorrolin.studyroom.Model.Adviser.RatedAdviser;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdviserPublicPageActivity extends BaseActivity {

    private AdviserServices adviserServices;

    private Adviser adviser;

    private TextView titleTextView, nameTextView, bioTextView, rateTextView;
    private CircleImageView circleImageView;

    /**
     * Share value taken from the latest server data; it is handed to the package adapter and
     * stamped onto a package before its detail screen opens.
     */
    private float srShare;

    private RecyclerView myPackagesRecyclerView, reviewsRecyclerView;

    private ConstraintLayout reviewsContainer;

    private FloatingActionButton addFab;

    private AdviserRateDialog adviserRateDialog;

    private Context context;

    private String classLinkCode;

    @Override
    protected void onResume() {
        super.onResume();
        loadInfo(adviser.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adviser_page);
        setRightDirection();
        setStatusBarColor();
        // May hold only partial data here; the complete record arrives later through loadInfo.
        adviser = (Adviser) getIntent().getSerializableExtra("adviser");
        context = this;

        if (Constants.isUserLogedIn()) {
            Uri data = this.getIntent().getData();
            if (data != null) {
                String classLinkCode = data.getQueryParameter("code");
                if (classLinkCode == null || classLinkCode.equals(this.classLinkCode)) {
                    return;
                }
                String idStr = classLinkCode;
                // A result of -1 means the code could not be mapped to an adviser id, so the
                // screen closes instead of loading a nonexistent adviser.
                int id = (int) EncryptCodeHelper.codeToId(idStr);

                if (id == -1) {
                    finish();
                    return;
                }

                adviser = new Adviser(id);
            }
        } else {
            // The login screen is started on top, but setup below still runs for this activity.
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
        }

        titleTextView = findViewById(R.id.title_textView);
        nameTextView = findViewById(R.id.name_textView);
        bioTextView = findViewById(R.id.desc_textView);
        circleImageView = findViewById(R.id.photo_circleImageView);
        reviewsContainer = findViewById(R.id.reviews_container);
        myPackagesRecyclerView = findViewById(R.id.my_packages_recyclerView);
        reviewsRecyclerView = findViewById(R.id.reviews_recyclerView);
        rateTextView = findViewById(R.id.rate_textView);
        addFab = findViewById(R.id.add_fab);

        myPackagesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adviserServices = new AdviserServices(context);
        // Redirect is false because the intent data may be partial, and judging visibility flags
        // on it could wrongly bounce the user away.
        setAdviserInfo(adviser, false);

        Glide.with(context).load(adviser.getPhotoCompleteAddress()).fallback(R.drawable.ic_baseline_groups_24).into(circleImageView);

        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdviserRateDialog();
            }
        });
    }

    private void showAdviserRateDialog() {
        adviserRateDialog = new AdviserRateDialog(context, adviser.getId());
        adviserRateDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rate = adviserRateDialog.ratingBar.getRating();
                // A rating of 0 means no star was chosen, so nothing is sent.
                if (rate == 0) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_plz_set_rating));
                    return;
                }

                // Low ratings need a written comment; for example 3.5 with an empty comment is
                // rejected, while 4 with an empty comment passes.
                if (rate < 4 &&
                adviserRateDialog.userCommentEditText.getText().toString().isEmpty()) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_write_comment_lbl));
                    return;
                }

                // The cast truncates, so a rating of 3.5 is sent as 3.
                submiteReview((int) rate, adviserRateDialog.userCommentEditText.getText().toString());
            }
        });
        adviserRateDialog.show();
    }

    private void submiteReview(int value, String comment) {
        if (NetworkConnectivity.isConnected(context)) {
            AdviserServices adviserServices = new AdviserServices(context);
            adviserServices.rateAdviser(adviser.getId(), value, comment, new SuccessListener() {
                @Override
                public void onSuccess() {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_your_review_submitted_successfully));

                    // Dismissed only after the server accepts the review, so a failed submission
                    // leaves the user's input in the open dialog.
                    if (adviserRateDialog != null)
                        adviserRateDialog.dismiss();

                    // Reloading refreshes the rate, the review list and the permission to rate
                    // after the new review.
                    loadInfo(adviser.getId());
                }

                @Override
                public void onFailed(String reason) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_error_comunicating_server));
                }
            });
        } else {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.no_network_connection));
        }
    }

    /**
     * The result is used in a fixed order: srShare is stored first so that the package adapter
     * built next receives the fresh value.
     */
    private void loadInfo(int adviserId) {
        adviserServices.getAdviserPublicData(adviserId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object adviserObject) {
                // This local copy shadows the field, so the field keeps the adviser built in
                // onCreate, and rating still uses that id.
                Adviser adviser = (Adviser) adviserObject;
                srShare = adviser.getSrShare();
                setAdviserInfo(adviser, true);
                loadAdviserPackages(adviserId, adviser.getAdviserPackages(), adviser.getPurchasedPackages());
                loadReviews(adviser.getRatedAdvisers());
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void loadReviews(List<RatedAdviser> ratedAdvisers) {
        RatedAdviserRecyclerViewAdapter adapter = new RatedAdviserRecyclerViewAdapter(ratedAdvisers);
        reviewsRecyclerView.setAdapter(adapter);
    }

    /**
     * With redirect true, an adviser that is inactive, hidden or unverified sends the user to the
     * advisers salon and closes this page. The fields are still filled in before the finish takes
     * effect.
     */
    private void setAdviserInfo(Adviser adviser, boolean redirect) {
        if (adviser == null)
            return;

        if (redirect) {
            if (!adviser.isActive() || adviser.isHidden() || !adviser.isVerified()) {
                Intent intent = new Intent(context, AdvisersSalonActivity.class);
                context.startActivity(intent);
                finish();
            }
        }

        nameTextView.setText(adviser.getName());
        bioTextView.setText(adviser.getBio());

        // The add button, which opens the rating dialog, appears only when the server allows this
        // user to rate.
        addFab.setVisibility(adviser.isPermittedToRate() ? View.VISIBLE : View.GONE);

        rateTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(adviser.getRate() + ""));
        // INVISIBLE rather than GONE keeps the layout space when the rate is 0 or below.
        rateTextView.setVisibility(adviser.getRate() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadAdviserPackages(int adviserId, List<AdviserPackage> adviserPackageList, List<PurchasedPackage> purchasedPackages) {
        AdviserPackagesRecyclerViewAdapter adviserPackagesRecyclerViewAdapter = new AdviserPackagesRecyclerViewAdapter(adviserPackageList, purchasedPackages, false, srShare);
        myPackagesRecyclerView.setAdapter(adviserPackagesRecyclerViewAdapter);
        // Only taps open a package; long presses do nothing.
        adviserPackagesRecyclerViewAdapter.setOnClickListener(new AdviserPackagesRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(AdviserPackage adviserPackage) {
                openAdviserPackage(adviserPackage);
            }

            @Override
            public void onItemLongClicked(AdviserPackage adviserPackage) {

            }
        });
    }

    private void openAdviserPackage(AdviserPackage adviserPackage) {
        // The package carries the share value into the detail screen, because the intent passes
        // only this object.
        adviserPackage.setSrShare(srShare);
        Intent intent = new Intent(context, AdviserPackageDetailActivity.class);
        intent.putExtra("adviserPackage", adviserPackage);
        startActivity(intent);
    }
}
