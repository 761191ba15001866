/*
 * Builds the tools tab from its data binding: each button either starts an activity or, through
 * the host MainActivity, pushes a fragment onto that activity's back stack. showUnseensAndSlider
 * runs on every resume and when the host has just fetched new unseens; it fills the badges from
 * the stored Unseens and the carousel from slider items read from the local ObjectBox store. A
 * banner ad is requested each time the view is created, replaced when a newer one arrives and
 * destroyed with the view. The binding is null between onDestroyView and the next onCreateView,
 * and the methods that can run in that gap check it.
 */
package com.lorrolin.studyroom.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorrolin.studyroom.Activity.AppearanceActivity;
import com.lorrolin.studyroom.Activity.LeitnerHomeActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.MarketActivity;
import com.lorrolin.studyroom.Activity.MatchActivity;
import com.lorrolin.studyroom.Activity.MyClassesActivity;
import com.lorrolin.studyroom.Activity.MyFamilyActivity;
import com.lorrolin.studyroom.Activity.PlansActivity;
import com.lorrolin.studyroom.Activity.SalonActivity;
import com.lorrolin.studyroom.Activity.Competition.RaqibYabActivity;
import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.Activity.adviser.AiAdviserActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Model.ConstantData.SliderItem;
import com.lorrolin.studyroom.Model.ConstantData.SliderItem_;
import com.lorrolin.studyroom.Model.Unseens;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.databinding.FragmentToolsBinding;
import com.lorrolin.studyroom.databinding.ItemToolBinding;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.CarouselListener;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.ad.request.RequestResultListener;

/**
 * The tools tab: buttons to the app's other sections with their unseen counts, the carousel of
 * the server's slider items and a banner ad. Titles and icons come from the layout's binding. The
 * host must be MainActivity, which shows the fragment screens.
 */
public class ToolsFragment extends BaseFragment {
    public static final String TAG = "ToolsFragment";
    private Context context;
    private FragmentToolsBinding binding;
    /**
     * Kept in the same order as the carousel's data, so a carousel position indexes it directly;
     * both are replaced together on each refresh.
     */
    private List<SliderItem> sliderItems = new ArrayList<>();
    /**
     * Id of the banner currently loaded, or null when there is none; it is used to destroy the old
     * banner before a newer one takes its place.
     */
    private String standardBannerResponseId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is later cast to MainActivity for fragment screens and to Activity for
        // the ad calls, so a host of another type fails with ClassCastException on those paths.
        context = getActivity();
        binding = FragmentToolsBinding.inflate(inflater, container, false);

        setOpensActivity(binding.libraryButton, SalonActivity.class);
        setOpensActivity(binding.aiButton, AiAdviserActivity.class);
        setOpensActivity(binding.marketButton, MarketActivity.class);
        setOpensActivity(binding.leitnerButton, LeitnerHomeActivity.class);
        setOpensActivity(binding.myClassesButton, MyClassesActivity.class);
        setOpensActivity(binding.advisersButton, AdvisersSalonActivity.class);
        setOpensActivity(binding.myFamilyButton, MyFamilyActivity.class);
        setOpensActivity(binding.planButton, PlansActivity.class);
        setOpensActivity(binding.themeButton, AppearanceActivity.class);
        setOpensActivity(binding.raqibYabButton, RaqibYabActivity.class);
        setOpensActivity(binding.matchButton, MatchActivity.class);
        // These three open inside MainActivity's container and go on its back stack, so Back
        // returns to this tab; the buttons above start separate activities.
        binding.todoButton.getRoot().setOnClickListener(v -> ((MainActivity) context).replaceFragment(new TodoFragment()));
        binding.scoreCoinButton.getRoot().setOnClickListener(v -> ((MainActivity) context).replaceFragment(new ScoreFragment()));
        binding.notesButton.getRoot().setOnClickListener(v -> ((MainActivity) context).replaceFragment(new NotesFragment()));
        binding.inviteButton.getRoot().setOnClickListener(v -> shareInviteText());

        // The position comes from the data set in showUnseensAndSlider, which replaces sliderItems
        // in the same order at the same time.
        binding.carouselView.setCarouselListener(new CarouselListener() {
            @Override
            public void onClick(int position, CarouselItem carouselItem) {
                openSliderItem(sliderItems.get(position), binding.carouselView);
            }
        });

        // A request is made on every view creation; onDestroyView has already destroyed the banner
        // of the previous view.
        requestTapselAd();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing from stored data on each resume shows counts that were fetched while another
        // tab or screen was in front.
        showUnseensAndSlider();
    }

    private void setOpensActivity(ItemToolBinding button, Class<?> activityClass) {
        button.getRoot().setOnClickListener(v -> startActivity(new Intent(context, activityClass)));
    }

    /**
     * Reads the counts and slider items last stored by MainActivity's unseen check.
     */
    public void showUnseensAndSlider() {
        // The host can call this while the fragment has no view; the badges and carousel are then
        // filled on the next resume.
        if (binding == null)
            return;
        Unseens unseens = Constants.getUnseens();
        setBadge(binding.libraryButton, unseens.getStudySalonUnseens());
        setBadge(binding.myClassesButton, unseens.getCm());
        setBadge(binding.myFamilyButton, unseens.getFm());
        // Sums the advisee message count and one more when the adviser message is unseen; for
        // example 3 advisee messages and an unseen adviser message give a badge of 4.
        setBadge(binding.advisersButton, unseens.getAdviseePm() + (unseens.isAdviserPmUnseen() ? 1 : 0));
        // The AI adviser badge is never more than 1.
        setBadge(binding.aiButton, unseens.isAiAdviserPmUnseen() ? 1 : 0);
        setBadge(binding.matchButton, unseens.getMatch());
        setBadge(binding.raqibYabButton, unseens.getRevealRequest());

        // Highest priority first; this order drives both the carousel and the caption below it.
        sliderItems = ObjectBox.get().boxFor(SliderItem.class).query().orderDesc(SliderItem_.priority).build().find();
        List<CarouselItem> carouselItems = new ArrayList<>();
        for (SliderItem sliderItem : sliderItems)
            carouselItems.add(new CarouselItem(sliderItem.getImageUrl(), sliderItem.getLocalizedTitle()));
        binding.carouselView.setData(carouselItems);
        binding.carouselView.setVisibility(sliderItems.isEmpty() ? View.GONE : View.VISIBLE);
        // The caption is the first, highest-priority item's title, and is hidden when there are no
        // items or that title is empty.
        String caption = sliderItems.isEmpty() ? null : sliderItems.get(0).getLocalizedTitle();
        binding.carouselCaptionTextView.setText(caption);
        binding.carouselCaptionTextView.setVisibility(caption == null || caption.isEmpty() ? View.GONE : View.VISIBLE);
        // Titles, icons and badges reach the views now rather than on a later frame.
        binding.executePendingBindings();
    }

    /**
     * A count of zero or below gives an empty badge text and hides the badge; a count above zero
     * is passed through PersianUtil's digit conversion before it is shown.
     */
    private void setBadge(ItemToolBinding button, int count) {
        button.setBadge(count > 0 ? PersianUtil.convertToPersianDigitsIfFaLocale(count) : "");
        button.badgeTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * relatedPage names a link, an activity or a fragment of the app; see SliderItem.
     */
    private void openSliderItem(SliderItem sliderItem, View view) {
        // A sign-in-only item tapped by a signed-out user does not open; the BaseFragment helper
        // is run on the carousel view instead.
        if (sliderItem.isSigninNeeded() && !Constants.isUserLogedIn()) {
            showSnackBarMsgAndStartDelayedLoginActivity2(view);
            return;
        }
        // Any failure, such as a link no app can open, a class name that does not exist, a class
        // without a no-argument constructor or one that is not a Fragment, is logged and the tap
        // does nothing. An item of none of the three kinds also does nothing.
        try {
            if (sliderItem.isReferredToUrl()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sliderItem.getRelatedPage())));
            } else if (sliderItem.isReferredToActivity()) {
                startActivity(new Intent(context, Class.forName(sliderItem.getRelatedPageFullyQualified())));
            } else if (sliderItem.isReferredToFragment()) {
                // Built by reflection through the no-argument constructor, so the fragment gets no
                // arguments.
                Fragment fragment = (Fragment) Class.forName(sliderItem.getRelatedPageFullyQualified()).getDeclaredConstructor().newInstance();
                ((MainActivity) context).replaceFragment(fragment);
            }
        } catch (Exception e) {
            Log.e(TAG, "openSliderItem: ", e);
        }
    }

    private void shareInviteText() {
        // The installed app label serves as the app name in the text and as the share subject.
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        // Without a logged-in user the message carries no invite code.
        String introducerText = Constants.getUser() == null ? ""
                : String.format(getString(R.string.text_enter_number_x_to_get_coin), Constants.getUser().getUserInviteCode());
        // The invite text takes the app name and the optional invite-code sentence, then the store
        // link follows on a new line.
        String shareBody = String.format(getString(R.string.text_inivte_to_app), appName, introducerText)
                + "\n " + getString(R.string.play_store_app_link);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.text_chooser_title)));
    }

    private void requestTapselAd() {
        // No banner once ad removal has been purchased.
        if (PurchaseHelper.isAdRemoveEnabled()) return;

        // Asks for a 468x60 banner in the tools page zone; a failed request is not retried, so the
        // slot stays empty until the view is created again.
        Tapsell.requestBannerAd(AdHelper.getTapselToolsPageStandardBannerZoneId(), BannerSize.BANNER_468_60, (Activity) context, new RequestResultListener() {
            @Override
            public void onSuccess(@NonNull String s) {
                // When a newer banner arrives, the one already loaded is destroyed first, so only
                // one is kept per fragment.
                if (standardBannerResponseId != null)
                    Tapsell.destroyBannerAd(standardBannerResponseId);
                standardBannerResponseId = s;
                showStandardBannerAd();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void showStandardBannerAd() {
        // A response can arrive after onDestroyView has cleared the binding; nothing is shown
        // then.
        if (binding == null)
            return;
        Tapsell.showBannerAd(standardBannerResponseId, binding.standardBanner, (Activity) context, new AdStateListener.Banner() {
            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdFailed(@NonNull String error) {

            }

            // A click leads to a fresh request, and its success destroys the clicked banner before
            // showing the new one.
            @Override
            public void onAdClicked() {
                //request a new banner ad
                requestTapselAd();
            }
        });
    }

    /**
     * The banner belongs to the view, which is inflated again (with a new request) on return.
     */
    @Override
    public void onDestroyView() {
        if (standardBannerResponseId != null)
            Tapsell.destroyBannerAd(standardBannerResponseId);
        standardBannerResponseId = null;
        // A null binding marks the view as gone for showUnseensAndSlider and showStandardBannerAd.
        binding = null;
        super.onDestroyView();
    }
}
