/*
 * A Serializable education profile whose JSON "id" is mapped by Gson. Its fields are
 * package-private, so UserInfoCursor reads them directly rather than through the getters. The
 * id-valued fields hold numeric ids whose meanings live elsewhere, and the class's own logic is
 * limited to hasUniversityEducation, which classifies the profile from eduState and gradeId.
 */
package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public static final int EDUCATION_STATE_SCHOOL_STUDENT = 1;
    public static final int EDUCATION_STATE_UNI_STUDENT = 2;
    public static final int EDUCATION_STATE_GRADUATE = 3;

    public static final int DIPLOM_GRADE_ID = 1;


    /**
     * Has no getter or setter here; UserInfoCursor reads it and writes the stored id back into it
     * directly.
     */
    @SerializedName("id")
    long id;


    int provinceId;
    int universityId;
    int purposeId;
    int schoolGrade;
    int eduState;
    int fieldId;
    int gradeId;
    int majorId;
    /**
     * Has a getter but no setter here, so it is set only by direct field access or JSON mapping.
     */
    String purposeText;


    public int getEduState() {
        return eduState;
    }

    public int getFieldId() {
        return fieldId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getMajorId() {
        return majorId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public String getPurposeText() {
        return purposeText;
    }

    public int getSchoolGrade() {
        return schoolGrade;
    }

    public int getUniversityId() {
        return universityId;
    }

    /**
     * Only a school student, or a graduate whose gradeId equals DIPLOM_GRADE_ID, returns false.
     * For example, eduState 3 with gradeId 1 gives false, while gradeId 2 gives true. Any other
     * eduState, including an unset 0, falls through to true.
     */
    public boolean hasUniversityEducation() {
        if (eduState == EDUCATION_STATE_SCHOOL_STUDENT)
            return false;

        else if (eduState == EDUCATION_STATE_UNI_STUDENT)
            return true;

        else if (eduState == EDUCATION_STATE_GRADUATE && gradeId == UserInfo.DIPLOM_GRADE_ID)
            return false;

        return true;
    }


    public void setEduState(int eduState) {
        this.eduState = eduState;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public void setSchoolGrade(int schoolGrade) {
        this.schoolGrade = schoolGrade;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }
}
