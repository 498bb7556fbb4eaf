/*
 * Stand-in for the host client's MessagesStorage: only its TopicKey, the key of a chat or a forum
 * topic in it.
 */
package org.telegram.messenger;

public class MessagesStorage {

    /** A dialog id and, in forums, the topic id within it (0 for the whole chat). */
    public static class TopicKey {
        public long dialogId;
        public long topicId;

        public static TopicKey of(long dialogId, long topicId) {
            TopicKey key = new TopicKey();
            key.dialogId = dialogId;
            key.topicId = topicId;
            return key;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TopicKey && ((TopicKey) o).dialogId == dialogId && ((TopicKey) o).topicId == topicId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(dialogId) * 31 + Long.hashCode(topicId);
        }
    }
}
