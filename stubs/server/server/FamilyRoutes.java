// Stand-in backend (see StandInServer): the family/* paths.
package server;

class FamilyRoutes {

    static void register(StandInServer s) {
    }
}
