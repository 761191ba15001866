// Stand-in backend (see StandInServer): user/getBgSounds, the background sounds list.
package server;

class BgSoundRoutes {

    static void register(StandInServer s) {
    }
}
