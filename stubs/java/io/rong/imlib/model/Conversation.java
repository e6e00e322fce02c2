// Stand-in for Conversation (io.rong.imlib.model): the exchange with one target, as its latest message shows it.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only PRIVATE exists here; the library's ConversationType also has group, chat-room,
         * system and other kinds.
         */
        PRIVATE
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private final String senderUserId;
    private final long sentTime;

    public Conversation(Message latest) {
        conversationType = latest.getConversationType();
        targetId = latest.getTargetId();
        latestMessage = latest.getContent();
        senderUserId = latest.getSenderUserId();
        sentTime = latest.getSentTime();
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
