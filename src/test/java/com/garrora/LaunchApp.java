/*
 * Starts the app from its manifest launcher without naming any activity. It builds the launcher
 * activity, waits until a user id is stored, advances the looper past the splash delay, then
 * builds whichever activity the splash started, using that same intent. Once the home screen's
 * accounting list has an adapter, it prints the stored user id, the screen class, the title, each
 * menu entry from position 1 on and every list row's title.
 */
package com.garrora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrora.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (mvn -q test -Dtest=LaunchApp): does the host's part against the stand-in
 * server. It launches the manifest's launcher, lets the splash's 2 s pass, follows its intent and
 * prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // asSubclass throws at once if the launcher component is not an Activity.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        waitFor(() -> Util.ReadSharePrefrence(app(), "user_id").length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> second = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building from the splash's own intent keeps any extras it set for the next screen.
        Activity home = Robolectric.buildActivity(second, next).setup().get();

        ListView menu = home.findViewById(R.id.list_slidermenu);
        ListView list = home.findViewById(R.id.lvAccountingRes);
        // Waits only for an adapter, not a row count, so the printed rows are whatever the first
        // answer filled in.
        waitFor(() -> list.getAdapter() != null);

        System.out.println("user_id: " + Util.ReadSharePrefrence(app(), "user_id"));
        System.out.println("screen: " + home.getClass().getSimpleName());
        System.out.println("title: " + ((TextView) home.findViewById(R.id.tvTitle)).getText());
        System.out.println("menu:");
        // Starts at 1, matching HomeTest, where menu positions begin at 1.
        for (int i = 1; i < menu.getAdapter().getCount(); i++) {
            // Builds each menu row afresh through the adapter, with no recycled view, and reads
            // its tv_title.
            System.out.println("  " + i + ". " + ((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.tv_title)).getText());
        }
        System.out.println("list:");
        ListAdapter rows = list.getAdapter();
        // Rows are likewise built fresh from the list's adapter, one per item.
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("  " + ((TextView) rows.getView(i, null, list).findViewById(R.id.tvTitle)).getText());
        }
    }
}
