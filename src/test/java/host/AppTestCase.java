/*
 * Base for tests that drive MainActivity against a local game server. Before each test a new
 * server starts and the terms are marked accepted. A test then calls launch, which fills
 * controller and activity. After each test the activity, if one was launched, is torn down, and
 * the server is stopped in every case.
 */
package host;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import de.torvivex.stadtlandfluss.R;

import gameserver.GameServer;

import main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A test against the game server stand-in, with the terms already accepted and MainActivity
 * launched on demand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Each test gets its own server from startServer, so no users or games carry over between
     * tests.
     */
    protected GameServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() {
        server = Host.startServer();
        Host.acceptTerms();
    }

    @After
    public void stopAll() {
        // The finally block stops the server even if tearing down the activity throws. controller
        // stays null when a test never called launch.
        try {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * The position of the page the main pager shows.
     */
    protected int currentPage() {
        return ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
    }

    protected MainActivity launch() {
        return launch(new Intent(Host.context(), MainActivity.class));
    }

    protected MainActivity launch(Intent intent) {
        // Overwrites both fields. A test that launches twice must destroy the first activity
        // itself, because stopAll tears down only the last one.
        controller = Host.launch(intent);
        activity = controller.get();
        return activity;
    }
}
