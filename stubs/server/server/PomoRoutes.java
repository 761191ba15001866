// Stand-in backend (see StandInServer): the pomo/* paths, the cloud sync of each user's local rows. Every kind
// (pomodoros, subjects, plans, daily plans, plant changes, notes, to-dos, cards, indicators) is a table of the rows
// the devices pushed, as they sent them (their local "id" kept), plus a server "globalId" and the internal members
// _userId and _savedAtMs (the server time of the push that stored the row). The user row keeps lastPushTimeMs.
// A card bought in the market (its id is that of the buyer's copy, table "userLeitnerCards" of MarketRoutes) updates
// that copy instead, which market/getAllPurchasedLeitnerCategoriesAndShortcuts gives back.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PomoRoutes {

    /** Request member → table; the answer of saveAll names the cards "leitnerCardShortcuts". */
    static final String[] KINDS = {"pomoSubjects", "pomodoros", "plans", "plansDaily", "plantChanges", "notes", "todos",
            "leitnerCards", "indicators"};

    private static long lastStamp;

    static void register(StandInServer s) {
        s.route("pomo/saveAll", c -> saveAll(s, c));
        s.route("pomo/getAll", c -> {
            long userId = c.userId();
            long since = c.num("deviceLastPullDateMs");
            long now = stamp();
            JsonObject data = new JsonObject();
            for (String kind : KINDS) {
                if (!kind.equals("leitnerCards")) { // cards come back with the purchased categories (market/*)
                    data.add(kind, shown(s.all(kind, r -> mine(r, userId) && (since < 0 || r.get("_savedAtMs").getAsLong() > since))));
                }
            }
            data.addProperty("pullDateMs", now);
            return data;
        });
        s.route("pomo/getAllPlantChanges2", c -> {
            long userId = c.userId();
            long since = c.num("lastDateMs");
            JsonObject data = new JsonObject();
            data.add("plantChanges", shown(s.all("plantChanges", r -> mine(r, userId) && r.get("_savedAtMs").getAsLong() > since)));
            return data;
        });
        delete(s, "pomo/deletePomodoro", "pomodoros", "pomoId");
        delete(s, "pomo/deletePomoSubject", "pomoSubjects", "pomoSubjectId");
        delete(s, "pomo/deleteIndicator", "indicators", "indicatorId");
        delete(s, "pomo/deletePlan", "plans", "plan");
        delete(s, "pomo/deletePlanDaily", "plansDaily", "plan");
        delete(s, "pomo/deleteNote", "notes", "note");
        delete(s, "pomo/deleteTodo", "todos", "todo");
    }

    /** Records a plant change the server itself makes for a user (a charge or a credit); the user's next sync pulls it. */
    public static JsonObject addPlantChange(StandInServer s, long userId, JsonObject plantChange) {
        JsonObject row = plantChange.deepCopy();
        row.addProperty("id", 0); // new to every device: the app's store gives it its own id
        row.addProperty("_userId", userId);
        row.addProperty("_savedAtMs", stamp());
        row.addProperty("globalId", String.valueOf(s.nextId("plantChanges")));
        s.table("plantChanges").add(row);
        return row;
    }

    /** The user's coins as the app counts them: gainedCoin of whole-coin rows plus gainedCoinDec of decimal ones. */
    public static double coins(StandInServer s, long userId) {
        double sum = 0;
        for (JsonObject row : s.all("plantChanges", r -> mine(r, userId))) {
            boolean decimal = row.has("isDecimal") && row.get("isDecimal").getAsBoolean();
            String key = decimal ? "gainedCoinDec" : "gainedCoin";
            sum += row.has(key) ? row.get(key).getAsDouble() : 0;
        }
        return sum;
    }

    /** Removes everything a user synced (account deletion). */
    static void deleteAllOf(StandInServer s, long userId) {
        for (String kind : KINDS) {
            s.delete(kind, r -> mine(r, userId));
        }
    }

    private static synchronized Object saveAll(StandInServer s, StandInServer.Call c) {
        JsonObject user = c.user();
        long userId = user.get("id").getAsLong();
        long now = stamp();
        long prev = user.has("lastPushTimeMs") ? user.get("lastPushTimeMs").getAsLong() : 0;
        Map<Long, String> subjectIds = new HashMap<>(); // local id of a subject of this push → its globalId
        JsonObject data = new JsonObject();
        for (String kind : KINDS) {
            JsonArray saved = new JsonArray();
            JsonArray rows = c.has(kind) ? c.body.getAsJsonArray(kind) : new JsonArray();
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                JsonObject own = kind.equals("leitnerCards") ? s.find("userLeitnerCards", r -> MarketRoutes.owner(r) == userId
                        && r.get("id").getAsLong() == row.get("id").getAsLong()) : null;
                if (own != null) { // a bought card: its review progress goes on the buyer's own copy, under its globalId
                    row.remove("globalId");
                    row.entrySet().forEach(e -> own.add(e.getKey(), e.getValue()));
                    saved.add(own.deepCopy());
                    continue;
                }
                String globalId = row.has("globalId") ? row.get("globalId").getAsString() : "";
                JsonObject old = globalId.isEmpty() || globalId.equals("-1") ? null
                        : s.find(kind, r -> mine(r, userId) && r.get("globalId").getAsString().equals(globalId));
                if (old != null) {
                    s.delete(kind, r -> r == old);
                } else {
                    row.addProperty("globalId", String.valueOf(s.nextId(kind)));
                }
                if (kind.equals("pomoSubjects")) {
                    subjectIds.put(row.get("id").getAsLong(), row.get("globalId").getAsString());
                }
                if (kind.equals("pomodoros")) {
                    linkSubject(s, userId, row, subjectIds);
                }
                if (kind.equals("pomodoros") || kind.equals("indicators")) {
                    row.addProperty("isSynced", true);
                }
                row.addProperty("_userId", userId);
                row.addProperty("_savedAtMs", now);
                s.table(kind).add(row);
                saved.add(shown(row));
            }
            data.add(kind.equals("leitnerCards") ? "leitnerCardShortcuts" : kind, saved);
        }
        user.addProperty("lastPushTimeMs", now);
        data.addProperty("prevPushTimeMs", prev);
        data.addProperty("thisPushTimeMs", now);
        return data;
    }

    /** A pomodoro names its subject by globalId, or by local id when the subject is new in the same push. */
    private static void linkSubject(StandInServer s, long userId, JsonObject pomodoro, Map<Long, String> subjectIds) {
        JsonObject subject = pomodoro.has("pomoSubject") ? pomodoro.getAsJsonObject("pomoSubject") : new JsonObject();
        if (!subject.has("globalId") && subject.has("id")) {
            long localId = subject.get("id").getAsLong();
            String globalId = subjectIds.get(localId);
            if (globalId == null) {
                JsonObject stored = s.find("pomoSubjects", r -> mine(r, userId) && r.get("id").getAsLong() == localId);
                globalId = stored == null ? "" : stored.get("globalId").getAsString();
            }
            subject.addProperty("globalId", globalId);
        }
        if (!subject.has("title")) {
            subject.addProperty("title", "");
            subject.addProperty("globalId", "");
            subject.addProperty("id", 0);
        }
        pomodoro.add("pomoSubject", subject);
    }

    private static void delete(StandInServer s, String path, String kind, String idKey) {
        s.route(path, c -> {
            long userId = c.userId();
            String globalId = c.str(idKey);
            if (globalId == null || s.delete(kind, r -> mine(r, userId) && r.get("globalId").getAsString().equals(globalId)) == 0) {
                throw new StandInServer.Fail(-1500, "Not found");
            }
            return new JsonObject();
        });
    }

    private static boolean mine(JsonObject row, long userId) {
        return row.get("_userId").getAsLong() == userId;
    }

    /** Server time in ms, strictly increasing so two pushes never share a stamp. */
    private static synchronized long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    private static JsonArray shown(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(r -> array.add(shown(r)));
        return array;
    }

    private static JsonObject shown(JsonObject row) {
        JsonObject copy = row.deepCopy();
        row.keySet().stream().filter(k -> k.startsWith("_")).forEach(copy::remove);
        return copy;
    }
}
