package com.lorrolin.studyroom.Model.Adviser;

import com.lorrolin.studyroom.Util.DateUtil;

import java.util.Date;

public class TrendPointPairValues {
    // A single point of a trend:
    // date is the point in x axis,
    // value is the point in y axis

    public String date;
    public float value;
    public TrendPointPairValues(String date, float value) {
        this.date = date;
        this.value = value;
    }

    /**
     * A string without a hyphen is rejected before parsing. The whole string, not the split parts,
     * goes to DateUtil.
     */
    public Date getDate() throws Exception {
        String[] splitDate = date.split("-");
        if (splitDate.length == 1)
            throw  new Exception("not date format");
        return DateUtil.iso8601FormatFromDate(date);
    }
}
