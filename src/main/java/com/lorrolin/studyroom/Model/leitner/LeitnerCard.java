/*
 * Stores one flash card as an ObjectBox entity that Gson also maps to JSON, with a ToOne link to
 * its LeitnerCategory. The static helpers change a card in place, set globalId to
 * CARD_IS_NOT_SYNCED and then put it into the LeitnerCard box taken from ObjectBox.get(), so each
 * row they write carries that marker. Answering moves the step within 0 to 5, archiving parks the
 * card at step 5 and remembers the earlier step, and the image getters prefix file names with the
 * Leitner photo base address.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.ObjectBox;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.io.Serializable;
import java.util.Calendar;

@Entity
public class LeitnerCard implements Serializable {
    /**
     * assignable = true makes ObjectBox keep the id already set on the object when putting it
     * instead of handing out a new one, so ids set by Gson or setId stay the same locally.
     */
    @Id(assignable = true)
    @Expose
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("tag")
    private String tag;
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("editBack")
    private String editBack;
    @Expose
    @SerializedName("correctCount")
    private int correctCount;
    @Expose
    @SerializedName("wrongCount")
    private int wrongCount;
    /**
     * Box level from 0 to 5; the static answer helpers keep it in that range, while setStep
     * accepts any value.
     */
    @Expose
    @SerializedName("step")
    private int step;
    @Expose
    @SerializedName("staredDateMs")
    private long staredDateMs;
    @Expose
    @SerializedName("leitnerCategoryShortcut")
    private long leitnerCategoryShortcut;
    /**
     * star and archive are stored as ints; the boolean getters treat only 1 as true, and the
     * boolean setters write 1 or 0.
     */
    @Expose
    @SerializedName("star")
    private int star;
    @Expose
    @SerializedName("archive")
    private int archive;
    @Expose
    @SerializedName("preArchiveStep")
    private int preArchiveStep;
    @Expose
    @SerializedName("globalId")
    private String globalId = "";
    @Expose
    @SerializedName("stepChangeDateMs")
    private long stepChangeDateMs;
    @SerializedName("frontImage")
    private String frontImage;
    @SerializedName("backImage")
    private String backImage;
    @SerializedName("extra")
    private String extra;
    @SerializedName("savedAt")
    private String savedAt;
    @SerializedName("dateMs")
    private long dateMs;
    public static final String CARD_IS_NOT_SYNCED = "";
    /**
     * Relation to the card's category, bound to this card so ObjectBox can load and save the
     * target; the __boxStore field at the end lets ObjectBox attach its store to the entity for
     * that.
     */
    private ToOne<LeitnerCategory> leitnerCategory = new ToOne<>(this, LeitnerCard_.leitnerCategory);

    /**
     * Stores the revision in editBack and leaves text untouched, so getRevisedTextIfAny serves the
     * new back while the original remains.
     */
    public static void editBack(LeitnerCard leitnerCard, String newCardBack) {
        Box<LeitnerCard> leitnerCardBox = getLcBox();
        leitnerCard.setGlobalId(LeitnerCard.CARD_IS_NOT_SYNCED);
        leitnerCard.editBack = newCardBack;
        leitnerCardBox.put(leitnerCard);
    }

    /**
     * Example: a card at step 3 moves to 4 and correctCount grows by one; at step 5 it stays at 5.
     * stepChangeDateMs records the moment of the answer.
     */
    public static void answeredCorrectly(LeitnerCard leitnerCard) {
        Box<LeitnerCard> leitnerCardBox = getLcBox();
        leitnerCard.setGlobalId(LeitnerCard.CARD_IS_NOT_SYNCED);
        leitnerCard.setStepChangeDateMs(Calendar.getInstance().getTimeInMillis());
        leitnerCard.setCorrectCount(leitnerCard.getCorrectCount() + 1);
        leitnerCard.setStep(leitnerCard.getStep() < 5 ? leitnerCard.getStep() + 1 : 5);
        leitnerCardBox.put(leitnerCard);
    }

    /**
     * Example: step 3 becomes 2 and step 0 stays 0. It also clears archive without restoring
     * preArchiveStep, so an archived card at step 5 goes to 4.
     */
    public static void answeredWrongly(LeitnerCard leitnerCard) {
        Box<LeitnerCard> leitnerCardBox = getLcBox();
        leitnerCard.setGlobalId(LeitnerCard.CARD_IS_NOT_SYNCED);
        leitnerCard.setStepChangeDateMs(Calendar.getInstance().getTimeInMillis());
        leitnerCard.setWrongCount(leitnerCard.getWrongCount() + 1);
        leitnerCard.setStep(leitnerCard.getStep() > 0 ? leitnerCard.getStep() - 1 : 0);
        leitnerCard.setArchive(false);
        leitnerCardBox.put(leitnerCard);
    }

    private static Box<LeitnerCard> getLcBox() {
        return ObjectBox.get().boxFor(LeitnerCard.class);
    }

    /**
     * staredDateMs is only updated when the card becomes starred; unstarring leaves the earlier
     * timestamp in place.
     */
    public static void toggleStar(LeitnerCard leitnerCard) {
        Box<LeitnerCard> leitnerCardBox = getLcBox();
        leitnerCard.setGlobalId(LeitnerCard.CARD_IS_NOT_SYNCED);
        leitnerCard.setStar(!leitnerCard.isStar());
        if (leitnerCard.isStar()) {
            leitnerCard.staredDateMs = System.currentTimeMillis();
        }
        leitnerCardBox.put(leitnerCard);
    }

    /**
     * Example: archiving a card at step 2 sets preArchiveStep to 2 and step to 5; unarchiving sets
     * step back to 2. Toggling twice thus restores the step, unless it changed in between.
     */
    public static void toggleArchive(LeitnerCard leitnerCard) {
        Box<LeitnerCard> leitnerCardBox = getLcBox();
        leitnerCard.setGlobalId(LeitnerCard.CARD_IS_NOT_SYNCED);
        leitnerCard.setArchive(!leitnerCard.isArchive());
        if (leitnerCard.isArchive()) {
            leitnerCard.preArchiveStep = leitnerCard.step;
            leitnerCard.step = 5;
        } else {
            leitnerCard.step = leitnerCard.preArchiveStep;
        }
        leitnerCardBox.put(leitnerCard);
    }

    public String getFrontImage() {
        if (frontImage == null || frontImage.isEmpty()) {
            return "";
        }
        return Constants.getLeitnerPhotoBaseAddress() + frontImage;
    }

    /**
     * The edited back, when non-empty, takes priority over the original text; in the fallback a
     * null text is returned as it is, unlike getText.
     */
    public String getRevisedTextIfAny() {
        if (editBack == null || editBack.length() == 0)
            return text;
        return editBack;
    }

    public String getBackImage() {
        if (backImage == null || backImage.isEmpty()) {
            return "";
        }
        return Constants.getLeitnerPhotoBaseAddress() + backImage;
    }

    public int getArchive() {
        return archive;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public long getDateMs() {
        return dateMs;
    }

    public String getEditBack() {
        return editBack;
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

    public ToOne<LeitnerCategory> getLeitnerCategory() {
        return leitnerCategory;
    }

    public long getLeitnerCategoryShortcut() {
        return leitnerCategoryShortcut;
    }

    public int getPreArchiveStep() {
        return preArchiveStep;
    }

    public String getSavedAt() {
        return savedAt;
    }

    public int getStar() {
        return star;
    }

    public long getStaredDateMs() {
        return staredDateMs;
    }

    public int getStep() {
        return step;
    }

    public long getStepChangeDateMs() {
        return stepChangeDateMs;
    }

    /**
     * tag, text and title read back as an empty string rather than null.
     */
    public String getTag() {
        if (tag == null) return "";
        return tag;
    }

    public String getText() {
        if (text == null) return "";
        return text;
    }

    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public boolean isArchive() {
        return archive == 1;
    }

    public boolean isStar() {
        return star == 1;
    }

    public void setArchive(int archive) {
        this.archive = archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive ? 1 : 0;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setDateMs(long dateMs) {
        this.dateMs = dateMs;
    }

    public void setEditBack(String editBack) {
        this.editBack = editBack;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeitnerCategory(ToOne<LeitnerCategory> leitnerCategory) {
        this.leitnerCategory = leitnerCategory;
    }

    public void setLeitnerCategoryShortcut(long leitnerCategoryShortcut) {
        this.leitnerCategoryShortcut = leitnerCategoryShortcut;
    }

    public void setPreArchiveStep(int preArchiveStep) {
        this.preArchiveStep = preArchiveStep;
    }

    public void setSavedAt(String savedAt) {
        this.savedAt = savedAt;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStar(boolean isStarEtBoolean) {
        this.star = isStarEtBoolean ? 1 : 0;
    }

    public void setStaredDateMs(long staredDateMs) {
        this.staredDateMs = staredDateMs;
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

    transient BoxStore __boxStore;
}
