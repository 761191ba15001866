/*
 * Stores a study note as an ObjectBox entity whose @Expose fields are also what Gson reads and
 * writes as JSON. The static helpers each change one note and save it at once through the box from
 * getNoteBox. Every helper first sets globalId back to NOTE_IS_NOT_SYNCED, so isSynced reports
 * false until a new globalId is assigned. The Leitner helpers keep step between 0 and 5 and stamp
 * stepChangeDateMs. toggleArchive parks step at 5 and keeps the earlier value in preArchiveStep so
 * that un-archiving can restore it.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.ObjectBox;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.Box;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;
import java.util.Calendar;

@Entity
public class Note implements Serializable {
    /**
     * Values that noteType can hold; nothing in this class checks that noteType is one of them.
     */
    public static final int NOTE_TYPE_NOTE = 0;
    public static final int NOTE_TYPE_MOTIVATIONAL = 1;
    public static final int NOTE_TYPE_LEITNER = 10;
    public static final int NOTE_TYPE_REMINDER = 20;

    /**
     * A globalId equal to this marker means the note has changed since its last sync; isSynced
     * compares against it.
     */
    public static final String NOTE_IS_NOT_SYNCED = "";
    /**
     * An id of 0 tells ObjectBox to insert a new object; NoteCursor.put writes the assigned id
     * back into this field.
     */
    @Id
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("globalId")
    private String globalId = NOTE_IS_NOT_SYNCED;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("pomoSubject")
    private String pomoSubject;
    @Expose
    @SerializedName("dateMs")
    private long dateMs;
    @Expose
    @SerializedName("noteType")
    private int noteType;
    //Leitner specific attributes
    @Expose
    @SerializedName("step")
    private int step;
    /**
     * Set to the current time by both answer helpers, whether the step moves or is already at its
     * bound.
     */
    @Expose
    @SerializedName("stepChangeDateMs")
    private long stepChangeDateMs;
    @Expose
    @SerializedName("wrongCount")
    private int wrongCount;
    @Expose
    @SerializedName("correctCount")
    private int correctCount;
    @Expose
    private String extra;
    @Expose
    private String savedAt;
    @Expose
    private boolean sell;
    //Leitner specific attributes
    @Expose
    @SerializedName("preArchiveStep")
    private int preArchiveStep;
    @Expose
    @SerializedName("archive")
    private boolean archive;
    @Expose
    @SerializedName("star")
    private boolean star;
    @Expose
    @SerializedName("staredDateMs")
    private long staredDateMs;

    public Note() {
    }

    /**
     * Only the text changes; put updates the stored row because the note already carries its id.
     */
    public static void editBack(Note note, String text) {
        Box<Note> noteBox = getNoteBox();
        note.setGlobalId(Note.NOTE_IS_NOT_SYNCED);
        note.setText(text);
        noteBox.put(note);
    }

    public static void answeredCorrectly(Note note) {
        Box<Note> noteBox = getNoteBox();
        note.setGlobalId(Note.NOTE_IS_NOT_SYNCED);
        note.setStepChangeDateMs(Calendar.getInstance().getTimeInMillis());//today
        note.setCorrectCount(note.getCorrectCount() + 1);
        // The step goes up by one and stops at 5: a note at step 4 moves to 5, and a note at 5
        // stays at 5 but still gains a correct count.
        note.setStep(note.getStep() < 5 ? note.getStep() + 1 : 5);
        noteBox.put(note);
    }

    /**
     * Moves the note down one step, with a floor of 0, and always clears the archive flag. An
     * archived note at step 5 ends at step 4, not at its preArchiveStep.
     */
    public static void answeredWrongly(Note note) {
        Box<Note> noteBox = getNoteBox();
        note.setGlobalId(Note.NOTE_IS_NOT_SYNCED);
        note.setStepChangeDateMs(Calendar.getInstance().getTimeInMillis());//today
        note.setWrongCount(note.getWrongCount() + 1);
        note.setStep(note.getStep() > 0 ? note.getStep() - 1 : 0);
        note.setArchive(false);
        noteBox.put(note);
    }

    /**
     * Fetched again on every call from the store that ObjectBox.get() returns, rather than kept in
     * a field.
     */
    private static Box<Note> getNoteBox() {
        return ObjectBox.get().boxFor(Note.class);
    }

    public static void toggleStar(Note note) {
        Box<Note> noteBox = getNoteBox();
        note.setGlobalId(Note.NOTE_IS_NOT_SYNCED);
        // Starring records the time. Unstarring leaves the old staredDateMs in place.
        note.star = !note.star;
        if (note.star)
            note.staredDateMs = System.currentTimeMillis();
        noteBox.put(note);
    }

    public static void toggleArchive(Note note) {
        Box<Note> noteBox = getNoteBox();
        note.setGlobalId(Note.NOTE_IS_NOT_SYNCED);
        note.archive = !note.archive;
        // Archiving saves the current step and then forces step to 5. Un-archiving restores the
        // saved step, so step 2 becomes 5 and then 2 again. answeredWrongly clears archive without
        // this restore.
        if (note.archive) {
            note.preArchiveStep = note.step;
            note.step = 5;
        } else {
            note.step = note.preArchiveStep;
        }
        noteBox.put(note);
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public long getDateMs() {
        return dateMs;
    }

    public void setDateMs(long dateMs) {
        this.dateMs = dateMs;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getPomoSubject() {
        return pomoSubject;
    }

    public void setPomoSubject(String pomoSubject) {
        this.pomoSubject = pomoSubject;
    }

    public int getPreArchiveStep() {
        return preArchiveStep;
    }

    public void setPreArchiveStep(int preArchiveStep) {
        this.preArchiveStep = preArchiveStep;
    }

    public String getSavedAt() {
        return savedAt;
    }

    public void setSavedAt(String savedAt) {
        this.savedAt = savedAt;
    }

    public long getStaredDateMs() {
        return staredDateMs;
    }

    public void setStaredDateMs(long staredDateMs) {
        this.staredDateMs = staredDateMs;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getStepChangeDateMs() {
        return stepChangeDateMs;
    }

    public void setStepChangeDateMs(long stepChangeDateMs) {
        this.stepChangeDateMs = stepChangeDateMs;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public boolean isSell() {
        return sell;
    }

    public void setSell(boolean sell) {
        this.sell = sell;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    /**
     * Compares against the marker with equals, so a null globalId also counts as synced.
     */
    public boolean isSynced() {
        return !NOTE_IS_NOT_SYNCED.equals(globalId);
    }
}
