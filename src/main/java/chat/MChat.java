/*
 * Keeps one conversation with a single partner: the partner's id and name, a capped list of recent
 * messages and an unread count. addMessage both appends and raises the count, while markRead
 * resets it. Equality and hashing use only userID, so list lookups treat two chats with the same
 * partner as the same chat whatever their name or messages.
 */
package chat;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MChat
{
    /**
     * With 15 messages stored, adding a 16th drops the oldest, so 15 remain.
     */
    private static final int MAXMESSAGESTOSAVE = 15;

    private long userID;
    private String userName;

    private List<MMessage> messages = new ArrayList<>();
    private int unreadCount;

    public MChat(long userID, String userName)
    {
        this.userID = userID;
        this.userName = userName;
    }

    public List<MMessage> getMessages()
    {
        return messages;
    }

    public void addMessage(MMessage message)
    {
        messages.add(message);
        // The unread count is not capped: after 20 unread messages it reads 20 while 15 are kept.
        // markUnread sets it to the stored count instead.
        unreadCount++;

        if (messages.size() > MAXMESSAGESTOSAVE) {
            messages.remove(0);
        }
    }

    public String getUserName()
    {
        return userName;
    }

    public long getUserID()
    {
        return userID;
    }

    // ########## utils

    public void clear() {
        messages.clear();
        unreadCount = 0;
    }

    public void markRead() {
        unreadCount = 0;
        Log.e("Marked","read");
    }

    public void markUnread() {
        unreadCount = messages.size();
    }

    public int getMessageCount() {
        return messages.size();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    // ########## overrides

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MChat chatUser = (MChat) o;

        if (userID != chatUser.userID) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit id into an int the way Long.hashCode does, which keeps it consistent
        // with equals.
        return (int) (userID ^ (userID >>> 32));
    }
}
