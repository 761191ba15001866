/*
 * Carries demo flash cards as a raw JSON array string, which keeps the object Serializable, and
 * turns it into review entries on demand.
 */
package com.lorrolin.studyroom.Model.leitner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DemoLeitnerCards implements Serializable {
    String leitnerCardsJsonArrString;


    public DemoLeitnerCards(String leitnerCardsJsonArrString) {
        this.leitnerCardsJsonArrString = leitnerCardsJsonArrString;
    }



    /**
     * Parses the string with Gson on every call, so each call returns new LeitnerCard objects;
     * each card, in array order, is wrapped in a LeitnerCardReview with 203 as the first argument
     * and null as the third.
     */
    public List<LeitnerCardReview> getLeitnerCardsReviewList() {
        Gson gson = new Gson();
        List<LeitnerCard> leitnerCardsDemoList = new ArrayList<>();
        leitnerCardsDemoList = gson.fromJson(leitnerCardsJsonArrString, new TypeToken<List<LeitnerCard>>() {
        }.getType());
        List<LeitnerCardReview> leitnerCardReviews = new ArrayList<>();

        for (LeitnerCard l : leitnerCardsDemoList) {
            LeitnerCardReview leitnerCardReview = new LeitnerCardReview(
                    203,
                    l,
                    null);
            leitnerCardReviews.add(leitnerCardReview);
        }


        return leitnerCardReviews;

    }


}
