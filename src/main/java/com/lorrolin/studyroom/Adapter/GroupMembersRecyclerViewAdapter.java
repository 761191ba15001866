/*
 * Shows a group's members in a RecyclerView, with an optional house-ad row and an optional
 * banner-ad row above them and a load-more row after them while more pages may exist. Rows are
 * laid out as [house ad][banner][members...][load more]. getItemCount, getItemViewType,
 * onBindViewHolder, loadMoreItems and the kick handler each recount the ad rows with the same
 * formula to convert between adapter positions and member-list indices. The member list is held by
 * reference: loadMoreItems grows it and a successful kick shrinks it, each with targeted change
 * notifications. Member and load-more taps go to the ClickListener, and a long press lets the
 * group owner remove another member after confirming in a dialog.
 */
package com.lorrolin.studyroom.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorrolin.studyroom.Activity.Competition.RaqibYabActivity;
import com.lorrolin.studyroom.Activity.MarketActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserPublicPageActivity;
import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Ads;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.GroupServices;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class GroupMembersRecyclerViewAdapter extends RecyclerView.Adapter<GroupMembersRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    private final List<GroupMember> groupMembers;
    /**
     * Fixed at construction by comparing ownerId with Constants.getUserId(), so a later change of
     * the signed-in user is not reflected.
     */
    private final boolean isGroupOwner;
    private GroupMembersRecyclerViewAdapter.ClickListener clickListener;
    private final long groupId;
    private final long ownerId;
    private static final String GRP_MMBR_ADMIN_SHOWCASE_I = "grp_mmbr_admin_sc_2";
    /**
     * Pages hold 10 members, so a batch shorter than 10 means the server has nothing more and the
     * load-more row is dropped.
     */
    private boolean allItemsLoaded;
    public static final String TAG = "GroupMembersRcv";
    private Ads ads;
    /**
     * Ensures the admin showcase is started at most once per adapter instance, even though rows
     * are bound many times.
     */
    private boolean isShown;
    /**
     * Any non-null value adds the banner row; showAppodealAd stores a fixed marker string here
     * only to make the row appear.
     */
    private String standardBannerResponseId;

    public GroupMembersRecyclerViewAdapter(Context context, List<GroupMember> groupMembers, long groupId, long ownerId) {
        this.context = context;
        this.groupMembers = groupMembers;
        this.groupId = groupId;
        // Example: with 7 members the list counts as fully loaded and no load-more row is added,
        // while exactly 10 members adds one.
        isGroupOwner = ownerId == Constants.getUserId();
        this.ownerId = ownerId;
        allItemsLoaded = groupMembers.size() < 10;
    }

    public void showAds(Ads ads) {
        this.ads = ads;
        // A full refresh is used because adding an ad row shifts the position of every row below
        // it.
        notifyDataSetChanged();
    }

    public void showTapselAds(String standardBannerResponseId) {
        this.standardBannerResponseId = standardBannerResponseId;
        notifyDataSetChanged();
    }

    public void showAppodealAd() {
        this.standardBannerResponseId = "Appodeal";
        notifyDataSetChanged();
    }

    void showStandardBannerAd(@NonNull ViewHolder holder) {
        if (AdHelper.useAppodealSdk()) {
        }else{
            // The banner is drawn into the holder's banner container from the banner layout, and
            // casting the adapter's context requires it to be an Activity; all three callbacks are
            // no-ops.
            Tapsell.showBannerAd(standardBannerResponseId, holder.adConatainer, (Activity) context, new AdStateListener.Banner() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdFailed(String errorMessage) {

                }
            });
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View type 0, the member row, falls to the default branch.
        switch (viewType) {
            case ITEM_VIEW_TYPE_ADS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads, parent, false);
                break;
            case ITEM_VIEW_TYPE_TAPSEL_OR_APPODEAL_ADS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_tapsl, parent, false);
                break;
            case ITEM_VIEW_TYPE_LOAD_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_more, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
                break;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // House-ad row: reaching it implies ads is non-null, because getItemViewType only returns
        // this type when ads is set.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_ADS) {
            String photo = ads.getPhoto();
            // An empty photo URL hides the image; a URL ending in "gif" loads as an animated GIF,
            // and either way the image is circle-cropped with a person icon as fallback.
            if (photo.isEmpty())
                holder.imageView.setVisibility(View.GONE);
            else {
                if (photo.endsWith("gif")) {
                    Glide.with(holder.itemView.getContext())
                            .asGif()
                            .load(photo)
                            .transform(new CircleCrop())
                            .fallback(R.drawable.ic_baseline_person_24)
                            .into(holder.imageView);
                } else {
                    Glide.with(holder.itemView.getContext())
                            .load(photo)
                            .transform(new CircleCrop())
                            .fallback(R.drawable.ic_baseline_person_24)
                            .into(holder.imageView);
                }
                holder.imageView.setVisibility(View.VISIBLE);
            }

            holder.adsTitleTextView.setText(ads.getTitle());
            holder.adsDescTextView.setText(ads.getText());
            // An empty description collapses its view so the title stands alone.
            holder.adsDescTextView.setVisibility(ads.getText().isEmpty() ? View.GONE : View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();

                    // Type 1 opens one adviser's public page when a target id is given, or the
                    // adviser list when it is 0; types 2 and 3 open fixed screens, type 4 opens
                    // the ad's link with an ACTION_VIEW intent, and any other type does nothing.
                    if (ads.getAdType() == 1) {
                        if (ads.getAdTargetId() != 0 ) {
                            Intent intent = new Intent(context, AdviserPublicPageActivity.class);
                            // Only the id is set on the Adviser passed in the intent extra.
                            intent.putExtra("adviser", new Adviser(ads.getAdTargetId()));
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, AdvisersSalonActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (ads.getAdType() == 2) {
                        context.startActivity(new Intent(context, MarketActivity.class));
                    } else if (ads.getAdType() == 3) {
                        context.startActivity(new Intent(context, RaqibYabActivity.class));
                    } else if (ads.getAdType() == 4) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getLink()));
                        context.startActivity(browserIntent);
                    }
                }
            });
            return;
        }
        if (getItemViewType(position) == ITEM_VIEW_TYPE_TAPSEL_OR_APPODEAL_ADS) {
            showStandardBannerAd(holder);
            return;
        }
        // The load-more row only calls back with the next page number; the new members arrive
        // later through loadMoreItems.
        if (!allItemsLoaded && getItemViewType(position) == ITEM_VIEW_TYPE_LOAD_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with 20 members loaded this asks for page 2, so pages appear to be
                    // zero-based, 10 members each.
                    int page = groupMembers.size() / 10;
                    clickListener.loadMoreClicked(page);
                }
            });
            return;
        }

        // Must match getItemViewType; example: with both ad rows shown, adapter position 2 maps to
        // member index 0.
        int adsCount = (ads == null ? 0 : 1) + (standardBannerResponseId == null ? 0 : 1);

        GroupMember groupMember = groupMembers.get(position - adsCount);

        // Shows the 1-based rank in list order, not the adapter position.
        holder.numberTextView.setText(String.valueOf(position - adsCount + 1));

        holder.nameTextView.setText(groupMember.getName());
        holder.todayHourTextView.setText(groupMember.getTotalPomoHoursMinutesShortForm(holder.itemView.getContext()));
        // The admin badge marks the group owner's row.
        holder.adminImageView.setVisibility(groupMember.getId() == ownerId ? View.VISIBLE : View.GONE);
        holder.supervisorImageView.setVisibility(groupMember.isSupervisor() ? View.VISIBLE : View.GONE);

        if (groupMember.isUserOnPomo()) {
            holder.stateTextView.setVisibility(View.VISIBLE);
            holder.stateTextView.setText(groupMember.getSuitableEmojiForActivityType());
        } else
            holder.stateTextView.setVisibility(View.GONE);


        // set avatar image

        String photoUrl = groupMember.getPhotoUrl();
        // Without a photo URL the avatar follows gender: 0 gets the generic person icon, 2 the man
        // icon, and any other value the woman icon.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            Glide.with(holder.itemView.getContext())
                    .load(photoUrl)
                    .fallback(R.drawable.ic_baseline_person_24)
                    .into(holder.circleImageView);
        } else {
            int gender = groupMember.getGender();
            if (gender == 0) {
                holder.circleImageView.setImageResource(R.drawable.ic_baseline_person_24);
            } else {
                holder.circleImageView.setImageResource((gender == 2) ? R.drawable.ic_man_anonymous : R.drawable.ic_woman_anonymous);
            }
        }

        // setOnClickListener must have been called before a member row or the load-more row is
        // tapped, since both handlers call clickListener directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemClicked(groupMember);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the group owner can kick, and never from the owner's own row. The long
                // press is consumed only when the kick dialog opens.
                if (!isGroupOwner)
                    return false;

                if (groupMember.getId() == ownerId)
                    return false;

                showKickMemberDialog(v.getContext(), groupMember);

                return true;
            }
        });

        // The admin tour is anchored to the first bound row of someone other than the owner, which
        // is the kind of row the owner can long-press to kick.
        if (isGroupOwner && !isShown && groupMember.getId() != Constants.getUserId()) {
            isShown = true;
            displayShowCaseTourAdmin(holder);
        }


        // set medal if user have a medal

        holder.medalIconImageView.setVisibility(View.GONE);
        // The first three members in list order get medals 1 to 3, but a member with zero total
        // minutes keeps the medal hidden and the method returns early.
        switch (position - adsCount) {
            case 0:
                if (groupMember.getTotalPomoMinute() == 0)
                    return;
                holder.medalIconImageView.setVisibility(View.VISIBLE);
                holder.medalIconImageView.setImageResource(R.drawable.ic_medal_1);
                break;
            case 1:
                if (groupMember.getTotalPomoMinute() == 0)
                    return;
                holder.medalIconImageView.setVisibility(View.VISIBLE);
                holder.medalIconImageView.setImageResource(R.drawable.ic_medal_2);
                break;
            case 2:
                if (groupMember.getTotalPomoMinute() == 0)
                    return;
                holder.medalIconImageView.setVisibility(View.VISIBLE);
                holder.medalIconImageView.setImageResource(R.drawable.ic_medal_3);
                break;
            default:
                holder.medalIconImageView.setVisibility(View.GONE);
                break;
        }

    }

    public void loadMoreItems(@NonNull List<GroupMember> groupMembers) {
        // Example: with 20 members, one ad row and a batch of 4, rows 21 to 24 are inserted, then
        // the load-more row, now at position 25, is removed.
        allItemsLoaded = groupMembers.size() < 10;
        int adsCount = (ads == null ? 0 : 1) + (standardBannerResponseId == null ? 0 : 1);
        if (groupMembers.isEmpty()) {
            // No members were added, so only the load-more row at the old end goes.
            notifyItemRemoved(this.groupMembers.size() + adsCount);
        } else {
            int currentCount = this.groupMembers.size();
            this.groupMembers.addAll(groupMembers);
            // New members are inserted after the existing ones, below the ad rows.
            notifyItemRangeInserted(currentCount + adsCount, groupMembers.size());
            if (allItemsLoaded) notifyItemRemoved(this.groupMembers.size() + adsCount);
        }
    }

    /**
     * Called only from the owner's long press; members already shown are removed from the list
     * only after the server confirms the kick.
     */
    private void showKickMemberDialog(Context context, GroupMember groupMember) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                context.getString(R.string.dlg_title_kick_usr_from_group),
                context.getString(R.string.dlg_desc_kick_usr_from_group),
                context.getString(R.string.text_formal_yes),
                context.getString(R.string.text_formal_no));

        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GroupServices(context).kickUserFromGroup(groupId, groupMember.getId(), true, new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        // indexOf relies on GroupMember equality; -1 means the member is already
                        // gone, for instance after a repeated confirm, and nothing is notified.
                        int position = groupMembers.indexOf(groupMember);
                        if (position == -1)
                            return;

                        groupMembers.remove(position);
                        // This shifts the list index past the ad rows at the top.
                        position += (ads == null ? 0 : 1) + (standardBannerResponseId == null ? 0 : 1);
                        notifyItemRemoved(position);
                    }

                    @Override
                    public void onFailed(String response) {
                        // The dialog's context must be an Activity for this cast to succeed.
                        SnackbarHelper.showSnackbar((Activity) context, response);
                    }
                });
            }
        });

        customAlertDialog.show();
    }

    private void displayShowCaseTourAdmin(@NonNull ViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);

        // The sequence is keyed by a fixed id, so hasFired lets it run only once across sessions,
        // not just once per adapter.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context, GRP_MMBR_ADMIN_SHOWCASE_I);

        if (sequence.hasFired())
            return;

        // Padding around the highlighted row, applied before the config is attached to the
        // sequence.
        config.setShapePadding(8);
        sequence.setConfig(config);

        // The highlight covers the whole member row with a rectangular shape.
        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context, viewHolder.itemView,
                context.getString(R.string.text_admin_tools),
                context.getString(R.string.scv_desc_kick_usr_from_group_by_admin),
                context.getString(R.string.text_dissmiss_got_it)));

        sequence.start();

    }


    /**
     * Replaces any earlier listener; the adapter keeps only one.
     */
    public void setOnClickListener(GroupMembersRecyclerViewAdapter.ClickListener onClickListener) {
        this.clickListener = onClickListener;
    }


    @Override
    public int getItemCount() {
        int adsCount = (ads == null ? 0 : 1) + (standardBannerResponseId == null ? 0 : 1);
        // The extra item is the load-more row, present until a short page arrives.
        int itemsCount = allItemsLoaded ? groupMembers.size() : groupMembers.size() + 1;
        // Example: 12 members, not fully loaded, with a house ad and a banner gives 12 + 1 + 2 =
        // 15 rows.
        return itemsCount + adsCount;
    }

    /**
     * Type 0, returned by default, is a regular member row.
     */
    public static final int ITEM_VIEW_TYPE_ADS = 2;
    public static final int ITEM_VIEW_TYPE_LOAD_MORE = 1;
    public static final int ITEM_VIEW_TYPE_TAPSEL_OR_APPODEAL_ADS = 3;

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + Constants.getUser().Id);
        int adsCount = (ads == null ? 0 : 1) + (standardBannerResponseId == null ? 0 : 1);
        // When both an own ad and a banner are set, the own ad takes position 0 and the banner 1.
        if (ads != null && position == 0) {
            return ITEM_VIEW_TYPE_ADS;
        } else if (standardBannerResponseId != null && position == (ads == null ? 0 : 1)) {
            return ITEM_VIEW_TYPE_TAPSEL_OR_APPODEAL_ADS;
        } else if (!allItemsLoaded && position == groupMembers.size() + adsCount) {
            return ITEM_VIEW_TYPE_LOAD_MORE;
        } else {
            return 0;
        }
    }

    /**
     * One holder serves every layout; findViewById returns null for ids absent from the inflated
     * layout, so only the fields of the matching row type are usable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberTextView;
        public final TextView nameTextView;
        public final TextView todayHourTextView;
        public final CircleImageView circleImageView;
        private final TextView stateTextView;
        private final ImageView medalIconImageView;
        private final TextView adsTitleTextView;
        private final TextView adsDescTextView;
        public final ImageView imageView;
        public final ImageView vipImageView;
        public final ImageView adminImageView;
        public final ImageView supervisorImageView;
        public final BannerContainer adConatainer;

        public ViewHolder(View view) {
            super(view);
            numberTextView = view.findViewById(R.id.item_number);
            nameTextView = view.findViewById(R.id.name_textView);
            todayHourTextView = view.findViewById(R.id.today_count_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            stateTextView = view.findViewById(R.id.state_textView);
            medalIconImageView = view.findViewById(R.id.item_icon);
            adsTitleTextView = view.findViewById(R.id.title_textView);
            adsDescTextView = view.findViewById(R.id.desc_textView);
            imageView = view.findViewById(R.id.imageView);
            vipImageView = view.findViewById(R.id.vip_imageView);
            adminImageView = view.findViewById(R.id.admin_imageView);
            supervisorImageView = view.findViewById(R.id.supervisor_imageView);
            adConatainer = view.findViewById(R.id.standardBanner);
        }

        @Override
        public String toString() {
            // On ad and load-more rows nameTextView is null, so the plain description is returned
            // instead.
            try {
                return super.toString() + " '" + nameTextView.getText() + "'";
            } catch (NullPointerException e) {
                Log.e(TAG, "toString: ", e);
                return super.toString();
            }
        }
    }

    public interface ClickListener {
        void itemClicked(@NonNull GroupMember member);

        /**
         * Receives the page number computed from the current member count, not the adapter
         * position.
         */
        void loadMoreClicked(int page);
    }
}
