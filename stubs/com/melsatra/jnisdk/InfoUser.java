// Stand-in for the door-intercom SDK's InfoUser: the signed-in account as the SDK reports it.
package com.melsatra.jnisdk;

/** The account the intercom service authenticated. */
public class InfoUser {
    public int userID;
    public String userName;

    @Override
    public String toString() {
        return "InfoUser{userID=" + userID + ", userName='" + userName + "'}";
    }
}
