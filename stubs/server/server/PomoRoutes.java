// Stand-in backend (see StandInServer): the pomo/* (sync) paths.
package server;

class PomoRoutes {

    static void register(StandInServer s) {
    }
}
