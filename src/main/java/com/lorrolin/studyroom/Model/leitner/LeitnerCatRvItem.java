/*
 * Adapts one row of a Leitner category list to two card sources. When type is
 * TYPE_CREATED_BY_USER, cards are Note objects fetched through static LeitnerHelper queries
 * filtered by the extra string. Otherwise they are LeitnerCard entities fetched through the held
 * LeitnerCategory. Each list method checks type once, then wraps every result in a
 * LeitnerCardReview that carries the type plus either the card or the note, leaving the other
 * null. The title and the three counts are values supplied by the creator and are not recomputed,
 * while the list and step methods query on every call.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.lorrolin.studyroom.Helper.LeitnerHelper;
import com.lorrolin.studyroom.Model.Note;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeitnerCatRvItem implements Serializable {
    String extra;
    /**
     * Snapshot counts set by the constructor or setters; nothing here refreshes them when cards
     * change.
     */
    int totalCards, todayCards;
    /**
     * Final with no setter, so it keeps its constructor value for the object's whole life.
     */
    private final int staredCards;
    String title;
    LeitnerCategory leitnerCategory;
    /**
     * Compared only with TYPE_CREATED_BY_USER, so any other value, TYPE_PURCHASED included, takes
     * the category branch and needs leitnerCategory to be non-null.
     */
    int type;

    public static final int TYPE_CREATED_BY_USER = 201;
    public static final int TYPE_PURCHASED = 202;

    public LeitnerCatRvItem(String title, int totalCards, int todayCards, int staredCards, int type, LeitnerCategory leitnerCategory) {
        this.title = title;
        this.totalCards = totalCards;
        this.todayCards = todayCards;
        this.type = type;
        this.staredCards = staredCards;
        this.leitnerCategory = leitnerCategory;
    }

    /**
     * These three tag methods ignore every field and pass the caller's tag straight to
     * LeitnerHelper, unlike the list methods, which filter by extra.
     */
    public int getTodayCardsByTagForUserCreatedCards(String tag) {
        return LeitnerHelper.getTotalCardsCountForTodayReviewCreatedByUser(tag);
    }

    public int getTotalCardsByTagForUserCreatedCards(String tag) {
        return LeitnerHelper.getTotalCardsCountCreatedByUser(tag);
    }

    public int getTotalStaredCardsByTagForUserCreatedCards(String tag) {
        return LeitnerHelper.getTotalStaredCardsCountCreatedByUser(tag);
    }

    /**
     * Passes a null tag. For a purchased row the tag is unused anyway, and the count comes from
     * LeitnerCategory.getTotalCardsCountInStep, which also counts new cards still in step 0.
     */
    public int getCardsInStep(int step) {
        return getCardsInStep(step, null);
    }

    public int getCardsInStep(int step, String tag) {
        if (type == TYPE_CREATED_BY_USER) {
            return LeitnerHelper.getTotalCardsCountInStepCreatedByUser(step, tag);
        } else {
            return leitnerCategory.getTotalCardsCountInStep(step);
        }
    }

    public List<LeitnerCardReview> getTodayLeitnerCardReview() {
        List<LeitnerCardReview> leitnerCardReviews = new ArrayList<>();
        if (type == TYPE_CREATED_BY_USER) {
            // extra is the filter for user-created notes; it is set only through setExtra and
            // stays null until then.
            List<Note> leitnerCardsForTodayReview = LeitnerHelper.getAllLeitnerCardsForTodayReviewCreatedByUser(extra);
            for (Note card :
                    leitnerCardsForTodayReview) {
                leitnerCardReviews.add(new LeitnerCardReview(TYPE_CREATED_BY_USER, null, card));
            }
        } else {
            List<LeitnerCard> cards = leitnerCategory.getAllLeitnerCardsForTodayReview();
            for (LeitnerCard card :
                    cards) {
                // Points each card's relation at this row's own category object, so code reading
                // the category through the card sees this instance and its in-memory counters
                // rather than a separately loaded copy.
                card.getLeitnerCategory().setTarget(leitnerCategory);
                leitnerCardReviews.add(new LeitnerCardReview(TYPE_PURCHASED, card, null));
            }
        }
        return leitnerCardReviews;
    }

    public List<LeitnerCardReview> getTotalLeitnerCards(boolean onlyStared) {
        List<LeitnerCardReview> cardReviews = new ArrayList<>();
        if (type == TYPE_CREATED_BY_USER) {
            // onlyStared is forwarded unchanged; in the purchased branch it turns on
            // LeitnerCategory's star filter and its descending staredDateMs order.
            List<Note> cards = LeitnerHelper.getAllLeitnerCardsCreatedByUser(extra, onlyStared);
            for (Note card :
                    cards) {
                cardReviews.add(new LeitnerCardReview(TYPE_CREATED_BY_USER, null, card));
            }
        } else {
            List<LeitnerCard> cards = leitnerCategory.getTotalLeitnerCards(onlyStared);
            for (LeitnerCard card :
                    cards) {
                cardReviews.add(new LeitnerCardReview(TYPE_PURCHASED, card, null));
            }
        }
        return cardReviews;
    }

    public List<LeitnerCardReview> getTotalLeitnerCardsInStep(int step) {
        List<LeitnerCardReview> cardReviews = new ArrayList<>();
        if (type == TYPE_CREATED_BY_USER) {
            // Same two-way split as above, with the step matched exactly. No due-date test applies
            // here, so every card in the step is returned.
            List<Note> cards = LeitnerHelper.getTotalCardsInStepCreatedByUser(step, extra);
            for (Note card :
                    cards) {
                cardReviews.add(new LeitnerCardReview(TYPE_CREATED_BY_USER, null, card));
            }
        } else {
            List<LeitnerCard> cards = leitnerCategory.getTotalCardsInStep(step);
            for (LeitnerCard card :
                    cards) {
                cardReviews.add(new LeitnerCardReview(TYPE_PURCHASED, card, null));
            }
        }
        return cardReviews;
    }

    public String getExtra() {
        return extra;
    }

    public LeitnerCategory getLeitnerCategory() {
        return leitnerCategory;
    }

    public int getStaredCards() {
        return staredCards;
    }

    public String getTitle() {
        return title;
    }

    public int getTodayCards() {
        return todayCards;
    }

    public int getTotalCards() {
        return totalCards;
    }

    public boolean isUserCreatedType() {
        return type == TYPE_CREATED_BY_USER;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLeitnerCategory(LeitnerCategory leitnerCategory) {
        this.leitnerCategory = leitnerCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayCards(int todayCards) {
        this.todayCards = todayCards;
    }

    public void setTotalCards(int totalCards) {
        this.totalCards = totalCards;
    }
}
