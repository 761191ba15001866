// Stand-in backend (see StandInServer): the message/* (private chat) paths, and the user/* paths of chat settings,
// bans and paid limits (muteNotif, disableChat, checkForUnbanGm/Pm, payCoinsAndUnbanGm/Pm,
// doubleGroupAndCompetitionCount). Chats live in "chats", messages in "privateMessages", blocks in "blocks", PM bans
// in "pmBans" (group chat bans in GroupRoutes' "gmBans"). The support account (user 7, whom the app treats as
// root) is the server's own; its polls are "specialMsgs" with answers in "specialMsgAnswers", its answer templates
// "supportTemplates". Coins are the user's PlantChange ledger ("plantChanges", synced by pomo/saveAll); a charge
// here adds a negative row there, which the app pulls with pomo/getAllPlantChanges2.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

class MessageRoutes {

    static final long SUPPORT_ID = 7;
    static final String SUPPORT_NUMBER = "09000000007";
    /** Accounts below this id are the service's early ones; accounts made by signing in are numbered from here. */
    static final long FIRST_NEW_USER_ID = 10000;
    static final int REPORTS_FOR_PM_BAN = 3;
    static final int PM_BAN_PENALTY = 20;
    static final int DOUBLE_GROUPS_PRICE = 1000;
    static final int SCORE_TYPE_GM_UNBAN = -301;
    static final int SCORE_TYPE_PM_UNBAN = -302;
    static final int SCORE_TYPE_DOUBLE_LIMITS = -303;

    static void register(StandInServer s) {
        seed(s);
        s.route("message/getMyChats", c -> {
            long me = c.userId();
            List<JsonObject> chats = s.all("chats", ch -> side(ch, me) != null && !ch.get(side(ch, me) + "Hidden").getAsBoolean());
            chats.sort((a, b) -> Long.compare(lastMessageId(s, b), lastMessageId(s, a)));
            JsonArray out = new JsonArray();
            for (JsonObject ch : chats) {
                long contactId = other(ch, me);
                JsonObject contact = user(s, contactId);
                JsonObject o = new JsonObject();
                o.addProperty("id", GroupRoutes.id(ch));
                o.addProperty("chatersId", ch.get("chatersId").getAsString());
                o.addProperty("contactId", contactId);
                o.addProperty("name", contact == null ? "" : GroupRoutes.str(contact, "name"));
                o.addProperty("photo", contact == null ? "" : GroupRoutes.str(contact, "photo"));
                o.addProperty("starterId", ch.get("starterId").getAsLong());
                o.addProperty("starterMute", ch.get("starterMute").getAsLong());
                o.addProperty("guestMute", ch.get("guestMute").getAsLong());
                o.addProperty("lastPomoFinish", lastPomo(s, contactId));
                o.addProperty("unreadCount", s.all("privateMessages", m -> m.get("chatId").getAsLong() == GroupRoutes.id(ch)
                        && m.get("to").getAsLong() == me && !m.get("isSeen").getAsBoolean()).size());
                out.add(o);
            }
            return out;
        });
        s.route("message/getChatMessages2", c -> {
            long me = c.userId();
            long contactId = c.num("contactId");
            JsonObject ch = chat(s, me, contactId);
            List<JsonObject> messages = s.all("privateMessages", m -> (ch != null && m.get("chatId").getAsLong() == GroupRoutes.id(ch))
                    || (contactId == SUPPORT_ID && m.get("toAll").getAsBoolean()));
            Collections.reverse(messages); // newest first
            int skip = (int) c.num("skip");
            int max = c.has("maxRecords") ? (int) c.num("maxRecords") : 20;
            JsonArray out = new JsonArray();
            messages.stream().skip(skip).limit(max).forEach(m -> {
                if (m.get("to").getAsLong() == me) {
                    m.addProperty("isSeen", true);
                }
                out.add(shown(s, m, me));
            });
            return out;
        });
        s.route("message/sendMessage2", c -> {
            String text = c.str("text") == null ? "" : c.str("text").trim();
            if (text.isEmpty()) {
                throw new StandInServer.Fail(-2, "The message is empty");
            }
            JsonObject m = newMessage(s, c, 0);
            m.addProperty("text", text);
            return shown(s, m, c.userId());
        });
        s.route("message/sendImage", c -> {
            if (c.file == null) {
                throw new StandInServer.Fail(-2, "No image");
            }
            JsonObject m = newMessage(s, c, 1);
            m.addProperty("image", c.saveFile("Images/Pm"));
            return shown(s, m, c.userId());
        });
        s.route("message/sendVoice", c -> {
            if (c.file == null) {
                throw new StandInServer.Fail(-2, "No voice");
            }
            JsonObject m = newMessage(s, c, 4);
            m.addProperty("voice", c.saveFile("Voices/Pm"));
            return shown(s, m, c.userId());
        });
        s.route("message/blockUser", c -> {
            long me = c.userId();
            long contactId = existing(s, c.num("contactId"));
            s.delete("blocks", b -> b.get("userId").getAsLong() == me && b.get("contactId").getAsLong() == contactId);
            if (c.bool("block")) {
                JsonObject b = new JsonObject();
                b.addProperty("userId", me);
                b.addProperty("contactId", contactId);
                s.insert("blocks", "id", b);
            }
            return new JsonObject();
        });
        s.route("message/reportUser", c -> {
            long me = c.userId();
            long contactId = existing(s, c.num("contactId"));
            if (contactId == me) {
                throw new StandInServer.Fail(-2, "You can't report yourself");
            }
            GroupRoutes.report(s, "user", contactId, me);
            Set<Long> reporters = new LinkedHashSet<>();
            s.all("reports", r -> r.get("kind").getAsString().equals("user") && r.get("targetId").getAsLong() == contactId)
                    .forEach(r -> reporters.add(r.get("userId").getAsLong()));
            if (reporters.size() >= REPORTS_FOR_PM_BAN && GroupRoutes.activeBan(s, "pmBans", contactId, 0) == null) {
                GroupRoutes.ban(s, "pmBans", contactId, 0, 0, PM_BAN_PENALTY);
            }
            return new JsonObject();
        });
        s.route("message/muteUser", c -> {
            long me = c.userId();
            JsonObject ch = myChat(s, c.num("chatId"), me);
            ch.addProperty(side(ch, me) + "Mute", c.bool("mute") ? me : 0);
            return new JsonObject();
        });
        s.route("message/hideChat", c -> {
            long me = c.userId();
            JsonObject ch = myChat(s, c.num("chatId"), me);
            ch.addProperty(side(ch, me) + "Hidden", c.bool("hide"));
            return new JsonObject();
        });
        s.route("message/deleteMyMessage", c -> {
            long me = c.userId();
            JsonObject m = s.find("privateMessages", x -> x.get("id").getAsLong() == c.num("messageId"));
            if (m == null) {
                throw new StandInServer.Fail(-1500, "The message was not found");
            }
            if (m.get("from").getAsLong() != me) {
                throw new StandInServer.Fail(-403, "You can only delete your own messages");
            }
            s.delete("privateMessages", x -> x == m);
            return new JsonObject();
        });
        s.route("message/getContactInfo", c -> {
            long me = c.userId();
            long contactId = existing(s, c.num("contactId"));
            JsonObject u = user(s, contactId);
            JsonObject o = new JsonObject();
            o.addProperty("id", contactId);
            o.addProperty("name", GroupRoutes.str(u, "name"));
            o.addProperty("photo", GroupRoutes.str(u, "photo"));
            o.addProperty("bio", GroupRoutes.str(u, "bio"));
            o.addProperty("permissionLevel", u.has("permissionLevel") ? u.get("permissionLevel").getAsInt() : 0);
            o.addProperty("lastPomoFinish", lastPomo(s, contactId));
            o.addProperty("isBlocked", blocked(s, me, contactId));
            return o;
        });
        s.route("message/setSpecialMsgAnswer", c -> {
            long me = c.userId();
            JsonObject poll = s.find("specialMsgs", p -> p.get("id").getAsLong() == c.num("specialMsgId"));
            if (poll == null) {
                throw new StandInServer.Fail(-1500, "The poll was not found");
            }
            if (poll.get("expireDateMs").getAsLong() != 0 && poll.get("expireDateMs").getAsLong() < System.currentTimeMillis()) {
                throw new StandInServer.Fail(-5, "The poll has ended");
            }
            if (s.find("specialMsgAnswers", a -> a.get("specialMsgId").getAsLong() == GroupRoutes.id(poll) && a.get("userId").getAsLong() == me) != null) {
                throw new StandInServer.Fail(-5, "You have already answered");
            }
            boolean yesNo = poll.get("specialMsgType").getAsInt() == 0;
            long optionId = c.num("optionId");
            boolean known = false;
            for (com.google.gson.JsonElement o : poll.getAsJsonArray("specialMsgOptions")) {
                known |= o.getAsJsonObject().get("id").getAsLong() == optionId;
            }
            if (!yesNo && !known) {
                throw new StandInServer.Fail(-2, "No such option");
            }
            JsonObject a = new JsonObject();
            a.addProperty("specialMsgId", GroupRoutes.id(poll));
            a.addProperty("userId", me);
            a.addProperty("optionId", yesNo ? 0 : optionId);
            a.addProperty("yesNoAnswer", yesNo ? (int) c.num("yesNoAnswer") : -1);
            a.addProperty("createdAt", Instant.now().toString());
            s.insert("specialMsgAnswers", "id", a);
            return shownAnswer(a);
        });
        s.route("message/getPotentialAnswers", c -> {
            if (c.userId() != SUPPORT_ID) {
                throw new StandInServer.Fail(-403, "Only support can see these");
            }
            String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim().toLowerCase();
            long since = System.currentTimeMillis() - c.num("searchDays") * 86400000L;
            Set<String> words = new LinkedHashSet<>();
            for (String w : (c.str("text") == null ? "" : c.str("text")).toLowerCase().split("\\W+")) {
                if (w.length() >= 3) {
                    words.add(w);
                }
            }
            Set<String> potentials = new LinkedHashSet<>();
            for (JsonObject answer : s.all("privateMessages", m -> m.get("from").getAsLong() == SUPPORT_ID && m.get("replyTo").getAsLong() != 0
                    && m.get("ms").getAsLong() >= since && m.get("text").getAsString().toLowerCase().contains(keyword))) {
                JsonObject question = s.find("privateMessages", q -> q.get("id").getAsLong() == answer.get("replyTo").getAsLong());
                if (question != null) {
                    for (String w : question.get("text").getAsString().toLowerCase().split("\\W+")) {
                        if (words.contains(w)) {
                            potentials.add(answer.get("text").getAsString());
                            break;
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("potentials", texts(new ArrayList<>(potentials)));
            List<String> templates = new ArrayList<>();
            s.all("supportTemplates", t -> t.get("text").getAsString().toLowerCase().contains(keyword))
                    .forEach(t -> templates.add(t.get("text").getAsString()));
            data.add("templates", texts(templates));
            return data;
        });

        s.route("user/muteNotif", c -> {
            JsonObject u = c.user();
            if (c.has("mutePm")) {
                u.addProperty("mutePm", c.bool("mutePm"));
            }
            if (c.has("muteGm")) {
                u.addProperty("muteGm", c.bool("muteGm"));
            }
            return new JsonObject();
        });
        s.route("user/disableChat", c -> {
            c.user().addProperty("disableChat", c.bool("disableChat"));
            return new JsonObject();
        });
        s.route("user/checkForUnbanGm", c -> unbanCheck(s, "gmBans", c.userId()));
        s.route("user/checkForUnbanPm", c -> unbanCheck(s, "pmBans", c.userId()));
        s.route("user/payCoinsAndUnbanGm", c -> payAndUnban(s, "gmBans", c.userId(), "Unban from group chat", SCORE_TYPE_GM_UNBAN));
        s.route("user/payCoinsAndUnbanPm", c -> payAndUnban(s, "pmBans", c.userId(), "Unban from private chat", SCORE_TYPE_PM_UNBAN));
        s.route("user/doubleGroupAndCompetitionCount", c -> {
            JsonObject u = c.user();
            boolean group = c.bool("doubleGroup");
            boolean competition = c.bool("doubleCompetition");
            if (!group && !competition) {
                throw new StandInServer.Fail(-2, "Nothing to double");
            }
            if (c.num("price") != DOUBLE_GROUPS_PRICE) {
                throw new StandInServer.Fail(-2, "The price is " + DOUBLE_GROUPS_PRICE + " coins");
            }
            if ((group && u.has("doubleGroup")) || (competition && u.has("doubleCompetition"))) {
                throw new StandInServer.Fail(-5, "Already doubled");
            }
            charge(s, u.get("id").getAsLong(), DOUBLE_GROUPS_PRICE, "Doubling the group and competition limits", SCORE_TYPE_DOUBLE_LIMITS);
            if (group) {
                u.addProperty("doubleGroup", true);
            }
            if (competition) {
                u.addProperty("doubleCompetition", true);
            }
            return new JsonObject();
        });
    }

    // ---- coins: the user's PlantChange ledger ----

    static double coins(StandInServer s, long userId) {
        return PomoRoutes.coins(s, userId);
    }

    /** Takes the coins as a PlantChange row of the user, or fails when the balance is short. */
    static void charge(StandInServer s, long userId, int price, String title, int scoreType) {
        if (coins(s, userId) < price) {
            throw new StandInServer.Fail(-1300, "You don't have enough coins (" + price + " needed)");
        }
        long now = System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("gainedCoin", -price);
        p.addProperty("gainedCoinDec", 0);
        p.addProperty("gainedScore", 0);
        p.addProperty("totalScore", 0);
        p.addProperty("scoreType", scoreType);
        p.addProperty("dateMs", now);
        p.addProperty("extra", "");
        PomoRoutes.addPlantChange(s, userId, p);
    }

    private static JsonObject unbanCheck(StandInServer s, String table, long me) {
        JsonObject ban = GroupRoutes.activeBan(s, table, me, -1);
        if (ban == null) {
            throw new StandInServer.Fail(-1500, "You are not banned");
        }
        long until = ban.get("untilMs").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("remainingTimeMs", until == 0 ? 0 : until - System.currentTimeMillis());
        o.addProperty("penaltyCoins", ban.get("penaltyCoins").getAsInt());
        return o;
    }

    private static JsonObject payAndUnban(StandInServer s, String table, long me, String title, int scoreType) {
        JsonObject ban = GroupRoutes.activeBan(s, table, me, -1);
        if (ban == null) {
            throw new StandInServer.Fail(-1500, "You are not banned");
        }
        charge(s, me, ban.get("penaltyCoins").getAsInt(), title, scoreType);
        s.delete(table, b -> b == ban);
        return new JsonObject();
    }

    // ---- chats ----

    static JsonObject newMessage(StandInServer s, StandInServer.Call c, int msgType) {
        JsonObject user = c.user();
        long me = user.get("id").getAsLong();
        long contactId = existing(s, c.num("contactId"));
        if (contactId == me) {
            throw new StandInServer.Fail(-2, "You can't message yourself");
        }
        if (GroupRoutes.activeBan(s, "pmBans", me, 0) != null) {
            throw new StandInServer.Fail(-1210, "You are banned from private chat");
        }
        if (blocked(s, me, contactId) || blocked(s, contactId, me)) {
            throw new StandInServer.Fail(-1211, "You can't message this user");
        }
        JsonObject ch = chat(s, me, contactId);
        if (ch == null) {
            JsonObject contact = user(s, contactId);
            if (contact.has("disableChat") && contact.get("disableChat").getAsBoolean()) {
                throw new StandInServer.Fail(-1212, "This user doesn't accept new chats");
            }
            ch = new JsonObject();
            ch.addProperty("starterId", me);
            ch.addProperty("guestId", contactId);
            ch.addProperty("chatersId", me + "_" + contactId);
            ch.addProperty("starterMute", 0);
            ch.addProperty("guestMute", 0);
            ch.addProperty("starterHidden", false);
            ch.addProperty("guestHidden", false);
            s.insert("chats", "id", ch);
        }
        ch.addProperty("starterHidden", false);
        ch.addProperty("guestHidden", false);
        long replyTo = c.num("replyTo");
        long chatId = GroupRoutes.id(ch);
        JsonObject original = replyTo <= 0 ? null : s.find("privateMessages", x -> x.get("id").getAsLong() == replyTo
                && (x.get("chatId").getAsLong() == chatId || x.get("toAll").getAsBoolean()));
        JsonObject m = new JsonObject();
        m.addProperty("chatId", chatId);
        m.addProperty("from", me);
        m.addProperty("to", contactId);
        m.addProperty("toAll", false);
        m.addProperty("msgType", msgType);
        m.addProperty("text", "");
        m.addProperty("replyTo", original == null ? 0 : replyTo);
        m.addProperty("isSeen", false);
        m.addProperty("ms", System.currentTimeMillis());
        m.addProperty("createdAt", Instant.now().toString());
        s.insert("privateMessages", "id", m);
        return m;
    }

    private static JsonObject shown(StandInServer s, JsonObject m, long viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", GroupRoutes.id(m));
        o.addProperty("createdAt", m.get("createdAt").getAsString());
        o.addProperty("msgType", m.get("msgType").getAsInt());
        o.addProperty("text", m.get("text").getAsString());
        o.addProperty("isSeen", m.get("isSeen").getAsBoolean());
        o.addProperty("hidden", false);
        if (m.has("image")) {
            o.addProperty("image", m.get("image").getAsString());
        }
        if (m.has("voice")) {
            o.addProperty("voice", m.get("voice").getAsString());
        }
        o.add("user", person(s, m.get("from").getAsLong()));
        long replyTo = m.get("replyTo").getAsLong();
        JsonObject original = replyTo == 0 ? null : s.find("privateMessages", x -> x.get("id").getAsLong() == replyTo);
        if (original != null) {
            JsonObject r = new JsonObject();
            r.addProperty("id", replyTo);
            r.addProperty("text", original.get("text").getAsString());
            r.add("user", person(s, original.get("from").getAsLong()));
            o.add("replyTo", r);
        }
        if (m.has("specialMsgId")) {
            JsonObject poll = s.find("specialMsgs", p -> p.get("id").getAsLong() == m.get("specialMsgId").getAsLong()).deepCopy();
            JsonArray answers = new JsonArray();
            s.all("specialMsgAnswers", a -> a.get("specialMsgId").getAsLong() == GroupRoutes.id(poll) && a.get("userId").getAsLong() == viewer)
                    .forEach(a -> answers.add(shownAnswer(a)));
            poll.add("specialMsgAnswers", answers);
            long expire = poll.get("expireDateMs").getAsLong();
            poll.addProperty("expired", expire != 0 && expire < System.currentTimeMillis());
            o.add("specialMsg", poll);
        }
        return o;
    }

    private static JsonObject shownAnswer(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(GroupRoutes.id(a)));
        o.addProperty("createdAt", a.get("createdAt").getAsString());
        o.addProperty("updatedAt", a.get("createdAt").getAsString());
        o.addProperty("yesNoAnswer", a.get("yesNoAnswer").getAsInt());
        JsonObject option = new JsonObject();
        option.addProperty("id", a.get("optionId").getAsLong());
        o.add("selectedOption", option);
        return o;
    }

    private static JsonObject person(StandInServer s, long userId) {
        JsonObject u = user(s, userId);
        JsonObject p = new JsonObject();
        p.addProperty("id", userId);
        p.addProperty("name", u == null ? "" : GroupRoutes.str(u, "name"));
        p.addProperty("photo", u == null ? "" : GroupRoutes.str(u, "photo"));
        return p;
    }

    private static JsonArray texts(List<String> texts) {
        JsonArray out = new JsonArray();
        for (String t : texts) {
            JsonObject o = new JsonObject();
            o.addProperty("text", t);
            out.add(o);
        }
        return out;
    }

    /** The chats of the user's list (message/getMyChats) with an unreadCount, which getChatMessages2 clears. */
    static int unreadChats(StandInServer s, long me) {
        return s.all("chats", ch -> side(ch, me) != null && !ch.get(side(ch, me) + "Hidden").getAsBoolean()
                && s.find("privateMessages", m -> m.get("chatId").getAsLong() == GroupRoutes.id(ch)
                && m.get("to").getAsLong() == me && !m.get("isSeen").getAsBoolean()) != null).size();
    }

    /** "starter" or "guest": the user's side of the chat, or null when not in it. */
    private static String side(JsonObject ch, long userId) {
        return ch.get("starterId").getAsLong() == userId ? "starter" : ch.get("guestId").getAsLong() == userId ? "guest" : null;
    }

    private static long other(JsonObject ch, long userId) {
        return ch.get("starterId").getAsLong() == userId ? ch.get("guestId").getAsLong() : ch.get("starterId").getAsLong();
    }

    private static JsonObject chat(StandInServer s, long a, long b) {
        return s.find("chats", ch -> side(ch, a) != null && other(ch, a) == b);
    }

    private static JsonObject myChat(StandInServer s, long chatId, long me) {
        JsonObject ch = s.find("chats", x -> x.get("id").getAsLong() == chatId && side(x, me) != null);
        if (ch == null) {
            throw new StandInServer.Fail(-1500, "The chat was not found");
        }
        return ch;
    }

    private static long lastMessageId(StandInServer s, JsonObject ch) {
        return s.all("privateMessages", m -> m.get("chatId").getAsLong() == GroupRoutes.id(ch)).stream()
                .mapToLong(GroupRoutes::id).max().orElse(0);
    }

    private static long lastPomo(StandInServer s, long userId) {
        return s.all("groupPomos", p -> p.get("userId").getAsLong() == userId).stream()
                .mapToLong(p -> p.get("ms").getAsLong()).max().orElse(0);
    }

    private static boolean blocked(StandInServer s, long by, long whom) {
        return s.find("blocks", b -> b.get("userId").getAsLong() == by && b.get("contactId").getAsLong() == whom) != null;
    }

    static JsonObject user(StandInServer s, long id) {
        return s.find("users", u -> u.get("id").getAsLong() == id);
    }

    private static long existing(StandInServer s, long userId) {
        if (user(s, userId) == null) {
            throw new StandInServer.Fail(-1500, "The user was not found");
        }
        return userId;
    }

    // ---- the server's own data ----

    private static void seed(StandInServer s) {
        while (s.nextId("users") < SUPPORT_ID - 1) {
            // early accounts that no longer exist
        }
        JsonObject support = new JsonObject();
        support.addProperty("number", SUPPORT_NUMBER);
        support.addProperty("name", "StudyRoom");
        support.addProperty("photo", "7@265249063.jpeg");
        support.addProperty("permissionLevel", 100);
        support.addProperty("token", UUID.randomUUID().toString());
        s.insert("users", "id", support);
        while (s.nextId("users") < FIRST_NEW_USER_ID - 1) {
            // the rest of the early accounts
        }

        JsonObject poll = new JsonObject();
        poll.addProperty("title", "How helpful was the support?");
        poll.addProperty("specialMsgType", 1);
        poll.addProperty("ownerCanAnswer", false);
        poll.addProperty("hidden", false);
        poll.addProperty("expireDateMs", 0);
        poll.addProperty("extra", "");
        poll.addProperty("createdAt", Instant.now().toString());
        JsonArray options = new JsonArray();
        String[] texts = {"Very helpful", "Somewhat helpful", "Not helpful"};
        for (int i = 0; i < texts.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("text", texts[i]);
            options.add(o);
        }
        poll.add("specialMsgOptions", options);
        s.insert("specialMsgs", "id", poll);
        JsonObject message = new JsonObject();
        message.addProperty("chatId", 0);
        message.addProperty("from", SUPPORT_ID);
        message.addProperty("to", 0);
        message.addProperty("toAll", true);
        message.addProperty("msgType", 10);
        message.addProperty("text", poll.get("title").getAsString());
        message.addProperty("replyTo", 0);
        message.addProperty("isSeen", true);
        message.addProperty("specialMsgId", GroupRoutes.id(poll));
        message.addProperty("ms", System.currentTimeMillis());
        message.addProperty("createdAt", Instant.now().toString());
        s.insert("privateMessages", "id", message);

        for (String t : new String[]{"Hello, how can we help you?",
                "Please update the app to the latest version and try again.",
                "Your coins are synced when you sign in; pull down on the score page to refresh them."}) {
            JsonObject template = new JsonObject();
            template.addProperty("text", t);
            s.insert("supportTemplates", "id", template);
        }
    }
}
