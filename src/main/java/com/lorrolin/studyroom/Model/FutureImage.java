package com.lorrolin.studyroom.Model;

/**
 * Derives three flags in the constructor by comparing daily average minutes against fixed
 * thresholds. Every comparison first divides by 2 or 3 with integer division.
 */
public class FutureImage {
    private static final int STUDY_MINUTES_DAILY_AVG = 60;
    private static final int STUDY_HARDER_MINUTES_DAILY_AVG = 360;
    private static final int SPORT_MINUTES_DAILY_AVG = 10;
    private static final int WORK_MINUTES_DAILY_AVG = 90;

    public boolean isEducated = false;
    public boolean isFat = false;
    public boolean isWealthy = false;

    public FutureImage(int worthyStudyMinutesAverageOfDays, int hardStudyMinutesAverageOfDays, int worthySportMinutesAverageOfDays, int worthyWorkMinutesAverageOfDays) {
        // Integer division comes first, so 122 study minutes pass (61 > 60) and 121 do not (60).
        // Hard study needs at least 1083 (361 > 360).
        isEducated = worthyStudyMinutesAverageOfDays/2 > STUDY_MINUTES_DAILY_AVG || hardStudyMinutesAverageOfDays/3 > STUDY_HARDER_MINUTES_DAILY_AVG;
        // True when sport minutes halved fall below 10, so 19 gives 9, which is true, and 20 gives
        // 10, which is false.
        isFat = worthySportMinutesAverageOfDays/2 < SPORT_MINUTES_DAILY_AVG;
        // Shares the hard-study test with isEducated, so 1083 or more hard-study minutes set both
        // flags. The work path needs at least 182 (91 > 90).
        isWealthy = worthyWorkMinutesAverageOfDays/2 > WORK_MINUTES_DAILY_AVG || hardStudyMinutesAverageOfDays/3 > STUDY_HARDER_MINUTES_DAILY_AVG;
    }
}
