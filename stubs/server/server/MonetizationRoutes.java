// Stand-in backend (see StandInServer): the monetization/* (ad places) paths.
package server;

class MonetizationRoutes {

    static void register(StandInServer s) {
    }
}
