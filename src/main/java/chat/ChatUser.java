/*
 * Field holder that Gson fills for each partner entry read by loadOld.
 */
package chat;

public class ChatUser
{

    public ChatUser()
    {
    }

    public long id;
    public String name;
    public int newMessages;
}
