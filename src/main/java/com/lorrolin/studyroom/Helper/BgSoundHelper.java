/*
 * Stores and selects background sounds in the ObjectBox BgSound box. Queries filter by activity
 * type and the favorite flag. The random pickers draw from those results and, with no network,
 * only from sounds whose media is cached. The server refresh replaces every sound not added by the
 * user while keeping favorite flags.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;

import com.lorrolin.studyroom.Model.BgSound;
import com.lorrolin.studyroom.Model.BgSound_;
import com.lorrolin.studyroom.ObjectBox;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BgSoundHelper {

    public static List<BgSound> getAllSounds() {
        return getBgSoundBox().getAll();
    }

    /**
     * The activity type number is turned into a string and matched as a case-insensitive substring
     * of the stored activityType; without the favorites filter, favorites come first.
     */
    public static List<BgSound> getAllSoundsBasedOnActivityType(int activityType, boolean onlyFavorites) { // Returns a list of sounds based on activity type
        Box<BgSound> bgSoundBox = getBgSoundBox();
        if (onlyFavorites) {
            return bgSoundBox.query()
                    .contains(BgSound_.activityType, String.valueOf(activityType), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .equal(BgSound_.isFave, true)
                    .build().find();

        } else {
            return bgSoundBox.query()
                    .contains(BgSound_.activityType, String.valueOf(activityType), QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .orderDesc(BgSound_.isFave)
                    .build().find();
        }
    }

    /**
     * Either picker returns null when nothing matches.
     */
    public static BgSound getOneRandomSoundBasedOnActivityTypeConsideringNetworkConnection(Context context, int activityType, boolean onlyFavorites) {
        if (NetworkConnectivity.isConnected(context))
            return getOneRandomSoundBasedOnActivityType(activityType, onlyFavorites);
        else
            return getOneRandomSoundBasedOnActivityTypeAmongCachedItems(context, activityType, onlyFavorites);
    }

    /**
     * A list of n sounds gives each an equal 1/n chance; an empty list gives null.
     */
    public static BgSound getOneRandomSoundBasedOnActivityType(int activityType, boolean onlyFavorites) { // Returns a random sound based on activity type

        List<BgSound> bgSoundList = getAllSoundsBasedOnActivityType(activityType, onlyFavorites);
        if (bgSoundList.size() == 0)
            return null;
        int size = bgSoundList.size();

        Random rand = new Random();
        int randomNum = rand.nextInt(size);

        return bgSoundList.get(randomNum);
    }

    public static BgSound getOneRandomSoundBasedOnActivityTypeAmongCachedItems(Context context, int activityType, boolean onlyFavorites) {
        List<BgSound> bgSoundList = getAllSoundsBasedOnActivityType(activityType, onlyFavorites);
        List<BgSound> cachedBgSoundList = new ArrayList<>();
        for (BgSound item : bgSoundList) {
            // Keeps only sounds whose link MediaHelper.isMediaCached accepts.
            if (MediaHelper.isMediaCached(context, item.getLink())) {
                cachedBgSoundList.add(item);
            }
        }
        if (cachedBgSoundList.size() == 0)
            return null;
        int size = cachedBgSoundList.size();

        Random rand = new Random();
        int randomNum = rand.nextInt(size);

        return cachedBgSoundList.get(randomNum);
    }

    private static Box<BgSound> getBgSoundBox() {
        return ObjectBox.get().boxFor(BgSound.class);
    }

    public static void addNewBgSound(BgSound bgSound) {
        getBgSoundBox().put(bgSound);
    }

    public static void removeBgSound(BgSound bgSound) {
        getBgSoundBox().remove(bgSound);
    }

    /**
     * Uses the same userAdded false filter as the refresh below.
     */
    public static void removeAllServerBgSounds() {
        getBgSoundBox().query().equal(BgSound_.userAdded, false)
                .build().remove();
    }

    /**
     * Returns the whole box afterwards, user-added sounds included, not just the list passed in.
     */
    public static List<BgSound> updateServerListOfBgSounds(List<BgSound> bgSoundList) {
        // Keep the fave status of existing items before deleting the server items and storing the new ones
        Box<BgSound> bgSoundBox = getBgSoundBox();
        List<BgSound> oldList = getAllSounds();
        for (BgSound sound : bgSoundList) {
            // Matching uses BgSound.equals, and the old list is read before the delete below, so
            // the earlier favorite flag can still be copied onto the incoming item.
            int index = oldList.indexOf(sound);
            if (index >= 0) {
                sound.setFave(oldList.get(index).isFave());
            }
        }

        // Only sounds with userAdded false are deleted before the incoming list is stored.
        bgSoundBox.query().equal(BgSound_.userAdded, false).build().remove();
        bgSoundBox.put(bgSoundList);

        return bgSoundBox.getAll();
    }


}
