/*
 * Shows a group's members as list rows, with an optional ad as an extra first row, and lets the
 * group owner remove members. The adapter keeps the caller's member list and an optional Ads
 * value; when an ad is set, adapter position 0 is the ad and every later position is one past the
 * matching list index, and getItemCount, getItemViewType, onBindViewHolder and the kick callback
 * all apply that offset. Binding a member row wires avatar and detail taps to an outside
 * ClickListener and a long press to a confirmation dialog that calls GroupServices. The owner's
 * first eligible row may also start a one-time showcase tour.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lorrolin.studyroom.Activity.Competition.RaqibYabActivity;
import com.lorrolin.studyroom.Activity.MarketActivity;
import com.lorrolin.studyroom.Activity.adviser.AdviserPublicPageActivity;
import com.lorrolin.studyroom.Activity.adviser.AdvisersSalonActivity;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Ads;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.GroupServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class FamilyMembersRecyclerViewAdapter extends RecyclerView.Adapter<FamilyMembersRecyclerViewAdapter.ViewHolder> {

    public static final String TAG = "FamilyMembersRcv";
    /**
     * The caller's own list, not a copy, so a successful kick removes the member from the caller's
     * list as well.
     */
    private final List<GroupMember> groupMembers;
    private final long groupId;
    /**
     * Worked out once in the constructor from the user logged in at that time; it controls the
     * detail button, the long-press kick and the tour.
     */
    private final boolean isGroupOwner;
    private final long ownerId;
    private ClickListener clickListener;
    /**
     * When non-null, an ad row takes adapter position 0 and shifts every member row down by one.
     */
    private Ads ads;
    /**
     * Member rows use view type 0; this value marks the single ad row.
     */
    public static final int ITEM_VIEW_TYPE_ADS = 2;

    public FamilyMembersRecyclerViewAdapter(List<GroupMember> items, long groupId, long ownerId) {
        groupMembers = items;
        this.groupId = groupId;
        isGroupOwner = Constants.getUser().isItMyUserId(ownerId);
        this.ownerId = ownerId;
    }

    /**
     * Uses a full refresh rather than an insert notice because adding the ad row moves every
     * member to a new position.
     */
    public void showAds(Ads ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_member_family2, parent, false);
                break;
            case ITEM_VIEW_TYPE_ADS:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ads, parent, false);
                break;
            default:
                view = null;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_ADS: {
                // An empty photo string hides the image. A path ending in "gif" is loaded as an
                // animated GIF; any other path is loaded as a still image. Both are cropped to a
                // circle.
                String photo = ads.getPhoto();
                if (photo.isEmpty()) {
                    holder.imageView.setVisibility(View.GONE);
                } else {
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
                // The description is hidden when empty so the title is not followed by a blank
                // line.
                holder.adsDescTextView.setVisibility(ads.getText().isEmpty() ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = view.getContext();
                        // ad types: 1 adviser, 2 market, 3 RaqibYab, 4 external link
                        if (ads.getAdType() == 1) {
                            if (ads.getAdTargetId() != 0) {
                                Intent intent = new Intent(context, AdviserPublicPageActivity.class);
                                Adviser adviser = new Adviser(ads.getAdTargetId());
                                intent.putExtra("adviser", adviser);
                                context.startActivity(intent);
                            } else {
                                context.startActivity(new Intent(context, AdvisersSalonActivity.class));
                            }
                        } else if (ads.getAdType() == 2) {
                            context.startActivity(new Intent(context, MarketActivity.class));
                        } else if (ads.getAdType() == 3) {
                            context.startActivity(new Intent(context, RaqibYabActivity.class));
                        } else if (ads.getAdType() == 4) {
                            Intent goURL = new Intent(Intent.ACTION_VIEW);
                            goURL.setData(Uri.parse(ads.getLink()));
                            context.startActivity(goURL);
                        }
                    }
                });

                break;
            }

            case 0: {
                // Turns the adapter position into a list index. For example, with an ad shown,
                // adapter position 1 becomes index 0. The medal switch below uses this adjusted
                // index.
                if (ads != null) {
                    position--;
                }
                GroupMember groupMember = groupMembers.get(position);
                holder.nameTextView.setText(groupMember.getName());
                holder.todayHourTextView.setText(String.format(
                        holder.itemView.getContext().getString(R.string.text_today_study_hours),
                        groupMember.getTotalPomoHour()));

                holder.adminImageView.setVisibility(groupMember.getId() == ownerId ? View.VISIBLE : View.GONE);
                // stateTextView
                if (groupMember.isUserOnPomo()) {
                    holder.stateTextView.setVisibility(View.VISIBLE);
                    holder.stateTextView.setText(groupMember.getSuitableEmojiForActivityType());
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same whether or not
                    // the member is in a session.
                    holder.stateTextView.setVisibility(View.INVISIBLE);
                }

                String remoteAvatarPath = groupMember.getPhotoUrl();
                // With no photo URL the avatar depends on gender: 0 gets the generic person icon,
                // 2 the man placeholder, and any other value the woman placeholder.
                if (remoteAvatarPath == null || remoteAvatarPath.isEmpty()) {
                    int gender = groupMember.getGender();
                    if (gender == 0) {
                        holder.circleImageView.setImageResource(R.drawable.ic_baseline_person_24);
                    } else {
                        int drawablePlaceholderId =
                                gender == 2 ?
                                        R.drawable.ic_man_anonymous : R.drawable.ic_woman_anonymous;
                        holder.circleImageView.setImageResource(drawablePlaceholderId);
                    }
                } else {
                    Glide
                            .with(holder.itemView.getContext())
                            .load(remoteAvatarPath)
                            .fallback(R.drawable.ic_baseline_person_24)
                            .into(holder.circleImageView);
                }

                // The handlers call clickListener directly, so setOnClickListener has to be called
                // before the user taps a row.
                holder.circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.itemClicked(groupMember);
                    }
                });

                // Only the owner sees the detail button, and not on the owner's own row. INVISIBLE
                // keeps its space in the layout.
                if (isGroupOwner) {
                    holder.showDetailTextView.setVisibility(Constants.getUser().isItMyUserId(groupMember.getId())
                            ? View.INVISIBLE : View.VISIBLE);
                } else {
                    holder.showDetailTextView.setVisibility(View.INVISIBLE);
                }

                holder.showDetailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.showDetailClicked(groupMember);
                    }
                });
                // A kick is offered only to the owner and never for the owner's own row. Every
                // path returns false, so the long press is reported as not consumed.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!isGroupOwner)
                            return false;
                        if (groupMember.getId() == ownerId)
                            return false;

                        showKickMemberDialog(view.getContext(), groupMember);
                        return false;
                    }
                });

                // isScvShown makes the adapter try the tour at most once. It is attached to the
                // first bound row that belongs to someone other than the current user.
                if (isGroupOwner && !isScvShown
                        && groupMember.getId() != Constants.getUserId()) {
                    isScvShown = true;
                    displayShowCaseTourAdmin(holder);
                }
                // range medal icon
                holder.medalIconImageView.setVisibility(View.GONE);
                // Medals go to list indexes 0, 1 and 2, that is, the first three members in list
                // order. A member with zero minutes gets no medal: the early return leaves the
                // icon GONE, and this is the last step of binding, so nothing else is skipped.
                switch (position) {
                    case 0: {
                        if (groupMember.getTotalPomoMinute() == 0)
                            return;

                        holder.medalIconImageView.setVisibility(View.VISIBLE);
                        holder.medalIconImageView.setImageResource(R.drawable.ic_medal_1);
                        break;
                    }
                    case 1: {
                        if (groupMember.getTotalPomoMinute() == 0)
                            return;

                        holder.medalIconImageView.setVisibility(View.VISIBLE);
                        holder.medalIconImageView.setImageResource(R.drawable.ic_medal_2);
                        break;
                    }
                    case 2: {
                        if (groupMember.getTotalPomoMinute() == 0)
                            return;

                        holder.medalIconImageView.setVisibility(View.VISIBLE);
                        holder.medalIconImageView.setImageResource(R.drawable.ic_medal_3);
                        break;
                    }
                    default: {
                        holder.medalIconImageView.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }


    /**
     * Asks for confirmation first. Only the positive button sends the kick request, and the row is
     * removed only after the server reports success.
     */
    private void showKickMemberDialog(Context context, GroupMember groupMember) {
        CustomAlertDialog dialog = new CustomAlertDialog(context,
                context.getString(R.string.dlg_title_kick_usr_from_group),
                context.getString(R.string.dlg_desc_kick_usr_from_family),
                context.getString(R.string.text_formal_yes),
                context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is later cast to Activity for the snackbar, so this dialog must be
                // opened from a view hosted in an Activity.
                new GroupServices(context).kickUserFromGroup(groupId, groupMember.getId(),
                        false, new SuccessListener() {
                            @Override
                            public void onSuccess() {
                                // Looks the member up again rather than reusing the bound
                                // position, because rows may have moved while the request was
                                // pending. If the member is already gone from the list, nothing is
                                // changed.
                                int index = groupMembers.indexOf(groupMember);
                                if (index == -1)
                                    return;
                                groupMembers.remove(index);
                                // Turns the list index back into an adapter position. For example,
                                // list index 3 becomes adapter position 4 when an ad is shown.
                                if (ads != null) {
                                    index++;
                                }
                                notifyItemRemoved(index);
                            }

                            @Override
                            public void onFailed(String message) {
                                SnackbarHelper.showSnackbar((Activity) context, message);
                            }
                        });
            }
        });
        dialog.show();
    }

    // region showcase
    private static final String GRP_MMBR_ADMIN_SHOWCASE_I = "grp_mmbr_admin_sc_3";

    /**
     * Kept per adapter instance, so a new adapter tries the tour again; hasFired then stops it if
     * the library has already recorded it for this ID.
     */
    private boolean isScvShown;

    private void displayShowCaseTourAdmin(ViewHolder holder) {
        Context context = holder.itemView.getContext();
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);
        config.setShapePadding(8);

        // The library needs an Activity, so the row's context must be one.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence((Activity) context,
                GRP_MMBR_ADMIN_SHOWCASE_I);
        if (sequence.hasFired())
            return;

        sequence.setConfig(config);
        // The tour consists of one rectangle highlight around the whole member row, explaining the
        // admin tools.
        sequence.addSequenceItem(ScvSequence.newItemRect((Activity) context,
                holder.itemView,
                context.getString(R.string.text_admin_tools),
                context.getString(R.string.scv_desc_kick_usr_from_group_by_admin),
                context.getString(R.string.text_dissmiss_got_it)));

        sequence.start();
    }
// endregion

    @Override
    public int getItemCount() {
        // Member count plus one row for the ad. For example, 5 members with an ad gives 6 rows;
        // with no ad, 5.
        return groupMembers.size() + (ads == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: " + Constants.getUser().Id);
        // Only position 0 can be the ad row, and only while an ad is set; every other position is
        // a member row.
        if (ads != null) {
            if (position == 0) {
                return ITEM_VIEW_TYPE_ADS;
            }
        }
        return 0;
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;

    }

    /**
     * Implemented by the screen that hosts the list. itemClicked fires on an avatar tap, and
     * showDetailClicked fires on the detail button, which is only visible to the owner.
     */
    public interface ClickListener {
        void itemClicked(GroupMember user);
        void showDetailClicked(GroupMember user);
    }

    /**
     * Serves both row types. findViewById returns null for ids that are missing from the inflated
     * layout, so fields belonging to the other layout stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberTextView;
        public final TextView nameTextView;
        public final TextView todayHourTextView;
        public final CircleImageView circleImageView;
        private final TextView stateTextView;
        private final ImageView medalIconImageView;
        private final TextView showDetailTextView;
        public final ImageView adminImageView;

        private final TextView adsTitleTextView;
        private final TextView adsDescTextView;
        public final ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            numberTextView = view.findViewById(R.id.item_number);
            nameTextView = view.findViewById(R.id.name_textView);
            todayHourTextView = view.findViewById(R.id.today_count_textView);
            circleImageView = view.findViewById(R.id.circleImageView);
            stateTextView = view.findViewById(R.id.state_textView);
            medalIconImageView = view.findViewById(R.id.item_icon);
            showDetailTextView = view.findViewById(R.id.detail_textView);
            adsTitleTextView = view.findViewById(R.id.title_textView);
            adsDescTextView = view.findViewById(R.id.desc_textView);
            imageView = view.findViewById(R.id.imageView);
            adminImageView = view.findViewById(R.id.admin_imageView);
        }

        @Override
        public String toString() {
            // On an ad row nameTextView is null, so getText throws; the exception is caught and
            // the default text is returned instead.
            try {
                return super.toString() + " '" + nameTextView.getText() + "'";
            } catch (NullPointerException e) {
                Log.e(TAG, "toString: ", e);
                return super.toString();
            }
        }
    }
}
