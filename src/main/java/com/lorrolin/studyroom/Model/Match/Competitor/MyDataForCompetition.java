/*
 * Holds the signed-in user's own education profile as read by Gson and answers questions about it:
 * whether university education applies, whether a major applies, whether the user is a school
 * student, and whether the profile is older than 30 days.
 */
package com.lorrolin.studyroom.Model.Match.Competitor;

import com.lorrolin.studyroom.Model.ConstantData.ConstantItem;
import com.lorrolin.studyroom.Util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public class MyDataForCompetition {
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
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("user")
    private User user;

    /**
     * eduState 1 is always false and 2 always true. Any other state needs a grade, and only
     * eduState 3 with grade id 1 is excluded, so eduState 3 with grade id 2, or eduState 4 with
     * any grade, gives true.
     */
    public boolean hasUniversityEducation() {
        if (eduState == 1) {
            return false;
        } else if (eduState == 2) {
            return true;
        } else {
            if (grade == null) return false;
            // for eduState 3, grade id 1 means no university education
            return eduState != 3 || grade.getId() != 1;
        }
    }

    /**
     * Parses updatedAt as ISO 8601 and compares it with the moment 30 days back, so an update 45
     * days old counts as outdated. If parsing fails, currDate stays the present time and the
     * result is false.
     */
    public boolean isInfoOutdated() {
        Date currDate = new Date();
        try {
            currDate = DateUtil.iso8601Format(updatedAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currDate.before(DateUtil.getMomentOfXDaysAgo(30).getTime());
    }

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

    public String getSavedAt() {
        return savedAt;
    }

    public int getSchoolGrade() {
        return schoolGrade;
    }

    public ConstantItem getUniversity() {
        return university;
    }

    public User getUser() {
        return user;
    }

    /**
     * Grade 10 and above counts as having a major; grade 9 does not.
     */
    public boolean hasMajor() {
        return schoolGrade > 9;
    }

    public boolean isSchoolStudent() {
        return eduState == 1;
    }
}
