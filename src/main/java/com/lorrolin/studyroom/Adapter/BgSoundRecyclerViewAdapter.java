/*
 * Lists background sounds to pick, play, download, favour and delete, with two fixed "auto"
 * choices above them. Positions 0 and 1 are the auto rows, and position p from 2 up shows
 * bgSounds[p - 2], so every conversion between list index and position adds or subtracts 2. The
 * choice lives in selectedSoundUrl and is stored under BG_SOUND_URL as "AUTO", "AUTO_FAVE" or a
 * sound link. selectedItemPos remembers its row so the old row can be redrawn when the choice
 * moves. playingSound marks the row that shows a stop icon, and MediaHelper callbacks report
 * caching progress and the end of playback.
 */
package com.lorrolin.studyroom.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Helper.BgSoundHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.MediaHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.BgSound;
import com.lorrolin.studyroom.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class BgSoundRecyclerViewAdapter extends RecyclerView.Adapter<BgSoundRecyclerViewAdapter.ViewHolder> {
    /**
     * View types returned by getItemViewType. AUTO is used for the two top rows and NORMAL for
     * every sound.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_AUTO = 1;

    private List<BgSound> bgSounds = new ArrayList<>();
    /**
     * Read from preferences at construction and replaced whenever a row is checked. On bind it is
     * compared against "AUTO", "AUTO_FAVE" or each sound's link.
     */
    private String selectedSoundUrl;
    /**
     * The sound whose row shows the stop icon, or null when none is playing. It is set in onStart
     * and in the row tap handler, and cleared by stopBgSound and onFinished.
     */
    private BgSound playingSound;
    /**
     * Adapter position of the checked row, or -1 until a bind or a click finds one.
     * isAnyItemSelected reports whether it has been set.
     */
    private int selectedItemPos = -1;


    /**
     * Builds a reordered copy in which cached sounds keep their relative order and come first,
     * with uncached ones after them. For example, [A uncached, B cached, C cached] becomes [B, C,
     * A]. The caller's list is only iterated.
     */
    public BgSoundRecyclerViewAdapter(Context context, List<BgSound> bgSounds) {
        List<BgSound> notCachedSounds = new ArrayList<>();

        // cached sounds first, then the ones still to be downloaded
        for (BgSound bgSound : bgSounds) {
            if (MediaHelper.isMediaCached(context, bgSound.getLink())) {
                this.bgSounds.add(bgSound);

            } else {
                notCachedSounds.add(bgSound);
            }
        }

        if (!notCachedSounds.isEmpty())
            this.bgSounds.addAll(notCachedSounds);

        selectedSoundUrl = SharedPrefsHelper.getString("BG_SOUND_URL");
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the two auto rows, whatever the sound list holds.
        if (position <= 1)
            return ITEM_TYPE_AUTO;
        else
            return ITEM_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public BgSoundRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // The second parameter receives the view type from getItemViewType. NORMAL inflates
        // item_bg_sound and AUTO inflates item_bg_sound_auto.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(position == ITEM_TYPE_NORMAL ? R.layout.item_bg_sound : R.layout.item_bg_sound_auto, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BgSoundRecyclerViewAdapter.ViewHolder holder, int position) {
        // Position 0 is the activity-based choice and position 1 the favourites-based one. The
        // early return after wiring them keeps the sound-list code below from running for these
        // rows.
        if (holder.getItemViewType() == ITEM_TYPE_AUTO) {
            holder.checkBox.setText(position == 0 ? R.string.text_auto : R.string.text_auto_fave);
            holder.descTextView.setText(position == 0 ? R.string.text_based_on_your_activity_type : R.string.text_based_on_your_activity_type_fave);

            // Checking the row also records its position, so a later click knows which row to
            // redraw.
            if (position == 0 && selectedSoundUrl.equals("AUTO")) {
                holder.checkBox.setChecked(true);
                selectedItemPos = holder.getAbsoluteAdapterPosition();
            } else if (position == 1 && selectedSoundUrl.equals("AUTO_FAVE")) {
                holder.checkBox.setChecked(true);
                selectedItemPos = holder.getAbsoluteAdapterPosition();
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that would uncheck the box is undone in the else branch, so the only
                    // way to leave a choice is to check another row. The new position maps 0 to
                    // "AUTO" and 1 to "AUTO_FAVE" before it is saved.
                    if (holder.checkBox.isChecked()) {
                        int lastSelectedItemPos = selectedItemPos;
                        selectedItemPos = holder.getAbsoluteAdapterPosition();

                        switch (selectedItemPos) {
                            case 0:
                                selectedSoundUrl = "AUTO";
                                break;
                            case 1:
                                selectedSoundUrl = "AUTO_FAVE";
                                break;
                            default:
                                selectedSoundUrl = "";
                                break;
                        }
                        SharedPrefsHelper.putString("BG_SOUND_URL", selectedSoundUrl);
                        if (lastSelectedItemPos != -1) {
                            // The previous row is redrawn through post, so notifyItemChanged runs
                            // after this click handling finishes. On redraw its box clears because
                            // selectedSoundUrl no longer matches it.
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyItemChanged(lastSelectedItemPos);
                                }
                            });
                        }
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                }
            });
            return;
        }

        // Sound rows start at position 2, so position 5 shows bgSounds[3].
        final BgSound bgSound = bgSounds.get(position - 2);

        holder.checkBox.setText(bgSound.getTitle());
        Context context = holder.itemView.getContext();

        // An uncached sound shows the download container, hides the play container and disables
        // its checkbox, so a sound can be chosen only once it is cached.
        boolean isCached = MediaHelper.isMediaCached(context, bgSound.getLink());
        holder.downloadContainer.setVisibility(isCached ? View.INVISIBLE : View.VISIBLE);
        holder.playContainer.setVisibility(isCached ? View.VISIBLE : View.GONE);
        holder.checkBox.setEnabled(isCached);
        holder.descTextView.setText(LocaleHelper.isLanguageFa() ? bgSound.getDesc() : bgSound.getEnDesc());
        // The comparison is by reference, so only the exact object held in playingSound gets the
        // stop icon.
        holder.playImageView.setImageResource(playingSound == bgSound ? R.drawable.ic_baseline_stop_24 : R.drawable.ic_baseline_play_arrow_24);
        holder.faveImageView.setImageResource(bgSound.isFave() ? R.drawable.ic_baseline_star_fave : R.drawable.ic_baseline_star_unfave);

        // The row is checked when its link equals the stored choice.
        if (selectedSoundUrl.equals(bgSound.getLink())) {
            holder.checkBox.setChecked(true);
            selectedItemPos = holder.getAbsoluteAdapterPosition();
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.faveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggeleFaveAndUpdateBgSound(bgSound, holder);
            }
        });


        // Works like the auto rows' handler, but stores this sound's link as the choice.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    int lastSelectedItemPos = selectedItemPos;
                    selectedSoundUrl = bgSound.getLink();
                    SharedPrefsHelper.putString("BG_SOUND_URL", bgSound.getLink());
                    selectedItemPos = holder.getAbsoluteAdapterPosition();

                    if (lastSelectedItemPos != -1) {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(lastSelectedItemPos);
                            }
                        });
                    }
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
        });

        // Restores the last progress reported for this sound, so a rebound row keeps its download
        // progress.
        holder.circularProgressIndicator.setProgress(bgSound.cacheProgress);

        // Long-press delete is wired only for user-added sounds. Other rows clear both listeners,
        // because a recycled holder may still carry them from a user-added sound.
        if (bgSound.isUserAdded()) {
            holder.checkBox.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (bgSound.isUserAdded()) {
                        showDeleteDlg(context, bgSound);
                    }
                    return true;
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (bgSound.isUserAdded()) {
                        showDeleteDlg(context, bgSound);
                    }
                    return true;
                }
            });
        } else {
            holder.checkBox.setOnLongClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        }

        // On a cached sound, a tap toggles playback: tapping the playing sound stops it, while
        // tapping another stops the current one, starts this one and redraws a row. On an uncached
        // sound, the download icon is hidden and playBgSound starts, filling in progress through
        // onCashProgress.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaHelper.isMediaCached(context, bgSound.getLink())) {
                    holder.downloadContainer.setVisibility(View.INVISIBLE);
                    holder.playContainer.setVisibility(View.VISIBLE);

                    if (playingSound == bgSound) {
                        stopBgSound();
                    } else {
                        stopBgSound();
                        playBgSound(context, bgSound, holder);

                        int pos = bgSounds.indexOf(playingSound);
                        playingSound = bgSound;
                        notifyItemChanged(pos + 2);
                    }
                    holder.playImageView.setImageResource(playingSound == bgSound ? R.drawable.ic_baseline_stop_24 : R.drawable.ic_baseline_play_arrow_24);
                } else {
                    holder.downloadImageview.setVisibility(View.INVISIBLE);
                    playBgSound(context, bgSound, holder);
                }

            }
        });
    }

    /**
     * Flips the favourite flag, saves the sound through saveObject and redraws its row so the star
     * icon updates.
     */
    private void toggeleFaveAndUpdateBgSound(BgSound bgSound, ViewHolder holder) {
        bgSound.setFave(!bgSound.isFave());
        bgSound.saveObject();
        notifyItemChanged(holder.getAbsoluteAdapterPosition());
    }

    private void showDeleteDlg(Context context, BgSound bgSound) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context,
                context.getString(R.string.text_delete),
                context.getString(R.string.text_dlg_desc_delete_item),
                null, context.getString(R.string.text_cancel));

        // Confirming the dialog calls BgSoundHelper.removeBgSound for this sound.
        customAlertDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BgSoundHelper.removeBgSound(bgSound);
            }
        });
        customAlertDialog.show();
    }

    /**
     * Stops whatever MediaHelper is playing. If a sound was marked as playing, it clears the mark
     * and redraws that row at list index + 2 so it shows the play icon again.
     */
    private void stopBgSound() {
        MediaHelper.stopMedia();
        if (playingSound != null) {
            int pos = bgSounds.indexOf(playingSound);
            playingSound = null;
            // the two auto items come before the sounds
            notifyItemChanged(pos + 2);
        }
    }

    private void playBgSound(Context context, BgSound bgSound, ViewHolder holder) {
        // Playback starts one second later, posted on the row's progress view. onStart marks the
        // sound as playing and onFinished clears the mark and redraws its row.
        holder.progressTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("cash", "post: ");
                MediaHelper.playBgSound(context, bgSound.getLink(), new MediaHelper.BgSoundStateListener() {
                    @Override
                    public void onStart(int ms) {
                        Log.d("cash", "onStart: ");
                        playingSound = bgSound;
                    }

                    @Override
                    public void onCashProgress(int int_progress) {
                        Log.d("cash", "onCashProgress: " + int_progress);
                        // Progress is stored on the sound itself so a later bind can restore it.
                        // The holder is updated only if it still shows this sound, since it may
                        // have been recycled for another row. For example, for bgSounds[1] the
                        // holder must be at position 3.
                        bgSound.cacheProgress = int_progress;
                        int pos = bgSounds.indexOf(bgSound) + 2;
                        boolean holderShowsSound = holder.getAbsoluteAdapterPosition() == pos;
                        if (holderShowsSound) {
                            holder.circularProgressIndicator.setProgress(int_progress);
                            holder.progressTextView.setText(int_progress + "%");
                        }
                        // At 100 the row is redrawn so that the bind sees the sound as cached and
                        // switches to the play layout.
                        if (int_progress == 100) {
                            if (holderShowsSound)
                                holder.downloadImageview.setVisibility(View.INVISIBLE);
                            notifyItemChanged(pos);

                        }
                    }

                    @Override
                    public void onFinished() {
                        Log.d("cash", "onFinished: playing");
                        playingSound = null;
                        notifyItemChanged(bgSounds.indexOf(bgSound) + 2);
                    }
                });
            }
        }, 1000);
    }

    @Override
    public int getItemCount() {
        // The two auto rows appear only when there is at least one sound, so an empty list gives
        // no rows at all.
        if (bgSounds.size() > 0)
            return bgSounds.size() + 2;
        else
            return bgSounds.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView downloadImageview;
        public final CircularProgressIndicator circularProgressIndicator;
        public final ConstraintLayout downloadContainer;
        public final ConstraintLayout playContainer;
        public final ImageView playImageView;
        public final TextView progressTextView;
        public final TextView descTextView;
        public final AppCompatImageView faveImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            downloadImageview = itemView.findViewById(R.id.download_imageView);
            circularProgressIndicator = itemView.findViewById(R.id.circularProgressIndicator);
            downloadContainer = itemView.findViewById(R.id.download_container);
            playContainer = itemView.findViewById(R.id.play_container);
            playImageView = itemView.findViewById(R.id.play_imageView);
            progressTextView = itemView.findViewById(R.id.progress_textView);
            descTextView = itemView.findViewById(R.id.desc_textView);
            faveImageView = itemView.findViewById(R.id.fave_imageView);
        }
    }

    public boolean isAnyItemSelected() {
        return selectedItemPos != -1;
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onDownloadClicked(BgSound bgSound);
    }

}
