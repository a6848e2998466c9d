// Stand-in for the Hikvision cloud SDK's CloudOpenSDKListener: only the listeners this app implements.
package com.hikvision.cloud.sdk.core;

/** The player's listeners. */
public interface CloudOpenSDKListener {
    /** Live view events. */
    interface OnRealPlayListener {
        void onRealPlaySuccess();

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onRealPlayFailed(int errorCode, String moduleCode, String description, String sulution);

        void onStopRealPlaySuccess();
    }

    /** Voice talk events. */
    interface OnVoiceTalkListener {
        void onStartVoiceTalkSuccess();

        void onVoiceTalkFail(int errorCode, String moduleCode, String description, String sulution);

        void onStopVoiceTalkSuccess();
    }
}
