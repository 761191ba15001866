// Stand-in backend (see StandInServer): the user/*, version/*, advice/* paths of the account, the start screen and
// the server probe. The lookup lists (education constants, uninstall reasons, slider items, advices, the last
// version) are the server's own reference data, seeded small here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class UserRoutes {

    /** The app's build number; the stand-in's latest published version is this one. */
    static final int LAST_VERSION = 351;

    static void register(StandInServer s) {
        seed(s);
        s.route("user/getUnseens4", c -> {
            JsonObject user = c.user();
            long me = user.get("id").getAsLong();
            JsonObject data = new JsonObject();
            // each area counts what the user has not looked at yet, as the path that shows those items counts it
            data.addProperty("pm", MessageRoutes.unreadChats(s, me));
            data.addProperty("gm", GroupRoutes.unseen(s, me, 0));
            data.addProperty("cm", GroupRoutes.unseen(s, me, 1));
            data.addProperty("fm", GroupRoutes.unseen(s, me, FamilyRoutes.FAMILY));
            // quiz matches waiting on the user's turn, as the app's match list sorts them
            data.addProperty("match", s.all("matches", m -> m.get("winnerId").getAsLong() == 0 && m.get("nextTurnId").getAsLong() == me).size());
            data.addProperty("revealRequest", s.all("revealRequests", r -> r.get("invitedId").getAsLong() == me && r.get("answer").getAsInt() == 0).size());
            AdviserRoutes.unseens(s, me, data);
            data.add("checkNotify", FamilyRoutes.checkNotify(s, me));
            data.addProperty("showPremiumDlg", false);
            data.addProperty("lastPushTimeMs", user.has("lastPushTimeMs") ? user.get("lastPushTimeMs").getAsLong() : 0);
            data.add("sliderItems", s.array(s.all("sliderItems", r -> true)));
            return data;
        });
        s.route("user/getSliderItems", c -> {
            c.user();
            JsonObject data = new JsonObject();
            data.add("sliderItems", s.array(s.all("sliderItems", r -> true)));
            return data;
        });
        s.route("user/hasAccessToBetaFeatures2", c -> {
            JsonObject user = c.user();
            boolean tester = user.has("isTester") && user.get("isTester").getAsBoolean();
            JsonObject data = new JsonObject();
            data.addProperty("betaFeatures", tester);
            data.addProperty("alphaFeatures", false);
            return data;
        });
        s.route("user/getConstants", c -> {
            long userId = c.userId();
            JsonObject data = new JsonObject();
            JsonObject info = s.find("userInfos", r -> r.get("id").getAsLong() == userId);
            if (info != null) {
                data.add("userInfo", info);
            }
            for (String list : new String[]{"fields", "grades", "majors", "universities", "provinces", "purposes"}) {
                data.add(list, s.array(s.all(list, r -> true)));
            }
            return data;
        });
        s.route("user/getUserOtherInfo", c -> {
            long userId = c.userId();
            JsonObject info = s.find("userInfos", r -> r.get("id").getAsLong() == userId);
            if (info == null) {
                throw new StandInServer.Fail(-1500, "No information saved yet");
            }
            return info;
        });
        s.route("user/setUserOtherInfo", c -> {
            long userId = c.userId();
            if (c.num("eduState") < 1 || c.num("eduState") > 3) {
                throw new StandInServer.Fail(-8, "Education state is required");
            }
            JsonObject info = new JsonObject();
            info.addProperty("id", userId);
            info.addProperty("provinceId", c.num("province"));
            info.addProperty("eduState", c.num("eduState"));
            info.addProperty("schoolGrade", c.num("schoolGrade"));
            info.addProperty("majorId", c.num("major"));
            info.addProperty("gradeId", c.num("grade"));
            info.addProperty("fieldId", c.num("field"));
            info.addProperty("universityId", c.num("university"));
            info.addProperty("purposeId", c.num("purpose"));
            info.addProperty("purposeText", c.has("purposeText") ? c.str("purposeText") : "");
            s.delete("userInfos", r -> r.get("id").getAsLong() == userId);
            s.table("userInfos").add(info);
            return new JsonObject();
        });
        s.route("user/getUninstallReasons", c -> s.array(s.all("uninstallReasons", r -> true)));
        s.route("user/submitUninstallReason", c -> uninstallReason(s, c, false));
        s.route("user/submitUninstallReasonDelAcc", c -> uninstallReason(s, c, true));
        s.route("user/submitUserReview", c -> {
            long rating = c.num("rating");
            if (rating < 1 || rating > 5) {
                throw new StandInServer.Fail(-9, "Rating must be 1 to 5");
            }
            JsonObject review = new JsonObject();
            review.addProperty("rating", rating);
            review.addProperty("text", c.str("text"));
            review.addProperty("deviceId", c.str("deviceId"));
            review.addProperty("userId", c.num("userId"));
            review.addProperty("appVersion", c.str("appVersion"));
            s.insert("reviews", "id", review);
            return new JsonObject();
        });
        s.route("user/isServerResponding", c -> new JsonObject());
        s.route("version/getLastVer", c -> s.find("versions", v -> v.get("version").getAsInt() == LAST_VERSION));
        s.route("advice/getAll", c -> {
            JsonArray advices = s.array(s.all("advices", r -> true));
            long last = 0;
            for (int i = 0; i < advices.size(); i++) {
                last = Math.max(last, advices.get(i).getAsJsonObject().get("showDate").getAsLong());
            }
            JsonObject data = new JsonObject();
            data.add("advices", advices);
            data.addProperty("count", advices.size());
            data.addProperty("lastAdviceDate", last);
            return data;
        });
    }

    /** Stores the reason; with deleteAccount the user and everything the user synced are removed. */
    private static JsonObject uninstallReason(StandInServer s, StandInServer.Call c, boolean deleteAccount) {
        if (s.find("uninstallReasons", r -> r.get("id").getAsLong() == c.num("reasonId")) == null) {
            throw new StandInServer.Fail(-10, "Unknown reason");
        }
        JsonObject row = new JsonObject();
        row.addProperty("reasonId", c.num("reasonId"));
        row.addProperty("text", c.str("text"));
        row.addProperty("deviceId", c.str("deviceId"));
        row.addProperty("deleteAccount", deleteAccount);
        if (deleteAccount) {
            long userId = c.userId();
            row.addProperty("userId", userId);
            s.delete("users", u -> u.get("id").getAsLong() == userId);
            s.delete("userInfos", r -> r.get("id").getAsLong() == userId);
            PomoRoutes.deleteAllOf(s, userId);
        }
        s.insert("uninstallFeedback", "id", row);
        return new JsonObject();
    }

    private static void item(StandInServer s, String table, String text, String desc, boolean bool) {
        JsonObject item = new JsonObject();
        item.addProperty("text", text);
        if (desc != null) {
            item.addProperty("desc", desc);
        }
        item.addProperty("bool", bool);
        s.insert(table, "id", item);
    }

    private static void seed(StandInServer s) {
        for (String province : new String[]{"Tehran", "Isfahan", "Fars", "Khorasan Razavi"}) {
            item(s, "provinces", province, null, false);
        }
        for (String grade : new String[]{"Associate", "Bachelor", "Master", "Doctorate"}) {
            item(s, "grades", grade, null, false);
        }
        for (String major : new String[]{"Mathematics", "Experimental sciences", "Humanities"}) {
            item(s, "majors", major, null, false);
        }
        for (String field : new String[]{"Computer engineering", "Medicine", "Law", "Physics"}) {
            item(s, "fields", field, null, false);
        }
        for (String university : new String[]{"University of Tehran", "Sharif University of Technology", "Shiraz University"}) {
            item(s, "universities", university, null, false);
        }
        item(s, "purposes", "Entrance exam", null, false);
        item(s, "purposes", "Better school grades", null, false);
        item(s, "purposes", "Other", "Write your purpose", true);

        String[][] reasons = {{"Not useful for me", "Not useful for me"}, {"Too many ads", "Too many ads"},
                {"It has bugs", "It has bugs"}, {"Other", "Other"}};
        for (String[] reason : reasons) {
            JsonObject row = new JsonObject();
            row.addProperty("title", reason[0]);
            row.addProperty("enTitle", reason[1]);
            s.insert("uninstallReasons", "id", row);
        }

        JsonObject slider = new JsonObject();
        slider.addProperty("title", "Study groups");
        slider.addProperty("enTitle", "Study groups");
        slider.addProperty("imageUrl", "");
        slider.addProperty("relatedPage", "groups");
        slider.addProperty("priority", 1);
        slider.addProperty("interval", 5000);
        slider.addProperty("height", 120);
        slider.addProperty("signinNeeded", true);
        s.insert("sliderItems", "id", slider);

        JsonObject version = new JsonObject();
        version.addProperty("version", LAST_VERSION);
        version.addProperty("lastAllowedVersion", 300);
        version.addProperty("lastNotifiedVersions", LAST_VERSION);
        version.addProperty("description", "Study rooms and sync");
        version.addProperty("descriptionFa", "Study rooms and sync");
        version.addProperty("playStore", true);
        version.addProperty("deleteBazarVersion", false);
        version.addProperty("date", "2024-01-01");
        s.insert("versions", "id", version);

        String[] advices = {"Take a short break after every pomodoro.", "Review your flashcards every day.",
                "Plan tomorrow before you sleep."};
        for (int i = 0; i < advices.length; i++) {
            JsonObject advice = new JsonObject();
            advice.addProperty("text", advices[i]);
            advice.addProperty("showDate", 1700000000000L + i * 86400000L);
            advice.addProperty("urgent", false);
            advice.addProperty("durationDays", 1);
            advice.addProperty("showPomoCount", 0);
            s.insert("advices", "id", advice);
        }
    }
}
