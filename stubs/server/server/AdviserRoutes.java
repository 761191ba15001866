// Stand-in backend (see StandInServer): the adviser/* (human and AI advisers) paths. Advisers are users who register
// as one; their packages are bought through the Zarinpal gateway, so a purchase is granted only for an authority that
// the gateway's verify reports paid (the gateway stand-in never does). The AI adviser (adviserId -1) runs no model:
// its answer is a plain stand-in text built from the question. Each user has a few free AI messages, then each one
// costs coins, charged against the coins the server knows (see MarketRoutes.coins). A free package (paying price 0)
// needs no payment. Only advisers the service's staff verified are listed (see /ext/adviserReview).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class AdviserRoutes {

    static final long AI_ADVISER_ID = -1;
    static final int FREE_AI_MESSAGES = 2;
    static final int AI_MESSAGE_COST = 2;
    static final int SENDER_ADVISER = 1;
    static final int SENDER_ADVISEE = 2;
    static final long DAY_MS = 24L * 60 * 60 * 1000;

    static void register(StandInServer s) {
        // the service's staff, who review a registered adviser: PUT /ext/adviserReview/<adviserId> {"verified": true}
        s.external("adviserReview", (method, path, body) -> {
            JsonObject adviser = s.find("advisers", a -> path.equals("/" + a.get("id").getAsLong()));
            if (!method.equals("PUT") || adviser == null) {
                return null;
            }
            adviser.addProperty("verified", JsonParser.parseString(body).getAsJsonObject().get("verified").getAsBoolean());
            return adviser.toString();
        });
        // ---- the adviser's own workspace ----
        s.route("adviser/registerAsAdviser", c -> {
            JsonObject user = c.user();
            if (isBlank(c.str("name")) || isBlank(c.str("bio"))) {
                throw new StandInServer.Fail(-2, "Name and bio are needed");
            }
            JsonObject adviser = s.find("advisers", a -> a.get("userId").getAsLong() == user.get("id").getAsLong());
            if (adviser == null) {
                adviser = new JsonObject();
                adviser.addProperty("userId", user.get("id").getAsLong());
                adviser.addProperty("createdAt", MarketRoutes.now());
                adviser.addProperty("rate", 0);
                adviser.addProperty("verified", false);
                adviser.addProperty("hidden", false);
                s.insert("advisers", "id", adviser);
            }
            for (String key : new String[]{"name", "bio", "number", "email", "cardNumber"}) {
                adviser.addProperty(key, c.str(key) == null ? "" : c.str(key));
            }
            adviser.addProperty("capacity", c.num("capacity"));
            adviser.addProperty("active", c.bool("active"));
            adviser.addProperty("isPrivate", c.bool("isPrivate"));
            if (c.file != null) {
                adviser.addProperty("photo", c.saveFile("Images/AdviserPhotos"));
            }
            adviser.addProperty("refreshedAt", MarketRoutes.now());
            return shown(s, adviser, user.get("id").getAsLong(), true);
        });
        s.route("adviser/getAdviser2", c -> {
            long userId = c.userId();
            JsonObject adviser = adviser(s, c.num("adviserId"));
            return shown(s, adviser, userId, adviser.get("userId").getAsLong() == userId);
        });
        s.route("adviser/getAdviserPublicData", c -> {
            long userId = c.userId();
            return shown(s, adviser(s, c.num("adviserId")), userId, false);
        });
        s.route("adviser/getAdviserByUserId", c -> {
            long userId = c.userId();
            JsonObject adviser = s.find("advisers", a -> a.get("userId").getAsLong() == userId);
            if (adviser == null) {
                throw new StandInServer.Fail(-1500, "Not an adviser");
            }
            return shown(s, adviser, userId, true);
        });
        s.route("adviser/getAllAdvisers", c -> {
            long userId = c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject adviser : s.all("advisers", a -> a.get("active").getAsBoolean() && !a.get("isPrivate").getAsBoolean()
                    && a.get("verified").getAsBoolean() && !a.get("hidden").getAsBoolean())) {
                list.add(shown(s, adviser, userId, false));
            }
            return list;
        });
        s.route("adviser/addPackage", c -> {
            JsonObject adviser = ownAdviser(s, c, c.num("adviserId"));
            checkPackage(c);
            JsonObject pkg = new JsonObject();
            pkg.addProperty("adviserId", adviser.get("id").getAsLong());
            pkg.addProperty("active", true);
            pkg.addProperty("priceUnit", 0);
            pkg.addProperty("image", "");
            pkg.addProperty("createdAt", MarketRoutes.now());
            fillPackage(c, pkg);
            s.insert("adviserPackages", "id", pkg);
            return new JsonObject();
        });
        s.route("adviser/editPackage", c -> {
            JsonObject pkg = ownPackage(s, c);
            checkPackage(c);
            fillPackage(c, pkg);
            return new JsonObject();
        });
        s.route("adviser/deletePackage", c -> {
            JsonObject pkg = ownPackage(s, c);
            s.delete("adviserPackages", p -> p == pkg);
            return new JsonObject();
        });
        s.route("adviser/getAdviserStudents", c -> {
            JsonObject adviser = ownAdviser(s, c, c.num("adviserId"));
            JsonArray list = new JsonArray();
            for (JsonObject purchase : s.all("purchasedAdviserPackages", p -> p.get("adviserId").getAsLong() == adviser.get("id").getAsLong())) {
                JsonObject student = MessageRoutes.user(s, MarketRoutes.owner(purchase));
                JsonObject pkg = s.find("adviserPackages", p -> p.get("id").getAsLong() == purchase.get("packageId").getAsLong());
                JsonObject row = new JsonObject();
                row.addProperty("papId", purchase.get("id").getAsLong());
                row.addProperty("packageId", purchase.get("packageId").getAsLong());
                row.addProperty("packageTitle", pkg == null ? "" : pkg.get("title").getAsString());
                row.addProperty("payedPrice", purchase.get("payedPrice").getAsInt());
                row.addProperty("price", pkg == null ? 0 : pkg.get("price").getAsInt());
                row.addProperty("priceUnit", 0);
                row.addProperty("startDateMs", purchase.get("startDateMs").getAsLong());
                row.addProperty("finishDateMs", purchase.get("finishDateMs").getAsLong());
                row.addProperty("studentId", MarketRoutes.owner(purchase));
                row.addProperty("studentName", text(student, "name"));
                row.addProperty("photo", text(student, "photo"));
                row.addProperty("googlePhoto", text(student, "googlePhoto"));
                row.addProperty("totalPomoMinute", pomoMinutes(s, MarketRoutes.owner(purchase), c.num("firstMomentOfPeriod"), lastMoment(c)));
                list.add(row);
            }
            return list;
        });

        // ---- a student's packages ----
        s.route("adviser/purchaseAdviserPackage2", c -> {
            long userId = c.userId();
            JsonObject pkg = pkg(s, c.num("id"));
            purchasable(s, userId, pkg);
            if (payingPrice(pkg) > 0 && (isBlank(c.str("authority")) || c.num("amount") < payingPrice(pkg) * 10L
                    || !paid(s, c.str("authority"), c.num("amount")))) {
                throw new StandInServer.Fail(-7, "The payment was not made");
            }
            return grant(s, userId, pkg, c.str("authority") == null ? "" : c.str("authority"));
        });
        s.route("adviser/checkForPurchaseAdviserPackage", c -> {
            purchasable(s, c.userId(), pkg(s, c.num("id")));
            return new JsonObject();
        });
        s.route("adviser/anyActivePurchasedAdviserPackageExist", c -> {
            long userId = c.userId();
            long now = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.addProperty("exist", s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == userId
                    && p.get("finishDateMs").getAsLong() > now) != null);
            return data;
        });
        s.route("adviser/rateAdviser", c -> {
            long userId = c.userId();
            long adviserId = adviser(s, c.num("adviserId")).get("id").getAsLong();
            JsonObject purchase = s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == userId && p.get("adviserId").getAsLong() == adviserId);
            if (purchase == null) {
                throw new StandInServer.Fail(-2, "Only students of this adviser can rate");
            }
            if (c.num("rate") < 1 || c.num("rate") > 5) {
                throw new StandInServer.Fail(-2, "Invalid rate");
            }
            JsonObject rated = s.find("ratedAdvisers", r -> MarketRoutes.owner(r) == userId && r.get("adviserId").getAsLong() == adviserId);
            if (rated == null) {
                rated = new JsonObject();
                rated.addProperty("userId", userId);
                rated.addProperty("adviserId", adviserId);
                rated.addProperty("purchasedAdviserPackage", purchase.get("id").getAsLong());
                rated.addProperty("hidden", false);
                rated.addProperty("createdAt", MarketRoutes.now());
                s.insert("ratedAdvisers", "id", rated);
            }
            rated.addProperty("rate", c.num("rate"));
            rated.addProperty("text", c.str("text") == null ? "" : c.str("text"));
            double sum = 0;
            List<JsonObject> all = s.all("ratedAdvisers", r -> r.get("adviserId").getAsLong() == adviserId);
            for (JsonObject r : all) {
                sum += r.get("rate").getAsDouble();
            }
            adviser(s, adviserId).addProperty("rate", Math.round(sum / all.size() * 10) / 10.0);
            return new JsonObject();
        });
        s.route("adviser/reportAdviser", c -> {
            JsonObject report = new JsonObject();
            report.addProperty("userId", c.userId());
            report.addProperty("adviserId", adviser(s, c.num("adviserId")).get("id").getAsLong());
            report.addProperty("purchasedAdviserPackageId", c.num("purchasedAdviserPackageId"));
            report.addProperty("text", c.str("text"));
            s.insert("adviserReports", "id", report);
            return new JsonObject();
        });

        // ---- chats between an adviser and a student ----
        s.route("adviser/getAdviserChats", c -> {
            JsonObject adviser = ownAdviser(s, c, c.num("adviserId"));
            JsonArray list = new JsonArray();
            for (JsonObject chat : s.all("adviseChats", ch -> ch.get("adviserId").getAsLong() == adviser.get("id").getAsLong()
                    && !ch.get("adviserHidden").getAsBoolean())) {
                list.add(shownChat(s, chat, MessageRoutes.user(s, chat.get("adviseeId").getAsLong()), chat.get("adviseeId").getAsLong(), SENDER_ADVISEE));
            }
            return list;
        });
        s.route("adviser/getAdviseeChats", c -> {
            long userId = c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject chat : s.all("adviseChats", ch -> ch.get("adviseeId").getAsLong() == userId
                    && ch.get("adviserId").getAsLong() != AI_ADVISER_ID && !ch.get("adviseeHidden").getAsBoolean())) {
                JsonObject adviser = adviser(s, chat.get("adviserId").getAsLong());
                list.add(shownChat(s, chat, adviser, adviser.get("id").getAsLong(), SENDER_ADVISER));
            }
            return list;
        });
        s.route("adviser/getChatMessages", c -> {
            long userId = c.userId();
            long adviserId = c.num("adviserId");
            long adviseeId = adviserId == AI_ADVISER_ID ? userId : c.num("adviseeId");
            int from = member(s, userId, adviserId, adviseeId) ? SENDER_ADVISEE : SENDER_ADVISER;
            List<JsonObject> messages = s.all("advisePrivateMessages", m -> m.get("adviserId").getAsLong() == adviserId
                    && m.get("adviseeId").getAsLong() == adviseeId);
            messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("id").getAsLong()).reversed());
            int skip = (int) Math.min(c.num("skip"), messages.size());
            int max = c.has("maxRecords") ? (int) c.num("maxRecords") : messages.size();
            JsonArray list = new JsonArray();
            for (JsonObject m : messages.subList(skip, Math.min(messages.size(), skip + max))) {
                if (m.get("sender").getAsInt() == from) {
                    m.addProperty("isSeen", true);
                }
                list.add(shownMessage(s, m));
            }
            return list;
        });
        s.route("adviser/sendMessage", c -> {
            if (isBlank(c.str("text"))) {
                throw new StandInServer.Fail(-2, "Empty message");
            }
            return shownMessage(s, message(s, c, 0, c.str("text"), null, null));
        });
        s.route("adviser/sendImage", c -> shownMessage(s, message(s, c, 1, "", c.saveFile("Images/AdviserPm"), null)));
        s.route("adviser/sendVoice", c -> shownMessage(s, message(s, c, 4, "", null, c.saveFile("Voices/AdviserPm"))));
        s.route("adviser/hideChat", c -> {
            long userId = c.userId();
            JsonObject chat = s.find("adviseChats", ch -> ch.get("id").getAsLong() == c.num("chatId"));
            if (chat == null) {
                throw new StandInServer.Fail(-1500, "Chat not found");
            }
            boolean imAdviser = c.bool("imAdviser");
            long mine = imAdviser ? adviser(s, chat.get("adviserId").getAsLong()).get("userId").getAsLong() : chat.get("adviseeId").getAsLong();
            if (mine != userId) {
                throw new StandInServer.Fail(-2, "Not your chat");
            }
            chat.addProperty(imAdviser ? "adviserHidden" : "adviseeHidden", c.bool("hide"));
            return new JsonObject();
        });
        s.route("adviser/getAdviseeInfo", c -> {
            long userId = c.userId();
            long adviseeId = c.num("adviseeId");
            JsonObject adviser = s.find("advisers", a -> a.get("userId").getAsLong() == userId);
            if (adviser == null || s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == adviseeId
                    && p.get("adviserId").getAsLong() == adviser.get("id").getAsLong()) == null) {
                throw new StandInServer.Fail(-2, "Not your student");
            }
            return contact(s, MessageRoutes.user(s, adviseeId), adviseeId, "");
        });
        s.route("adviser/getAdviserInfo", c -> {
            c.userId();
            JsonObject adviser = adviser(s, c.num("adviserId"));
            return contact(s, adviser, adviser.get("id").getAsLong(), text(adviser, "bio"));
        });
        s.route("adviser/getUserTrend", c -> {
            long userId = c.userId();
            long studentId = c.num("userId");
            JsonObject adviser = adviser(s, c.num("adviserId"));
            if (adviser.get("userId").getAsLong() != userId || s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == studentId
                    && p.get("adviserId").getAsLong() == adviser.get("id").getAsLong()) == null) {
                throw new StandInServer.Fail(-2, "Not your student");
            }
            return trend(s, studentId, c.num("firstMomentOfPeriod"), lastMoment(c));
        });
        s.route("adviser/getGroupMemberTrend", c -> {
            c.userId();
            return trend(s, c.num("userId"), c.num("firstMomentOfPeriod"), lastMoment(c));
        });
        s.route("adviser/getGroupActivityTrend", c -> {
            c.userId();
            long groupId = c.num("groupId");
            long from = System.currentTimeMillis() - Math.max(1, c.num("durationDays")) * DAY_MS;
            List<Long> members = new ArrayList<>();
            for (JsonObject m : s.all("groupMembers", m -> m.has("groupId") && m.get("groupId").getAsLong() == groupId)) {
                members.add(MarketRoutes.owner(m));
            }
            JsonArray points = new JsonArray();
            for (long day = from / DAY_MS; day <= System.currentTimeMillis() / DAY_MS; day++) {
                long start = day * DAY_MS;
                long minutes = 0;
                for (long member : members) {
                    minutes += pomoMinutes(s, member, start, start + DAY_MS);
                }
                JsonObject point = new JsonObject();
                point.addProperty("date", java.time.LocalDate.ofEpochDay(day).toString());
                point.addProperty("activityMinutes", minutes);
                points.add(point);
            }
            return points;
        });

        // ---- the AI adviser ----
        s.route("adviser/getAdviseChat", c -> {
            long userId = c.userId();
            JsonObject chat = chat(s, c.num("adviserId"), userId, false);
            JsonObject data = new JsonObject();
            if (chat != null) {
                data.add("adviseChat", shownChat(s, chat, null, c.num("adviserId"), SENDER_ADVISER));
            }
            int free = freeAiMessagesLeft(s, userId);
            data.addProperty("freeQuota", free);
            data.addProperty("nextRequestCost", free > 0 ? 0 : AI_MESSAGE_COST);
            return data;
        });
        s.route("adviser/sendMessageToAiAdviser", c -> {
            long userId = c.userId();
            String question = c.str("text");
            if (isBlank(question)) {
                throw new StandInServer.Fail(-2, "Empty message");
            }
            int cost = freeAiMessagesLeft(s, userId) > 0 ? 0 : AI_MESSAGE_COST;
            synchronized (s) {
                if (MarketRoutes.coins(s, userId) < cost) {
                    throw new StandInServer.Fail(-6, "Not enough coins");
                }
                if (cost > 0) {
                    MarketRoutes.charge(s, userId, -cost, "AI adviser message", MarketRoutes.SCORE_TYPE_MISCELLANEOUS);
                }
            }
            JsonObject chat = chat(s, AI_ADVISER_ID, userId, true);
            JsonObject asked = store(s, chat, SENDER_ADVISEE, 0, question.trim(), null, null, c.num("replyTo"));
            asked.addProperty("costCoins", cost);
            asked.addProperty("prompt_tokens", question.length());
            JsonObject answer = store(s, chat, SENDER_ADVISER, 0, "You asked: \"" + question.trim()
                    + "\". Plan it in short study sessions, review it tomorrow and note what is still unclear.", null, null, asked.get("id").getAsLong());
            answer.addProperty("completion_tokens", answer.get("text").getAsString().length());
            answer.addProperty("finish_reason", "stop");
            return shownMessage(s, asked);
        });
        s.route("adviser/deleteAiMessage", c -> {
            long userId = c.userId();
            long id = c.num("messageId");
            JsonObject message = s.find("advisePrivateMessages", m -> m.get("id").getAsLong() == id
                    && m.get("adviserId").getAsLong() == AI_ADVISER_ID && m.get("adviseeId").getAsLong() == userId);
            if (message == null) {
                throw new StandInServer.Fail(-1500, "Message not found");
            }
            if (message.get("sender").getAsInt() == SENDER_ADVISEE) { // a deleted question still used its free turn
                JsonObject used = new JsonObject();
                used.addProperty("userId", userId);
                s.insert("aiMessagesDeleted", "id", used);
            }
            s.delete("advisePrivateMessages", m -> m == message);
            return new JsonObject();
        });
    }

    // ---- advisers and packages ----

    private static JsonObject adviser(StandInServer s, long id) {
        JsonObject adviser = s.find("advisers", a -> a.get("id").getAsLong() == id);
        if (adviser == null) {
            throw new StandInServer.Fail(-1500, "Adviser not found");
        }
        return adviser;
    }

    private static JsonObject ownAdviser(StandInServer s, StandInServer.Call c, long adviserId) {
        JsonObject adviser = adviser(s, adviserId);
        if (adviser.get("userId").getAsLong() != c.userId()) {
            throw new StandInServer.Fail(-2, "Not your adviser page");
        }
        return adviser;
    }

    private static JsonObject pkg(StandInServer s, long id) {
        JsonObject pkg = s.find("adviserPackages", p -> p.get("id").getAsLong() == id);
        if (pkg == null) {
            throw new StandInServer.Fail(-1500, "Package not found");
        }
        return pkg;
    }

    private static JsonObject ownPackage(StandInServer s, StandInServer.Call c) {
        JsonObject pkg = pkg(s, c.num("packageId"));
        ownAdviser(s, c, pkg.get("adviserId").getAsLong());
        return pkg;
    }

    private static void checkPackage(StandInServer.Call c) {
        if (isBlank(c.str("title")) || c.num("durationDays") <= 0 || c.num("price") < 0 || c.num("capacity") <= 0) {
            throw new StandInServer.Fail(-2, "Invalid package");
        }
    }

    private static void fillPackage(StandInServer.Call c, JsonObject pkg) {
        pkg.addProperty("title", c.str("title"));
        pkg.addProperty("description", c.str("description") == null ? "" : c.str("description"));
        pkg.addProperty("durationDays", c.num("durationDays"));
        pkg.addProperty("price", c.num("price"));
        pkg.addProperty("discountedPrice", c.has("discountedPrice") ? c.num("discountedPrice") : -1);
        pkg.addProperty("capacity", c.num("capacity"));
        pkg.addProperty("refreshedAt", MarketRoutes.now());
    }

    /** The adviser as the app reads it: packages with their sold counts, the viewer's purchases, ratings. */
    private static JsonObject shown(StandInServer s, JsonObject adviser, long viewerId, boolean own) {
        long adviserId = adviser.get("id").getAsLong();
        JsonObject shown = adviser.deepCopy();
        if (!own) {
            shown.remove("cardNumber");
            shown.remove("number");
            shown.remove("email");
        }
        long now = System.currentTimeMillis();
        int activeStudents = 0;
        JsonArray packages = new JsonArray();
        for (JsonObject pkg : s.all("adviserPackages", p -> p.get("adviserId").getAsLong() == adviserId)) {
            JsonObject p = pkg.deepCopy();
            JsonArray sold = new JsonArray();
            for (JsonObject purchase : s.all("purchasedAdviserPackages", pp -> pp.get("packageId").getAsLong() == pkg.get("id").getAsLong()
                    && pp.get("finishDateMs").getAsLong() > now)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", purchase.get("id").getAsLong());
                sold.add(row);
                activeStudents++;
            }
            p.add("purchasedAdviserPackages", sold);
            packages.add(p);
        }
        shown.add("adviserPackages", packages);
        shown.addProperty("isFull", activeStudents >= adviser.get("capacity").getAsLong());
        JsonArray purchased = new JsonArray();
        for (JsonObject purchase : s.all("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == viewerId
                && p.get("adviserId").getAsLong() == adviserId && p.get("finishDateMs").getAsLong() > now)) {
            JsonObject row = new JsonObject();
            row.addProperty("packageId", purchase.get("packageId").getAsLong());
            purchased.add(row);
        }
        shown.add("purchasedPackages", purchased);
        shown.addProperty("permittedToRate", s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == viewerId
                && p.get("adviserId").getAsLong() == adviserId) != null);
        JsonArray ratings = new JsonArray();
        for (JsonObject rated : s.all("ratedAdvisers", r -> r.get("adviserId").getAsLong() == adviserId)) {
            JsonObject row = rated.deepCopy();
            JsonObject ratedPackage = new JsonObject(); // the rater's purchase, as the app reads it
            JsonObject purchase = s.find("purchasedAdviserPackages", p -> p.get("id").getAsLong() == rated.get("purchasedAdviserPackage").getAsLong());
            ratedPackage.addProperty("packageId", purchase == null ? 0 : purchase.get("packageId").getAsLong());
            row.add("purchasedAdviserPackage", ratedPackage);
            JsonObject rater = MessageRoutes.user(s, MarketRoutes.owner(rated));
            JsonObject shownRater = new JsonObject();
            shownRater.addProperty("id", MarketRoutes.owner(rated));
            shownRater.addProperty("name", text(rater, "name"));
            shownRater.addProperty("photo", text(rater, "photo"));
            row.add("rater", shownRater);
            ratings.add(row);
        }
        shown.add("ratedAdvisers", ratings);
        if (own) {
            int paid = 0;
            for (JsonObject purchase : s.all("purchasedAdviserPackages", p -> p.get("adviserId").getAsLong() == adviserId)) {
                paid += purchase.get("payedPrice").getAsInt();
            }
            JsonObject checkOut = new JsonObject();
            checkOut.addProperty("paid", 0);
            checkOut.addProperty("payable", paid);
            checkOut.addProperty("pending", 0);
            shown.add("checkOutStatus", checkOut);
        }
        return shown;
    }

    // ---- purchase through the gateway ----

    /** Asks the gateway (the Zarinpal stand-in of this server) whether the authority was paid for this amount. */
    private static boolean paid(StandInServer s, String authority, long amount) {
        JsonObject ask = new JsonObject();
        ask.addProperty("merchant_id", "YOUR_MERCHANT_ID");
        ask.addProperty("authority", authority);
        ask.addProperty("amount", amount);
        StandInServer.ExternalRoute gateway = s.external.get("api.zarinpal.com");
        String answer = gateway == null ? null : gateway.handle("POST", "/pg/v4/payment/verify.json", ask.toString());
        if (answer == null) {
            return false;
        }
        try {
            JsonObject data = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
            return data != null && data.has("code") && (data.get("code").getAsInt() == 100 || data.get("code").getAsInt() == 101);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The toman the student pays: the discounted price when there is one (-1 is none). */
    private static int payingPrice(JsonObject pkg) {
        int discounted = pkg.get("discountedPrice").getAsInt();
        return discounted >= 0 ? discounted : pkg.get("price").getAsInt();
    }

    /** A package is bought only while offered, not full, and not already active for this student (-1700). */
    private static void purchasable(StandInServer s, long userId, JsonObject pkg) {
        long now = System.currentTimeMillis();
        long packageId = pkg.get("id").getAsLong();
        if (!pkg.get("active").getAsBoolean()) {
            throw new StandInServer.Fail(-1700, "This package is not offered");
        }
        if (s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == userId && p.get("packageId").getAsLong() == packageId
                && p.get("finishDateMs").getAsLong() > now) != null) {
            throw new StandInServer.Fail(-1700, "This package is already active for you");
        }
        if (s.all("purchasedAdviserPackages", p -> p.get("packageId").getAsLong() == packageId
                && p.get("finishDateMs").getAsLong() > now).size() >= pkg.get("capacity").getAsLong()) {
            throw new StandInServer.Fail(-1700, "This package is full");
        }
    }

    private static JsonObject grant(StandInServer s, long userId, JsonObject pkg, String authority) {
        if (!authority.isEmpty() && s.find("purchasedAdviserPackages", p -> authority.equals(text(p, "authority"))) != null) {
            throw new StandInServer.Fail(-2, "This payment was already used");
        }
        long now = System.currentTimeMillis();
        JsonObject purchase = new JsonObject();
        purchase.addProperty("userId", userId);
        purchase.addProperty("packageId", pkg.get("id").getAsLong());
        purchase.addProperty("adviserId", pkg.get("adviserId").getAsLong());
        purchase.addProperty("authority", authority);
        purchase.addProperty("payedPrice", payingPrice(pkg));
        purchase.addProperty("startDateMs", now);
        purchase.addProperty("finishDateMs", now + pkg.get("durationDays").getAsLong() * DAY_MS);
        s.insert("purchasedAdviserPackages", "id", purchase);
        chat(s, pkg.get("adviserId").getAsLong(), userId, true);
        return new JsonObject();
    }

    // ---- chats and messages ----

    private static JsonObject chat(StandInServer s, long adviserId, long adviseeId, boolean create) {
        JsonObject chat = s.find("adviseChats", ch -> ch.get("adviserId").getAsLong() == adviserId && ch.get("adviseeId").getAsLong() == adviseeId);
        if (chat == null && create) {
            chat = new JsonObject();
            chat.addProperty("adviserId", adviserId);
            chat.addProperty("adviseeId", adviseeId);
            chat.addProperty("adviserHidden", false);
            chat.addProperty("adviseeHidden", false);
            s.insert("adviseChats", "id", chat);
        }
        return chat;
    }

    /** Only the chat's student and its adviser (or, for the AI adviser, the student alone) may read or write it. */
    private static boolean member(StandInServer s, long userId, long adviserId, long adviseeId) {
        if (adviserId == AI_ADVISER_ID) {
            return false;
        }
        boolean imAdviser = adviser(s, adviserId).get("userId").getAsLong() == userId;
        if (!imAdviser && adviseeId != userId) {
            throw new StandInServer.Fail(-2, "Not your chat");
        }
        return imAdviser;
    }

    private static JsonObject message(StandInServer s, StandInServer.Call c, int type, String text, String image, String voice) {
        long userId = c.userId();
        long adviserId = c.num("adviserId");
        boolean imAdviser = member(s, userId, adviserId, c.num("adviseeId"));
        long adviseeId = imAdviser ? c.num("adviseeId") : userId;
        if (!imAdviser && s.find("purchasedAdviserPackages", p -> MarketRoutes.owner(p) == userId && p.get("adviserId").getAsLong() == adviserId
                && p.get("finishDateMs").getAsLong() > System.currentTimeMillis()) == null) {
            throw new StandInServer.Fail(-8, "No active package with this adviser");
        }
        JsonObject chat = chat(s, adviserId, adviseeId, true);
        chat.addProperty("adviserHidden", false);
        chat.addProperty("adviseeHidden", false);
        return store(s, chat, imAdviser ? SENDER_ADVISER : SENDER_ADVISEE, type, text, image, voice, c.num("replyTo"));
    }

    private static JsonObject store(StandInServer s, JsonObject chat, int sender, int type, String text, String image, String voice, long replyTo) {
        JsonObject m = new JsonObject();
        m.addProperty("adviserId", chat.get("adviserId").getAsLong());
        m.addProperty("adviseeId", chat.get("adviseeId").getAsLong());
        m.addProperty("sender", sender);
        m.addProperty("msgType", type);
        m.addProperty("text", text);
        if (image != null) {
            m.addProperty("image", image);
        }
        if (voice != null) {
            m.addProperty("voice", voice);
        }
        m.addProperty("isSeen", false);
        m.addProperty("hidden", false);
        m.addProperty("createdAt", MarketRoutes.now());
        if (replyTo > 0) {
            m.addProperty("replyToId", replyTo);
        }
        return s.insert("advisePrivateMessages", "id", m);
    }

    private static JsonObject shownMessage(StandInServer s, JsonObject m) {
        JsonObject shown = m.deepCopy();
        shown.remove("replyToId");
        shown.add("adviser", party(s, m.get("adviserId").getAsLong(), true));
        shown.add("advisee", party(s, m.get("adviseeId").getAsLong(), false));
        if (m.has("replyToId")) {
            JsonObject to = s.find("advisePrivateMessages", r -> r.get("id").getAsLong() == m.get("replyToId").getAsLong());
            if (to != null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("id", to.get("id").getAsLong());
                reply.addProperty("text", to.get("text").getAsString());
                reply.addProperty("sender", to.get("sender").getAsInt());
                reply.add("adviser", shown.get("adviser"));
                reply.add("advisee", shown.get("advisee"));
                shown.add("replyTo", reply);
            }
        }
        return shown;
    }

    private static JsonObject party(StandInServer s, long id, boolean adviser) {
        JsonObject party = new JsonObject();
        party.addProperty("id", id);
        if (adviser && id == AI_ADVISER_ID) {
            party.addProperty("name", "AI adviser");
        } else {
            JsonObject row = adviser ? s.find("advisers", a -> a.get("id").getAsLong() == id) : MessageRoutes.user(s, id);
            party.addProperty("name", text(row, "name"));
        }
        return party;
    }

    /** The chat as a list shows it to the reader, whose unread messages are those of the other side (from). */
    private static JsonObject shownChat(StandInServer s, JsonObject chat, JsonObject contact, long contactId, int from) {
        JsonObject shown = new JsonObject();
        shown.addProperty("id", chat.get("id").getAsLong());
        shown.addProperty("contactId", contactId);
        shown.addProperty("starterId", chat.get("adviserId").getAsLong());
        shown.addProperty("chatersId", chat.get("adviserId").getAsLong() + "_" + chat.get("adviseeId").getAsLong());
        shown.addProperty("name", contact == null ? "AI adviser" : text(contact, "name"));
        shown.addProperty("photo", text(contact, "photo"));
        shown.addProperty("googlePhoto", text(contact, "googlePhoto"));
        shown.addProperty("unreadCount", unseen(s, chat, from).size());
        shown.addProperty("aiAdviserThinking", false);
        return shown;
    }

    /** The chat's messages from the side (sender) that its reader has not had through getChatMessages. */
    private static List<JsonObject> unseen(StandInServer s, JsonObject chat, int sender) {
        return s.all("advisePrivateMessages", m -> m.get("adviserId").getAsLong() == chat.get("adviserId").getAsLong()
                && m.get("adviseeId").getAsLong() == chat.get("adviseeId").getAsLong() && m.get("sender").getAsInt() == sender
                && !m.get("isSeen").getAsBoolean());
    }

    /**
     * user/getUnseens4's part: an adviser's unread messages of students (adviseePm), and a student's newest unread
     * message of an adviser (lastAdviserPm) and of the AI adviser (lastAiAdviserPm), left out when there is none.
     */
    static void unseens(StandInServer s, long me, JsonObject data) {
        JsonObject mine = s.find("advisers", a -> a.get("userId").getAsLong() == me);
        data.addProperty("adviseePm", mine == null ? 0 : s.all("advisePrivateMessages", m -> m.get("adviserId").getAsLong() == mine.get("id").getAsLong()
                && m.get("sender").getAsInt() == SENDER_ADVISEE && !m.get("isSeen").getAsBoolean()).size());
        JsonObject[] last = new JsonObject[2]; // of a human adviser, of the AI adviser
        for (JsonObject m : s.all("advisePrivateMessages", m -> m.get("adviseeId").getAsLong() == me
                && m.get("sender").getAsInt() == SENDER_ADVISER && !m.get("isSeen").getAsBoolean())) {
            last[m.get("adviserId").getAsLong() == AI_ADVISER_ID ? 1 : 0] = m; // rows are kept oldest first
        }
        for (int i = 0; i < 2; i++) {
            if (last[i] != null) {
                long adviserId = last[i].get("adviserId").getAsLong();
                JsonObject pm = new JsonObject();
                pm.addProperty("adviserName", party(s, adviserId, true).get("name").getAsString());
                pm.addProperty("adviserPhoto", i == 1 ? "" : text(adviser(s, adviserId), "photo"));
                pm.addProperty("text", last[i].get("text").getAsString());
                data.add(i == 1 ? "lastAiAdviserPm" : "lastAdviserPm", pm);
            }
        }
    }

    private static JsonObject contact(StandInServer s, JsonObject row, long id, String bio) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("name", text(row, "name"));
        info.addProperty("photo", text(row, "photo"));
        info.addProperty("googlePhoto", text(row, "googlePhoto"));
        info.addProperty("bio", bio.isEmpty() ? text(row, "bio") : bio);
        info.addProperty("lastPomoFinish", 0);
        info.addProperty("permissionLevel", row != null && row.has("permissionLevel") ? row.get("permissionLevel").getAsInt() : 20);
        return info;
    }

    private static int freeAiMessagesLeft(StandInServer s, long userId) {
        int sent = s.all("advisePrivateMessages", m -> m.get("adviserId").getAsLong() == AI_ADVISER_ID
                && m.get("adviseeId").getAsLong() == userId && m.get("sender").getAsInt() == SENDER_ADVISEE).size()
                + s.all("aiMessagesDeleted", m -> MarketRoutes.owner(m) == userId).size();
        return Math.max(0, FREE_AI_MESSAGES - sent);
    }

    // ---- study time (the pomodoro rows that pomo/saveAll stores in table "pomodoros") ----

    private static long lastMoment(StandInServer.Call c) {
        return c.has("lastMomentOfPeriod") && c.num("lastMomentOfPeriod") >= 0 ? c.num("lastMomentOfPeriod") : Long.MAX_VALUE;
    }

    private static long pomoMinutes(StandInServer s, long userId, long from, long to) {
        long minutes = 0;
        for (JsonObject p : s.all("pomodoros", p -> p.get("_userId").getAsLong() == userId)) {
            long at = p.has("finishTime") ? p.get("finishTime").getAsLong() : 0;
            if (at >= from && at < to) {
                minutes += p.has("pomoDurationMinute") ? p.get("pomoDurationMinute").getAsLong() : 0;
            }
        }
        return minutes;
    }

    private static JsonObject trend(StandInServer s, long userId, long from, long to) {
        JsonArray points = new JsonArray();
        for (JsonObject p : s.all("pomodoros", p -> p.get("_userId").getAsLong() == userId)) {
            long at = p.has("finishTime") ? p.get("finishTime").getAsLong() : 0;
            if (at >= from && at < to) {
                JsonObject point = new JsonObject();
                point.addProperty("date", java.time.Instant.ofEpochMilli(at).toString().substring(0, 10));
                point.addProperty("subject", p.has("subject") ? p.get("subject").getAsString() : "");
                point.addProperty("pomoSubjectGlobalId", p.has("pomoSubjectGlobalId") ? p.get("pomoSubjectGlobalId").getAsString() : "");
                point.addProperty("pomoDurationMinutes", p.has("pomoDurationMinute") ? p.get("pomoDurationMinute").getAsLong() : 0);
                point.addProperty("activityType", 0);
                points.add(point);
            }
        }
        JsonObject data = new JsonObject();
        data.add("trends", points);
        return data;
    }

    private static String text(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? "" : row.get(key).getAsString();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
