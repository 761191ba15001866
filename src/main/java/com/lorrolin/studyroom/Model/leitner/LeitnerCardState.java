/*
 * Holds one card's review state as an ObjectBox entity and also maps it to JSON through Gson,
 * using the serialized name on each field. globalId starts at the CARD_IS_NOT_SYNCED sentinel, and
 * isSynced reports whether it has been replaced. The other fields are plain values read and
 * written through getters and setters, which LeitnerCardStateCursor uses when saving.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class LeitnerCardState {

    /**
     * Sentinel held in globalId until a global id is assigned; isSynced compares against it.
     */
    public static final String CARD_IS_NOT_SYNCED = "";

    /**
     * ObjectBox id; 0 marks an object not yet stored, and put writes the assigned id back.
     */
    @Id
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("globalId")
    private String globalId = CARD_IS_NOT_SYNCED;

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
    @Expose
    @SerializedName("step")
    private int step;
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

    public int getCorrectCount() {
        return correctCount;
    }

    public long getDateMs() {
        return dateMs;
    }

    public String getExtra() {
        return extra;
    }

    public String getGlobalId() {
        return globalId;
    }

    public long getId() {
        return id;
    }

    public int getNoteType() {
        return noteType;
    }

    public String getPomoSubject() {
        return pomoSubject;
    }

    public String getSavedAt() {
        return savedAt;
    }

    public int getStep() {
        return step;
    }

    public long getStepChangeDateMs() {
        return stepChangeDateMs;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * Only an exact match with the sentinel counts as unsynced; a null globalId gives true,
     * because equals on the non-null constant returns false for null.
     */
    public boolean isSynced(){
        return !CARD_IS_NOT_SYNCED.equals(this.globalId);
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setDateMs(long dateMs) {
        this.dateMs = dateMs;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Setting CARD_IS_NOT_SYNCED here makes isSynced return false again.
     */
    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setPomoSubject(String pomoSubject) {
        this.pomoSubject = pomoSubject;
    }

    public void setSavedAt(String savedAt) {
        this.savedAt = savedAt;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepChangeDateMs(long stepChangeDateMs) {
        this.stepChangeDateMs = stepChangeDateMs;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }
}
