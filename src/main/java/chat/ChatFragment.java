/*
 * Runs one-to-one chats: a spinner picks the partner, an expandable list shows that partner's
 * recent messages, and a text field and buttons send a message or delete the chat. Incoming
 * messages and new-chat requests arrive through the listener callbacks, which the fragment
 * registers with the activity in onResume. Each callback finds or creates the partner's MChat in
 * chatList, and the spinner adapter wraps that same list. Outgoing text goes to the activity as a
 * UserAction. The chat list and selected position are kept in SharedPreferences under keys built
 * from the logged-in user's id; they are saved on pause and after a delete, and reloaded when the
 * user changes.
 */
package chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.torvivex.stadtlandfluss.R;

import gameapi.Api;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import list.AnimatedExpandableListView;

import main.GameApiDispatcher;
import main.MainActivity;

import navigation.NavigationDrawer;

import profile.UserAction;

import response.apiresponse.ChatMessageResponse;

import user.User;

public class ChatFragment extends Fragment implements GameApiDispatcher.GameApiChatListener
{

    /**
     * The same list instance is handed to ChatSpinnerAdapter in onCreate, so it must be changed in
     * place (add, remove, clear, addAll), never reassigned; update() then tells the adapters.
     */
    private List<MChat> chatList = new ArrayList<>();
    private ChatSpinnerAdapter spinnerAdapter;
    private MessageAdapter messageAdapter;

    private AnimatedExpandableListView listView;
    private Spinner spinner;
    private EditText etInput;
    private Button btnSend;
    private ImageButton btnDelete;
    private RelativeLayout empty;

    public ChatFragment()
    {
    }

    /**
     * Because MChat equality uses only the user id, a chat with the same id but a different name
     * counts as existing and keeps its stored name. The return value is the element held in
     * chatList, not the freshly built object, which lets receiveMessage compare it by reference
     * with the spinner's selection.
     */
    private MChat addChatForUserIfNotExists(long id, String name)
    {
        MChat chatUser = new MChat(id, name);

        Log.e("Trying to add user chat", "" + chatUser.getUserID());

        if (!chatList.contains(chatUser)) {
            chatList.add(chatUser);
            Log.e("Added user chat", "" + chatUser.getUserID());
        } else {
            Log.e("User chat exists", "" + chatUser.getUserID());
        }

        return getChatForUser(id);
    }

    /**
     * Linear scan by id; returns null when no chat matches.
     */
    private MChat getChatForUser(long id)
    {
        Log.e("Get Chat", "" + id);
        for (MChat chatUser : chatList) {
            if (chatUser.getUserID() == id) {
                Log.e("Chat found", "" + chatUser.getUserID());
                return chatUser;
            }
        }
        return null;
    }

    /**
     * Replaces the message adapter's contents with this chat's messages, so the views from
     * onCreateView must already exist.
     */
    private void showChat(MChat chatUser)
    {
        Log.e("Chat", "Showing " + chatUser.getUserID());
        messageAdapter.set(chatUser.getMessages());
        update();
    }

    /**
     * Only the sender name and text are kept; MChat.addMessage also raises the unread count and
     * drops the oldest message past its cap.
     */
    private void addMessageToChat(MChat chatUser, ChatMessageResponse.ChatMessage chatMessage)
    {
        Log.e("Add Message", chatUser.getUserID() + "/" + chatUser.getUserName() + "/" + chatMessage.getMessage() + "/" + chatMessage.getUserName() + "/" + chatMessage.getUserId());
        chatUser.addMessage(new MMessage(chatMessage.getUserName(), chatMessage.getMessage()));
    }

    private void receiveMessage(ChatMessageResponse.ChatMessage message)
    {
        Log.e("Receive Message", message.getUserId() + "/" + message.getUserName() + "/" + message.getMessage());

        long senderId = Long.valueOf(message.getUserId());
        MChat chatUser = addChatForUserIfNotExists(senderId, message.getUserName());

        addMessageToChat(chatUser, message);
        update();

        // The message counts as read, and its chat is selected and shown, only when that chat is
        // the one selected or the only one. The reference comparison holds because the spinner's
        // items are the objects in chatList. Otherwise the chat stays unread and the drop-down
        // shows its count.
        if(chatUser == spinner.getSelectedItem() || chatList.size() == 1) {
            chatUser.markRead();
            update();
            int index = spinnerAdapter.getPosition(chatUser);
            Log.e("Setting Index", "" + index);
            spinner.setSelection(index);
            showChat(chatUser);
        }
    }

    /**
     * Finds or creates the chat and selects it. The selection listener, not this method, marks it
     * read and shows its messages; the spinner does not call that listener again when the index is
     * already selected.
     */
    @Override
    public void onNewChat(User user)
    {
        if (user == null) return;

        Log.e("NEW CHAT", user.name());
        MChat chat = addChatForUserIfNotExists(user.id(), user.name());
        update();
        int index = spinnerAdapter.getPosition(chat);
        Log.e("Setting Index", ""+index);
        spinner.setSelection(index);
    }

    @Override
    public void onMessage(ChatMessageResponse.ChatMessage message)
    {
        if (message == null) return;

        Log.e("ON MESSAGE", message.getUserName() + "/" + message.getMessage());
        receiveMessage(message);
    }

    /**
     * Each call returns a new fragment with an empty chat list.
     */
    public static final ChatFragment instance()
    {
        return new ChatFragment();
    }

    /**
     * Needs the views set in onCreateView. With zero chats the upper and lower panels and the
     * message list are hidden, so only the spinner's empty view is shown.
     */
    private void update()
    {
        int count = chatList.size();
        rlLower.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        rlUpper.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        listView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        spinnerAdapter.notifyDataSetChanged();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * The adapters are built here so onCreateView can attach them; the spinner adapter wraps
     * chatList directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        spinnerAdapter = new ChatSpinnerAdapter(getActivity(), chatList);
        messageAdapter = new MessageAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_chat, container, false);

        rlLower = view.findViewById(R.id.rlLower);
        rlUpper = view.findViewById(R.id.rlUpper);
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(messageAdapter);
        listView.setAllowSwipeToDismiss(false);
        listView.setAllowExpand(false);
        // Stacking from the bottom with normal transcript mode keeps the newest message at the
        // bottom and scrolls down on new data while the last row is visible.
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        // Fade-in per row, each row starting one tenth of the animation's duration after the
        // previous one; it replays through startLayoutAnimation when a chat is selected.
        LayoutAnimationController lac =
                new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in), 0.1f);
        listView.setLayoutAnimation(lac);

        spinner = view.findViewById(R.id.spinner);
        empty = view.findViewById(R.id.rlEmpty);
        etInput = view.findViewById(R.id.etInput);
        btnSend = view.findViewById(R.id.btnSend);
        btnDelete = view.findViewById(R.id.btnDelete);
        btnRankList = view.findViewById(R.id.btnRanklist);
        btnFriendList = view.findViewById(R.id.btnFriendList);

        // Navigates through the activity's NavigationSelectionListener using the menu index
        // constant, so the hosting activity must implement that interface or the cast throws.
        btnRankList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                List<NavigationDrawer.NavigationListItem> items = NavigationDrawer.NavigationListItem.items(getActivity());
                ((NavigationDrawer.NavigationSelectionListener) getActivity()).onNavigationSelected(items.get(MainActivity.MENU_RANKS));
            }
        });

        btnFriendList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                List<NavigationDrawer.NavigationListItem> items = NavigationDrawer.NavigationListItem.items(getActivity());
                ((NavigationDrawer.NavigationSelectionListener) getActivity()).onNavigationSelected(items.get(MainActivity.MENU_FRIENDS));
            }
        });

        spinner.setAdapter(spinnerAdapter);
        spinner.setEmptyView(empty);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Choosing a chat clears its unread count and refreshes the activity's drawer and
                // the spinner, so the red count disappears, then shows the chat and replays the
                // row animation.
                MChat chat = (MChat) adapterView.getItemAtPosition(position);
                chat.markRead();
                ((MainActivity) getActivity()).updateNavDrawer();
                spinnerAdapter.notifyDataSetChanged();
                showChat(chat);
                listView.startLayoutAnimation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
            {
                // Only the Done action sends; returning true consumes it, and other actions fall
                // through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    send();
                    return true;
                }
                return false;
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                send();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                delete();
            }
        });

        return view;
    }

    /**
     * The recipient is the chat selected in the spinner. The text goes only to the activity;
     * nothing is added to the local chat here.
     */
    private void send()
    {
        long userID = ((MChat) spinner.getSelectedItem()).getUserID();
        String msg = etInput.getText() == null ? null : etInput.getText().toString();

        // Empty input is ignored, while text made only of spaces is sent as it stands. The field
        // is cleared only after the activity has taken the message.
        if (msg == null || msg.length() <= 0) return;

        ((UserAction) getActivity()).onSend(userID, msg);
        etInput.setText("");

    }

    /**
     * Does nothing when the index is past the end, so selectNextChat(0) on an empty list leaves
     * the display alone.
     */
    private void selectNextChat(int index)
    {
        if (chatList.size() > index) {
            spinner.setSelection(index, true);
            showChat(chatList.get(index));
        }
    }

    private Button btnFriendList;
    private Button btnRankList;
    private RelativeLayout rlUpper;
    private RelativeLayout rlLower;

    /**
     * Removes the selected chat, selects the first remaining one and saves. When no chats are
     * left, saveRecentUser deletes both stored keys.
     */
    private void delete()
    {
        chatList.remove(spinner.getSelectedItemPosition());
        update();
        selectNextChat(0);
        saveRecentUser(chatList, spinner.getSelectedItemPosition());
    }

    /**
     * Registers as the activity's chat listener each time the fragment resumes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ((MainActivity) getActivity()).setChatListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The chats and the selected position are saved on every pause once a user is logged in;
        // the keys belong to that user.
        if (Api.instance().gameApi().userManager().current() != null) {
            saveRecentUser(chatList, spinner.getSelectedItemPosition());
        }
    }

    /**
     * Prefix of every stored key. For user 42, keyForUser() gives "chat-42", keyForUser("7") gives
     * "chat-42-7" and currentKeyForUser() gives "chat-42-Current". All three need a logged-in
     * user.
     */
    private static final String KEY = "chat";

    private String keyForUser()
    {
        return KEY + "-" + Api.instance().gameApi().userManager().current().id();
    }

    private String keyForUser(String append)
    {
        return keyForUser() + "-" + append;
    }

    private String currentKeyForUser()
    {
        return KEY + "-" + Api.instance().gameApi().userManager().current().id() + "-Current";
    }

    /**
     * Reads the format in which "chat-<id>" holds a JSON array of ChatUser and each partner's
     * messages sit under "chat-<id>-<partnerId>". Each key is removed with commit as it is read,
     * so the conversion runs only once. Partners with no message key are skipped. Returns null
     * when the user key is missing, otherwise a list that may be empty.
     */
    private List<MChat> loadOld()
    {
        List<MChat> users = null;

        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        String keyUser = keyForUser();

        if (prefs.contains(keyUser)) {

            users = new ArrayList<>();

            Log.e("Prefs", "Old KeyUser " + keyUser);

            // load chat users
            SharedPreferences.Editor editor = prefs.edit();
            String jsonUsers = prefs.getString(keyUser, "");
            editor.remove(keyUser).commit();

            Type type = new TypeToken<List<ChatUser>>()
            {
            }.getType();
            List<ChatUser> myChatUsers = new Gson().fromJson(jsonUsers, type);

            // load chat messages for all users
            for (ChatUser chatUser : myChatUsers) {

                long id = chatUser.id;
                String name = chatUser.name;
                String keyMessage = keyForUser(String.valueOf(id));

                // check if there are messages for that user
                if (prefs.contains(keyMessage)) {

                    Log.e("Prefs", "Old KeyMessage " + keyMessage);

                    MChat chat = new MChat(id, name);
                    String jsonMessages = prefs.getString(keyMessage, "");
                    editor.remove(keyMessage).commit();

                    Type typeMessage = new TypeToken<List<ChatMessageResponse.ChatMessage>>()
                    {
                    }.getType();
                    List<ChatMessageResponse.ChatMessage> messages = new Gson().fromJson(jsonMessages, typeMessage);

                    // add messages to current chat user
                    for (ChatMessageResponse.ChatMessage message : messages) {
                        chat.addMessage(new MMessage(message.getUserName(), message.getMessage()));
                    }

                    users.add(chat);
                }
            }
        }
        return users;
    }

    /**
     * Counts calls to loadRecentUser; it is used only in the log line.
     */
    private int loadRecent = 0;

    /**
     * Replaces chatList with the stored chats of the current user; it needs the activity and the
     * views.
     */
    private void loadRecentUser()
    {

        Log.e("Load RECENT USER", "" + ++loadRecent);

        chatList.clear();

        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        String keyUser = keyForUser();
        String keyCurrent = currentKeyForUser();
        List<MChat> chatUsers = null;
        int current = 0;

        // The "-Current" key tells the formats apart, since both use "chat-<id>". If it is
        // present, that key holds a serialized MChat list. If it is absent, loadOld converts the
        // ChatUser format and the result is saved back with selection 0, so the next load takes
        // the first branch.
        if (prefs.contains(keyCurrent)) {
            Log.e("Load New", keyCurrent);
            current = prefs.getInt(keyCurrent, -1);
            if (prefs.contains(keyUser)) {

                String jsonMessages = prefs.getString(keyUser, "");
                Type typeMessage = new TypeToken<List<MChat>>()
                {
                }.getType();
                chatUsers = new Gson().fromJson(jsonMessages, typeMessage);
                Log.e("Prefs", "New Key " + keyUser);
            }
        } else {
            Log.e("Load Old", keyCurrent);
            chatUsers = loadOld();
            if (chatUsers != null) saveRecentUser(chatUsers, 0);
        }

        if (chatUsers != null && chatUsers.size() > 0) {
            chatList.addAll(chatUsers);
        }
        update();
        // Restores the stored selection, or index 0 after a conversion or when nothing was stored.
        spinner.setSelection(current);
    }

    /**
     * Gson writes each MChat's instance fields (id, name, up to 15 messages, unread count) and
     * leaves out the static cap. An empty list removes both keys instead of storing "[]", so the
     * next load sees no "-Current" key, and loadOld finds no user key and returns null. apply()
     * writes in the background.
     */
    private void saveRecentUser(List<MChat> chats, int selectedIndex)
    {
        if (chats == null) return;

        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        if (chats.size() > 0) {
            String json = new Gson().toJson(chats);
            Log.e("ChatList", json);
            prefs.edit().putString(keyForUser(), json).putInt(currentKeyForUser(), selectedIndex).apply();
        } else {
            prefs.edit().remove(keyForUser()).remove(currentKeyForUser()).apply();
        }
    }

    /**
     * A null user is ignored; otherwise the new user's chats replace the previous user's chats.
     */
    @Override
    public void onUserChanged(User user)
    {
        if (user == null) return;

        loadRecentUser();
    }

    /**
     * @return the number of chats with unread messages
     */
    @Override
    public int unread()
    {
        int unread = 0;

        for (MChat chatUser : chatList) {
            if (chatUser.getUnreadCount() > 0) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * Selects the chat with this partner id with animation, and the selection listener marks it
     * read and shows it. Nothing changes when no chat matches.
     */
    @Override
    public void onShow(long userId)
    {
        int position = -1;

        for (MChat chatUser : chatList) {
            if (chatUser.getUserID() == userId) {
                position = chatList.indexOf(chatUser);
                break;
            }
        }
        if (position >= 0) {
            spinner.setSelection(position, true);
        }
    }
}
