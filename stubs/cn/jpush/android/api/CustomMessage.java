// Stand-in for JPush's CustomMessage: only the members this app uses.
package cn.jpush.android.api;

/** A custom (in-app) push message. */
public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String contentType;
    public String extra;
    public String notificationExtras;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
