/*
 * Describes one party of a request as read by Gson and derives display values from it: a localized
 * hours-of-pomodoro label, a photo URL, and the newest profile entry from userInfos.
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.List;

public class InviterOrInvited {
    @SerializedName("gender")
    private int gender;
    @SerializedName("googlePhoto")
    private String googlePhoto;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;
    @SerializedName("totalPomoMinutes")
    private int totalPomoMinutes;
    @SerializedName("userInfos")
    private List<UserInfosItem> userInfos;

    /**
     * Divides minutes by 60 and keeps at most one fraction digit, so 95 minutes gives 1.583,
     * formatted as 1.6, and 120 gives 2. Digits become Persian only under a Persian locale, then
     * fill the text_x_hour_pomo format.
     */
    public String getTotalPomoHour() {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(1);
        float hour = totalPomoMinutes / 60f;
        String strHour = PersianUtil.convertToPersianDigitsIfFaLocale(decimalFormat.format(hour));
        return String.format(getString(R.string.text_x_hour_pomo), strHour);
    }

    private static String getString(int resId) {
        return MainApp.getLocaleResource().getString(resId);
    }

    /**
     * An uploaded photo wins and is a relative path joined to the photo base address; the Google
     * photo is used as a full URL; with neither, this returns an empty string rather than null.
     */
    public String getPhotoUrl() {
        if (photo != null && !photo.isEmpty())
            return Constants.getUserPhotoBaseAddress() + photo;
        else if (googlePhoto != null && !googlePhoto.isEmpty())
            return googlePhoto;
        else return "";
    }

    /**
     * Takes the last list entry as the current one, and returns null when the list is absent or
     * empty.
     */
    public UserInfosItem getUserInfo() {
        if (userInfos == null || userInfos.size() == 0)
            return null;

        return userInfos.get(userInfos.size() - 1);
    }

    public int getGender() {
        return gender;
    }

    public String getGooglePhoto() {
        return googlePhoto;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getTotalPomoMinutes() {
        return totalPomoMinutes;
    }

    public List<UserInfosItem> getUserInfos() {
        return userInfos;
    }
}
