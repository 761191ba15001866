// Stand-in backend (see StandInServer): the market/* (flashcard market) paths.
package server;

class MarketRoutes {

    static void register(StandInServer s) {
    }
}
