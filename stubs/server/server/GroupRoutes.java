// Stand-in backend (see StandInServer): the group/* paths.
package server;

class GroupRoutes {

    static void register(StandInServer s) {
    }
}
