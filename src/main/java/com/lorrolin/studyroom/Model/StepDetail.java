package com.lorrolin.studyroom.Model;

/**
 * One Leitner step row: its number, title and card count.
 */
public class StepDetail {
    int no;
    String title;
    int value;

    public StepDetail(int no, String title, int value) {
        this.no = no;
        this.title = title;
        this.value = value;
    }

    public int getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
