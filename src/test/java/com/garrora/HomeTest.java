/*
 * Robolectric tests for start-up, the slide menu and the share entry of HomeActivity, run against
 * the local server that AppTestBase points the app at. Each test drives activities through their
 * lifecycle, idles the main looper so posted work and Retrofit callbacks run, then checks stored
 * preferences, visible views and started intents. Menu positions 1 to 7 open screens and position
 * 8 shares; the chosen position is kept in preference "selected_pos" and shown again on the next
 * launch.
 */
package com.garrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.garrora.activites.HomeActivity;
import com.garrora.activites.SplashActivity;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/** Jobs 1, 2 and 15: start, the slide menu and its screens, share. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * text looks the id up under the given view, and findViewById matches the view itself, so
     * passing tvTitle twice reads that view.
     */
    private static String title(HomeActivity home) {
        return text(home.findViewById(R.id.tvTitle), R.id.tvTitle);
    }

    /**
     * One character per header button, favourites, filter, sort, in that order: "100" means only
     * favourites shows.
     */
    private static String headerButtons(HomeActivity home) {
        String shown = "";
        for (int id : new int[]{R.id.rlFav, R.id.rlFilter, R.id.rlSort}) {
            shown += home.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return shown;
    }

    /**
     * Clicks the row the menu adapter builds for that position, then runs what the click posted
     * before the caller checks the screen.
     */
    private static void choose(HomeActivity home, int position) {
        ListView menu = home.findViewById(R.id.list_slidermenu);
        row(menu, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashRegistersOnceOnlineThenOpensHome() {
        // The splash registers with the server first; the user id appearing in preferences marks
        // that the registration answer arrived.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> Util.ReadSharePrefrence(app(), "user_id").length() > 0);
        // Advances the looper clock past the splash's 2 s delay so its start of HomeActivity
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuSetsTitleAndHeaderButtonsAndPositionComesBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // A first launch, with no stored position, opens with the menu drawer showing.
        assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.list_slidermenu)));
        // Back while the drawer is open closes the drawer instead of leaving the screen.
        home.onBackPressed();
        // the drawer slides closed on draw passes, which Robolectric does not run by itself
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(home.findViewById(R.id.list_slidermenu)));

        // Index 0 is unused so each array index equals a menu position; each button string follows
        // the order in headerButtons.
        String[] titles = {"", "Accounting Resources", "Auditing Resources", "Latest Updates", "Videos", "Blogs", "Handbook", "About Us"};
        String[] buttons = {"", "100", "100", "111", "000", "111", "000", "000"};
        for (int position = 1; position <= 7; position++) {
            choose(home, position);
            assertEquals(titles[position], title(home));
            assertEquals(buttons[position], headerButtons(home));
        }

        // A new launch reads "selected_pos", left at 7 by the loop, so it opens About Us with the
        // drawer closed, and back there asks to confirm exit.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("About Us", title(again));
        assertFalse(((DrawerLayout) again.findViewById(R.id.drawer_layout)).isDrawerOpen(again.findViewById(R.id.list_slidermenu)));
        again.onBackPressed();
        assertEquals(app().getString(R.string.confirm_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pushIdIsStoredAndRegisteredWhileNoUserId() {
        // The first launch obtains and stores a push id, but with none stored at its start it does
        // not register a user.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> Util.ReadSharePrefrence(app(), "gcm_id").length() > 0);
        assertEquals("", Util.ReadSharePrefrence(app(), "user_id"));
        // The second launch finds the stored push id and registers, which stores a user id.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> Util.ReadSharePrefrence(app(), "user_id").length() > 0);
    }

    @Test
    public void resumeMakesStorageOnceStoragePermissionIsGranted() {
        File storage = new File(Constant.storageDirectory);
        // Deletion must succeed, so the later isDirectory check proves a resume made the directory
        // anew.
        assertTrue(HomeActivity.deleteDir(storage));
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // With permission denied the first resume creates nothing.
        assertFalse(storage.exists());
        // a denial is not asked again on the resume that follows it
        Object asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);
        controller.pause().resume();
        // The same request object means the second resume asked for nothing new.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertTrue(storage.isDirectory());
        // Once granted, a resume creates the storage directory and records "1" under "copy_files".
        assertEquals("1", Util.ReadSharePrefrence(app(), "copy_files"));
    }

    @Test
    public void posThreeOpensLatestUpdatesAndShareKeepsIt() {
        // Extra "pos" chooses the opening screen, here Latest Updates, in place of the stored
        // position.
        Intent intent = new Intent(app(), HomeActivity.class).putExtra("pos", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals("Latest Updates", title(home));

        // Position 8 shares: the app starts a chooser wrapping a text share whose message contains
        // the store address.
        choose(home, 8);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.garrora"));
        // Sharing leaves the current screen and stored position as they were.
        assertEquals("Latest Updates", title(home));
        assertEquals("3", Util.ReadSharePrefrence(app(), "selected_pos"));
    }
}
