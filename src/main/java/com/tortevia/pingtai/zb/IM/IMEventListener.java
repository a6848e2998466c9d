package com.tortevia.pingtai.zb.IM;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * IM events that TUIKit hands to the screens registered through TUIKit.addIMEventListener.
 */
public abstract class IMEventListener {

    /**
     * The account was logged in elsewhere and this device was forced offline.
     */
    public void onForceOffline() {
    }

    /**
     * New messages arrived, in any conversation.
     */
    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
