/*
 * Groups the user's info with six public lists of ConstantItem entries: fields, grades, majors,
 * universities, provinces and purposes.
 */
package com.lorrolin.studyroom.Model.ConstantData;

import com.lorrolin.studyroom.Model.UserInfo;

import java.util.List;

public class ConstantData {

    public UserInfo userInfo;

    public List<ConstantItem> fields;
    public List<ConstantItem> grades;
    public List<ConstantItem> majors;
    public List<ConstantItem> universities;
    public List<ConstantItem> provinces;
    public List<ConstantItem> purposes;

}
