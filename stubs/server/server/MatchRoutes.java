// Stand-in backend (see StandInServer): the match/* paths. Quiz matches (a small seeded question bank per category
// plus the questions users submit, rounds scored as the app scores them: 3 per correct answer less 1 per wrong one,
// the faster player winning a tie), study-time competitions between two users (study minutes from the synced
// pomodoros, table "pomodoros"; their 7 days run by the stand-in's clock, ExternalHosts.now), and the rival finder
// on users' other info (table "userInfos" of user/setUserOtherInfo).
// Coins on the server are the user's PlantChange rows (table "plantChanges"); a charge or prize inserts one.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

class MatchRoutes {

    static final int QUESTIONS_PER_ROUND = 3;
    static final int MIN_ROUNDS = 3;
    static final long COMPETITION_MS = 7L * 24 * 3600 * 1000;
    static final int MAX_COMPETITIONS = 3;
    static final String[] USER_INFO_KEYS = {"province", "major", "grade", "field", "university", "purpose"};

    static void register(StandInServer s) {
        seedBank(s);

        // ---- quiz matches ----
        s.route("match/getMyMatches", c -> {
            long me = c.userId();
            List<JsonObject> mine = s.all("matches", m -> m.get("hostId").getAsLong() == me || m.get("joinId").getAsLong() == me);
            Collections.reverse(mine);
            JsonArray out = new JsonArray();
            mine.forEach(m -> out.add(match(s, m, false)));
            return out;
        });
        s.route("match/getMatchRounds2", c -> match(s, myMatch(s, c), true));
        s.route("match/findRival", c -> {
            JsonObject me = c.user();
            long myId = me.get("id").getAsLong();
            long coin = c.num("coin");
            long min = c.num("minAge"), max = c.num("maxAge");
            int myAge = age(me);
            // an open match of another user whose age range holds mine, and whose host is in my range
            JsonObject open = s.find("matches", m -> m.get("joinId").getAsLong() == 0 && m.get("hostId").getAsLong() != myId
                    && m.get("coin").getAsLong() == coin
                    && (myAge < 0 || (myAge >= m.get("minAge").getAsLong() && myAge <= m.get("maxAge").getAsLong()))
                    && inRange(age(MessageRoutes.user(s, m.get("hostId").getAsLong())), min, max));
            charge(s, myId, coin, "Quiz match stake");
            if (open != null) {
                open.addProperty("joinId", myId);
                if (open.get("nextTurnId").getAsLong() == 0) {
                    open.addProperty("nextTurnId", myId);
                }
                return match(s, open, true);
            }
            JsonObject m = new JsonObject();
            m.addProperty("hostId", myId);
            m.addProperty("joinId", 0);
            m.addProperty("nextTurnId", myId);
            m.addProperty("winnerId", 0);
            m.addProperty("coin", coin);
            m.addProperty("minAge", min);
            m.addProperty("maxAge", max);
            m.addProperty("countryCode", c.has("country") ? c.str("country") : "");
            m.addProperty("createdAt", iso(System.currentTimeMillis()));
            return match(s, s.insert("matches", "id", m), true);
        });
        s.route("match/invite", c -> {
            long me = c.userId();
            JsonObject contact = contact(s, c, c.num("contactId"));
            long prize = c.num("prize");
            charge(s, me, prize, "Quiz match stake");
            JsonObject invite = new JsonObject();
            invite.addProperty("inviterId", me);
            invite.addProperty("invitedId", contact.get("id").getAsLong());
            invite.addProperty("prize", prize);
            invite.addProperty("state", 0);
            s.insert("matchInvites", "id", invite);
            chatInvite(s, c, 10, "Quiz match invitation", invite.get("id").getAsLong());
            return JsonNull.INSTANCE;
        });
        s.route("match/acceptInvite", c -> {
            long me = c.userId();
            JsonObject invite = s.find("matchInvites", i -> i.get("id").getAsLong() == c.num("inviteId")
                    && i.get("invitedId").getAsLong() == me);
            if (invite == null) {
                throw new StandInServer.Fail(-1500, "Invitation not found");
            }
            if (invite.get("state").getAsInt() != 0) {
                throw new StandInServer.Fail(-2, "This invitation was answered before");
            }
            long prize = invite.get("prize").getAsLong();
            charge(s, me, prize, "Quiz match stake");
            invite.addProperty("state", 1);
            JsonObject m = new JsonObject();
            m.addProperty("hostId", invite.get("inviterId").getAsLong());
            m.addProperty("joinId", me);
            m.addProperty("nextTurnId", me);
            m.addProperty("winnerId", 0);
            m.addProperty("coin", prize);
            m.addProperty("minAge", 0);
            m.addProperty("maxAge", 150);
            m.addProperty("countryCode", c.has("country") ? c.str("country") : "");
            m.addProperty("createdAt", iso(System.currentTimeMillis()));
            return match(s, s.insert("matches", "id", m), true);
        });
        s.route("match/getCategories", c -> {
            c.user();
            return s.array(s.all("categories", k -> true));
        });
        s.route("match/getAllCategories3", c -> {
            c.user();
            JsonObject data = new JsonObject();
            data.add("categories", s.array(s.all("categories", k -> true)));
            data.addProperty("msg", "Each approved question earns its category's prize.");
            return data;
        });
        s.route("match/startRound", c -> {
            long me = c.userId();
            JsonObject m = myMatch(s, c);
            if (m.get("winnerId").getAsLong() != 0) {
                throw new StandInServer.Fail(-2, "This match is over");
            }
            // the round the rival started and answered, and I haven't answered yet: its questions
            JsonObject open = s.find("rounds", r -> r.get("matchId").getAsLong() == m.get("id").getAsLong()
                    && r.get("winnerId").getAsLong() == 0 && r.get("starterUserId").getAsLong() != me && !r.has("answers" + me)
                    && r.has("answers" + r.get("starterUserId").getAsLong()));
            if (open != null) {
                open.addProperty("nonStarterSawQuestions", 1);
                return startedRound(s, open);
            }
            if (m.get("nextTurnId").getAsLong() != me) {
                throw new StandInServer.Fail(-2, "It's your rival's turn");
            }
            JsonObject category = s.find("categories", k -> k.get("id").getAsLong() == c.num("categoryId"));
            if (category == null) {
                throw new StandInServer.Fail(-1500, "Category not found");
            }
            List<JsonObject> bank = s.all("questions", q -> q.get("categoryId").getAsLong() == c.num("categoryId"));
            Collections.shuffle(bank, new Random());
            JsonArray ids = new JsonArray();
            bank.stream().limit(QUESTIONS_PER_ROUND).forEach(q -> ids.add(q.get("id").getAsLong()));
            JsonObject round = new JsonObject();
            round.addProperty("matchId", m.get("id").getAsLong());
            round.addProperty("categoryTitle", category.get("title").getAsString());
            round.addProperty("starterUserId", me);
            round.addProperty("winnerId", 0);
            round.addProperty("nonStarterSawQuestions", 0);
            round.addProperty("testCount", ids.size());
            round.add("questionIds", ids);
            round.addProperty("createdAt", iso(System.currentTimeMillis()));
            s.insert("rounds", "roundId", round);
            m.addProperty("nextTurnId", 0); // until my answers arrive
            return startedRound(s, round);
        });
        s.route("match/setRoundAnswers", c -> {
            long me = c.userId();
            JsonObject m = myMatch(s, c);
            JsonObject round = s.find("rounds", r -> r.get("roundId").getAsLong() == c.num("roundId")
                    && r.get("matchId").getAsLong() == m.get("id").getAsLong());
            if (round == null) {
                throw new StandInServer.Fail(-1500, "Round not found");
            }
            String side = m.get("hostId").getAsLong() == me ? "host" : "join";
            if (round.get("starterUserId").getAsLong() != me && !round.has("answers" + round.get("starterUserId").getAsLong())) {
                throw new StandInServer.Fail(-2, "It's your rival's turn");
            }
            if (!round.has("answers" + me)) { // answers are taken once; a second sending changes nothing
                JsonArray sent = c.body.has("answers") ? c.body.getAsJsonArray("answers") : new JsonArray();
                JsonObject byQuestion = new JsonObject();
                int correct = 0, skip = 0;
                long time = 0;
                for (JsonElement id : round.getAsJsonArray("questionIds")) {
                    JsonObject answer = null;
                    for (JsonElement a : sent) {
                        if (a.getAsJsonObject().get("questionId").getAsLong() == id.getAsLong()) {
                            answer = a.getAsJsonObject();
                        }
                    }
                    long option = answer == null ? -1 : answer.get("optionId").getAsLong();
                    long ms = answer == null ? 0 : answer.get("timeMs").getAsLong();
                    JsonObject a = new JsonObject();
                    a.addProperty("optionId", option);
                    a.addProperty("timeMs", ms);
                    byQuestion.add(id.getAsString(), a);
                    if (option == -1) {
                        skip++;
                    } else if (isCorrect(s, id.getAsLong(), option)) {
                        correct++;
                    }
                    time += ms;
                }
                round.add("answers" + me, byQuestion);
                round.addProperty(side + "Correct", correct);
                round.addProperty(side + "Skip", skip);
                round.addProperty(side + "TotalTimeMs", Math.max(time, 1));
                long starter = round.get("starterUserId").getAsLong();
                long rival = m.get("hostId").getAsLong() == me ? m.get("joinId").getAsLong() : m.get("hostId").getAsLong();
                if (starter == me) {
                    m.addProperty("nextTurnId", rival); // 0 while no rival has joined: the joiner plays next
                } else {
                    decideRound(s, m, round);
                    m.addProperty("nextTurnId", m.get("winnerId").getAsLong() == 0 ? me : 0);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("roundDone", round.get("winnerId").getAsLong() != 0);
            result.addProperty("roundWinner", round.get("winnerId").getAsLong());
            result.addProperty("matchDone", m.get("winnerId").getAsLong() != 0);
            result.addProperty("matchWinner", m.get("winnerId").getAsLong());
            return result;
        });
        s.route("match/getRoundResult2", c -> {
            long me = c.userId();
            JsonObject m = myMatch(s, c);
            JsonObject round = s.find("rounds", r -> r.get("roundId").getAsLong() == c.num("roundId")
                    && r.get("matchId").getAsLong() == m.get("id").getAsLong());
            if (round == null) {
                throw new StandInServer.Fail(-1500, "Round not found");
            }
            if (!round.has("answers" + me)) {
                throw new StandInServer.Fail(-2, "Answer this round's questions first");
            }
            long hostId = m.get("hostId").getAsLong(), joinId = m.get("joinId").getAsLong();
            JsonArray results = new JsonArray();
            for (JsonElement id : round.getAsJsonArray("questionIds")) {
                JsonObject q = question(s, id.getAsLong());
                JsonObject r = new JsonObject();
                r.addProperty("id", round.get("roundId").getAsLong() * 1000 + id.getAsLong());
                r.add("question", q);
                r.add("hostOption", chosen(round, hostId, q));
                r.add("joinOption", chosen(round, joinId, q));
                r.addProperty("hostTimeMs", time(round, hostId, id));
                r.addProperty("joinTimeMs", time(round, joinId, id));
                long resultId = r.get("id").getAsLong();
                r.addProperty("completeAnswerVisible", q.get("completeAnswerPrice").getAsInt() == 0
                        || s.find("completeAnswers", v -> v.get("userId").getAsLong() == me && v.get("resultId").getAsLong() == resultId) != null);
                results.add(r);
            }
            JsonObject data = new JsonObject();
            data.addProperty("hostId", hostId);
            data.addProperty("joinId", joinId);
            data.add("results", results);
            return data;
        });
        s.route("match/reportQuestion", c -> {
            long me = c.userId();
            if (question(s, c.num("questionId")) == null) {
                throw new StandInServer.Fail(-1500, "Question not found");
            }
            if (c.str("text") == null || c.str("text").trim().isEmpty()) {
                throw new StandInServer.Fail(-2, "Write what is wrong with the question");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", me);
            report.addProperty("questionId", c.num("questionId"));
            report.addProperty("text", c.str("text"));
            s.insert("questionReports", "id", report);
            return JsonNull.INSTANCE;
        });
        s.route("match/showQuestionCompleteAnswer", c -> {
            long me = c.userId();
            long resultId = c.num("resultId");
            JsonObject q = question(s, resultId % 1000);
            JsonObject round = s.find("rounds", r -> r.get("roundId").getAsLong() == resultId / 1000 && r.has("answers" + me));
            if (q == null || round == null) {
                throw new StandInServer.Fail(-1500, "Result not found");
            }
            if (s.find("completeAnswers", v -> v.get("userId").getAsLong() == me && v.get("resultId").getAsLong() == resultId) == null) {
                charge(s, me, q.get("completeAnswerPrice").getAsLong(), "Complete answer of a question");
                JsonObject seen = new JsonObject();
                seen.addProperty("userId", me);
                seen.addProperty("resultId", resultId);
                s.insert("completeAnswers", "id", seen);
            }
            return JsonNull.INSTANCE;
        });
        s.route("match/createQuestion3", c -> {
            long me = c.userId();
            String[] options = {c.str("op0"), c.str("op1"), c.str("op2"), c.str("op3")};
            int correctIndex = (int) c.num("correctIndex");
            for (String option : options) {
                if (option == null || option.trim().isEmpty()) {
                    throw new StandInServer.Fail(-2, "Fill in all four options");
                }
            }
            if (c.str("title") == null || c.str("title").trim().isEmpty() || correctIndex < 1 || correctIndex > 4) {
                throw new StandInServer.Fail(-2, "Write the question and mark its correct option");
            }
            if (c.str("reference") == null || c.str("reference").trim().isEmpty()) {
                throw new StandInServer.Fail(-2, "Name the question's reference");
            }
            if (c.num("timeMs") <= 0) {
                throw new StandInServer.Fail(-2, "Give the question an answering time");
            }
            long categoryId = c.num("categoryId");
            if (categoryId == -1) {
                String title = c.str("categoryTitle");
                if (title == null || title.trim().isEmpty()) {
                    throw new StandInServer.Fail(-2, "Name the question's category");
                }
                JsonObject known = s.find("categories", k -> k.get("title").getAsString().equalsIgnoreCase(title.trim()));
                categoryId = (known != null ? known : category(s, title.trim(), 0)).get("id").getAsLong();
            } else if (s.find("categories", k -> k.get("id").getAsLong() == c.num("categoryId")) == null) {
                throw new StandInServer.Fail(-1500, "Category not found");
            }
            JsonObject q = question(s, categoryId, c.str("title"), options, correctIndex - 1, c.num("timeMs"),
                    c.str("completeAnswer"), c.str("reference"));
            q.addProperty("creatorId", me);
            return question(s, q.get("id").getAsLong());
        });

        // ---- study-time competitions ----
        s.route("match/inviteCompetition", c -> {
            long me = c.userId();
            JsonObject contact = contact(s, c, c.num("contactId"));
            long rival = contact.get("id").getAsLong();
            checkCompetitionCount(s, c.user());
            if (s.find("competitions", k -> k.get("state").getAsInt() < 2 && pair(k, me, rival)) != null) {
                throw new StandInServer.Fail(-2, "You already have a competition with this user");
            }
            long prize = c.num("prize");
            if (coins(s, me) < prize) {
                throw new StandInServer.Fail(-1600, "You don't have enough coins");
            }
            JsonObject k = new JsonObject();
            k.addProperty("inviterId", me);
            k.addProperty("invitedId", rival);
            k.addProperty("prize", prize);
            k.addProperty("activityType", c.num("activityType"));
            k.addProperty("state", 0); // 0 invited, 1 running, 2 settled
            s.insert("competitions", "id", k);
            chatInvite(s, c, 20, "Study competition invitation", k.get("id").getAsLong());
            return JsonNull.INSTANCE;
        });
        s.route("match/acceptCompetition", c -> {
            long me = c.userId();
            JsonObject k = s.find("competitions", x -> x.get("id").getAsLong() == c.num("inviteId") && x.get("invitedId").getAsLong() == me);
            if (k == null) {
                throw new StandInServer.Fail(-1500, "Invitation not found");
            }
            if (k.get("state").getAsInt() != 0) {
                throw new StandInServer.Fail(-2, "This invitation was answered before");
            }
            checkCompetitionCount(s, c.user());
            checkCompetitionCount(s, MessageRoutes.user(s, k.get("inviterId").getAsLong()));
            long prize = k.get("prize").getAsLong();
            if (coins(s, me) < prize || coins(s, k.get("inviterId").getAsLong()) < prize) {
                throw new StandInServer.Fail(-1600, "Not enough coins for the competition's prize");
            }
            charge(s, me, prize, "Study competition stake");
            charge(s, k.get("inviterId").getAsLong(), prize, "Study competition stake");
            long now = ExternalHosts.now();
            k.addProperty("state", 1);
            k.addProperty("startDateMs", now);
            k.addProperty("finishDateMs", now + COMPETITION_MS);
            return JsonNull.INSTANCE;
        });
        s.route("match/getCompetitors2", c -> {
            long me = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject k : s.all("competitions", x -> x.get("state").getAsInt() == 1 && pair(x, me, -1))) {
                JsonObject rival = MessageRoutes.user(s, other(k, me));
                JsonObject member = new JsonObject();
                member.addProperty("id", rival.get("id").getAsLong());
                member.addProperty("name", str(rival, "name"));
                member.addProperty("gender", num(rival, "gender"));
                member.addProperty("photo", str(rival, "photo"));
                member.addProperty("googlePhoto", str(rival, "googlePhoto"));
                member.addProperty("permissionLevel", num(rival, "permissionLevel"));
                member.addProperty("lastActivity", k.get("activityType").getAsInt());
                member.addProperty("lastPomoFinish", lastPomoFinish(s, rival.get("id").getAsLong()));
                member.addProperty("totalPomoMinute", minutes(s, k, rival.get("id").getAsLong()));
                out.add(member);
            }
            return out;
        });
        s.route("match/getOneCompetitorData", c -> {
            long me = c.userId();
            long rival = c.num("userId");
            JsonObject k = s.find("competitions", x -> x.get("state").getAsInt() == 1 && pair(x, me, rival));
            if (k == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject member = new JsonObject();
            member.addProperty("id", rival);
            member.addProperty("lastActivity", k.get("activityType").getAsInt());
            member.addProperty("lastPomoFinish", lastPomoFinish(s, rival));
            member.addProperty("totalPomoMinute", minutes(s, k, rival));
            member.addProperty("startDateMs", k.get("startDateMs").getAsLong());
            member.addProperty("finishDateMs", k.get("finishDateMs").getAsLong());
            member.addProperty("activityType", k.get("activityType").getAsInt());
            return member;
        });
        s.route("match/checkMyCompetitions", c -> {
            long me = c.userId();
            long now = ExternalHosts.now();
            boolean won = false, lose = false;
            for (JsonObject k : s.all("competitions", x -> x.get("state").getAsInt() >= 1 && pair(x, me, -1)
                    && x.get("finishDateMs").getAsLong() <= now && !x.has("told" + me))) {
                settle(s, k);
                long winner = k.get("winnerId").getAsLong();
                won |= winner == me;
                lose |= winner != 0 && winner != me;
                k.addProperty("told" + me, true);
            }
            JsonObject data = new JsonObject();
            data.addProperty("won", won);
            data.addProperty("lose", lose);
            return data;
        });

        // ---- rival finder ----
        s.route("match/getMyDataForCompetition", c -> myData(s, c.user()));
        s.route("match/findRivalForCompetition", c -> {
            JsonObject me = c.user();
            long myId = me.get("id").getAsLong();
            JsonObject mine = info(s, myId);
            if (mine == null) {
                throw new StandInServer.Fail(-2, "Complete your information first");
            }
            String[][] filters = {{"sameSex", "gender"}, {"sameMajor", "major"}, {"sameProvince", "province"}, {"sameUni", "university"},
                    {"sameUniField", "field"}, {"sameGrade", "grade"}, {"sameSchoolGrade", "schoolGrade"}, {"samePurpose", "purpose"}};
            long minMinutes = c.num("minLast7DaysStudyHour") * 60;
            long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            JsonArray out = new JsonArray();
            for (JsonObject stored : s.all("userInfos", i -> i.get("id").getAsLong() != myId)) {
                JsonObject other = info(s, stored.get("id").getAsLong());
                JsonObject user = MessageRoutes.user(s, other.get("userId").getAsLong());
                if (user == null) {
                    continue;
                }
                boolean fits = true;
                for (String[] f : filters) {
                    if (c.bool(f[0])) {
                        JsonObject a = f[1].equals("gender") ? me : mine, b = f[1].equals("gender") ? user : other;
                        fits &= num(a, f[1]) != 0 && num(a, f[1]) == num(b, f[1]);
                    }
                }
                long studied = studied(s, user.get("id").getAsLong(), since, Long.MAX_VALUE, -1);
                if (!fits || studied < minMinutes) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", user.get("id").getAsLong());
                r.addProperty("name", str(user, "name"));
                r.addProperty("gender", num(user, "gender"));
                r.addProperty("photo", str(user, "photo"));
                r.addProperty("googlePhoto", str(user, "googlePhoto"));
                r.addProperty("countryCode", str(user, "countryCode"));
                r.addProperty("eduState", num(other, "eduState"));
                r.addProperty("schoolGrade", num(other, "schoolGrade"));
                for (String key : USER_INFO_KEYS) {
                    r.addProperty(key + "Id", num(other, key));
                }
                r.addProperty("purposeText", str(other, "purposeText"));
                r.addProperty("totalPomoMinute", studied);
                out.add(r);
            }
            return out;
        });
        s.route("match/requestToRevealCompetitiorInfo", c -> {
            long me = c.userId();
            long target = c.num("userId");
            if (target == me || MessageRoutes.user(s, target) == null) {
                throw new StandInServer.Fail(-1500, "User not found");
            }
            if (s.find("revealRequests", r -> r.get("inviterId").getAsLong() == me && r.get("invitedId").getAsLong() == target) != null) {
                throw new StandInServer.Fail(-2, "You have sent this user a request before");
            }
            JsonObject r = new JsonObject();
            r.addProperty("inviterId", me);
            r.addProperty("invitedId", target);
            r.addProperty("answer", 0);
            r.addProperty("createdAt", iso(System.currentTimeMillis()));
            r.addProperty("refreshedAt", iso(System.currentTimeMillis()));
            s.insert("revealRequests", "id", r);
            return JsonNull.INSTANCE;
        });
        s.route("match/getRevealRequestsToMe", c -> {
            long me = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject r : s.all("revealRequests", x -> x.get("invitedId").getAsLong() == me)) {
                JsonObject shown = request(r);
                shown.add("inviter", person(s, r.get("inviterId").getAsLong()));
                out.add(shown);
            }
            return out;
        });
        s.route("match/getAcceptedRequests", c -> {
            long me = c.userId();
            JsonArray out = new JsonArray();
            for (JsonObject r : s.all("revealRequests", x -> x.get("answer").getAsInt() == 1
                    && (x.get("invitedId").getAsLong() == me || x.get("inviterId").getAsLong() == me))) {
                JsonObject shown = request(r);
                shown.add("inviter", person(s, r.get("inviterId").getAsLong()));
                shown.add("invited", person(s, r.get("invitedId").getAsLong()));
                out.add(shown);
            }
            return out;
        });
        s.route("match/answerToRevealInfoRequest", c -> {
            long me = c.userId();
            // the invited answers; the inviter may revise a request once it is accepted
            JsonObject r = s.find("revealRequests", x -> x.get("id").getAsLong() == c.num("requestId") && (x.get("invitedId").getAsLong() == me
                    || x.get("inviterId").getAsLong() == me && x.get("answer").getAsInt() == 1));
            if (r == null) {
                throw new StandInServer.Fail(-1500, "Request not found");
            }
            r.addProperty("answer", c.num("answer"));
            r.addProperty("refreshedAt", iso(System.currentTimeMillis()));
            return JsonNull.INSTANCE;
        });
    }

    // ---- question bank ----

    private static void seedBank(StandInServer s) {
        long general = category(s, "General knowledge", 2).get("id").getAsLong();
        question(s, general, "How many days has a leap year?", new String[]{"365", "366", "364", "360"}, 1, 15000, "February gets a 29th day.", "Calendar");
        question(s, general, "Which planet is nearest to the sun?", new String[]{"Venus", "Earth", "Mercury", "Mars"}, 2, 15000, "", "Astronomy basics");
        question(s, general, "How many continents are there?", new String[]{"5", "6", "7", "8"}, 2, 15000, "", "Atlas");
        question(s, general, "What is the largest ocean?", new String[]{"Pacific", "Atlantic", "Indian", "Arctic"}, 0, 15000, "", "Atlas");
        long science = category(s, "Science", 3).get("id").getAsLong();
        question(s, science, "What is H2O?", new String[]{"Salt", "Water", "Oxygen", "Hydrogen"}, 1, 15000, "Two hydrogen atoms and one oxygen atom.", "Chemistry 1");
        question(s, science, "What gas do plants take in?", new String[]{"Oxygen", "Nitrogen", "Carbon dioxide", "Helium"}, 2, 15000, "", "Biology 1");
        question(s, science, "At what Celsius does water boil at sea level?", new String[]{"90", "100", "110", "120"}, 1, 15000, "", "Physics 1");
        question(s, science, "Which is a mammal?", new String[]{"Shark", "Whale", "Trout", "Eel"}, 1, 15000, "", "Biology 1");
        long math = category(s, "Mathematics", 3).get("id").getAsLong();
        question(s, math, "What is 7 x 8?", new String[]{"54", "56", "58", "64"}, 1, 15000, "", "Times table");
        question(s, math, "What is the square root of 81?", new String[]{"7", "8", "9", "10"}, 2, 15000, "", "Algebra 1");
        question(s, math, "How many degrees are in a triangle?", new String[]{"90", "180", "270", "360"}, 1, 15000, "", "Geometry 1");
        question(s, math, "What is 15% of 200?", new String[]{"15", "20", "30", "35"}, 2, 15000, "", "Arithmetic");
    }

    private static JsonObject category(StandInServer s, String title, float coinPrize) {
        JsonObject k = new JsonObject();
        k.addProperty("title", title);
        k.addProperty("coinPrize", coinPrize);
        k.addProperty("diamondPrize", 0);
        return s.insert("categories", "id", k);
    }

    private static JsonObject question(StandInServer s, long categoryId, String title, String[] options, int correct, long timeMs,
                                       String completeAnswer, String reference) {
        JsonObject q = new JsonObject();
        q.addProperty("categoryId", categoryId);
        q.addProperty("title", title);
        JsonArray ops = new JsonArray();
        for (int i = 0; i < options.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.nextId("options"));
            o.addProperty("text", options[i]);
            o.addProperty("isCorrect", i == correct);
            ops.add(o);
        }
        q.add("options", ops);
        q.addProperty("timeMs", timeMs);
        q.addProperty("completeAnswer", completeAnswer == null ? "" : completeAnswer);
        q.addProperty("completeAnswerPrice", 0);
        q.addProperty("reference", reference == null ? "" : reference);
        q.addProperty("createdAt", iso(System.currentTimeMillis()));
        return s.insert("questions", "id", q);
    }

    /** The question as the app reads it (a copy). */
    private static JsonObject question(StandInServer s, long id) {
        JsonObject q = s.find("questions", x -> x.get("id").getAsLong() == id);
        return q == null ? null : q.deepCopy();
    }

    private static boolean isCorrect(StandInServer s, long questionId, long optionId) {
        JsonObject q = question(s, questionId);
        for (JsonElement o : q.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("id").getAsLong() == optionId) {
                return o.getAsJsonObject().get("isCorrect").getAsBoolean();
            }
        }
        return false;
    }

    // ---- matches and rounds ----

    private static JsonObject myMatch(StandInServer s, StandInServer.Call c) {
        long me = c.userId();
        JsonObject m = s.find("matches", x -> x.get("id").getAsLong() == c.num("matchId"));
        if (m == null || (m.get("hostId").getAsLong() != me && m.get("joinId").getAsLong() != me)) {
            throw new StandInServer.Fail(-1500, "Match not found");
        }
        return m;
    }

    private static JsonObject match(StandInServer s, JsonObject m, boolean withRounds) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "hostId", "joinId", "nextTurnId", "winnerId", "countryCode", "createdAt"}) {
            out.add(key, m.get(key));
        }
        for (String side : new String[]{"host", "join"}) {
            JsonObject u = MessageRoutes.user(s, m.get(side + "Id").getAsLong());
            out.addProperty(side + "Name", u == null ? "" : str(u, "name"));
            out.addProperty(side + "Gender", u == null ? 0 : num(u, "gender"));
            if (u != null && u.has("photo") && !u.get("photo").isJsonNull()) {
                out.addProperty(side + "Photo", str(u, "photo"));
            }
            if (u != null && u.has("googlePhoto") && !u.get("googlePhoto").isJsonNull()) {
                out.addProperty(side + "GooglePhoto", str(u, "googlePhoto"));
            }
        }
        List<JsonObject> rounds = s.all("rounds", r -> r.get("matchId").getAsLong() == m.get("id").getAsLong());
        int hostWon = 0, joinWon = 0;
        JsonArray shown = new JsonArray();
        for (JsonObject r : rounds) {
            long winner = r.get("winnerId").getAsLong();
            hostWon += winner != 0 && winner == m.get("hostId").getAsLong() ? 1 : 0;
            joinWon += winner != 0 && winner == m.get("joinId").getAsLong() ? 1 : 0;
            JsonObject round = new JsonObject();
            for (String key : new String[]{"roundId", "categoryTitle", "createdAt", "starterUserId", "winnerId", "nonStarterSawQuestions", "testCount",
                    "hostCorrect", "hostSkip", "hostTotalTimeMs", "joinCorrect", "joinSkip", "joinTotalTimeMs"}) {
                if (r.has(key)) {
                    round.add(key, r.get(key));
                }
            }
            shown.add(round);
        }
        out.addProperty("hostWon", hostWon);
        out.addProperty("joinWon", joinWon);
        if (withRounds) {
            out.add("rounds", shown);
        }
        return out;
    }

    private static JsonObject startedRound(StandInServer s, JsonObject round) {
        JsonObject out = new JsonObject();
        out.addProperty("id", round.get("roundId").getAsLong());
        out.addProperty("createdAt", round.get("createdAt").getAsString());
        JsonArray questions = new JsonArray();
        round.getAsJsonArray("questionIds").forEach(id -> questions.add(question(s, id.getAsLong())));
        out.add("questions", questions);
        return out;
    }

    /** Both players answered: 3 points per correct answer less 1 per wrong one; on equal scores the shorter total time wins. */
    private static void decideRound(StandInServer s, JsonObject m, JsonObject round) {
        int tests = round.get("testCount").getAsInt();
        int host = score(round, "host", tests), join = score(round, "join", tests);
        long hostTime = round.get("hostTotalTimeMs").getAsLong(), joinTime = round.get("joinTotalTimeMs").getAsLong();
        boolean hostWins = host != join ? host > join : hostTime != joinTime ? hostTime < joinTime
                : round.get("starterUserId").getAsLong() == m.get("hostId").getAsLong();
        round.addProperty("winnerId", (hostWins ? m.get("hostId") : m.get("joinId")).getAsLong());
        round.addProperty("nonStarterSawQuestions", 1);
        List<JsonObject> rounds = s.all("rounds", r -> r.get("matchId").getAsLong() == m.get("id").getAsLong());
        int hostWon = 0, joinWon = 0;
        for (JsonObject r : rounds) {
            hostWon += r.get("winnerId").getAsLong() == m.get("hostId").getAsLong() ? 1 : 0;
            joinWon += r.get("winnerId").getAsLong() == m.get("joinId").getAsLong() ? 1 : 0;
        }
        if (rounds.size() >= MIN_ROUNDS && hostWon != joinWon) {
            long winner = (hostWon > joinWon ? m.get("hostId") : m.get("joinId")).getAsLong();
            m.addProperty("winnerId", winner);
            m.addProperty("nextTurnId", 0);
            credit(s, winner, 2 * m.get("coin").getAsLong(), "Quiz match prize");
        }
    }

    static int score(JsonObject round, String side, int tests) {
        int correct = round.get(side + "Correct").getAsInt(), skip = round.get(side + "Skip").getAsInt();
        return correct * 3 - (tests - skip - correct);
    }

    private static JsonElement chosen(JsonObject round, long userId, JsonObject q) {
        if (!round.has("answers" + userId)) {
            return JsonNull.INSTANCE;
        }
        long option = round.getAsJsonObject("answers" + userId).getAsJsonObject(q.get("id").getAsString()).get("optionId").getAsLong();
        for (JsonElement o : q.getAsJsonArray("options")) {
            if (o.getAsJsonObject().get("id").getAsLong() == option) {
                return o;
            }
        }
        return JsonNull.INSTANCE;
    }

    private static long time(JsonObject round, long userId, JsonElement questionId) {
        return round.has("answers" + userId)
                ? round.getAsJsonObject("answers" + userId).getAsJsonObject(questionId.getAsString()).get("timeMs").getAsLong() : 0;
    }

    // ---- competitions ----

    private static boolean pair(JsonObject k, long a, long b) {
        long inviter = k.get("inviterId").getAsLong(), invited = k.get("invitedId").getAsLong();
        return (inviter == a && (b == -1 || invited == b)) || (invited == a && (b == -1 || inviter == b));
    }

    private static long other(JsonObject k, long me) {
        return k.get("inviterId").getAsLong() == me ? k.get("invitedId").getAsLong() : k.get("inviterId").getAsLong();
    }

    /** Running competitions at most the user's limit (doubled by user/doubleGroupAndCompetitionCount where it sets "doubleCompetition"). */
    private static void checkCompetitionCount(StandInServer s, JsonObject user) {
        long id = user.get("id").getAsLong();
        int limit = MAX_COMPETITIONS * (user.has("doubleCompetition") && user.get("doubleCompetition").getAsBoolean() ? 2 : 1);
        if (s.all("competitions", k -> k.get("state").getAsInt() == 1 && pair(k, id, -1)).size() >= limit) {
            throw new StandInServer.Fail(-1240, "The maximum number of competitions is reached");
        }
    }

    private static long minutes(StandInServer s, JsonObject k, long userId) {
        return studied(s, userId, k.get("startDateMs").getAsLong(), k.get("finishDateMs").getAsLong(), k.get("activityType").getAsInt());
    }

    /** Once finished: the one who studied more wins both stakes; equal minutes give each their stake back. */
    private static void settle(StandInServer s, JsonObject k) {
        if (k.get("state").getAsInt() == 2) {
            return;
        }
        long inviter = k.get("inviterId").getAsLong(), invited = k.get("invitedId").getAsLong();
        long a = minutes(s, k, inviter), b = minutes(s, k, invited);
        long prize = k.get("prize").getAsLong();
        k.addProperty("winnerId", a == b ? 0 : a > b ? inviter : invited);
        k.addProperty("state", 2);
        if (a == b) {
            credit(s, inviter, prize, "Study competition stake back");
            credit(s, invited, prize, "Study competition stake back");
        } else {
            credit(s, k.get("winnerId").getAsLong(), 2 * prize, "Study competition prize");
        }
    }

    /** Minutes of the user's synced pomodoros finished in [from, to), of one activity type (-1: any). */
    private static long studied(StandInServer s, long userId, long from, long to, int activityType) {
        long sum = 0;
        for (JsonObject p : s.all("pomodoros", p -> num(p, "_userId") == userId)) {
            long finish = num(p, "finishTime");
            if (finish >= from && finish < to && (activityType == -1 || num(p, "activityType") == activityType)) {
                sum += num(p, "pomoDurationMinute");
            }
        }
        return sum;
    }

    private static long lastPomoFinish(StandInServer s, long userId) {
        long last = 0;
        for (JsonObject p : s.all("pomodoros", p -> num(p, "_userId") == userId)) {
            last = Math.max(last, Math.max(num(p, "finishTime"), num(p, "willFinishAt")));
        }
        return last;
    }

    /** A special message in the private chat with the call's contactId (msgType 10 quiz, 20 competition) whose yes answers with the invitation's id. */
    private static void chatInvite(StandInServer s, StandInServer.Call c, int msgType, String title, long inviteId) {
        JsonObject special = new JsonObject();
        special.addProperty("title", title);
        special.addProperty("specialMsgType", 0); // yes/no: a yes accepts
        special.addProperty("extra", String.valueOf(inviteId));
        special.addProperty("expireDateMs", 0);
        special.addProperty("hidden", false);
        special.addProperty("ownerCanAnswer", false);
        special.add("specialMsgOptions", new JsonArray());
        special.addProperty("createdAt", iso(System.currentTimeMillis()));
        s.insert("specialMsgs", "id", special);
        JsonObject message = MessageRoutes.newMessage(s, c, msgType);
        message.addProperty("text", title);
        message.addProperty("specialMsgId", special.get("id").getAsLong());
    }

    // ---- rival finder ----

    /** The user's other info as user/setUserOtherInfo stored it (table "userInfos", ids under <key>Id), keyed by userId. */
    private static JsonObject info(StandInServer s, long userId) {
        JsonObject stored = s.find("userInfos", i -> num(i, "id") == userId);
        if (stored == null) {
            return null;
        }
        JsonObject i = new JsonObject();
        i.addProperty("userId", userId);
        i.addProperty("eduState", num(stored, "eduState"));
        i.addProperty("schoolGrade", num(stored, "schoolGrade"));
        i.addProperty("purposeText", str(stored, "purposeText"));
        for (String key : USER_INFO_KEYS) {
            i.addProperty(key, num(stored, key + "Id"));
        }
        return i;
    }

    /** The user's other info as MyDataForCompetition; with none stored, an empty one last updated long ago (the app then asks for it). */
    private static JsonObject myData(StandInServer s, JsonObject user) {
        JsonObject i = info(s, user.get("id").getAsLong());
        JsonObject out = i == null ? new JsonObject() : userInfosItem(i);
        out.addProperty("updatedAt", i == null ? iso(0) : i.has("updatedAt") ? str(i, "updatedAt") : iso(System.currentTimeMillis()));
        JsonObject u = new JsonObject();
        u.addProperty("gender", num(user, "gender"));
        out.add("user", u);
        return out;
    }

    private static JsonObject userInfosItem(JsonObject i) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(i, "id"));
        out.addProperty("eduState", num(i, "eduState"));
        out.addProperty("schoolGrade", num(i, "schoolGrade"));
        out.addProperty("purposeText", str(i, "purposeText"));
        out.addProperty("savedAt", i.has("updatedAt") ? str(i, "updatedAt") : iso(System.currentTimeMillis()));
        for (String key : USER_INFO_KEYS) {
            if (i.has(key) && !i.get(key).isJsonNull() && (num(i, key) > 0 || key.equals("purpose"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(i, key));
                out.add(key, item);
            }
        }
        return out;
    }

    private static JsonObject person(StandInServer s, long userId) {
        JsonObject u = MessageRoutes.user(s, userId);
        JsonObject out = new JsonObject();
        out.addProperty("id", userId);
        out.addProperty("name", u == null ? "" : str(u, "name"));
        out.addProperty("gender", u == null ? 0 : num(u, "gender"));
        out.addProperty("photo", u == null ? null : str(u, "photo"));
        out.addProperty("googlePhoto", u == null ? null : str(u, "googlePhoto"));
        out.addProperty("totalPomoMinutes", studied(s, userId, System.currentTimeMillis() - 7L * 24 * 3600 * 1000, Long.MAX_VALUE, -1));
        JsonArray infos = new JsonArray();
        JsonObject i = info(s, userId);
        if (i != null) {
            infos.add(userInfosItem(i));
        }
        out.add("userInfos", infos);
        return out;
    }

    private static JsonObject request(JsonObject r) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "answer", "createdAt", "refreshedAt"}) {
            out.add(key, r.get(key));
        }
        return out;
    }

    // ---- users and coins ----

    private static JsonObject contact(StandInServer s, StandInServer.Call c, long contactId) {
        JsonObject contact = MessageRoutes.user(s, contactId);
        if (contact == null || contactId == c.userId()) {
            throw new StandInServer.Fail(-1500, "User not found");
        }
        return contact;
    }

    /** Age from birthYear (Gregorian, or Solar Hijri below 1900 as the app keeps it); -1 when unknown. */
    private static int age(JsonObject user) {
        long birthYear = user == null ? 0 : num(user, "birthYear");
        if (birthYear <= 0) {
            return -1;
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return (int) ((birthYear < 1900 ? year - 621 : year) - birthYear);
    }

    private static boolean inRange(int age, long min, long max) {
        return age < 0 || (age >= min && age <= max);
    }

    /** The user's coins: the sum of their PlantChange rows. */
    static double coins(StandInServer s, long userId) {
        return PomoRoutes.coins(s, userId);
    }

    private static void charge(StandInServer s, long userId, long coins, String title) {
        if (coins <= 0) {
            return;
        }
        if (coins(s, userId) < coins) {
            throw new StandInServer.Fail(-1600, "You don't have enough coins");
        }
        credit(s, userId, -coins, title);
    }

    private static void credit(StandInServer s, long userId, long coins, String title) {
        if (coins == 0) {
            return;
        }
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("gainedCoin", coins);
        p.addProperty("gainedCoinDec", 0);
        p.addProperty("gainedScore", 0);
        p.addProperty("totalScore", 0);
        p.addProperty("dateMs", System.currentTimeMillis());
        p.addProperty("scoreType", 0);
        p.addProperty("isDecimal", false);
        PomoRoutes.addPlantChange(s, userId, p);
    }

    // ---- small readers ----

    static long num(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return row.get(key).getAsLong();
        } catch (RuntimeException e) {
            return row.get(key).getAsBoolean() ? 1 : 0;
        }
    }

    static String str(JsonObject row, String key) {
        return row == null || !row.has(key) || row.get(key).isJsonNull() ? null : row.get(key).getAsString();
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
