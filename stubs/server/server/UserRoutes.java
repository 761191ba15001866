// Stand-in backend (see StandInServer): the user/*, version/*, advice/* paths.
package server;

class UserRoutes {

    static void register(StandInServer s) {
    }
}
