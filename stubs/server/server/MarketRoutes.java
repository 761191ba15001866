// Stand-in backend (see StandInServer): the market/* (flashcard market) paths. A few categories with their cards are
// seeded; a purchase is charged against the buyer's coins as the server knows them (the PlantChange ledger in table
// "plantChanges" that pomo/saveAll fills) by a PlantChange row of its own, which the app pulls. Selling creates a
// category of the sent cards.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MarketRoutes {

    static final int SCORE_TYPE_MISCELLANEOUS = 4;
    static final int MIN_CARDS_TO_SELL = 30;

    static void register(StandInServer s) {
        seed(s, "English", "Everyday English words", "Common words with their meanings", 40, -1,
                new String[][]{{"apple", "a round fruit"}, {"book", "pages bound together"}, {"river", "a large stream of water"},
                        {"window", "an opening in a wall"}, {"garden", "a piece of ground for plants"}});
        seed(s, "English", "Travel phrases", "Phrases for the road", 60, 45,
                new String[][]{{"Where is the station?", "asking the way"}, {"How much is it?", "asking a price"},
                        {"A table for two", "at a restaurant"}});
        seed(s, "Science", "Chemistry elements", "Symbols of the elements", 30, -1,
                new String[][]{{"H", "Hydrogen"}, {"O", "Oxygen"}, {"Na", "Sodium"}, {"Fe", "Iron"}});

        s.route("market/getLeitnerCategories", c -> {
            long userId = c.userId();
            JsonObject data = new JsonObject();
            data.add("leitnerCategories", s.array(s.all("leitnerCategories", r -> true)));
            data.add("purchasedLeitnerCategories", s.array(s.all("purchasedLeitnerCategories", r -> owner(r) == userId)));
            return data;
        });
        s.route("market/purchaseCategory", c -> {
            long userId = c.userId();
            JsonObject category = category(s, c.num("catId"));
            if (s.find("purchasedLeitnerCategories", r -> owner(r) == userId && r.get("leitnerCategory").getAsLong() == c.num("catId")) != null) {
                throw new StandInServer.Fail(-2, "Already purchased");
            }
            int price = payedPrice(category);
            synchronized (s) {
                if (coins(s, userId) < price) {
                    throw new StandInServer.Fail(-6, "Not enough coins");
                }
                charge(s, userId, -price, "Purchasing flashcards: " + category.get("title").getAsString(), SCORE_TYPE_MISCELLANEOUS);
            }
            JsonObject purchase = new JsonObject();
            purchase.addProperty("userId", userId);
            purchase.addProperty("leitnerCategory", category.get("id").getAsLong());
            purchase.addProperty("hidden", false);
            purchase.addProperty("purchasedAt", now());
            purchase.addProperty("refreshedAt", now());
            s.insert("purchasedLeitnerCategories", "id", purchase);
            copyCards(s, category, purchase);
            return shown(category, purchase);
        });
        s.route("market/getMyLeitnerCategories", c -> {
            long userId = c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject purchase : s.all("purchasedLeitnerCategories", r -> owner(r) == userId)) {
                list.add(shown(category(s, purchase.get("leitnerCategory").getAsLong()), purchase));
            }
            return list;
        });
        s.route("market/gePurchasedLeitnerCategoryCards", c -> {
            long userId = c.userId();
            long shortcut = c.num("leitnerCategoryShortcutId");
            JsonObject purchase = s.find("purchasedLeitnerCategories", r -> owner(r) == userId && r.get("id").getAsLong() == shortcut);
            if (purchase == null) {
                throw new StandInServer.Fail(-1500, "Not purchased");
            }
            JsonObject data = new JsonObject();
            data.add("leitnerCards", s.array(s.all("userLeitnerCards", r -> r.get("leitnerCategoryShortcut").getAsLong() == shortcut)));
            data.add("leitnerCategory", shown(category(s, purchase.get("leitnerCategory").getAsLong()), purchase));
            return data;
        });
        s.route("market/geDemoLeitnerCards", c -> {
            c.userId();
            long catId = category(s, c.num("leitnerCategoryId")).get("id").getAsLong();
            List<JsonObject> cards = s.all("marketCards", r -> r.get("categoryId").getAsLong() == catId);
            JsonObject data = new JsonObject();
            data.add("leitnerCards", s.array(cards.subList(0, Math.min(3, cards.size()))));
            return data;
        });
        s.route("market/getAllPurchasedLeitnerCategoriesAndShortcuts", c -> purchasedWithCards(s, c.userId(), 0));
        s.route("market/getPurchasedLeitnerCategoryAndShortcuts", c -> purchasedWithCards(s, c.userId(), c.num("leitnerCatId")));
        s.route("market/requestToSellLeitnerCards", c -> {
            long userId = c.userId();
            JsonArray cards = c.body.has("cards") ? c.body.getAsJsonArray("cards") : new JsonArray();
            if (isBlank(c.str("catTitle")) || isBlank(c.str("catDesc"))) {
                throw new StandInServer.Fail(-2, "Title and description are needed");
            }
            if (c.num("price") <= 0) {
                throw new StandInServer.Fail(-2, "Invalid price");
            }
            if (cards.size() < MIN_CARDS_TO_SELL) {
                throw new StandInServer.Fail(-2, "At least " + MIN_CARDS_TO_SELL + " cards are needed");
            }
            JsonObject category = category(s, "Users' cards", c.str("catTitle"), c.str("catDesc"), (int) c.num("price"), -1);
            category.addProperty("sellerId", userId);
            for (JsonElement e : cards) {
                JsonObject note = e.getAsJsonObject();
                card(s, category, note.has("title") ? note.get("title").getAsString() : "",
                        note.has("text") ? note.get("text").getAsString() : "");
                note.addProperty("sell", true);
                note.addProperty("savedAt", now());
            }
            JsonObject data = new JsonObject();
            data.add("cards", cards);
            return data;
        });
        s.route("market/rateLeitnerCategory", c -> {
            long userId = c.userId();
            long catId = category(s, c.num("catId")).get("id").getAsLong();
            if (s.find("purchasedLeitnerCategories", r -> owner(r) == userId && r.get("leitnerCategory").getAsLong() == catId) == null) {
                throw new StandInServer.Fail(-2, "Only buyers can rate");
            }
            if (c.num("rate") < 1 || c.num("rate") > 5) {
                throw new StandInServer.Fail(-2, "Invalid rate");
            }
            JsonObject review = s.find("leitnerCategoryReviews", r -> owner(r) == userId && r.get("catId").getAsLong() == catId);
            if (review == null) {
                review = new JsonObject();
                review.addProperty("userId", userId);
                review.addProperty("catId", catId);
                review.addProperty("createdAt", now());
                s.insert("leitnerCategoryReviews", "id", review);
            }
            review.addProperty("rate", c.num("rate"));
            review.addProperty("text", c.str("text") == null ? "" : c.str("text"));
            review.addProperty("updatedAt", now());
            List<JsonObject> reviews = s.all("leitnerCategoryReviews", r -> r.get("catId").getAsLong() == catId);
            double sum = 0;
            for (JsonObject r : reviews) {
                sum += r.get("rate").getAsDouble();
            }
            category(s, catId).addProperty("rate", Math.round(sum / reviews.size() * 10) / 10.0);
            return new JsonObject();
        });
        s.route("market/getLeitnerCategoryReviews", c -> {
            c.userId();
            long catId = c.num("catId");
            JsonArray list = new JsonArray();
            for (JsonObject review : s.all("leitnerCategoryReviews", r -> r.get("catId").getAsLong() == catId)) {
                JsonObject shown = review.deepCopy();
                JsonObject user = s.find("users", u -> u.get("id").getAsLong() == owner(review));
                shown.addProperty("name", user == null || !user.has("name") ? "" : user.get("name").getAsString());
                shown.addProperty("photo", user == null || !user.has("photo") ? "" : user.get("photo").getAsString());
                list.add(shown);
            }
            return list;
        });
    }

    // ---- the coin ledger the server knows (PlantChange rows of table "plantChanges") ----

    /** The user's balance: whole coins of the rows that are not decimal plus the decimal coins of the others. */
    static double coins(StandInServer s, long userId) {
        return PomoRoutes.coins(s, userId);
    }

    /** Records a server-side charge (negative) or credit as a PlantChange row of the user, which the app pulls. */
    static JsonObject charge(StandInServer s, long userId, int coins, String title, int scoreType) {
        long now = System.currentTimeMillis();
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("gainedCoin", coins);
        row.addProperty("gainedCoinDec", coins);
        row.addProperty("gainedScore", 0);
        row.addProperty("totalScore", 0);
        row.addProperty("dateMs", now);
        row.addProperty("scoreType", scoreType);
        row.addProperty("isDecimal", false);
        row.addProperty("savedAt", String.valueOf(now));
        row = PomoRoutes.addPlantChange(s, userId, row);
        return row;
    }

    // ---- categories and cards ----

    private static void seed(StandInServer s, String collection, String title, String description, int price, int discounted,
                             String[][] cards) {
        JsonObject category = category(s, collection, title, description, price, discounted);
        for (String[] card : cards) {
            card(s, category, card[0], card[1]);
        }
    }

    private static JsonObject category(StandInServer s, String collection, String title, String description, int price, int discounted) {
        JsonObject category = new JsonObject();
        category.addProperty("collection", collection);
        category.addProperty("title", title);
        category.addProperty("description", description);
        category.addProperty("price", price);
        category.addProperty("discountedPrice", discounted);
        category.addProperty("priceUnit", 0);
        category.addProperty("rate", 0);
        category.addProperty("image", "");
        category.addProperty("countryCode", "");
        category.addProperty("createdAt", now());
        category.addProperty("refreshedAt", now());
        return s.insert("leitnerCategories", "id", category);
    }

    private static void card(StandInServer s, JsonObject category, String front, String back) {
        JsonObject card = new JsonObject();
        card.addProperty("categoryId", category.get("id").getAsLong());
        card.addProperty("title", front);
        card.addProperty("text", back);
        card.addProperty("tag", category.get("title").getAsString());
        card.addProperty("dateMs", System.currentTimeMillis());
        s.insert("marketCards", "id", card);
    }

    private static JsonObject category(StandInServer s, long id) {
        JsonObject category = s.find("leitnerCategories", r -> r.get("id").getAsLong() == id);
        if (category == null) {
            throw new StandInServer.Fail(-1500, "Category not found");
        }
        return category;
    }

    /** The buyer's own copy of the category's cards, under the purchase (the category's shortcut). */
    private static void copyCards(StandInServer s, JsonObject category, JsonObject purchase) {
        long catId = category.get("id").getAsLong();
        for (JsonObject card : s.all("marketCards", r -> r.get("categoryId").getAsLong() == catId)) {
            JsonObject copy = card.deepCopy();
            copy.remove("categoryId");
            copy.addProperty("leitnerCategoryShortcut", purchase.get("id").getAsLong());
            copy.addProperty("userId", owner(purchase));
            long id = s.nextId("userLeitnerCards");
            copy.addProperty("id", id);
            copy.addProperty("globalId", String.valueOf(id));
            copy.addProperty("savedAt", now());
            synchronized (s) {
                s.table("userLeitnerCards").add(copy);
            }
        }
    }

    private static JsonObject purchasedWithCards(StandInServer s, long userId, long onlyCatId) {
        JsonArray categories = new JsonArray();
        List<Long> shortcuts = new ArrayList<>();
        for (JsonObject purchase : s.all("purchasedLeitnerCategories", r -> owner(r) == userId
                && (onlyCatId == 0 || r.get("leitnerCategory").getAsLong() == onlyCatId))) {
            categories.add(shown(category(s, purchase.get("leitnerCategory").getAsLong()), purchase));
            shortcuts.add(purchase.get("id").getAsLong());
        }
        JsonObject data = new JsonObject();
        data.add("leitnerCategories", categories);
        data.add("leitnerCards", s.array(s.all("userLeitnerCards", r -> shortcuts.contains(r.get("leitnerCategoryShortcut").getAsLong()))));
        return data;
    }

    /** The category as its buyer sees it: with the shortcut (the purchase) its cards are linked by. */
    private static JsonObject shown(JsonObject category, JsonObject purchase) {
        JsonObject shown = category.deepCopy();
        shown.addProperty("leitnerCategoryShortcutId", purchase.get("id").getAsLong());
        return shown;
    }

    static int payedPrice(JsonObject category) {
        int discounted = category.get("discountedPrice").getAsInt();
        return discounted != -1 ? discounted : category.get("price").getAsInt();
    }

    static long owner(JsonObject row) {
        return row.has("userId") ? row.get("userId").getAsLong() : -1;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String now() {
        return java.time.Instant.now().toString();
    }
}
