/*
 * Answers Leitner flash-card questions from two ObjectBox stores: user-created cards kept as Note
 * rows with noteType 10, and purchased LeitnerCard rows grouped under LeitnerCategory. For user
 * cards, a card is due when it was created before today's midnight and its last step change falls
 * before that midnight moved back 0, 1, 3, 7 or 15 days for steps 0 to 4. Step-0 cards with a
 * stepChangeDateMs of 0 form a separate never-reviewed group. Due counts for purchased cards come
 * from each category's own methods. Counts, review lists, category rows and tag lists are all
 * built from these queries. Review and category items mark user cards with 201 and purchased ones
 * with 202. A tag filter matches as a case-insensitive substring, and a null or empty tag means no
 * filter.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;

import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Note_;
import com.lorrolin.studyroom.Model.TagContainer;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.Model.leitner.LeitnerCardReview;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard_;
import com.lorrolin.studyroom.Model.leitner.LeitnerCatRvItem;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nullable;

@SuppressWarnings("DuplicateExpressions")
public class LeitnerHelper {

    /**
     * Counts every card at the step, due or not: user Notes of type 10 plus purchased LeitnerCards
     * from any category.
     */
    public static int getAllLeitnerCardsInStep(int step) {
        return getTotalCardsCountInStepCreatedByUser(step) + getTotalCardsCountInStepPurchased(step);
    }

    /**
     * The user-created count runs the full due-list query and takes its size. The purchased count
     * is summed from each category's due count.
     */
    public static int getTotalLeitnerCardsCountForTodayReview() {
        int userCreatedCardsCount = getTotalCardsCountForTodayReviewCreatedByUser();
        int leitnerCardsCount = 0;
        for (LeitnerCategory leitnerCategory : getAllLeitnerCategories()) {
            leitnerCardsCount += leitnerCategory.getAllLeitnerCardsForTodayReviewCount();
        }
        return userCreatedCardsCount + leitnerCardsCount;
    }

    /**
     * User Notes come first as 201 items with a null card, and purchased cards follow as 202 items
     * with a null note.
     */
    public static List<LeitnerCardReview> getUserCreatedAndPurchasedCartsForTodayReview() {
        List<LeitnerCardReview> leitnerCardReviewList = new ArrayList<>();
        List<Note> userCreatedCards = getAllLeitnerCardsForTodayReviewCreatedByUser(null);
        List<LeitnerCard> userPurchasedCards = getAllPurchasedCartsForTodayReview();

        for (Note note : userCreatedCards)
            leitnerCardReviewList.add(new LeitnerCardReview(201, null, note));
        for (LeitnerCard leitnerCard : userPurchasedCards)
            leitnerCardReviewList.add(new LeitnerCardReview(202, leitnerCard, null));
        return leitnerCardReviewList;
    }

    public static List<LeitnerCard> getAllPurchasedCartsForTodayReview() {
        List<LeitnerCategory> allLeitnerCategories = getAllLeitnerCategories();
        List<LeitnerCard> allLeitnerCards = new ArrayList<>();
        for (LeitnerCategory leitnerCategory : allLeitnerCategories) {
            allLeitnerCards.addAll(leitnerCategory.getAllLeitnerCardsForTodayReview());
        }
        return allLeitnerCards;
    }

    /**
     * Returns purchased cards at the given step that were created before today's midnight and
     * whose stepChangeDateMs is before the given cutoff. Results are ordered by step, then step
     * change date, then creation date.
     */
    private static List<LeitnerCard> getPurchasedLeitnerCardsForReviewInStep(Calendar leitnerStepChangeCal, int step) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        return ObjectBox.get().boxFor(LeitnerCard.class).query()
                .order(LeitnerCard_.step)
                .order(LeitnerCard_.stepChangeDateMs)
                .order(LeitnerCard_.dateMs)
                .less(LeitnerCard_.dateMs, todayCalendar.getTimeInMillis())
                .equal(LeitnerCard_.step, step)
                .less(LeitnerCard_.stepChangeDateMs, leitnerStepChangeCal.getTimeInMillis())
                .build().find();
    }

    /**
     * When starredOnly is set, the descending staredDateMs order is added before the step,
     * stepChangeDateMs and dateMs orders, so it becomes the primary sort.
     */
    public static List<Note> getAllLeitnerCardsCreatedByUser(@Nullable String tag, boolean starredOnly) {
        QueryBuilder<Note> builder = getNoteBox().query()
                .equal(Note_.noteType, 10L);
        if (tag != null && !tag.isEmpty())
            builder = builder.contains(Note_.tag, tag, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        if (starredOnly)
            builder = builder.equal(Note_.star, true)
                    .orderDesc(Note_.staredDateMs);
        return builder.order(Note_.step).order(Note_.stepChangeDateMs)
                .order(Note_.dateMs)
                .build().find();
    }

    /**
     * The user-created row is added first, and only when the user has at least one card. Its
     * starred count is not tag-filtered. Each purchased category then follows as a 202 row
     * carrying its category.
     */
    public static List<LeitnerCatRvItem> getAllCategoriesDetail(Context context) {
        List<LeitnerCatRvItem> leitnerCatRvItemList = new ArrayList<>();

        int userCreatedFlashCardsCount = getTotalCardsCountCreatedByUser();
        int todayReviewUserCreatedFlashCardsCount = getTotalCardsCountForTodayReviewCreatedByUser();
        int starredUserCreatedFlashCardsCount = getTotalStaredCardsCountCreatedByUser(null);

        if (userCreatedFlashCardsCount > 0)
            leitnerCatRvItemList.add(new LeitnerCatRvItem(context.getString(R.string.text_my_flash_carts), userCreatedFlashCardsCount, todayReviewUserCreatedFlashCardsCount, starredUserCreatedFlashCardsCount, 201, null));
        List<LeitnerCategory> leitnerCategories = getAllLeitnerCategories();
        for (LeitnerCategory leitnerCategory : leitnerCategories)
            leitnerCatRvItemList.add(new LeitnerCatRvItem(leitnerCategory.getTitle(), leitnerCategory.getTotalCards(), leitnerCategory.getAllLeitnerCardsForTodayReviewCount(), leitnerCategory.getTotalStaredCardsCount(), 202, leitnerCategory));
        return leitnerCatRvItemList;
    }

    /**
     * Each tag value holds comma-separated tags, which are split and de-duplicated through a
     * HashSet. For example, "math,physics" and "math" give math and physics once each. The first
     * entry is the all-tags option with an empty value, which the tag filters treat as no filter.
     * The remaining entries follow HashSet iteration order, not a sorted order.
     */
    public static List<TagContainer> getTotalTagsCreatedByUser() {
        String[] tagsAsSingleString = ObjectBox.get().boxFor(Note.class).query()
                .equal(Note_.noteType, 10L)
                .build().property(Note_.tag).findStrings();
        HashSet<String> uniqueTags = new HashSet<>();
        for (String tagsString : tagsAsSingleString) {
            String[] tagArray = tagsString.split(",");
            for (String tag : tagArray) uniqueTags.add(tag);
        }
        List<TagContainer> tagContainerList = new ArrayList<>();
        tagContainerList.add(new TagContainer(getString(R.string.text_all_tags), ""));
        for (String uniqueTag : uniqueTags) tagContainerList.add(new TagContainer(uniqueTag, uniqueTag));
        return tagContainerList;
    }

    public static List<LeitnerCategory> getAllLeitnerCategories() {
        return ObjectBox.get().boxFor(LeitnerCategory.class).getAll();
    }

    /**
     * Each cutoff is today's midnight moved back 0, 1, 3, 7 or 15 days, applied to steps 0 to 4.
     * For example, with today the 20th, a step-2 card last changed on the 16th is before the 17th
     * 00:00 and is due, while one changed on the 17th is not. Lists are joined from step 4 down to
     * the never-reviewed cards. Within each step, cards are ordered by stepChangeDateMs and then
     * dateMs.
     */
    public static List<Note> getAllLeitnerCardsForTodayReviewCreatedByUser(@Nullable String tag) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);

        // The calendars are cloned because Calendar.add changes the object in place, and every
        // cutoff must start from the same midnight.
        Calendar dayDiff1Calendar = (Calendar) todayCalendar.clone();
        Calendar dayDiff3Calendar = (Calendar) todayCalendar.clone();
        Calendar dayDiff7Calendar = (Calendar) todayCalendar.clone();
        Calendar dayDiff15Calendar = (Calendar) todayCalendar.clone();

        dayDiff1Calendar.add(Calendar.DAY_OF_YEAR, -1);
        dayDiff3Calendar.add(Calendar.DAY_OF_YEAR, -3);
        dayDiff7Calendar.add(Calendar.DAY_OF_YEAR, -7);
        dayDiff15Calendar.add(Calendar.DAY_OF_YEAR, -15);

        List<Note> flashCardsStepUnlearned = getLeitnerCardsForReviewInStepCreatedByUser(todayCalendar, -1, tag);
        List<Note> flashCardsStepDiff0 = getLeitnerCardsForReviewInStepCreatedByUser(todayCalendar, 0, tag);
        List<Note> flashCardsStepDiff1 = getLeitnerCardsForReviewInStepCreatedByUser(dayDiff1Calendar, 1, tag);
        List<Note> flashCardsStepDiff3 = getLeitnerCardsForReviewInStepCreatedByUser(dayDiff3Calendar, 2, tag);
        List<Note> flashCardsStepDiff7 = getLeitnerCardsForReviewInStepCreatedByUser(dayDiff7Calendar, 3, tag);
        List<Note> flashCardsStepDiff15 = getLeitnerCardsForReviewInStepCreatedByUser(dayDiff15Calendar, 4, tag);

        List<Note> flashCardsForTodayReview = new ArrayList<>();
        flashCardsForTodayReview.addAll(flashCardsStepDiff15);
        flashCardsForTodayReview.addAll(flashCardsStepDiff7);
        flashCardsForTodayReview.addAll(flashCardsStepDiff3);
        flashCardsForTodayReview.addAll(flashCardsStepDiff1);
        flashCardsForTodayReview.addAll(flashCardsStepDiff0);
        flashCardsForTodayReview.addAll(flashCardsStepUnlearned);

        return flashCardsForTodayReview;
    }

    /**
     * Cards must be created before today's midnight and have noteType 10. For step 0 and above,
     * the notEqual on 0 keeps never-reviewed cards out of the step-0 list, so they appear only
     * once, in the negative-step list. For a negative step, the given cutoff is not used.
     */
    private static List<Note> getLeitnerCardsForReviewInStepCreatedByUser(Calendar leitnerStepChangeCal, int step, @Nullable String tag) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        QueryBuilder<Note> builder = getNoteBox().query()
                .order(Note_.step)
                .order(Note_.stepChangeDateMs)
                .order(Note_.dateMs)
                .less(Note_.dateMs, todayCalendar.getTimeInMillis())
                .equal(Note_.noteType, 10L);
        // a negative step selects cards that were never reviewed
        if (step >= 0) builder = builder.equal(Note_.step, step).notEqual(Note_.stepChangeDateMs, 0L)
                .less(Note_.stepChangeDateMs, leitnerStepChangeCal.getTimeInMillis());
        else builder = builder.equal(Note_.step, 0L).equal(Note_.stepChangeDateMs, 0L);

        if (tag != null && !tag.isEmpty())
            builder = builder.contains(Note_.tag, tag, QueryBuilder.StringOrder.CASE_INSENSITIVE);

        return builder.build().find();
    }

    private static Box<Note> getNoteBox() {
        return ObjectBox.get().boxFor(Note.class);
    }

    public static int getTotalCardsCountCreatedByUser() {
        return getTotalCardsCountCreatedByUser(null);
    }

    /**
     * Counts user-created cards, optionally limited to one tag. The no-argument overload passes
     * null, which means all tags.
     */
    public static int getTotalCardsCountCreatedByUser(String tag) {
        QueryBuilder<Note> builder = getNoteBox().query().equal(Note_.noteType, 10L);
        if (tag != null && !tag.isEmpty())
            builder = builder.contains(Note_.tag, tag, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return (int) builder.build().count();
    }

    /**
     * Counts starred user-created cards, with the same tag rule as the other filters.
     */
    public static int getTotalStaredCardsCountCreatedByUser(String tag) {
        QueryBuilder<Note> builder = getNoteBox().query().equal(Note_.noteType, 10L)
                .equal(Note_.star, true);
        if (tag != null && !tag.isEmpty())
            builder = builder.contains(Note_.tag, tag, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return (int) builder.build().count();
    }

    public static int getTotalCardsCountForTodayReviewCreatedByUser() {
        return getTotalCardsCountForTodayReviewCreatedByUser(null);
    }

    /**
     * The count is the size of the full due list, so it runs six queries and loads every matching
     * row.
     */
    public static int getTotalCardsCountForTodayReviewCreatedByUser(String tag) {
        return getAllLeitnerCardsForTodayReviewCreatedByUser(tag).size();
    }

    public static int getTotalCardsCountInStepCreatedByUser(int step) {
        return getTotalCardsCountInStepCreatedByUser(step, null);
    }

    /**
     * Counts user cards at the step whether or not they are due. The one-argument overload counts
     * across all tags.
     */
    public static int getTotalCardsCountInStepCreatedByUser(int step, String tag) {
        QueryBuilder<Note> builder = getNoteBox().query().equal(Note_.noteType, 10L)
                .equal(Note_.step, step);
        if (tag != null && !tag.isEmpty())
            builder = builder.contains(Note_.tag, tag, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return (int) builder.build().count();
    }

    /**
     * Counts purchased cards at the step across every category, with no due-date check.
     */
    public static int getTotalCardsCountInStepPurchased(int step) {
        return (int) ObjectBox.get().boxFor(LeitnerCard.class).query()
                .equal(LeitnerCard_.step, step)
                .build().count();
    }

    /**
     * Returns the same set that the step count above counts, as a list of Notes rather than a
     * number.
     */
    public static List<Note> getTotalCardsInStepCreatedByUser(int step, String tag) {
        QueryBuilder<Note> builder = getNoteBox().query().equal(Note_.noteType, 10L)
                .equal(Note_.step, step);
        if (tag != null && !tag.isEmpty())
            builder = builder.contains(Note_.tag, tag, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return builder.build().find();
    }

    /**
     * Adds up each category's stored totalCards value instead of counting LeitnerCard rows.
     */
    public static int getTotalPurchasedCardsCount() {
        List<LeitnerCategory> allLeitnerCategories = getAllLeitnerCategories();
        int purchasedCardsCount = 0;
        for (LeitnerCategory category : allLeitnerCategories) purchasedCardsCount += category.getTotalCards();
        return purchasedCardsCount;
    }

    /**
     * Resolves a string resource through the application instance, so static helpers here do not
     * need a Context.
     */
    public static String getString(int res) {
        return MainApp.getInstance().getString(res);
    }

    /**
     * Returns true only when the category row exists and its stored card total is non-zero.
     */
    public static boolean isLeitnerCategoryAndItsCardsExistOnLocalDb(long catGlobalId) {
        if (!isLeitnerCategoryExistOnLocalDb(catGlobalId)) return false;
        if (!isCardsOfLeitnerCategoryExistOnLocalDb(catGlobalId)) return false;
        return true;
    }

    /**
     * The id is passed straight to Box.get, so it matches the category's box id.
     */
    public static boolean isLeitnerCategoryExistOnLocalDb(long catId) {
        return ObjectBox.get().boxFor(LeitnerCategory.class).get(catId) != null;
    }

    /**
     * Relies on the category's stored totalCards rather than querying LeitnerCard rows. A missing
     * category or a total of 0 gives false.
     */
    public static boolean isCardsOfLeitnerCategoryExistOnLocalDb(long catGlobalId) {
        LeitnerCategory leitnerCategory = ObjectBox.get().boxFor(LeitnerCategory.class).get(catGlobalId);
        if (leitnerCategory == null) return false;
        long totalCards = leitnerCategory.getTotalCards();
        return totalCards != 0;
    }
}
