// Stand-in backend (see StandInServer): the auth/* paths (sign-in by phone code, password, Google). The SMS is a
// stand-in: the code is printed in the server's log and kept in the phone's inbox at GET /ext/sms/<number>.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

class AuthRoutes {

    static void register(StandInServer s) {
        for (String title : new String[]{"A friend", "Search", "Social media", "School or university"}) {
            JsonObject ref = new JsonObject();
            ref.addProperty("title", title);
            s.insert("references", "id", ref);
        }
        s.route("auth/sendVerifCode", c -> {
            JsonObject user = s.find("users", u -> number(c).equals(u.get("number").getAsString()));
            if (user != null && user.has("password")) {
                return authType(1);
            }
            sendSms(s, number(c));
            return authType(0);
        });
        s.route("auth/forgotPassword", c -> {
            sendSms(s, number(c));
            return authType(0);
        });
        s.route("auth/validateNumber", c -> {
            JsonObject sms = s.find("sms", m -> m.get("number").getAsString().equals(number(c)));
            if (sms == null || !sms.get("code").getAsString().equals(c.str("verifCode"))) {
                throw new StandInServer.Fail(-4, "Wrong verification code");
            }
            s.delete("sms", m -> m == sms);
            JsonObject user = s.find("users", u -> number(c).equals(u.get("number").getAsString()));
            boolean newUser = user == null;
            if (newUser) {
                user = new JsonObject();
                user.addProperty("number", number(c));
                user.addProperty("name", "");
                user.addProperty("permissionLevel", 20);
                user.addProperty("token", UUID.randomUUID().toString());
                s.insert("users", "id", user);
            }
            return signedIn(s, c, user, newUser);
        });
        s.route("auth/login", c -> {
            JsonObject user = s.find("users", u -> number(c).equals(u.get("number").getAsString())
                    && u.has("password") && u.get("password").getAsString().equals(c.str("password")));
            if (user == null) {
                throw new StandInServer.Fail(-5, "Wrong number or password");
            }
            return signedIn(s, c, user, false);
        });
    }

    static String number(StandInServer.Call c) {
        String number = c.str("number");
        if (number == null || !number.matches("\\+?[0-9]{10,14}")) {
            throw new StandInServer.Fail(-3, "Invalid phone number");
        }
        return number;
    }

    private static void sendSms(StandInServer s, String number) {
        String code = String.valueOf(10000 + new Random().nextInt(90000));
        s.delete("sms", m -> m.get("number").getAsString().equals(number));
        JsonObject sms = new JsonObject();
        sms.addProperty("number", number);
        sms.addProperty("code", code);
        s.insert("sms", "id", sms);
        s.log("SMS to " + number + ": your verification code is " + code);
    }

    private static JsonObject authType(int type) {
        JsonObject data = new JsonObject();
        data.addProperty("authType", type);
        return data;
    }

    private static JsonObject signedIn(StandInServer s, StandInServer.Call c, JsonObject user, boolean newUser) {
        if (c.has("fcmToken")) {
            user.addProperty("fcmToken", c.str("fcmToken"));
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.addProperty("newUser", newUser);
        JsonObject data = new JsonObject();
        data.addProperty("token", user.get("token").getAsString());
        data.add("user", shown);
        List<JsonObject> refs = s.all("references", r -> true);
        data.add("refs", s.array(refs));
        return data;
    }
}
