// Stand-in backend (see StandInServer): the adviser/* (human and AI advisers) paths.
package server;

class AdviserRoutes {

    static void register(StandInServer s) {
    }
}
