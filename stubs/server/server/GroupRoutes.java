// Stand-in backend (see StandInServer): the group/* paths. Study groups (groupType 0), classes (1) and families (2)
// live in "groups", memberships in "groupMembers", chat in "groupMessages" (reactions in "groupReactions"), the
// pomodoros members report through setLastPomo3 as they start in "groupPomos", chat bans in "gmBans", kicks that bar
// rejoining in "groupBans" and reports in "reports". Members' study minutes are their synced pomodoros (PomoRoutes).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

class GroupRoutes {

    /** Groups (of one type) a user may be in, doubled once by user/doubleGroupAndCompetitionCount. */
    static final int GROUP_LIMIT = 5;
    static final long HOUR = 3600000L;
    static final long ROOT_ID = MessageRoutes.SUPPORT_ID;
    static final int THIS_CHAT_BAN_PENALTY = 10;
    static final int ALL_CHATS_BAN_PENALTY = 30;

    static void register(StandInServer s) {
        s.route("group/createGroup", c -> {
            long me = c.userId();
            int type = (int) c.num("groupType");
            String title = c.str("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StandInServer.Fail(-2, "The title is empty");
            }
            checkLimit(s, c.user(), type);
            JsonObject g = new JsonObject();
            g.addProperty("ownerId", me);
            g.addProperty("groupType", type);
            g.addProperty("verified", 0);
            g.addProperty("hidden", false);
            g.addProperty("country", c.str("country"));
            g.addProperty("uniqueStr", newCode(s));
            settings(c, g);
            s.insert("groups", "id", g);
            join(s, g, me);
            return shown(s, g);
        });
        s.route("group/editGroup", c -> {
            JsonObject g = ownGroup(s, c);
            String title = c.str("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StandInServer.Fail(-2, "The title is empty");
            }
            settings(c, g);
            return shown(s, g);
        });
        s.route("group/getPublicGroups", c -> {
            c.userId();
            int type = (int) c.num("groupType");
            String title = c.str("title") == null ? "" : c.str("title").trim().toLowerCase();
            String country = c.str("country");
            List<JsonObject> found = s.all("groups", g -> g.get("groupType").getAsInt() == type
                    && g.get("isPrivate").getAsInt() == 0 && !g.get("hidden").getAsBoolean()
                    && (country == null || g.get("country").isJsonNull() || country.equals(g.get("country").getAsString()))
                    && g.get("title").getAsString().toLowerCase().contains(title));
            String sort = c.str("sort") == null ? "lastPomo" : c.str("sort");
            Comparator<JsonObject> order;
            switch (sort) {
                case "member":
                    order = Comparator.comparingInt(g -> -memberIds(s, id(g)).size());
                    break;
                case "new":
                    order = Comparator.comparingLong(g -> -id(g));
                    break;
                case "verified":
                    order = Comparator.comparingInt(g -> -g.get("verified").getAsInt());
                    break;
                default:
                    order = Comparator.comparingLong(g -> -lastPomoOfMembers(s, id(g)));
            }
            found.sort(order);
            JsonArray out = new JsonArray();
            found.stream().limit(50).forEach(g -> out.add(shown(s, g)));
            return out;
        });
        s.route("group/getMyGroups2", c -> {
            long me = c.userId();
            int type = (int) c.num("groupType");
            JsonArray groups = new JsonArray();
            JsonArray replies = new JsonArray();
            for (JsonObject g : s.all("groups", g -> g.get("groupType").getAsInt() == type && isMember(s, id(g), me))) {
                groups.add(shown(s, g));
                JsonObject member = s.find("groupMembers", m -> m.get("groupId").getAsLong() == id(g) && m.get("userId").getAsLong() == me);
                long seenId = member.has("seenId") ? member.get("seenId").getAsLong() : 0;
                for (JsonObject m : s.all("groupMessages", m -> m.get("group").getAsLong() == id(g) && m.get("user").getAsLong() != me
                        && m.get("replyTo_id").getAsLong() != 0 && m.get("replyToUser").getAsLong() == me)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", m.get("id").getAsLong());
                    r.addProperty("text", m.get("text").getAsString());
                    r.addProperty("createdAt", m.get("createdAt").getAsString());
                    r.addProperty("replyTo_id", m.get("replyTo_id").getAsLong());
                    r.addProperty("groupId", id(g));
                    r.addProperty("isSeen", id(m) <= seenId);
                    replies.add(r);
                }
            }
            JsonObject data = new JsonObject();
            data.add("groups", groups);
            data.add("gm", replies);
            return data;
        });
        s.route("group/joinGroup", c -> {
            long me = c.userId();
            int type = (int) c.num("groupType");
            String code = c.str("uniqueStr") == null ? "" : c.str("uniqueStr").trim();
            JsonObject g = s.find("groups", x -> x.get("groupType").getAsInt() == type && x.get("uniqueStr").getAsString().equalsIgnoreCase(code));
            if (g == null) {
                throw new StandInServer.Fail(-1500, "No group has this code");
            }
            if (isMember(s, id(g), me)) {
                return shown(s, g);
            }
            if (s.find("groupBans", b -> b.get("groupId").getAsLong() == id(g) && b.get("userId").getAsLong() == me) != null) {
                throw new StandInServer.Fail(-1240, "You were removed from this group and can't join it again");
            }
            checkLimit(s, c.user(), type);
            join(s, g, me);
            return shown(s, g);
        });
        s.route("group/leaveGroup", c -> {
            long me = c.userId();
            long groupId = c.num("groupId");
            if (s.delete("groupMembers", m -> m.get("groupId").getAsLong() == groupId && m.get("userId").getAsLong() == me) == 0) {
                throw new StandInServer.Fail(-1500, "You are not a member of this group");
            }
            return new JsonObject();
        });
        s.route("group/getGroupMembers7", c -> {
            c.userId();
            JsonObject g = group(s, c.num("groupId"));
            long from = c.num("firstMomentOfPeriod");
            long to = c.has("lastMomentOfPeriod") ? c.num("lastMomentOfPeriod") : Long.MAX_VALUE;
            int activityType = (int) c.num("activityType");
            boolean inAppOnly = c.bool("justInAppPomos"); // leave out pomodoros added by hand
            boolean groupOnly = c.bool("justInGroupActivity"); // only pomodoros done for this group
            List<JsonObject> members = new ArrayList<>();
            for (long userId : memberIds(s, id(g))) {
                JsonObject u = s.find("users", x -> x.get("id").getAsLong() == userId);
                if (u == null) {
                    continue;
                }
                long minutes = 0;
                long last = 0;
                for (JsonObject p : s.all("pomodoros", p -> MatchRoutes.num(p, "_userId") == userId)) {
                    long at = MatchRoutes.num(p, "finishTime");
                    last = Math.max(last, at);
                    if (at >= from && at <= to && MatchRoutes.num(p, "activityType") == activityType
                            && !(inAppOnly && MatchRoutes.num(p, "manuallyAdded") == 1)
                            && (!groupOnly || MatchRoutes.num(p, "group") == id(g))) {
                        minutes += MatchRoutes.num(p, "pomoDurationMinute");
                    }
                }
                for (JsonObject p : s.all("groupPomos", p -> p.get("userId").getAsLong() == userId)) {
                    last = Math.max(last, p.get("ms").getAsLong() + p.get("duration").getAsLong() * 60000);
                }
                JsonObject m = member(u);
                m.addProperty("totalPomoMinute", minutes);
                m.addProperty("lastPomoFinish", last);
                members.add(m);
            }
            members.sort(Comparator.comparingLong(m -> -m.get("totalPomoMinute").getAsLong()));
            int start = (int) c.num("startIndex");
            int max = c.has("maxRecords") ? (int) c.num("maxRecords") : 10;
            return s.array(members.subList(Math.min(start, members.size()), Math.min(start + max, members.size())));
        });
        s.route("group/getGroupMessages", c -> {
            long me = c.userId();
            JsonObject g = group(s, c.num("groupId"));
            if (!isMember(s, id(g), me)) {
                throw new StandInServer.Fail(-1, "You are not a member of this group");
            }
            List<JsonObject> messages = s.all("groupMessages", m -> m.get("group").getAsLong() == id(g));
            Collections.reverse(messages); // newest first
            int skip = (int) c.num("skip");
            if (skip == 0 && !messages.isEmpty()) { // the newest page read: the group's messages are seen
                s.find("groupMembers", m -> m.get("groupId").getAsLong() == id(g) && m.get("userId").getAsLong() == me)
                        .addProperty("seenId", id(messages.get(0)));
            }
            int max = c.has("maxRecords") ? (int) c.num("maxRecords") : 20;
            JsonArray out = new JsonArray();
            messages.stream().skip(skip).limit(max).forEach(m -> out.add(shownMessage(s, m, me)));
            return out;
        });
        s.route("group/sendMessage", c -> {
            String text = c.str("text") == null ? "" : c.str("text").trim();
            if (text.isEmpty()) {
                throw new StandInServer.Fail(-2, "The message is empty");
            }
            JsonObject m = newMessage(s, c, 0);
            m.addProperty("text", text);
            return shownMessage(s, m, c.userId());
        });
        s.route("group/sendImage", c -> {
            if (c.file == null) {
                throw new StandInServer.Fail(-2, "No image");
            }
            JsonObject m = newMessage(s, c, 1);
            m.addProperty("image", c.saveFile("Images/Gm"));
            return shownMessage(s, m, c.userId());
        });
        s.route("group/setLastPomo3", c -> {
            JsonObject p = new JsonObject();
            p.addProperty("userId", c.userId());
            p.addProperty("duration", c.num("duration"));
            p.addProperty("activityType", c.num("activityType"));
            p.addProperty("ms", System.currentTimeMillis());
            s.insert("groupPomos", "id", p);
            return new JsonObject();
        });
        s.route("group/cancelLastPomo2", c -> {
            long me = c.userId();
            List<JsonObject> mine = s.all("groupPomos", p -> p.get("userId").getAsLong() == me);
            if (!mine.isEmpty()) {
                JsonObject last = mine.get(mine.size() - 1);
                s.delete("groupPomos", p -> p == last);
            }
            return new JsonObject();
        });
        s.route("group/reportGroupMessage", c -> {
            long me = c.userId();
            JsonObject m = s.find("groupMessages", x -> x.get("id").getAsLong() == c.num("groupMessageId"));
            if (m == null) {
                throw new StandInServer.Fail(-1500, "The message was not found");
            }
            long sender = m.get("user").getAsLong();
            if (c.bool("banThisGroupChat")) {
                if (group(s, m.get("group").getAsLong()).get("ownerId").getAsLong() != me) {
                    throw new StandInServer.Fail(-403, "Only the group's owner can ban from its chat");
                }
                ban(s, "gmBans", sender, m.get("group").getAsLong(), System.currentTimeMillis() + 24 * HOUR, THIS_CHAT_BAN_PENALTY);
            } else if (c.bool("banAllGroupChats")) {
                if (me != ROOT_ID) {
                    throw new StandInServer.Fail(-403, "Only support can ban from all group chats");
                }
                ban(s, "gmBans", sender, 0, 0, ALL_CHATS_BAN_PENALTY);
            } else {
                report(s, "groupMessage", m.get("id").getAsLong(), me);
            }
            return new JsonObject();
        });
        s.route("group/deleteGroupMessage", c -> {
            long me = c.userId();
            long groupId = c.num("groupId");
            JsonObject m = s.find("groupMessages", x -> x.get("id").getAsLong() == c.num("groupMessageId") && x.get("group").getAsLong() == groupId);
            if (m == null) {
                throw new StandInServer.Fail(-1500, "The message was not found");
            }
            if (m.get("user").getAsLong() != me && group(s, groupId).get("ownerId").getAsLong() != me && me != ROOT_ID) {
                throw new StandInServer.Fail(-403, "You can't delete this message");
            }
            s.delete("groupMessages", x -> x == m);
            s.delete("groupReactions", r -> r.get("messageId").getAsLong() == m.get("id").getAsLong());
            return new JsonObject();
        });
        s.route("group/reactGroupMessage", c -> {
            long me = c.userId();
            long messageId = c.num("groupMessageId");
            int reaction = (int) c.num("reactionId");
            JsonObject m = s.find("groupMessages", x -> x.get("id").getAsLong() == messageId);
            if (m == null) {
                throw new StandInServer.Fail(-1500, "The message was not found");
            }
            if (reaction != 1 && reaction != -1) {
                throw new StandInServer.Fail(-2, "Unknown reaction");
            }
            s.delete("groupReactions", r -> r.get("messageId").getAsLong() == messageId && r.get("userId").getAsLong() == me);
            if (c.bool("state")) {
                JsonObject r = new JsonObject();
                r.addProperty("messageId", messageId);
                r.addProperty("userId", me);
                r.addProperty("reactionId", reaction);
                s.insert("groupReactions", "id", r);
            }
            return new JsonObject();
        });
        s.route("group/hideGroupInPublic", c -> {
            JsonObject g = group(s, c.num("groupId"));
            if (c.userId() != ROOT_ID && g.get("ownerId").getAsLong() != c.userId()) {
                throw new StandInServer.Fail(-403, "You can't hide this group");
            }
            g.addProperty("hidden", true);
            return new JsonObject();
        });
        s.route("group/reportGroup", c -> {
            report(s, "group", id(group(s, c.num("groupId"))), c.userId());
            return new JsonObject();
        });
        s.route("group/requestBlueTick", c -> {
            JsonObject g = ownGroup(s, c);
            if (g.get("verified").getAsInt() == 1) {
                throw new StandInServer.Fail(-5, "This group already has a blue tick");
            }
            JsonObject r = new JsonObject();
            r.addProperty("groupId", id(g));
            r.addProperty("userId", c.userId());
            r.addProperty("ms", System.currentTimeMillis());
            s.insert("blueTickRequests", "id", r);
            return new JsonObject();
        });
        s.route("group/kickUserFromGroup", c -> {
            JsonObject g = ownGroup(s, c);
            long userId = c.num("userId");
            if (userId == c.userId()) {
                throw new StandInServer.Fail(-2, "You can't remove yourself");
            }
            if (s.delete("groupMembers", m -> m.get("groupId").getAsLong() == id(g) && m.get("userId").getAsLong() == userId) == 0) {
                throw new StandInServer.Fail(-1500, "This user is not a member");
            }
            if (c.bool("banRejoin")) {
                JsonObject b = new JsonObject();
                b.addProperty("groupId", id(g));
                b.addProperty("userId", userId);
                s.insert("groupBans", "id", b);
            }
            return new JsonObject();
        });
        s.route("group/setGroupMessagesAsSeen", c -> {
            c.userId();
            return new JsonObject();
        });
        s.route("group/getRelatedAds", c -> {
            c.userId();
            throw new StandInServer.Fail(-1500, "No related ad");
        });
        s.route("group/getRandomMyGroupsActiveMembers", c -> {
            long me = c.userId();
            int activityType = (int) c.num("activityType");
            long now = System.currentTimeMillis();
            List<JsonObject> active = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (JsonObject g : s.all("groups", g -> isMember(s, id(g), me))) {
                for (long userId : memberIds(s, id(g))) {
                    if (userId == me || seen.contains(userId)) {
                        continue;
                    }
                    JsonObject running = s.find("groupPomos", p -> p.get("userId").getAsLong() == userId
                            && p.get("activityType").getAsInt() == activityType
                            && p.get("ms").getAsLong() + p.get("duration").getAsLong() * 60000 > now);
                    JsonObject u = s.find("users", x -> x.get("id").getAsLong() == userId);
                    if (running != null && u != null) {
                        seen.add(userId);
                        JsonObject m = member(u);
                        m.addProperty("lastPomoFinish", running.get("ms").getAsLong() + running.get("duration").getAsLong() * 60000);
                        active.add(m);
                    }
                }
            }
            Collections.shuffle(active);
            return s.array(active.subList(0, Math.min(10, active.size())));
        });
    }

    // ---- rules ----

    static void checkLimit(StandInServer s, JsonObject user, int type) {
        long me = user.get("id").getAsLong();
        int limit = GROUP_LIMIT * (user.has("doubleGroup") && user.get("doubleGroup").getAsBoolean() ? 2 : 1);
        long count = s.all("groups", g -> g.get("groupType").getAsInt() == type && isMember(s, id(g), me)).size();
        if (count >= limit) {
            throw new StandInServer.Fail(-1230, "You can be in at most " + limit + " groups");
        }
    }

    /** The active chat ban of the user for the group (a ban of group 0 is of all group chats; groupId -1: any), or null. */
    static JsonObject activeBan(StandInServer s, String table, long userId, long groupId) {
        long now = System.currentTimeMillis();
        return s.find(table, b -> b.get("userId").getAsLong() == userId
                && (groupId < 0 || b.get("groupId").getAsLong() == 0 || b.get("groupId").getAsLong() == groupId)
                && (b.get("untilMs").getAsLong() == 0 || b.get("untilMs").getAsLong() > now));
    }

    static void ban(StandInServer s, String table, long userId, long groupId, long untilMs, int penaltyCoins) {
        JsonObject b = new JsonObject();
        b.addProperty("userId", userId);
        b.addProperty("groupId", groupId);
        b.addProperty("untilMs", untilMs);
        b.addProperty("penaltyCoins", penaltyCoins);
        s.insert(table, "id", b);
    }

    static void report(StandInServer s, String kind, long targetId, long by) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("targetId", targetId);
        r.addProperty("userId", by);
        r.addProperty("ms", System.currentTimeMillis());
        s.insert("reports", "id", r);
    }

    private static JsonObject newMessage(StandInServer s, StandInServer.Call c, int msgType) {
        JsonObject user = c.user();
        long me = user.get("id").getAsLong();
        JsonObject g = group(s, c.num("groupId"));
        if (!isMember(s, id(g), me)) {
            throw new StandInServer.Fail(-1, "You are not a member of this group");
        }
        if (g.get("grpChatActive").getAsInt() != 1 && g.get("ownerId").getAsLong() != me) {
            throw new StandInServer.Fail(-1221, "Only the owner can write in this group");
        }
        if (activeBan(s, "gmBans", me, id(g)) != null) {
            throw new StandInServer.Fail(-1220, "You are banned from group chat");
        }
        JsonObject m = new JsonObject();
        m.addProperty("group", id(g));
        m.addProperty("user", me);
        m.addProperty("msgType", msgType);
        m.addProperty("text", "");
        m.addProperty("createdAt", Instant.now().toString());
        long replyTo = c.num("replyTo");
        JsonObject original = replyTo <= 0 ? null
                : s.find("groupMessages", x -> x.get("id").getAsLong() == replyTo && x.get("group").getAsLong() == id(g));
        m.addProperty("replyTo_id", original == null ? 0 : replyTo);
        m.addProperty("replyToUser", original == null ? 0 : original.get("user").getAsLong());
        s.insert("groupMessages", "id", m);
        return m;
    }

    private static JsonObject shownMessage(StandInServer s, JsonObject m, long viewer) {
        JsonObject out = m.deepCopy();
        out.remove("replyToUser");
        JsonObject sender = s.find("users", u -> u.get("id").getAsLong() == m.get("user").getAsLong());
        if (sender != null) {
            out.addProperty("senderName", str(sender, "name"));
            out.addProperty("photo", str(sender, "photo"));
            out.addProperty("gender", sender.has("gender") ? sender.get("gender").getAsInt() : 0);
            out.addProperty("permissionLevel", sender.has("permissionLevel") ? sender.get("permissionLevel").getAsInt() : 0);
        }
        long replyTo = m.get("replyTo_id").getAsLong();
        JsonObject original = replyTo == 0 ? null : s.find("groupMessages", x -> x.get("id").getAsLong() == replyTo);
        if (original != null) {
            JsonObject author = s.find("users", u -> u.get("id").getAsLong() == original.get("user").getAsLong());
            out.addProperty("replyTo_text", original.get("text").getAsString());
            out.addProperty("replyTo_name", author == null ? "" : str(author, "name"));
        }
        long id = m.get("id").getAsLong();
        List<JsonObject> reactions = s.all("groupReactions", r -> r.get("messageId").getAsLong() == id);
        out.addProperty("likesCount", reactions.stream().filter(r -> r.get("reactionId").getAsInt() == 1).count());
        out.addProperty("dislikesCount", reactions.stream().filter(r -> r.get("reactionId").getAsInt() == -1).count());
        out.addProperty("reactionId", reactions.stream().filter(r -> r.get("userId").getAsLong() == viewer)
                .map(r -> r.get("reactionId").getAsInt()).findFirst().orElse(0));
        return out;
    }

    private static void settings(StandInServer.Call c, JsonObject g) {
        g.addProperty("title", c.str("title").trim());
        g.addProperty("description", c.str("description") == null ? "" : c.str("description"));
        g.addProperty("isPrivate", c.bool("isPrivate") ? 1 : 0);
        g.addProperty("showManuallyAdded", c.bool("showManuallyAdded") ? 1 : 0);
        g.addProperty("justInGroupActivity", c.bool("justInGroupActivity") ? 1 : 0);
        g.addProperty("activityType", c.num("activityType"));
        g.addProperty("grpChatActive", c.bool("groupChatActive") ? 1 : 0);
        if (c.file != null) {
            g.addProperty("image", c.saveFile("Images/GroupPhotos"));
        }
    }

    private static JsonObject ownGroup(StandInServer s, StandInServer.Call c) {
        JsonObject g = group(s, c.num("groupId"));
        if (g.get("ownerId").getAsLong() != c.userId()) {
            throw new StandInServer.Fail(-403, "Only the group's owner can do this");
        }
        return g;
    }

    static JsonObject group(StandInServer s, long groupId) {
        JsonObject g = s.find("groups", x -> x.get("id").getAsLong() == groupId);
        if (g == null) {
            throw new StandInServer.Fail(-1500, "The group was not found");
        }
        return g;
    }

    static JsonObject shown(StandInServer s, JsonObject g) {
        JsonObject out = g.deepCopy();
        out.remove("hidden");
        out.remove("country");
        out.addProperty("membersCount", memberIds(s, id(g)).size());
        return out;
    }

    static JsonObject member(JsonObject u) {
        JsonObject m = new JsonObject();
        m.addProperty("id", u.get("id").getAsLong());
        m.addProperty("name", str(u, "name"));
        m.addProperty("photo", str(u, "photo"));
        m.addProperty("gender", u.has("gender") ? u.get("gender").getAsInt() : 0);
        m.addProperty("permissionLevel", u.has("permissionLevel") ? u.get("permissionLevel").getAsInt() : 0);
        return m;
    }

    static void join(StandInServer s, JsonObject g, long userId) {
        JsonObject m = new JsonObject();
        m.addProperty("groupId", id(g));
        m.addProperty("userId", userId);
        m.addProperty("ms", System.currentTimeMillis());
        s.insert("groupMembers", "id", m);
    }

    /**
     * Messages of the user's groups of the type newer than the user last read (getGroupMessages): in study groups and
     * classes the replies to the user that getMyGroups2 lists, in a family every other member's message.
     */
    static int unseen(StandInServer s, long me, int type) {
        int count = 0;
        for (JsonObject member : s.all("groupMembers", m -> m.get("userId").getAsLong() == me)) {
            long groupId = member.get("groupId").getAsLong();
            long seenId = member.has("seenId") ? member.get("seenId").getAsLong() : 0;
            if (s.find("groups", g -> id(g) == groupId && g.get("groupType").getAsInt() == type) != null) {
                count += s.all("groupMessages", m -> m.get("group").getAsLong() == groupId && id(m) > seenId
                        && m.get("user").getAsLong() != me && (type == FamilyRoutes.FAMILY || m.get("replyToUser").getAsLong() == me)).size();
            }
        }
        return count;
    }

    static boolean isMember(StandInServer s, long groupId, long userId) {
        return s.find("groupMembers", m -> m.get("groupId").getAsLong() == groupId && m.get("userId").getAsLong() == userId) != null;
    }

    static List<Long> memberIds(StandInServer s, long groupId) {
        List<Long> ids = new ArrayList<>();
        s.all("groupMembers", m -> m.get("groupId").getAsLong() == groupId).forEach(m -> ids.add(m.get("userId").getAsLong()));
        return ids;
    }

    private static long lastPomoOfMembers(StandInServer s, long groupId) {
        List<Long> ids = memberIds(s, groupId);
        return s.all("groupPomos", p -> ids.contains(p.get("userId").getAsLong())).stream()
                .mapToLong(p -> p.get("ms").getAsLong()).max().orElse(0);
    }

    /** A 6-letter invite code no other group has. */
    static String newCode(StandInServer s) {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        Random random = new Random();
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            String c = code.toString();
            if (s.find("groups", g -> g.has("uniqueStr") && c.equals(g.get("uniqueStr").getAsString())) == null) {
                return c;
            }
        }
    }

    static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }
}
