/*
 * Holds one saved education profile entry of a request party, as read by Gson.
 * InviterOrInvited.getUserInfo treats the last entry of the list as the current one.
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.lorrolin.studyroom.Model.ConstantData.ConstantItem;
import com.google.gson.annotations.SerializedName;

/**
 * Carries the same profile fields as MyDataForCompetition except updatedAt and user, with no
 * derived checks, so callers apply their own rules to eduState, grade and schoolGrade.
 */
public class UserInfosItem {
    @SerializedName("eduState")
    private int eduState;
    @SerializedName("field")
    private ConstantItem field;
    @SerializedName("grade")
    private ConstantItem grade;
    @SerializedName("id")
    private int id;
    @SerializedName("major")
    private ConstantItem major;
    @SerializedName("province")
    private ConstantItem province;
    @SerializedName("purpose")
    private ConstantItem purpose;
    @SerializedName("purposeText")
    private String purposeText;
    @SerializedName("savedAt")
    private String savedAt;
    @SerializedName("schoolGrade")
    private int schoolGrade;
    @SerializedName("university")
    private ConstantItem university;

    public int getEduState() {
        return eduState;
    }

    public ConstantItem getField() {
        return field;
    }

    public ConstantItem getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public ConstantItem getMajor() {
        return major;
    }

    public ConstantItem getProvince() {
        return province;
    }

    public ConstantItem getPurpose() {
        return purpose;
    }

    /**
     * Returns purposeText as is, so it is null when the key is absent, unlike
     * RivalCompetitor.getPurposeText.
     */
    public String getPurposeText() {
        return purposeText;
    }

    public String getSavedAt() {
        return savedAt;
    }

    public int getSchoolGrade() {
        return schoolGrade;
    }

    public ConstantItem getUniversity() {
        return university;
    }
}
