package chat;

/**
 * One chat message as kept in an MChat: the sender's name and the text. Stored by Gson with its
 * chat, so renaming fields breaks saved data.
 */
public class MMessage
{
    private String userName;
    private String message;

    public MMessage(String userName, String message)
    {
        this.userName = userName;
        this.message = message;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getMessage()
    {
        return message;
    }
}
