/*
 * Holds a candidate rival as read by Gson, with flat ids for province, field, grade and the like,
 * plus a reveal flag kept on the client. Its getters turn missing text into empty strings and
 * build the photo URL and a localized hours label the same way InviterOrInvited does, reading
 * totalPomoMinute here.
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class RivalCompetitor {
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("eduState")
    private int eduState;
    @SerializedName("fieldId")
    private int fieldId;
    @SerializedName("gender")
    private int gender;
    @SerializedName("googlePhoto")
    private String googlePhoto;
    @SerializedName("gradeId")
    private int gradeId;
    @SerializedName("id")
    private int id;
    @SerializedName("major")
    private String major;
    @SerializedName("majorId")
    private int majorId;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;
    @SerializedName("provinceId")
    private int provinceId;
    @SerializedName("purposeId")
    private int purposeId;
    @SerializedName("purposeText")
    private String purposeText;
    @SerializedName("schoolGrade")
    private int schoolGrade;
    @SerializedName("totalPomoMinute")
    private int totalPomoMinute;
    @SerializedName("universityId")
    private int universityId;

    private boolean isRevealed;


    /**
     * Treats both a null value and the literal text "null" as no major, returning an empty string.
     */
    public String getMajor() {
        if (major == null || major.equals("null"))
            return "";
        else
            return major;
    }

    /**
     * Uses the uploaded photo path first, joined to the base address, then the Google URL, else an
     * empty string.
     */
    public String getPhotoUrl() {
        if (photo != null && !photo.isEmpty())
            return Constants.getUserPhotoBaseAddress() + photo;
        else if (googlePhoto != null && !googlePhoto.isEmpty())
            return googlePhoto;
        else return "";
    }

    /**
     * Keeps one fraction digit at most, so 90 minutes becomes 1.5 and 60 becomes 1. Digits turn
     * Persian under a Persian locale before filling text_x_hour_pomo.
     */
    public String getTotalPomoHour() {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(1);
        float hour = totalPomoMinute / 60f;
        String strHour = PersianUtil.convertToPersianDigitsIfFaLocale(decimalFormat.format(hour));
        return String.format(getString(R.string.text_x_hour_pomo), strHour);
    }

    /**
     * Reads the string through the app's locale resources, so the label follows the locale MainApp
     * supplies.
     */
    private static String getString(int resId) {
        return MainApp.getLocaleResource().getString(resId);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getEduState() {
        return eduState;
    }

    public int getFieldId() {
        return fieldId;
    }

    public int getGender() {
        return gender;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getId() {
        return id;
    }

    public int getMajorId() {
        return majorId;
    }

    /**
     * A null name comes back as an empty string, as does a null purposeText below.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public String getPurposeText() {
        return purposeText == null ? "" : purposeText;
    }

    public int getSchoolGrade() {
        return schoolGrade;
    }

    public int getTotalPomoMinute() {
        return totalPomoMinute;
    }

    public int getUniversityId() {
        return universityId;
    }

    public boolean isRevealed() {
        return isRevealed;
    }

    public void setRevealed(boolean revealed) {
        isRevealed = revealed;
    }
}
