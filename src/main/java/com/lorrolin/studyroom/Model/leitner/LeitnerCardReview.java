/*
 * Wraps one reviewable card and forwards each read and review action to the right object by
 * checking type. The card is either a user-written Note or a LeitnerCard from a purchased or demo
 * set. TYPE_CREATED_BY_USER uses note and every other type uses leitnerCard, so the matching field
 * must be non-null. Only editBack tells purchased cards from demo cards. checkIfANewCardIsReviewed
 * updates the category's count when a card that has never moved is reviewed.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.lorrolin.studyroom.Model.Note;

public class LeitnerCardReview {

    /**
     * Type codes passed to the constructor; only TYPE_CREATED_BY_USER routes to note.
     */
    public static final int TYPE_CREATED_BY_USER = 201;
    public static final int TYPE_PURCHASED = 202;
    public static final int TYPE_DEMO = 203;

    int type;
    LeitnerCard leitnerCard;
    Note note;

    public LeitnerCardReview(int type, LeitnerCard leitnerCard, Note note){
        this.type = type;
        this.leitnerCard = leitnerCard;
        this.note = note;
    }

    public String getTitle(){
        return type == TYPE_CREATED_BY_USER? note.getTitle() : leitnerCard.getTitle();
    }

    public String getText(){
        return type == TYPE_CREATED_BY_USER? note.getText() : leitnerCard.getRevisedTextIfAny();
    }

    public String getTag(){
        return type == TYPE_CREATED_BY_USER? note.getTag() : leitnerCard.getTag();
    }

    /**
     * Notes have no images, so user-created cards get an empty string here and in getBackImage.
     */
    public String getFrontImage(){
        return type == TYPE_CREATED_BY_USER? "" : leitnerCard.getFrontImage();
    }

    public String getBackImage(){
        return type == TYPE_CREATED_BY_USER? "" : leitnerCard.getBackImage();
    }

    /**
     * Purchased cards go through LeitnerCard.editBack, while demo cards only have the field set on
     * the object.
     */
    public void editBack(String editBackText){
        if(type == TYPE_CREATED_BY_USER)
            Note.editBack(note, editBackText);
        else if(type == TYPE_PURCHASED)
            LeitnerCard.editBack(leitnerCard, editBackText);
        else // demo card
            leitnerCard.setEditBack(editBackText);
    }

    public void answeredCorrectly(){
        if(type == TYPE_CREATED_BY_USER)
            Note.answeredCorrectly(note);
        else // purchased & demo
            LeitnerCard.answeredCorrectly(leitnerCard);
    }

    public void toggleStar(){
        if(type == TYPE_CREATED_BY_USER)
            Note.toggleStar(note);
        else // purchased & demo
            LeitnerCard.toggleStar(leitnerCard);
    }

    public boolean isStared(){
        return type == TYPE_CREATED_BY_USER? note.isStar() : leitnerCard.isStar();
    }

    public void toggleArchive(){
        if(type == TYPE_CREATED_BY_USER)
            Note.toggleArchive(note);
        else // purchased & demo
            LeitnerCard.toggleArchive(leitnerCard);
    }

    public boolean isArchived(){
        return type == TYPE_CREATED_BY_USER? note.isArchive() : leitnerCard.isArchive();
    }

    public void answeredWrongly(){
        if(type == TYPE_CREATED_BY_USER)
            Note.answeredWrongly(note);
        else // purchased & demo
            LeitnerCard.answeredWrongly(leitnerCard);
    }

    /**
     * Reads step and stepChangeDateMs as they stand when called; user notes are never counted.
     */
    public void checkIfANewCardIsReviewed(){
        if(type == TYPE_CREATED_BY_USER)
            return;
        if(isANewCard(leitnerCard)) {
            LeitnerCategory leitnerCategory = leitnerCard.getLeitnerCategory().getTarget();
            // A card without a category has nowhere to record the count, so nothing is changed.
            if(leitnerCategory == null)
                return;
            // Stamps the current time, adds one to the day's new-card count and saves the
            // category.
            leitnerCategory.setLastDateMsReviewed(System.currentTimeMillis());
            leitnerCategory.add1NewCardsReviewedToday();
            leitnerCategory.save();
        }
    }

    /**
     * A card is new while it is still at step 0 with no recorded step change, and a null card
     * counts as not new. For example, step 0 with stepChangeDateMs 0 gives true, while step 0 with
     * a nonzero stepChangeDateMs gives false.
     */
    private static boolean isANewCard(LeitnerCard card){
        return card != null && card.getStep() == 0 && card.getStepChangeDateMs() == 0;
    }
}
