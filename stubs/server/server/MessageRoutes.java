// Stand-in backend (see StandInServer): the message/* (private chat) paths.
package server;

class MessageRoutes {

    static void register(StandInServer s) {
    }
}
