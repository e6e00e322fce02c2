// Stand-in for RongIMClient (io.rong.imlib), the RongCloud IM client, kept in the app's process: connect(token)
// opens the session of the user the token names; while connected it keeps each conversation and the messages
// sent through it (ids counting up) and hands back a conversation's history, newest first, page by page.
package io.rong.imlib;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private String userId;
    private int lastMessageId;
    /** Messages by conversation (type and target), oldest first; the map keeps conversations in order of use. */
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** With no server to ask, the token itself names the user. */
    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onError(ConnectionErrorCode.TOKEN_INCORRECT);
            return;
        }
        synchronized (INSTANCE) {
            if (!token.equals(INSTANCE.userId)) {
                INSTANCE.conversations.clear();
                INSTANCE.userId = token;
            }
        }
        callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        callback.onSuccess(token);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        synchronized (this) {
            if (userId == null) {
                callback.onError(message, ErrorCode.NOT_CONNECTED);
                return;
            }
            if (message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId()) || message.getContent() == null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
                return;
            }
            if (message.getSenderUserId() == null) message.setSenderUserId(userId);
            message.setMessageId(++lastMessageId);
            message.setSentTime(System.currentTimeMillis());
            String key = key(message.getConversationType(), message.getTargetId());
            List<Message> messages = conversations.remove(key);
            if (messages == null) messages = new ArrayList<>();
            messages.add(message);
            conversations.put(key, messages);
        }
        callback.onAttached(message);
        callback.onSuccess(message);
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> page = new ArrayList<>();
        synchronized (this) {
            if (userId == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            List<Message> messages = conversations.get(key(type, targetId));
            for (int i = messages == null ? -1 : messages.size() - 1; i >= 0 && page.size() < count; i--) {
                Message m = messages.get(i);
                if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) page.add(m);
            }
        }
        callback.onSuccess(page);
    }

    /** The conversations, the most recently used first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            if (userId == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
                return;
            }
            for (List<Message> messages : conversations.values()) {
                list.add(0, new Conversation(messages.get(messages.size() - 1)));
            }
        }
        callback.onSuccess(list);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}
