// Stand-in for the link between the live service and the IM service that carries its rooms' groups: the live
// service sends a room's group the system messages of what happens in the room, and the IM service tells the live
// service of each text sent to a group and each user who joins one. In a run the IM service is the IM SDK's
// stand-in of that process, which registers itself here.
package server;

public final class ImLink {
    /** The IM service: sends the group a system message with the user data, to all its members or to one user. */
    public interface Service {
        void systemMessage(String groupId, String identifier, String userData);
    }

    /** What the live service hears of a group from the IM service. */
    interface Listener {
        void textSent(String groupId, String identifier, String text);

        void joined(String groupId, String identifier);
    }

    /** The IM service of this process; without one, the rooms hear nothing. */
    public static volatile Service service;
    static volatile Listener live;

    private ImLink() {
    }

    /** The IM service: a user (identifier) sent the group a text. */
    public static void textSent(String groupId, String identifier, String text) {
        Listener listener = live;
        if (listener != null) {
            listener.textSent(groupId, identifier, text);
        }
    }

    /** The IM service: a user (identifier) joined the group. */
    public static void joined(String groupId, String identifier) {
        Listener listener = live;
        if (listener != null) {
            listener.joined(groupId, identifier);
        }
    }

    /** The live service: a system message to the group's members, or with an identifier to that user only. */
    static void send(String groupId, String identifier, String userData) {
        Service im = service;
        if (im != null) {
            im.systemMessage(groupId, identifier, userData);
        }
    }
}
