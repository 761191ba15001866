// Stand-in backend (see StandInServer): the family/* paths. A family is a group of groupType 2 (tables "groups" and
// "groupMembers", shared with the study groups); the owner is the parent. Also kept here: invite codes on the group
// row, each child's reported state ("childStates"), permissions a member gives another ("familyPermissions"), and the
// limitations a parent orders for a child ("orderedLimitations", each with its app-locker condition).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

class FamilyRoutes {

    static final int FAMILY = 2;
    static final long CODE_VALID_MS = 24 * 3600 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer s) {
        s.route("family/getMyFamily", call -> {
            JsonObject family = familyOf(s, call.userId());
            return family == null ? JsonNull.INSTANCE : family;
        });
        s.route("family/generateInviteCode", call -> {
            JsonObject family = ownFamily(s, call, call.num("groupId"));
            family.addProperty("uniqueStr", String.valueOf(100000 + RANDOM.nextInt(900000)));
            family.addProperty("grpCodeValidDateMs", System.currentTimeMillis() + CODE_VALID_MS);
            return family;
        });
        s.route("family/joinToFamily", call -> {
            long me = call.userId();
            String code = call.str("uniqueStr");
            JsonObject family = s.find("groups", g -> g.get("groupType").getAsInt() == FAMILY && g.has("uniqueStr")
                    && g.get("uniqueStr").getAsString().equals(code)
                    && g.has("grpCodeValidDateMs") && g.get("grpCodeValidDateMs").getAsLong() > System.currentTimeMillis());
            if (family == null) {
                throw new StandInServer.Fail(-1500, "The invite code is wrong or has expired");
            }
            if (familyOf(s, me) != null) {
                throw new StandInServer.Fail(-1, "You are already a member of a family");
            }
            JsonObject member = new JsonObject();
            member.addProperty("groupId", family.get("id").getAsLong());
            member.addProperty("userId", me);
            s.insert("groupMembers", "id", member);
            family.addProperty("membersCount", s.all("groupMembers", m -> m.get("groupId").getAsLong() == family.get("id").getAsLong()).size());
            return family;
        });

        // the child's side: its state, and the orders of a parent
        s.route("family/updateChildState", call -> {
            long me = call.userId();
            JsonObject state = call.body.deepCopy();
            state.remove("token");
            state.remove("country");
            state.addProperty("userId", me);
            s.delete("childStates", r -> r.get("userId").getAsLong() == me);
            s.insert("childStates", "rowId", state);
            return JsonNull.INSTANCE;
        });
        s.route("family/getChildOrderedLimitation", call -> {
            long me = call.userId();
            if (call.num("childId") != me) {
                throw new StandInServer.Fail(-1, "Only the child reads its orders");
            }
            JsonObject order = latestOrder(s, me);
            if (order == null || order.get("applied").getAsBoolean() || order.get("cancel").getAsBoolean()) {
                return JsonNull.INSTANCE;
            }
            return order;
        });
        s.route("family/orderedLimitationAppliedToChild", call -> {
            long me = call.userId();
            long id = call.num("orderedLimitationId");
            JsonObject order = s.find("orderedLimitations", o -> o.get("id").getAsLong() == id && o.get("childId").getAsLong() == me);
            if (order == null) {
                throw new StandInServer.Fail(-1500, "Not found");
            }
            order.addProperty("applied", true);
            order.getAsJsonObject("alcond").addProperty("applied", true);
            order.getAsJsonObject("alcond").addProperty("startMomentMs", System.currentTimeMillis());
            return JsonNull.INSTANCE;
        });
        s.route("family/checkIfAlcondOrderedToCancel", call -> {
            JsonObject order = orderOfAlcond(s, call.userId(), call.num("alcondId"));
            if (order == null || !order.getAsJsonObject("alcond").get("cancel").getAsBoolean()) {
                throw new StandInServer.Fail(-1500, "No cancellation ordered");
            }
            return JsonNull.INSTANCE;
        });
        s.route("family/alcondCancelledForChild", call -> {
            long me = call.userId();
            // alcondId -1: the device holds no condition, so a cancelled latest order has nothing left to lift there
            JsonObject latest = latestOrder(s, me);
            JsonObject order = call.num("alcondId") != -1 ? orderOfAlcond(s, me, call.num("alcondId"))
                    : latest != null && latest.get("cancel").getAsBoolean() ? latest : null;
            if (order != null) {
                order.getAsJsonObject("alcond").addProperty("cancel", true);
                order.getAsJsonObject("alcond").addProperty("cancelMomentMs", System.currentTimeMillis());
                order.addProperty("cancelDone", true);
            }
            return JsonNull.INSTANCE;
        });

        // the parent's side
        s.route("family/getChildState", call -> {
            long me = call.userId();
            long childId = call.num("childId");
            sameFamily(s, me, childId);
            JsonObject stored = s.find("childStates", r -> r.get("userId").getAsLong() == childId);
            JsonObject state = stored == null ? new JsonObject() : stored.deepCopy();
            state.remove("rowId");
            state.remove("userId");
            JsonObject order = latestOrder(s, childId);
            if (order != null) {
                state.add("alcond", order.getAsJsonObject("alcond").deepCopy());
            }
            state.add("permission", permission(s, childId, me));
            return state;
        });
        s.route("family/submitOrderedLimitation", call -> {
            JsonObject user = call.user();
            long me = user.get("id").getAsLong();
            long childId = call.num("childId");
            sameFamily(s, me, childId);
            if (!permission(s, childId, me).get("lock").getAsBoolean()) {
                throw new StandInServer.Fail(-1, "The child has not permitted you to lock apps");
            }
            if (!call.has("alcond")) {
                throw new StandInServer.Fail(-2, "No condition");
            }
            JsonObject alcond = call.body.getAsJsonObject("alcond").deepCopy();
            alcond.addProperty("id", s.nextId("alconds"));
            alcond.addProperty("orderedBy", me);
            alcond.addProperty("applied", false);
            alcond.addProperty("cancel", false);
            JsonObject order = new JsonObject();
            order.addProperty("childId", childId);
            order.addProperty("orderedBy", me);
            order.addProperty("name", user.has("name") && !user.get("name").isJsonNull() ? user.get("name").getAsString() : "");
            order.add("orderedApps", call.has("orderedApps") ? call.body.get("orderedApps") : new com.google.gson.JsonArray());
            order.add("alcond", alcond);
            order.addProperty("applied", false);
            order.addProperty("cancel", false);
            s.insert("orderedLimitations", "id", order);
            return JsonNull.INSTANCE;
        });
        s.route("family/cancelAlcondForChild", call -> {
            long me = call.userId();
            long childId = call.num("childId");
            JsonObject order = orderOfAlcond(s, childId, call.num("alcondId"));
            if (order == null) {
                throw new StandInServer.Fail(-1500, "Not found");
            }
            if (order.get("orderedBy").getAsLong() != me) {
                throw new StandInServer.Fail(-1, "Only who ordered it can cancel it");
            }
            order.addProperty("cancel", true);
            order.getAsJsonObject("alcond").addProperty("cancel", true);
            return JsonNull.INSTANCE;
        });

        // permissions a member (permitter) gives another (permittee)
        s.route("family/getUserPermission", call -> {
            call.userId();
            return permission(s, call.num("permitterId"), call.num("permitteeId"));
        });
        s.route("family/permitUser", call -> {
            long me = call.userId();
            long permittee = call.num("permiteeId");
            sameFamily(s, me, permittee);
            s.delete("familyPermissions", p -> p.get("permitterId").getAsLong() == me && p.get("permitteeId").getAsLong() == permittee);
            JsonObject row = new JsonObject();
            row.addProperty("permitterId", me);
            row.addProperty("permitteeId", permittee);
            for (String key : new String[]{"activityTrend", "activitiesList", "usedApps", "lock"}) {
                row.addProperty(key, call.bool(key));
            }
            s.insert("familyPermissions", "id", row);
            return JsonNull.INSTANCE;
        });
    }

    /** The family the user belongs to, or null. */
    static JsonObject familyOf(StandInServer s, long userId) {
        for (JsonObject m : s.all("groupMembers", r -> r.get("userId").getAsLong() == userId)) {
            long groupId = m.get("groupId").getAsLong();
            JsonObject group = s.find("groups", g -> g.get("id").getAsLong() == groupId && g.get("groupType").getAsInt() == FAMILY);
            if (group != null) {
                return group;
            }
        }
        return null;
    }

    private static JsonObject ownFamily(StandInServer s, StandInServer.Call call, long groupId) {
        long me = call.userId();
        JsonObject family = s.find("groups", g -> g.get("id").getAsLong() == groupId && g.get("groupType").getAsInt() == FAMILY);
        if (family == null) {
            throw new StandInServer.Fail(-1500, "Family not found");
        }
        if (family.get("ownerId").getAsLong() != me) {
            throw new StandInServer.Fail(-1, "Only the family's parent can invite");
        }
        return family;
    }

    private static void sameFamily(StandInServer s, long userId, long otherId) {
        JsonObject mine = familyOf(s, userId);
        JsonObject theirs = familyOf(s, otherId);
        if (mine == null || theirs == null || mine.get("id").getAsLong() != theirs.get("id").getAsLong() || userId == otherId) {
            throw new StandInServer.Fail(-1500, "Not a member of your family");
        }
    }

    /**
     * user/getUnseens4's word to the child's device: apply the latest order while it is neither applied nor cancelled
     * (what getChildOrderedLimitation gives), lift it once applied and cancelled until the child reports it lifted.
     */
    static JsonObject checkNotify(StandInServer s, long childId) {
        JsonObject order = latestOrder(s, childId);
        boolean applied = order != null && order.get("applied").getAsBoolean();
        boolean cancelled = order != null && order.get("cancel").getAsBoolean();
        JsonObject notify = new JsonObject();
        notify.addProperty("applyApplock", order != null && !applied && !cancelled);
        notify.addProperty("cancelApplock", applied && cancelled && !order.has("cancelDone"));
        return notify;
    }

    private static JsonObject latestOrder(StandInServer s, long childId) {
        JsonObject latest = null;
        for (JsonObject o : s.all("orderedLimitations", r -> r.get("childId").getAsLong() == childId)) {
            latest = o;
        }
        return latest;
    }

    private static JsonObject orderOfAlcond(StandInServer s, long childId, long alcondId) {
        return s.find("orderedLimitations", o -> o.get("childId").getAsLong() == childId
                && o.getAsJsonObject("alcond").get("id").getAsLong() == alcondId);
    }

    private static JsonObject permission(StandInServer s, long permitterId, long permitteeId) {
        JsonObject row = s.find("familyPermissions", p -> p.get("permitterId").getAsLong() == permitterId
                && p.get("permitteeId").getAsLong() == permitteeId);
        JsonObject permission = new JsonObject();
        for (String key : new String[]{"activityTrend", "activitiesList", "usedApps", "lock"}) {
            permission.addProperty(key, row != null && row.get(key).getAsBoolean());
        }
        return permission;
    }
}
