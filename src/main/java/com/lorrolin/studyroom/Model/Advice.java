/*
 * Stores a piece of advice as an ObjectBox entity named "Advice" and tracks when it was shown, for
 * how many days, and whether it is urgent. Callers set fields through the setters, then one of the
 * save methods writes the whole object to the Advice box; the first put assigns the id.
 * isShownEnoughDays compares the current time with the show date plus the display duration.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.ObjectBox;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

@Entity
@NameInDb("Advice")
public class Advice {
    @Id
    public long id;
    public String text;
    public long showDate;
    public boolean isShown;
    public boolean urgent;
    public int durationDays;
    public long expireDate;
    public int showPomoCount;

    /**
     * True once durationDays full days have passed since showDate; e.g. showDate T and
     * durationDays 3 turns true after T + 259,200,000 ms. The L suffix makes the product long, and
     * a showDate of 0 makes it true for any non-negative duration.
     */
    public boolean isShownEnoughDays() {
        return System.currentTimeMillis() > showDate + (durationDays * 86400000L);
    }

    /**
     * Put inserts when id is 0 and otherwise overwrites the stored row with the same id; callers
     * here ignore the returned id.
     */
    private long saveChanges() {
        return ObjectBox.get().boxFor(Advice.class).put(this);
    }

    public void markAsShownAndSave() {
        this.isShown = true;
        saveChanges();
    }

    public void setCurrentTimeAsShowDateAndSave() {
        this.showDate = System.currentTimeMillis();
        saveChanges();
    }

    public void markAsShownAndSetCurrentTimeAsShowDateAndSave() {
        this.showDate = System.currentTimeMillis();
        this.isShown = true;
        saveChanges();
    }

    public int getDurationDays() {
        return durationDays;
    }

    public long getShowDate() {
        return showDate;
    }

    public int getShowPomoCount() {
        return showPomoCount;
    }

    public String getText() {
        return text;
    }

    public boolean isShown() {
        return isShown;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public void setDurationDays(int durationDays) {
        this.durationDays = durationDays;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public void setShowPomoCount(int showPomoCount) {
        this.showPomoCount = showPomoCount;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }
}
