// Stand-in backend (see StandInServer): the monetization/* (ad places) paths, and the coin packages and diamonds of
// user/*. A user's coins are the PlantChange rows of table "plantChanges" (synced by pomo/saveAll); a reservation by
// coins is charged by adding such a row. A reservation by bank waits for the gateway (ExternalHosts.zarinpal), where
// the payer never pays.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Registers ad-place, coin-package and invited-friend routes over in-memory tables, seeding two
 * places and three packages first. Each reservation goes through reservable (a visible place, 1 to
 * maxWeeksReservable weeks, text when the place needs it, and the latest booking ending within
 * daysEarlyReserve days from now), then through reserve, which books from that end or from a day
 * after now, whichever is later. A bank reservation takes two calls in order:
 * getIrrPaymentAddressForReservingAdPlace stores a pending row under the gateway authority, and
 * reserveAdPlaceByIrr deletes that row before it checks the payment, so an unpaid authority cannot
 * be tried again.
 */
class MonetizationRoutes {

    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static final int PLANT_CHANGE_AD_PLACE = -130;

    static void register(StandInServer s) {
        place(s, "home_banner", "بنر صفحه اصلی", "Home page banner", 60, 600000, 10, 20, 10, 8, false);
        place(s, "group_text", "آگهی متنی گروه‌ها", "Text ad in groups", 30, 300000, 0, 15, 0, 4, true);
        coinsPackage(s, "30coin", 30, 0, 150000, "۳۰ سکه", "30 coins", 1);
        coinsPackage(s, "200coin", 200, 0, 700000, "۲۰۰ سکه", "200 coins", 2);
        coinsPackage(s, "2000coin", 2000, 30, 3500000, "۲۰۰۰ سکه و ۳۰ روز ویژه", "2000 coins and 30 VIP days", 3);

        s.route("monetization/getAdPlacesInfo", c -> {
            c.user();
            JsonArray places = new JsonArray();
            for (JsonObject place : s.all("adPlaces", p -> !p.get("hidden").getAsBoolean())) {
                places.add(withReservation(s, place));
            }
            return places;
        });
        s.route("monetization/reserveAdPlaceByCoin", c -> {
            long userId = c.userId();
            JsonObject place = reservable(s, c);
            int price = price(place, "priceBaseCoin", (int) c.num("weeks"));
            if (coins(s, userId) < price) {
                throw new StandInServer.Fail(-2, "Not enough coins");
            }
            JsonObject charge = new JsonObject();
                charge.addProperty("title", "Ad place " + place.get("titleEn").getAsString() + ", " + c.num("weeks") + " weeks");
            charge.addProperty("gainedCoin", -price);
            charge.addProperty("gainedCoinDec", (float) -price);
            charge.addProperty("gainedScore", 0f);
            charge.addProperty("totalScore", 0f);
            charge.addProperty("dateMs", System.currentTimeMillis());
            charge.addProperty("scoreType", PLANT_CHANGE_AD_PLACE);
            PomoRoutes.addPlantChange(s, userId, charge);
            reserve(s, request(c, userId, place), place, "coin");
            return true;
        });
        s.route("monetization/getIrrPaymentAddressForReservingAdPlace", c -> {
            long userId = c.userId();
            JsonObject place = reservable(s, c);
            int amount = price(place, "priceBaseIrr", (int) c.num("weeks"));
            JsonObject payment = ExternalHosts.newPayment(s, amount, "Ad place " + c.str("placeId"), c.str("callbackUrl"));
            JsonObject pending = request(c, userId, place);
            pending.addProperty("authority", payment.get("authority").getAsString());
            pending.addProperty("amount", amount);
            s.insert("adPlacePayments", "id", pending);
            return payment.get("authority").getAsString();
        });
        s.route("monetization/reserveAdPlaceByIrr", c -> {
            long userId = c.userId();
            String authority = c.str("authority");
            JsonObject pending = s.find("adPlacePayments", p -> p.get("authority").getAsString().equals(authority)
                    && p.get("userId").getAsLong() == userId);
            if (pending == null) {
                throw new StandInServer.Fail(-1500, "Payment not found");
            }
            JsonObject payment = s.find("zpPayments", p -> p.get("authority").getAsString().equals(authority));
            s.delete("adPlacePayments", p -> p == pending);
            if (payment == null || !payment.get("paid").getAsBoolean()) {
                throw new StandInServer.Fail(-51, "The payment was not done");
            }
            JsonObject place = s.find("adPlaces", p -> p.get("placeId").equals(pending.get("placeId")));
            reserve(s, pending, place, "bank");
            return true;
        });

        s.route("user/getCoinsPackages", c -> {
            String country = c.has("country") ? c.str("country") : "";
            List<JsonObject> packages = s.all("coinsPackages", p -> p.get("countryCode").getAsString().equalsIgnoreCase(country)
                    || p.get("countryCode").getAsString().equals("ALL"));
            packages.sort(Comparator.comparingInt(p -> p.get("priority").getAsInt()));
            return s.array(packages);
        });
        s.route("user/getUsersDiamonds", c -> {
            long userId = c.userId();
            JsonArray diamonds = new JsonArray();
            for (JsonObject friend : s.all("users", u -> u.has("introducer") && !u.get("introducer").isJsonNull()
                    && u.get("introducer").getAsString().equals(String.valueOf(userId)))) {
                JsonObject diamond = new JsonObject();
                String name = friend.get("name").getAsString();
                diamond.addProperty("title", name.isEmpty() ? "A friend you invited" : name);
                diamond.addProperty("value", 1);
                diamonds.add(diamond);
            }
            JsonObject data = new JsonObject();
            data.addProperty("text", "Each friend who joins with your invite code gives you a diamond. You have "
                    + diamonds.size() + ".");
            data.add("diamonds", diamonds);
            return data;
        });
    }

    /** The user's coin balance: the sum of their PlantChange rows. */
    static double coins(StandInServer s, long userId) {
        return PomoRoutes.coins(s, userId);
    }

    /** The asked place, if it can be reserved now for the asked weeks with the asked content. */
    private static JsonObject reservable(StandInServer s, StandInServer.Call c) {
        String placeId = c.str("placeId");
        JsonObject place = s.find("adPlaces", p -> p.get("placeId").getAsString().equals(placeId) && !p.get("hidden").getAsBoolean());
        if (place == null) {
            throw new StandInServer.Fail(-1500, "Ad place not found");
        }
        long weeks = c.num("weeks");
        if (weeks < 1 || weeks > place.get("maxWeeksReservable").getAsInt()) {
            throw new StandInServer.Fail(-3, "Invalid number of weeks");
        }
        if (place.get("textIsNeeded").getAsBoolean() && (c.str("text") == null || c.str("text").trim().isEmpty())) {
            throw new StandInServer.Fail(-4, "The ad's text is needed");
        }
        JsonObject shown = withReservation(s, place);
        long end = shown.get("reserveDateMs").getAsLong() + shown.get("reserveWeeks").getAsLong() * 7 * DAY_MS;
        if (end - place.get("daysEarlyReserve").getAsLong() * DAY_MS > System.currentTimeMillis()) {
            throw new StandInServer.Fail(-5, "The ad place is reserved");
        }
        return place;
    }

    /** Price for the weeks as AdPlaceInfo computes it: base discount, then the mid or max tier. */
    static int price(JsonObject place, String base, int weeks) {
        float perWeek = place.get(base).getAsInt() * (1 - place.get("discountBase").getAsInt() / 100.0f);
        int max = place.get("maxWeeksReservable").getAsInt();
        int tier = weeks == max ? place.get("discountMax").getAsInt() : weeks >= max / 2 ? place.get("discountMid").getAsInt() : 0;
        return (int) Math.floor(perWeek * weeks * (1 - tier / 100.0f));
    }

    private static JsonObject request(StandInServer.Call c, long userId, JsonObject place) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("placeId", place.get("placeId").getAsString());
        row.addProperty("weeks", c.num("weeks"));
        row.addProperty("text", c.str("text"));
        row.addProperty("link", c.str("link"));
        row.addProperty("imageUrl", c.str("imageUrl"));
        return row;
    }

    /** Books the place from the end of its current reservation, or from a day on when it is free. */
    private static void reserve(StandInServer s, JsonObject request, JsonObject place, String paidBy) {
        JsonObject shown = withReservation(s, place);
        long end = shown.get("reserveDateMs").getAsLong() + shown.get("reserveWeeks").getAsLong() * 7 * DAY_MS;
        JsonObject row = request.deepCopy();
        row.remove("id");
        row.addProperty("reserveDateMs", Math.max(end, System.currentTimeMillis() + DAY_MS));
        row.addProperty("paidBy", paidBy);
        s.insert("adReservations", "id", row);
    }

    /** The place as the app reads it, with its latest reservation's start and length. */
    private static JsonObject withReservation(StandInServer s, JsonObject place) {
        JsonObject shown = place.deepCopy();
        JsonObject last = null;
        for (JsonObject r : s.all("adReservations", r -> r.get("placeId").getAsString().equals(place.get("placeId").getAsString()))) {
            if (last == null || r.get("reserveDateMs").getAsLong() > last.get("reserveDateMs").getAsLong()) {
                last = r;
            }
        }
        shown.addProperty("reserveDateMs", last == null ? 0 : last.get("reserveDateMs").getAsLong());
        shown.addProperty("reserveWeeks", last == null ? 0 : last.get("weeks").getAsInt());
        shown.addProperty("inUse", last != null && last.get("reserveDateMs").getAsLong() <= System.currentTimeMillis());
        return shown;
    }

    private static void place(StandInServer s, String placeId, String title, String titleEn, int coinsPerWeek, int irrPerWeek,
                              int discountBase, int discountMax, int discountMid, int maxWeeks, boolean textIsNeeded) {
        JsonObject place = new JsonObject();
        place.addProperty("placeId", placeId);
        place.addProperty("title", title);
        place.addProperty("titleEn", titleEn);
        place.addProperty("desc", "");
        place.addProperty("descEn", "");
        place.addProperty("hidden", false);
        place.addProperty("suitableDimension", "۴۶۸×۶۰");
        place.addProperty("suitableDimensionEn", "468x60");
        place.addProperty("daysEarlyReserve", 3);
        place.addProperty("priceBaseCoin", coinsPerWeek);
        place.addProperty("priceBaseIrr", irrPerWeek);
        place.addProperty("discountBase", discountBase);
        place.addProperty("discountMax", discountMax);
        place.addProperty("discountMid", discountMid);
        place.addProperty("maxWeeksReservable", maxWeeks);
        place.addProperty("textIsNeeded", textIsNeeded);
        place.addProperty("countryCode", "IR");
        s.insert("adPlaces", "id", place);
    }

    private static void coinsPackage(StandInServer s, String productId, int coins, int vipDays, int priceRial,
                                     String title, String titleEn, int priority) {
        JsonObject p = new JsonObject();
        p.addProperty("productId", productId);
        p.addProperty("coinsCount", coins);
        p.addProperty("daysOfVip", vipDays);
        p.addProperty("price", priceRial);
        p.addProperty("isDiscounted", false);
        p.addProperty("discountedPrice", 0);
        p.addProperty("title", title);
        p.addProperty("titleEn", titleEn);
        p.addProperty("desc", title);
        p.addProperty("descEn", titleEn);
        p.addProperty("countryCode", "IR");
        p.addProperty("priority", priority);
        s.insert("coinsPackages", "id", p);
    }
}
