package com.tortevia.pingtai.live;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.IMBridge;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.common.ICallback;
import com.tencent.imsdk.conversation.Conversation;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.conversation.MessageListener;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.group.GroupNativeManager;
import com.tencent.imsdk.manager.IMSystemUtil;
import com.tencent.imsdk.manager.NativeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.ImLink;

/**
 * Stands in for the native engine of the IM SDK (libImSDK), which the JVM can't load, and for the IM service behind
 * it, inside this process: the library counts as loaded, login with a user signature succeeds, joining and quitting
 * a group succeed, and a message sent to a group reaches the SDK's message listeners (every screen of this process)
 * when a user other than the sender has joined that group here; a user alone in a group gets nothing back, as from
 * the service. The service tells the live service (server.ImLink) of the texts sent to a group and of each join, and
 * hands the system messages the live service sends a group to the listeners when the group (or the user they are
 * for) has joined here. The SDK's Java part runs as it is; its other native calls do nothing.
 */
public class ShadowIMEngine {
    private static long nextPointer = 1;
    private static String loggedIn;
    /** The listener the SDK gave the engine for incoming messages (given once, when the SDK is set up). */
    private static MessageListener messageListener;
    private static final Map<String, Set<String>> groupMembers = new HashMap<>();
    /** Conversations by pointer: type value and peer. */
    private static final Map<Long, Object[]> conversations = new HashMap<>();
    private static final Map<Long, List<TIMElem>> messageElements = new HashMap<>();
    /** The conversation a sent message went to, by message pointer. */
    private static final Map<Long, Long> messageConversation = new HashMap<>();
    private static final Map<Long, Long> lastMessage = new HashMap<>();

    /**
     * The service as the live service reaches it: a group system message with the user data, handed on the main thread
     * to the listeners when its group, or the one user it is for, has joined here.
     */
    static {
        ImLink.service = (groupId, identifier, userData) -> new Handler(Looper.getMainLooper()).post(() -> {
            Set<String> members = groupMembers.getOrDefault(groupId, Collections.emptySet());
            if (messageListener == null || (identifier == null ? members.isEmpty() : !members.contains(identifier))) {
                return;
            }
            TIMGroupSystemElem elem = new TIMGroupSystemElem();
            ReflectionHelpers.setField(elem, "groupId", groupId);
            ReflectionHelpers.setField(elem, "userData", userData.getBytes(StandardCharsets.UTF_8));
            long message = ShadowMsg.nativeNewMsg();
            messageElements.get(message).add(elem);
            long conversation = ShadowConversation.nativeGetConversation(TIMConversationType.System.value(), "@TIM#SYSTEM");
            messageConversation.put(message, conversation);
            lastMessage.put(conversation, message);
            messageListener.onRecvMessage(new ArrayList<>(Collections.singletonList(msg(message))));
        });
    }

    /** The IM service of the process starts anew in each test: no one logged in, no group, message or conversation. */
    public static void reset() {
        loggedIn = null;
        groupMembers.clear();
        conversations.clear();
        messageElements.clear();
        messageConversation.clear();
        lastMessage.clear();
    }

    @Implements(value = IMSystemUtil.ExperimentalAPI.class, isInAndroidSdk = false)
    public static class ShadowLibrary {
        @Implementation
        protected static boolean loadLibrary(String name) {
            return true;
        }
    }

    @Implements(value = NativeManager.class, isInAndroidSdk = false)
    public static class ShadowNativeManager {
        @Implementation
        protected static void nativeLogin(String identifier, String userSig, boolean autoLogin, ICallback callback) {
            loggedIn = identifier;
            callback.done(null);
        }

        @Implementation
        protected static void nativeLogout(ICallback callback) {
            loggedIn = null;
            callback.done(null);
        }

        @Implementation
        protected static String nativeGetIdentifier() {
            return loggedIn;
        }
    }

    @Implements(value = GroupNativeManager.class, isInAndroidSdk = false)
    public static class ShadowGroupNativeManager {
        @Implementation
        protected static void nativeJoinGroup(String groupId, String reason, ICallback callback) {
            groupMembers.computeIfAbsent(groupId, id -> new HashSet<>()).add(loggedIn);
            callback.done(null);
            ImLink.joined(groupId, loggedIn);
        }

        @Implementation
        protected static void nativeQuitGroup(String groupId, ICallback callback) {
            groupMembers.getOrDefault(groupId, Collections.emptySet()).remove(loggedIn);
            callback.done(null);
        }
    }

    @Implements(value = ConversationManager.class, isInAndroidSdk = false)
    public static class ShadowConversationManager {
        @Implementation
        protected void nativeSetMessageListener(MessageListener listener) {
            messageListener = listener;
        }
    }

    @Implements(value = Conversation.class, isInAndroidSdk = false)
    public static class ShadowConversation {
        @Implementation
        protected static long nativeGetConversation(int type, String peer) {
            for (Map.Entry<Long, Object[]> conversation : conversations.entrySet()) {
                if ((int) conversation.getValue()[0] == type && conversation.getValue()[1].equals(peer)) {
                    return conversation.getKey();
                }
            }
            long pointer = nextPointer++;
            conversations.put(pointer, new Object[]{type, peer});
            return pointer;
        }

        @Implementation
        protected static Msg nativeGetLastMsg(long conversation) {
            Long message = lastMessage.get(conversation);
            return message == null ? null : msg(message);
        }

        @Implementation
        protected void nativeSendMessage(long conversation, long message, boolean online, ICallback callback) {
            messageConversation.put(message, conversation);
            lastMessage.put(conversation, message);
            callback.done(null);
            Object[] to = conversations.get(conversation);
            if ((int) to[0] == TIMConversationType.Group.value() && messageElements.get(message).get(0) instanceof TIMTextElem) {
                ImLink.textSent((String) to[1], loggedIn, ((TIMTextElem) messageElements.get(message).get(0)).getText());
            }
            Set<String> others = new HashSet<>(groupMembers.getOrDefault((String) to[1], Collections.emptySet()));
            others.remove(loggedIn);
            if ((int) to[0] == TIMConversationType.Group.value() && !others.isEmpty() && messageListener != null) {
                List<Msg> received = new ArrayList<>();
                received.add(msg(message));
                messageListener.onRecvMessage(received);
            }
        }
    }

    @Implements(value = Msg.class, isInAndroidSdk = false)
    public static class ShadowMsg {
        @Implementation
        protected static long nativeNewMsg() {
            long pointer = nextPointer++;
            messageElements.put(pointer, new ArrayList<>());
            return pointer;
        }

        @Implementation
        protected static int nativeAddElem(long message, int type, TIMElem elem) {
            messageElements.get(message).add(elem);
            return 0;
        }

        @Implementation
        protected static int nativeElemSize(long message) {
            return messageElements.get(message).size();
        }

        @Implementation
        protected static TIMElem nativeGetElement(long message, int index) {
            return messageElements.get(message).get(index);
        }

        @Implementation
        protected static TIMConversation nativeGetConversation(long message) {
            Object[] conversation = conversations.get(messageConversation.get(message));
            for (TIMConversationType type : TIMConversationType.values()) {
                if (type.value() == (int) conversation[0]) {
                    return IMBridge.newTIMConversation(type, (String) conversation[1]);
                }
            }
            return null;
        }
    }

    private static Msg msg(long pointer) {
        return ReflectionHelpers.callConstructor(Msg.class, ReflectionHelpers.ClassParameter.from(long.class, pointer));
    }
}
