/*
 * Describes one student of an adviser as Gson deserializes it from the JSON keys on its fields,
 * plus helpers that turn raw values into display text. finishDateMs and lastPomoFinish are epoch
 * milliseconds that the status checks compare with System.currentTimeMillis. Text helpers fetch
 * localized templates through the private getString, which reads MainApp's locale resources.
 * Numbers pass through PersianUtil before they are inserted.
 */
package com.lorrolin.studyroom.Model.Adviser;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Advisee implements Serializable {
    @SerializedName("finishDateMs")
    private long finishDateMs;

    @SerializedName("lastMessageDateMs")
    private long lastMessageDateMs;

    @SerializedName("lastPomoFinish")
    private long lastPomoFinish;

    @SerializedName("packageId")
    private int packageId;

    @SerializedName("packageTitle")
    private String packageTitle;

    @SerializedName("papId")
    private int papId;

    @SerializedName("payedPrice")
    private int payedPrice;

    @SerializedName("price")
    private int price;

    @SerializedName("priceUnit")
    private int priceUnit;

    @SerializedName("startDateMs")
    private long startDateMs;

    @SerializedName("studentId")
    private long studentId;

    @SerializedName("studentName")
    private String studentName;

    @SerializedName("totalPomoMinute")
    private int totalPomoMinute;

    @SerializedName("googlePhoto")
    String googlePhoto;

    @SerializedName("photo")
    String photo;

    @SerializedName("gender")
    int gender;

    @SerializedName("lastActivity")
    int lastActivity;


    /**
     * Maps the lastActivity code to a fixed escaped string. Codes 1, 2, 4 and 5 each return their
     * own string, and code 3 picks one of two strings by gender. Every other code, including 0
     * when the JSON omitted the field, falls through to the default after the switch.
     */
    public String getSuitableEmojiForActivityType() {
        switch (lastActivity) {
            case 1:
                return "\uD83D\uDC69\u200D\uD83C\uDFEB";
            case 2:
                return "\uD83D\uDCBC";
            case 3:
                // This reads this advisee's own gender field.
                return gender == 2 ? "\uD83C\uDFC3" : "\uD83C\uDFC3\u200D\u2640\uFE0F";
            case 4:
                return "\uD83C\uDFAE";
            case 5:
                return "\uD83D\uDE34";
        }
        return "\uD83D\uDCD6";
    }

    /**
     * True only while finishDateMs lies in the future; a missing value stays 0 and so reads as
     * inactive.
     */
    public boolean isPurchasedPackageActive() {
        return finishDateMs > System.currentTimeMillis();
    }

    /**
     * Divides minutes by 60 as a float, keeps at most one fraction digit, then fills the localized
     * template. For example, 95 minutes is 1.5833 and prints as 1.6. 120 minutes is 2.0 and prints
     * as 2, because DecimalFormat's default minimum fraction digits is 0.
     */
    public String getTotalPomoHour() {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        float hour = (float)totalPomoMinute / 60;
        return String.format(getString(R.string.text_x_hour_pomo), PersianUtil.convertToPersianDigitsIfFaLocale( df.format(hour)));
    }

    /**
     * True while lastPomoFinish is still later than the current time.
     */
    public boolean isUserOnPomo() {
        return getLastPomoFinish() - System.currentTimeMillis() > 0;
    }

    /**
     * Prefers the uploaded photo with the user base address, but only when it is non-empty;
     * otherwise it returns googlePhoto, which may be null.
     */
    public String getPhotoUrl() {
        if (photo != null && !photo.isEmpty())
            return Constants.getUserPhotoBaseAddress() + photo;
        return googlePhoto;
    }


    /**
     * Static, so getTotalPomoHour can read the template from MainApp's locale resources without
     * being passed a Context.
     */
    private static String getString(int id) {
        return MainApp.getLocaleResource().getString(id);
    }

    public long getFinishDateMs() {
        return finishDateMs;
    }

    public long getLastMessageDateMs() {
        return lastMessageDateMs;
    }

    public long getLastPomoFinish() {
        return lastPomoFinish;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public int getPapId() {
        return papId;
    }

    public int getPayedPrice() {
        return payedPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public long getStartDateMs() {
        return startDateMs;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getTotalPomoMinute() {
        return totalPomoMinute;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
