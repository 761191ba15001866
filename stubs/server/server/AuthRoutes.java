// Stand-in backend (see StandInServer): the auth/* paths (sign-in by phone code, password, Google). The SMS is a
// stand-in: the code is printed in the server's log and kept in the phone's inbox at GET /ext/sms/<number>.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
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
        // Google's ID token is a JWT (header.payload.signature, base64url) whose payload names the account by its
        // sub and email: that account is signed in, or registered on its first sign-in. A token that names none is
        // refused. Its signature can only be checked by Google's sign-in service, which the stand-in can't reach.
        s.route("auth/loginWithGoogle", c -> {
            JsonObject claims = googleAccount(c.str("gToken"));
            if (claims == null) {
                throw new StandInServer.Fail(-6, "Google account could not be verified");
            }
            String sub = claims.get("sub").getAsString();
            JsonObject user = s.find("users", u -> u.has("googleId") && u.get("googleId").getAsString().equals(sub));
            boolean newUser = user == null;
            if (newUser) {
                user = new JsonObject();
                user.addProperty("number", "");
                user.addProperty("googleId", sub);
                user.addProperty("name", claims.has("name") ? claims.get("name").getAsString() : "");
                user.addProperty("googlePhoto", claims.has("picture") ? claims.get("picture").getAsString() : "");
                user.addProperty("permissionLevel", 20);
                user.addProperty("token", UUID.randomUUID().toString());
                s.insert("users", "id", user);
            }
            user.addProperty("email", claims.get("email").getAsString());
            return signedIn(s, c, user, newUser);
        });
        s.route("auth/saveUserInfoPhoto", c -> {
            JsonObject user = c.user();
            for (String key : new String[]{"name", "bio", "password"}) {
                if (c.has(key)) {
                    user.addProperty(key, c.str(key));
                }
            }
            for (String key : new String[]{"gender", "birthYear", "referenceId"}) {
                if (c.has(key)) {
                    user.addProperty(key, c.num(key));
                }
            }
            if (c.has("introducer") && !user.has("introducer")) {
                long introducer = c.str("introducer").matches("[0-9]{1,18}") ? Long.parseLong(c.str("introducer")) : -1;
                if (introducer == user.get("id").getAsLong() || s.find("users", u -> u.get("id").getAsLong() == introducer) == null) {
                    throw new StandInServer.Fail(-7, "Introducer not found");
                }
                user.addProperty("introducer", introducer);
            }
            if (c.file != null) {
                user.addProperty("photo", c.saveFile("Images/UserPhotos"));
            }
            JsonObject shown = user.deepCopy();
            shown.remove("password");
            shown.add("plantChange", new JsonObject()); // no gift is recorded for saving one's info
            JsonObject data = new JsonObject();
            data.add("user", shown);
            return data;
        });
    }

    static String number(StandInServer.Call c) {
        String number = c.str("number");
        if (number == null || !number.matches("\\+?[0-9]{10,14}")) {
            throw new StandInServer.Fail(-3, "Invalid phone number");
        }
        return number;
    }

    /** The payload of a Google ID token when it names an account (sub and email), else null. */
    private static JsonObject googleAccount(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            // Only the token's shape and its sub and email claims are checked here, unlike
            // Google's own ID-token verification, which also refuses a token whose exp time has
            // passed or whose aud names another client ID, so an expired token or one issued for a
            // different app is still accepted.
            return parts.length == 3 && claims.has("sub") && claims.has("email") ? claims : null;
        } catch (RuntimeException e) { // not a JWT
            return null;
        }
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
