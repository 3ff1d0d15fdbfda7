/*
 * Runs TestActivity, waits for its user to register, then changes that user's password on the
 * server. The test activity's later requests must then fail authentication, and at least two such
 * failures have to be logged.
 */
package main;

import gameapi.Api;

import host.AppTestCase;
import host.Host;
import host.Player;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import user.HashPassword;

public class TestActivityTest extends AppTestCase {

    @Test
    public void registersThenSendsRequestsAndLogsTheirErrors() {
        ActivityController<TestActivity> test = Robolectric.buildActivity(TestActivity.class).setup();
        Host.waitFor("registration", () -> Api.instance().gameApi().userManager().current() != null);
        // With another password on the server every following request fails its auth.
        Player.of(Host.currentUser()).send("setPassword", "newPassword", HashPassword.getHashPassword("anders"));
        // Moves the test clock on by two seconds so the activity's following requests are sent.
        Host.advance(Duration.ofSeconds(2));
        // A logged failure is a line under the "ErrorTester" tag ending in ": auth failed".
        Host.waitFor("logged errors", () -> ShadowLog.getLogsForTag("ErrorTester").stream().filter(item -> item.msg.endsWith(": auth failed")).count() >= 2);
        test.pause().stop().destroy();
    }
}
