package com.alleFen.netmodle;

/**
 * What the network layer needs from the app: sending the user back to the login screen when the
 * session is no longer valid.
 */
public interface IGlobalManager {
    void exitLogin();
}
