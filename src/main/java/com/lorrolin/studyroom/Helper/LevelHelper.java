/*
 * Maps the PlantHelper score to a level index, a name and in-level progress by summing the
 * per-level score widths from the levels_range array into cumulative thresholds.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;

import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

public class LevelHelper {


    public static String whatsUserCurrentLevelName(Context context){
        String[] userLevel = context.getResources().getStringArray(R.array.user_level);

        int x = whatsCurrentLevelIndex(context);
        if(x < userLevel.length)
            return userLevel[x];
        else {
            // levels past the named ones reuse the last name with a number
            x = x + 2 - userLevel.length;
            // With three names, index 3 gives 3 + 2 - 3 = 2, so the first level past the table
            // shows the last name followed by "(2)".
            return userLevel[userLevel.length - 1] + " (" + PersianUtil.convertToPersianDigitsIfFaLocale(x) + ")";
        }
    }

    private static int getTotalScore() {
        return (int) PlantHelper.getScore();
    }

    public static int whatsCurrentLevelIndex(Context context){
        int x = getTotalScore();
        int lvlIndex = 0;
        while (true){
            // With ranges {100, 200}, a score of 250 passes the first threshold of 100 and fits
            // under 300, giving index 1.
            int nextAggRange = getLevelsAggregatedRange(context,lvlIndex);
            if(x <= nextAggRange)
                break;
            else
                lvlIndex++;
        }

        return lvlIndex;
    }

    public static int whatsCurrentLevelRange(Context context){
        return whatsLevelRange(context,whatsCurrentLevelIndex(context));
    }

    private static int whatsLevelRange(Context context, int levelIndex) {
        int[] userLevel = context.getResources().getIntArray(R.array.levels_range);

        if (levelIndex >= userLevel.length) {
            int x = levelIndex + 1 - userLevel.length;
            // Past the table each further step adds 150, so index 2 of {100, 200} gives 200 + 150
            // = 350.
            return userLevel[userLevel.length - 1] + x*150;
        } else {
            return userLevel[levelIndex];
        }
    }

    public static int whatsUserProgressInCurrentLevel(Context context) {
        // At index 0 the boundary is -1, so the loop adds nothing and progress is the whole score;
        // at index 1 with score 250, progress is 250 - 100 = 150.
        return getTotalScore() - getLevelsAggregatedRange(context,whatsCurrentLevelIndex(context) -1 );
    }

    private static int getLevelsAggregatedRange(Context context, int levelIndexBoundary){
        int result = 0;
        for (int i = 0; i <= levelIndexBoundary; i++) {
            result += whatsLevelRange(context,i);
        }
        return result;
    }
}
