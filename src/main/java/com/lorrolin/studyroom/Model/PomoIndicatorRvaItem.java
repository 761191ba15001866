/*
 * Holds either a Pomodoro or an Indicator as one list row and answers title, duration, finish time
 * and activity type from whichever is present. isPomo decides by whether pomodoro is non-null.
 * When both are set through the setters, the pomodoro side wins and the indicator is ignored.
 */
package com.lorrolin.studyroom.Model;

public class PomoIndicatorRvaItem {
    Pomodoro pomodoro;
    Indicator indicator;


    public PomoIndicatorRvaItem(Pomodoro pomodoro) {
        this.pomodoro = pomodoro;
    }

    public PomoIndicatorRvaItem(Indicator indicator) {
        this.indicator = indicator;
    }

    public String getTitle() {
        if (isPomo()) {
            // Follows the pomodoro's subject relation to its target PomoSubject, whose getTitle
            // may swap the sleep title for an emoji.
            return pomodoro.getPomoSubject().getTarget().getTitle();
        } else
            return indicator.getTitle();
    }

    public int getPomoDurationMinute() {
        if (isPomo())
            return pomodoro.getPomoDurationMinute();
        else
            return 0;
    }

    public long getFinishTime() {
        if (isPomo())
            return pomodoro.getFinishTime();
        else
            return indicator.getDateTime();
    }

    public int getActivityType() {
        if (isPomo())
            return pomodoro.getActivityType();
        else
            return indicator.getActivityType();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    public Pomodoro getPomodoro() {
        return pomodoro;
    }

    public boolean isPomo(){
        return pomodoro != null;
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    public void setPomodoro(Pomodoro pomodoro) {
        this.pomodoro = pomodoro;
    }
}
