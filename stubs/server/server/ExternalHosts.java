// Stand-in for the third-party hosts the app calls at fixed https addresses (see host.StandIns): dictionary lookup
// with a small word list, IP to country, and the Zarinpal payment gateway, which answers unpaid. Also the stand-in's
// desks that no app calls: the network's country, the SMS inbox and the clock.
package server;

class ExternalHosts {

    static void register(StandInServer s) {
        country(s);
        clock(s);
        zarinpal(s);
        dictionary(s);
        // the phone's SMS inbox of the sign-in stand-in: the last code sent to a number
        s.external("sms", (method, path, body) -> {
            com.google.gson.JsonObject sms = s.find("sms", m -> path.equals("/" + m.get("number").getAsString()));
            return sms == null ? null : sms.toString();
        });
    }

    /** The country the stand-in's network sits in: system property standin.country (default IR); a PUT of
     *  {"country": "DE"} to /ext/api.country.is/ moves it, as a device taken to another country would see. */
    static String networkCountry = System.getProperty("standin.country", "IR");

    /** api.country.is: GET / answers the country of the caller's IP. */
    static void country(StandInServer s) {
        s.external("api.country.is", (method, path, body) -> {
            if (method.equals("PUT")) {
                networkCountry = com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("country").getAsString();
            } else if (!method.equals("GET") || !path.equals("/")) {
                return null;
            }
            com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
            answer.addProperty("country", networkCountry);
            answer.addProperty("ip", System.getProperty("standin.host", "127.0.0.1"));
            return answer.toString();
        });
    }

    /** Milliseconds the stand-in's clock is ahead of the real one; a PUT to /ext/clock with a number of milliseconds in
     *  its body moves it forward by that much, as though that time had passed. */
    private static final java.util.concurrent.atomic.AtomicLong clockAheadMs = new java.util.concurrent.atomic.AtomicLong();

    /** The stand-in's clock, which the study competitions' period runs by (see MatchRoutes). */
    static long now() {
        return System.currentTimeMillis() + clockAheadMs.get();
    }

    static void clock(StandInServer s) {
        s.external("clock", (method, path, body) -> {
            long added = method.equals("PUT") && body.trim().matches("[0-9]{1,15}") ? Long.parseLong(body.trim()) : -1;
            if (added < 0) {
                return null;
            }
            clockAheadMs.addAndGet(added);
            return "{\"now\":" + now() + "}";
        });
    }

    /** api.zarinpal.com: payment request and verify; the payer never pays here, so a verify answers unpaid. */
    static void zarinpal(StandInServer s) {
        s.external("api.zarinpal.com", (method, path, body) -> {
            com.google.gson.JsonObject in = body.trim().startsWith("{")
                    ? com.google.gson.JsonParser.parseString(body).getAsJsonObject() : new com.google.gson.JsonObject();
            long amount = in.has("amount") ? in.get("amount").getAsLong() : 0;
            if (path.equals("/pg/v4/payment/request.json")) {
                if (!in.has("merchant_id") || !in.has("callback_url") || !in.has("description") || amount < 1000) {
                    return zpError(-9, "The input params invalid, validation error.");
                }
                com.google.gson.JsonObject payment = newPayment(s, amount, in.get("description").getAsString(),
                        in.get("callback_url").getAsString());
                com.google.gson.JsonObject data = new com.google.gson.JsonObject();
                data.addProperty("code", 100);
                data.addProperty("message", "Success");
                data.addProperty("authority", payment.get("authority").getAsString());
                data.addProperty("fee_type", "Merchant");
                data.addProperty("fee", 0);
                return "{\"data\":" + data + ",\"errors\":[]}";
            }
            if (path.equals("/pg/v4/payment/verify.json")) {
                String authority = in.has("authority") ? in.get("authority").getAsString() : "";
                com.google.gson.JsonObject payment = s.find("zpPayments", p -> p.get("authority").getAsString().equals(authority));
                if (payment == null) {
                    return zpError(-54, "Invalid authority.");
                }
                if (payment.get("amount").getAsLong() != amount) {
                    return zpError(-50, "Session is not valid, amounts values is not the same.");
                }
                return zpError(-51, "Session is not valid, session is not active paid try."); // the payer never paid
            }
            return null;
        });
    }

    /** A payment the gateway opened: its authority, amount and state (never paid here). */
    static com.google.gson.JsonObject newPayment(StandInServer s, long amount, String description, String callbackUrl) {
        com.google.gson.JsonObject payment = new com.google.gson.JsonObject();
        payment.addProperty("authority", String.format("A%035d", s.nextId("zpAuthority")));
        payment.addProperty("amount", amount);
        payment.addProperty("description", description);
        payment.addProperty("callbackUrl", callbackUrl);
        payment.addProperty("paid", false);
        s.insert("zpPayments", "id", payment);
        return payment;
    }

    private static String zpError(int code, String message) {
        com.google.gson.JsonObject errors = new com.google.gson.JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("message", message);
        errors.add("validations", new com.google.gson.JsonArray());
        return "{\"data\":[],\"errors\":" + errors + "}";
    }

    /** api.dictionaryapi.dev: entries of a small word list. */
    static void dictionary(StandInServer s) {
        // word, phonetic text, part of speech, definition, example
        String[][] words = {
                {"apple", "/\u02c8\u00e6p.\u0259l/", "noun", "A common, round fruit produced by the tree Malus domestica.", "She ate an apple for lunch."},
                {"book", "/b\u028ak/", "noun", "A collection of sheets of paper bound together to hinge at one edge.", "He read the book in one night."},
                {"learn", "/l\u025c\u02d0n/", "verb", "To acquire, or attempt to acquire knowledge or an ability to do something.", "We learn new words every day."},
                {"study", "/\u02c8st\u028cdi/", "verb", "To review materials already learned in order to make sure one does not forget them.", "I study in the library."},
        };
        s.external("api.dictionaryapi.dev", (method, path, body) -> {
            String prefix = "/api/v2/entries/en/";
            if (!"GET".equals(method) || !path.startsWith(prefix)) {
                return null;
            }
            String word = path.substring(prefix.length()).trim().toLowerCase(java.util.Locale.ROOT);
            for (String[] w : words) {
                if (w[0].equals(word)) {
                    com.google.gson.JsonObject phonetic = new com.google.gson.JsonObject();
                    phonetic.addProperty("text", w[1]);
                    phonetic.addProperty("audio", "");
                    com.google.gson.JsonObject definition = new com.google.gson.JsonObject();
                    definition.addProperty("definition", w[3]);
                    definition.addProperty("example", w[4]);
                    com.google.gson.JsonArray definitions = new com.google.gson.JsonArray();
                    definitions.add(definition);
                    com.google.gson.JsonObject meaning = new com.google.gson.JsonObject();
                    meaning.addProperty("partOfSpeech", w[2]);
                    meaning.add("definitions", definitions);
                    meaning.add("synonyms", new com.google.gson.JsonArray());
                    meaning.add("antonyms", new com.google.gson.JsonArray());
                    com.google.gson.JsonArray phonetics = new com.google.gson.JsonArray();
                    phonetics.add(phonetic);
                    com.google.gson.JsonArray meanings = new com.google.gson.JsonArray();
                    meanings.add(meaning);
                    com.google.gson.JsonObject license = new com.google.gson.JsonObject();
                    license.addProperty("name", "CC BY-SA 3.0");
                    license.addProperty("url", "https://creativecommons.org/licenses/by-sa/3.0");
                    com.google.gson.JsonArray sources = new com.google.gson.JsonArray();
                    sources.add("https://en.wiktionary.org/wiki/" + w[0]);
                    com.google.gson.JsonObject entry = new com.google.gson.JsonObject();
                    entry.addProperty("word", w[0]);
                    entry.add("phonetics", phonetics);
                    entry.add("meanings", meanings);
                    entry.add("license", license);
                    entry.add("sourceUrls", sources);
                    com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
                    entries.add(entry);
                    return entries.toString();
                }
            }
            return null; // the real host answers 404 for a word it doesn't know
        });
    }
}
