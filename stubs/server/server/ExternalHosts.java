// Stand-in for the third-party hosts the app calls at fixed https addresses (see host.StandIns): dictionary lookup
// with a small word list, IP to country, and the Zarinpal payment gateway, which answers unpaid.
package server;

class ExternalHosts {

    static void register(StandInServer s) {
        country(s);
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

    /** api.zarinpal.com: payment request and verify; the payer never pays here, so a verify answers unpaid. */
    static void zarinpal(StandInServer s) {
    }

    /** api.dictionaryapi.dev: entries of a small word list. */
    static void dictionary(StandInServer s) {
    }
}
