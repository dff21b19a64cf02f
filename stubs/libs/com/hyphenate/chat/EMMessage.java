// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a text message between two chat users.
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    private static int localIds;
    volatile String msgId;
    private final String from, to;
    private final long time;
    private final EMTextMessageBody body;
    private final Direct direct;

    EMMessage(String msgId, String from, String to, long time, String text, Direct direct) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.time = time;
        this.body = new EMTextMessageBody(text);
        this.direct = direct;
    }

    // Sent by the logged-in user; the id becomes the relay's once sendMessage has passed it on.
    public static synchronized EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage("local" + (++localIds), EMClient.getInstance().getCurrentUser(), to,
                System.currentTimeMillis(), text, Direct.SEND);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return time;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    // The other user of the chat.
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body.getMessage() + "}";
    }
}
