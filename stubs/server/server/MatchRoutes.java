// Stand-in backend (see StandInServer): the match/* (quiz, competitions, rival finder) paths.
package server;

class MatchRoutes {

    static void register(StandInServer s) {
    }
}
