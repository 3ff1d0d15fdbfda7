/*
 * Robolectric tests for push messages and local reminders. notify hands an intent to SLFGCMService
 * and reads back the notification with the given id. tap extracts the intent that the
 * notification's PendingIntent would start, and deliver feeds that intent to the running activity.
 * The reminder test checks that alarms are queued when the activity pauses and cleared when it
 * resumes, and it fires one reminder by hand through SLFLocalNotificationManager.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import chat.ChatFragment;
import chat.MChat;

import de.torvivex.stadtlandfluss.R;

import dialog.ResultDialog;

import host.AppTestCase;
import host.Host;
import host.Player;

import java.util.List;
import java.util.concurrent.TimeUnit;

import main.MainActivitySlf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends AppTestCase {

    private NotificationManager notifications() {
        return (NotificationManager) Host.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Gives the message to the messaging service and returns the notification it shows.
     */
    private Notification notify(int id, String... keysAndValues) {
        // Every message carries the fixed title "Titel" and text "Text".
        Intent message = new Intent(Host.context(), SLFGCMService.class).putExtra("title", "Titel").putExtra("message", "Text");
        // Extras come as key/value pairs; an odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(SLFGCMService.class, message).create().startCommand(0, 1);
        // Returns null if the service posted nothing under this id.
        return shadowOf(notifications()).getNotification(id);
    }

    /**
     * The intent that a tap on the notification brings to MainActivity.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Shows the message's notification and taps it while the app runs.
     */
    private Notification deliver(int id, String... keysAndValues) {
        Notification notification = notify(id, keysAndValues);
        // Pausing and passing the tapped intent through newIntent acts like a notification tap
        // while the app is running.
        controller.pause().newIntent(tap(notification)).resume();
        Host.connect();
        return notification;
    }

    @Test
    public void notificationTappedWhileTheAppIsNotRunningActsOnItsMode() {
        // The tapped intent starts the activity itself, as if the app was not running.
        launch(tap(notify(3, "mode", "addedAsFriend")));
        Host.waitFor("friends page", () -> currentPage() == MainActivitySlf.MENU_FRIENDS);
    }

    @Test
    public void messageModesShowTheirNotificationAndPage() {
        Player other = new Player();
        launch();
        Notification achievement = deliver(0, "mode", "achievement");
        assertEquals("achievement_0", achievement.getChannelId());
        assertEquals("Titel", achievement.extras.getString(Notification.EXTRA_TITLE));
        Host.waitFor("achievements page", () -> currentPage() == MainActivitySlf.MENU_ACHIEVEMENTS);

        deliver(3, "mode", "addedAsFriend");
        Host.waitFor("friends page", () -> currentPage() == MainActivitySlf.MENU_FRIENDS);

        String me = String.valueOf(Host.currentUser().id());
        other.send("sendChatMessage", "receiverId", me, "message", "Hallo");
        Spinner chats = Host.page(activity, ChatFragment.class).getView().findViewById(R.id.spinner);
        // The chat must already be in the spinner before the notification arrives, so that it can
        // be selected by the sender's id.
        Host.waitFor("chat", () -> chats.getCount() == 1);
        deliver(4, "mode", "chatMessageReceived", "fromUserId", other.id);
        Host.waitFor("chat page", () -> currentPage() == MainActivitySlf.MENU_CHAT);
        assertEquals(other.name, ((MChat) chats.getSelectedItem()).getUserName());

        String game = other.searchGame();
        // Both players submit blanks, which ends the game so the gameCompleted message has a
        // result to show.
        Player.of(Host.currentUser()).play(game, "", "", "", "", "");
        other.play(game, "", "", "", "", "");
        deliver(2, "mode", "gameCompleted", "gameId", game);
        Host.waitFor("result", () -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        assertEquals(MainActivitySlf.MENU_GAMES, currentPage());
    }

    @Test
    public void pauseQueuesFourRemindersResumeCancelsThemAndAFiredOneNotifies() {
        launch();
        AlarmManager alarms = (AlarmManager) Host.context().getSystemService(Context.ALARM_SERVICE);
        // The reference time is taken before pause, which is when the alarms are scheduled.
        long now = System.currentTimeMillis();
        controller.pause();
        List<ShadowAlarmManager.ScheduledAlarm> queued = shadowOf(alarms).getScheduledAlarms();
        assertEquals(4, queued.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : queued) {
            // Each alarm's action holds its id. Alarm id n must fire 7·(n+1) days later, so ids 0
            // to 3 give 7, 14, 21 and 28 days. The extra minute keeps toDays from truncating, for
            // example, 7 days minus a few milliseconds down to 6.
            long days = TimeUnit.MILLISECONDS.toDays(alarm.getTriggerAtMs() - now + 60000);
            int id = Integer.parseInt(shadowOf(alarm.operation).getSavedIntent().getAction());
            assertEquals(7 * (id + 1), days);
        }
        // Keeps a copy of an alarm's intent before resume cancels them all.
        Intent fired = shadowOf(queued.get(0).operation).getSavedIntent();
        controller.resume();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        // Changing the action to "2" fires the reminder with id 2, so its notification is posted
        // under id 2.
        Intent third = new Intent(fired).setAction("2");
        new SLFLocalNotificationManager().onReceive(Host.context(), third);
        Notification reminder = shadowOf(notifications()).getNotification(2);
        String text = reminder.extras.getString(Notification.EXTRA_TEXT);
        String format = activity.getResources().getStringArray(R.array.push_notifications)[2];
        // The letter sits at the index of the format's '%'. This holds because the text before the
        // placeholder is the same in both strings.
        char letter = text.charAt(format.indexOf('%'));
        assertTrue(Character.isUpperCase(letter));
        assertEquals(String.format(format, letter), text);
        assertEquals(activity.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
    }
}
