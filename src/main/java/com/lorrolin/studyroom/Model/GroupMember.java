/*
 * Describes one member of a group as read from JSON. It adds helpers that turn raw values into
 * display text: an emoji picked from lastActivity, a photo URL, and the total pomo time as hours.
 * Text goes through the app's locale resources and Persian digit conversion.
 */
package com.lorrolin.studyroom.Model;

import android.content.Context;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

public class GroupMember implements Serializable {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("gender")
    int gender;

    @SerializedName("photo")
    String photo;

    @SerializedName("googlePhoto")
    String googlePhoto;

    @SerializedName("lastActivity")
    int lastActivity;

    @SerializedName("permissionLevel")
    int permissionLevel;

    @SerializedName("lastPomoFinish")
    long lastPomoFinish;

    @SerializedName("totalPomoMinute")
    int totalPomoMinute;

    public GroupMember() {
    }

    /**
     * True while lastPomoFinish lies in the future. If it is 10,000 ms after now, the difference
     * is positive. A value of 0, or any past time, gives false. This relies on lastPomoFinish
     * being in the same epoch milliseconds as System.currentTimeMillis.
     */
    public boolean isUserOnPomo() {
        return getLastPomoFinish() - System.currentTimeMillis() > 0;
    }

    public String getSuitableEmojiForActivityType() {

        // Codes 1 to 5 each pick a fixed emoji. Code 6, and any other value including the default
        // 0, falls to the last branch.
        switch (lastActivity) {
            case 1:
                return "\uD83D\uDC69\u200D\uD83C\uDFEB";// learning
            case 2:
                return "\uD83D\uDCBC";// working
            case 3:
                // The variant depends on this member's own gender field.
                return gender == 2 ? "\uD83C\uDFC3" : "\uD83C\uDFC3\u200D\u2640\uFE0F";// sport
            case 4:
                return "\uD83C\uDFAE";// gaming
            case 5:
                return "\uD83D\uDE34";// sleeping
            case 6:
            default:
                return "\uD83D\uDCD6";
        }
    }

    /**
     * An uploaded photo name takes priority. When photo is null, googlePhoto is returned
     * unchanged, and it may itself be null.
     */
    public String getPhotoUrl() {
        if (photo != null)
            return Constants.getUserPhotoBaseAddress() + photo;
        else
            return googlePhoto;
    }

    /**
     * Divides minutes by 60 and keeps at most one fraction digit. So 100 minutes gives 1.666…,
     * shown as 1.7, and 120 gives 2 with no fraction. The text is placed into the localized
     * text_x_hour_pomo pattern.
     */
    public String getTotalPomoHour() {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(1);
        float totalPomoHour = ((float) totalPomoMinute) / 60.0f;

        return String.format(getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale(decimalFormat.format(totalPomoHour)));
    }

    /**
     * Unlike getTotalPomoHour, this takes the caller's Context and leaves all formatting to
     * DateUtil.
     */
    public String getTotalPomoHoursMinutesShortForm(Context context) {
        return DateUtil.convertMinuteToCompleteTimeBaseFormatLocalizedShort(context, totalPomoMinute);
    }

    /**
     * Uses MainApp's locale resources rather than a Context, which is why getTotalPomoHour needs
     * no argument.
     */
    private static String getString(int id) {
        return MainApp.getLocaleResource().getString(id);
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

    public int getLastActivity() {
        return lastActivity;
    }

    public long getLastPomoFinish() {
        return lastPomoFinish;
    }

    public String getName() {
        return name;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public String getPhoto() {
        return photo;
    }

    public int getTotalPomoMinute() {
        return totalPomoMinute;
    }

    /**
     * Any level of 10 or below counts as supervisor, including 0 and negative values.
     */
    public boolean isSupervisor() {
        return permissionLevel <= 10;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGooglePhoto(String googlePhoto) {
        this.googlePhoto = googlePhoto;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastActivity(int lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setLastPomoFinish(long lastPomoFinish) {
        this.lastPomoFinish = lastPomoFinish;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTotalPomoMinute(int totalPomoMinute) {
        this.totalPomoMinute = totalPomoMinute;
    }
}
