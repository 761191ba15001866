// Stand-in backend (see StandInServer): user/getBgSounds, the background sounds list. The server owns a small list
// of sounds; their files are served by the stand-in under Sounds/Bg/<name>.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class BgSoundRoutes {

    static void register(StandInServer s) {
        // title, English description, activity types (digits of the activity type indexes), file
        sound(s, "Rain", "Soft rain", "01", "rain.mp3");
        sound(s, "Cafe", "Cafe murmur", "02", "cafe.mp3");
        sound(s, "Night", "Crickets at night", "5", "night.mp3");
        // Sounds for every country, plus those of the asked country.
        s.route("user/getBgSounds", call -> {
            String country = call.str("country");
            String base = "http://" + System.getProperty("standin.host", "127.0.0.1") + ":" + StandInServer.PORT + "/";
            JsonArray sounds = new JsonArray();
            for (JsonObject stored : s.all("bgSounds", r -> r.get("countryCode").getAsString().isEmpty()
                    || r.get("countryCode").getAsString().equalsIgnoreCase(country))) {
                JsonObject row = stored.deepCopy();
                row.addProperty("link", base + stored.get("link").getAsString());
                sounds.add(row);
            }
            return sounds;
        });
    }

    private static void sound(StandInServer s, String title, String enDesc, String activityType, String file) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("desc", enDesc);
        row.addProperty("enDesc", enDesc);
        row.addProperty("activityType", activityType);
        row.addProperty("countryCode", "");
        row.addProperty("createdAt", "2024-01-01");
        row.addProperty("ref", "stand-in");
        row.addProperty("link", "Sounds/Bg/" + file);
        s.insert("bgSounds", "id", row);
        s.media.put("Sounds/Bg/" + file, ("ID3 stand-in sound " + title).getBytes(StandardCharsets.UTF_8));
    }
}
