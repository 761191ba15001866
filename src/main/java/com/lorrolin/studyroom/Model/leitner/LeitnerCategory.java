/*
 * Represents a Leitner card category that arrives as JSON (Gson names in @SerializedName), is
 * stored in ObjectBox by save(), and answers queries over its LeitnerCard entities. Cards belong
 * to it when their leitnerCategoryShortcut equals leitnerCategoryShortcutId, not id.
 * getAllLeitnerCardsForTodayReview builds the review queue by calling
 * getLeitnerCardsForReviewInStep once per step, each step with its own waiting period.
 * Never-reviewed cards are capped by a daily quota derived from dailyNewCards2,
 * newCardsReviewedToday and lastDateMsReviewed. The price helpers turn price or discountedPrice
 * into display text chosen by priceUnit.
 */
package com.lorrolin.studyroom.Model.leitner;

import android.content.Context;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.google.gson.annotations.SerializedName;

import io.objectbox.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeitnerCategory implements Serializable {

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("collection")
    private String collection;

    @SerializedName("price")
    private int price;

    @SerializedName("priceUnit")
    private int priceUnit;
    //0 coin
    //1 diamond

    @SerializedName("id")
    public long id;

    @SerializedName("leitnerCategoryShortcutId")
    private long leitnerCategoryShortcutId;

    @SerializedName("refreshedAt")
    private String refreshedAt;

    @SerializedName("countryCode")
    private String countryCode;
    private long lastDateMsReviewed;
    private int newCardsReviewedToday;
    private String dailyNewCards2;

    @SerializedName("discountedPrice")
    private int discountedPrice;//if discountedPrice was -1 it means there is no discount for this category

    @SerializedName("rate")
    private float rate;

    /**
     * Counts every card of the category regardless of step or star; the long count is cast to int.
     */
    public int getTotalCards() {
        return (int) ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.leitnerCategoryShortcut, this.leitnerCategoryShortcutId).build().count();
    }

    /**
     * Without onlyStared the list comes in whatever order find() returns. With it, only cards
     * whose star matches true are kept, sorted by staredDateMs from largest to smallest.
     */
    public List<LeitnerCard> getTotalLeitnerCards(boolean onlyStared) {
        QueryBuilder<LeitnerCard> builder = ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.leitnerCategoryShortcut, this.leitnerCategoryShortcutId);
        if (onlyStared) {
            builder.equal(LeitnerCard_.star, true).orderDesc(LeitnerCard_.staredDateMs);
        }
        return builder.build().find();
    }

    public List<LeitnerCard> getTotalCardsInStep(int step) {
        return this.getQueryBuilderOfLeitnerCategory().equal(LeitnerCard_.step, step).build().find();
    }

    private QueryBuilder<LeitnerCard> getQueryBuilderOfLeitnerCategory() {
        return ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.leitnerCategoryShortcut, this.leitnerCategoryShortcutId);
    }

    /**
     * Builds the full review list and returns its size, so it costs the same per-step queries as
     * the list itself.
     */
    public int getAllLeitnerCardsForTodayReviewCount() {
        return getAllLeitnerCardsForTodayReview().size();
    }

    /**
     * Collects due cards step by step and concatenates them, with each step running its own query;
     * the quota limits only the step -1 list.
     */
    public List<LeitnerCard> getAllLeitnerCardsForTodayReview() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar yesterday = (Calendar) calendar.clone();
        Calendar three_days_ago = (Calendar) calendar.clone();
        Calendar seven_days_ago = (Calendar) calendar.clone();
        Calendar fifteen_days_ago = (Calendar) calendar.clone();

        // Cutoffs lie 1, 3, 7 and 15 days before local midnight for steps 1 to 4, and a card is
        // due when its stepChangeDateMs is strictly earlier. For example, on day D a step 1 card
        // moved at noon on D-1 is not yet due, because noon on D-1 is after midnight starting D-1;
        // a card moved on D-2 is due.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        three_days_ago.add(Calendar.DAY_OF_YEAR, -3);
        seven_days_ago.add(Calendar.DAY_OF_YEAR, -7);
        fifteen_days_ago.add(Calendar.DAY_OF_YEAR, -15);

        // Step 0 and step -1 both receive today's midnight, but step -1 ignores the date and is
        // limited by the quota instead.
        List<LeitnerCard> listForToday_step_minusOne = getLeitnerCardsForReviewInStep(calendar, -1);
        List<LeitnerCard> listForToday_step_0 = getLeitnerCardsForReviewInStep(calendar, 0);
        List<LeitnerCard> listForToday_step_1 = getLeitnerCardsForReviewInStep(yesterday, 1);
        List<LeitnerCard> listForToday_step_2 = getLeitnerCardsForReviewInStep(three_days_ago, 2);
        List<LeitnerCard> listForToday_step_3 = getLeitnerCardsForReviewInStep(seven_days_ago, 3);
        List<LeitnerCard> listForToday_step_4 = getLeitnerCardsForReviewInStep(fifteen_days_ago, 4);

        /*Higher steps first, new cards last*/
        List<LeitnerCard> allaAToday = new ArrayList<>();
        allaAToday.addAll(listForToday_step_4);
        allaAToday.addAll(listForToday_step_3);
        allaAToday.addAll(listForToday_step_2);
        allaAToday.addAll(listForToday_step_1);
        allaAToday.addAll(listForToday_step_0);
        allaAToday.addAll(listForToday_step_minusOne);

        return allaAToday;
    }

    /**
     * Called here only with steps -1 to 4, each with the cutoff from
     * getAllLeitnerCardsForTodayReview; endDate plays no part for step -1.
     */
    private List<LeitnerCard> getLeitnerCardsForReviewInStep(Calendar endDate, int step) {
        int remainedNewCardsForToday = getRemainedNewCardsForToday();
        // The quota is read before any query, so step -1 returns an empty list without touching
        // the store when nothing is left for today.
        if (step == -1 && remainedNewCardsForToday == 0) {
            return new ArrayList<>();
        }

        List<LeitnerCard> myList;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Sorting by step, then stepChangeDateMs, then dateMs puts the oldest step changes first.
        // New cards all have stepChangeDateMs 0, so they come in dateMs order and the quota keeps
        // the first ones in that order.
        QueryBuilder<LeitnerCard> queryBuilder = ObjectBox.get().boxFor(LeitnerCard.class).query().order(LeitnerCard_.step).order(LeitnerCard_.stepChangeDateMs).order(LeitnerCard_.dateMs).equal(LeitnerCard_.leitnerCategoryShortcut, this.leitnerCategoryShortcutId);

        if (step >= 0) {
            // Excluding stepChangeDateMs 0 keeps new cards out of the step 0 list, so they are
            // offered only through the quota-limited step -1 query. The less test is strict, so a
            // card changed exactly at the cutoff is not yet due.
            queryBuilder = queryBuilder.equal(LeitnerCard_.step, step).notEqual(LeitnerCard_.stepChangeDateMs, 0).less(LeitnerCard_.stepChangeDateMs, endDate.getTimeInMillis());
        } else if (step == -1) {
            // step -1 means new cards: still in step 0 and never moved
            queryBuilder = queryBuilder.equal(LeitnerCard_.step, 0).equal(LeitnerCard_.stepChangeDateMs, 0);
        }
        if (step == -1) {
            // find(offset 0, limit) returns at most remainedNewCardsForToday cards; with a quota
            // of 10 and 4 already reviewed today, up to 6 new cards are offered.
            myList = queryBuilder.build().find(0, remainedNewCardsForToday);
        } else {
            myList = queryBuilder.build().find();
        }

        return myList;
    }

    /**
     * Counts every card with this step, new cards in step 0 included, without any due-date test.
     */
    public int getTotalCardsCountInStep(int step) {
        return (int) ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.step, step).equal(LeitnerCard_.leitnerCategoryShortcut, this.leitnerCategoryShortcutId).build().count();
    }

    public int getTotalStaredCardsCount() {
        return (int) ObjectBox.get().boxFor(LeitnerCard.class).query().equal(LeitnerCard_.leitnerCategoryShortcut, this.leitnerCategoryShortcutId).equal(LeitnerCard_.star, true).build().count();
    }

    /**
     * Formats discountedPrice the same way getPrice2 formats price.
     */
    public String getDiscountedPrice2(Context context) {
        if (priceUnit == 0) {
            return String.format(context.getString(R.string.text_x_coins), discountedPrice);
        } else if (priceUnit == 1) {
            return String.format(context.getString(R.string.text_x_diamonds), discountedPrice);
        }
        return "";
    }

    /**
     * Any priceUnit other than 0 or 1 yields an empty string. For priceUnit 1 and a price of 50,
     * the text_x_diamonds pattern is filled with 50.
     */
    public String getPrice2(Context context) {
        if (priceUnit == 0) {
            return String.format(context.getString(R.string.text_x_coins), price);
        } else if (priceUnit == 1) {
            return String.format(context.getString(R.string.text_x_diamonds), price);
        }
        return "";
    }

    /**
     * Returns an empty string for a missing image; otherwise the image name is appended to the
     * market photo base address.
     */
    public String getImageAddress() {
        if (image == null || image.isEmpty()) {
            return "";
        }
        return Constants.getMarketPhotoBaseAddress() + this.image;
    }

    /**
     * put inserts the object when its id is 0 and otherwise replaces the stored object with that
     * id. Quota changes such as add1NewCardsReviewedToday are stored only after this call.
     */
    public void save() {
        ObjectBox.get().boxFor(LeitnerCategory.class).put(this);
    }

    /**
     * Parses the stored text with Integer.parseInt, so "20" gives 20 and non-numeric text throws
     * NumberFormatException.
     */
    public int getDailyNewCardsDefault10() {
        if (dailyNewCards2 == null || dailyNewCards2.isEmpty()) {
            return 10;//default value
        }
        return Integer.parseInt(dailyNewCards2);
    }

    /**
     * If lastDateMsReviewed falls on today, the number reviewed is subtracted and clamped at 0, so
     * a quota of 10 with 12 reviewed gives 0. On any other day the full quota is returned, so a
     * count left from an earlier day is ignored without being reset.
     */
    public int getRemainedNewCardsForToday() {
        if (DateUtil.isTodayInLocalTimeZone(this.lastDateMsReviewed))
            return Math.max(getDailyNewCardsDefault10() - this.newCardsReviewedToday, 0);
        else
            return getDailyNewCardsDefault10();
    }

    /**
     * Increments in memory only and does not touch lastDateMsReviewed. A caller must set that date
     * to today and call save for the count to reduce the quota and survive a reload.
     */
    public void add1NewCardsReviewedToday() {
        ++this.newCardsReviewedToday;
    }

    public String getCollection() {
        return collection;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDailyNewCards2() {
        return dailyNewCards2;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscountedPrice() {
        return discountedPrice;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public long getLastDateMsReviewed() {
        return lastDateMsReviewed;
    }

    public long getLeitnerCategoryShortcutId() {
        return leitnerCategoryShortcutId;
    }

    public int getNewCardsReviewedToday() {
        return newCardsReviewedToday;
    }

    /**
     * A discountedPrice of -1 selects price; any other value, 0 included, is returned as the paid
     * amount, so price 100 with discountedPrice 80 gives 80.
     */
    public int getPayedPrice() {
        if (this.discountedPrice != -1) {
            return this.discountedPrice;
        } else {
            return this.price;
        }
    }

    public int getPrice() {
        return price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public float getRate() {
        return rate;
    }

    public String getRefreshedAt() {
        return refreshedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDailyNewCards2(String dailyNewCards2) {
        this.dailyNewCards2 = dailyNewCards2;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountedPrice(int discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastDateMsReviewed(long lastDateMsReviewed) {
        this.lastDateMsReviewed = lastDateMsReviewed;
    }

    public void setLeitnerCategoryShortcutId(long leitnerCategoryShortcutId) {
        this.leitnerCategoryShortcutId = leitnerCategoryShortcutId;
    }

    public void setNewCardsReviewedToday(int newCardsReviewedToday) {
        this.newCardsReviewedToday = newCardsReviewedToday;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setRefreshedAt(String refreshedAt) {
        this.refreshedAt = refreshedAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
