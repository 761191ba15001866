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

    /** api.country.is: the country of the caller's IP. */
    static void country(StandInServer s) {
    }

    /** api.zarinpal.com: payment request and verify; the payer never pays here, so a verify answers unpaid. */
    static void zarinpal(StandInServer s) {
    }

    /** api.dictionaryapi.dev: entries of a small word list. */
    static void dictionary(StandInServer s) {
    }
}
