/*
 * Tests latest updates, blogs, their favourite lists, FilterActivity and SortActivity. The
 * settings a screen reads at launch, such as filter ids, sort order, selected menu position and
 * user id, are written to shared preferences before the activity is built. follow() turns the
 * intent an activity just started into a running activity, reachEnd() triggers paging by building
 * the last row, and ticked() reads the filter list's ticks as a digit string. Favourites set by a
 * tap are checked on the server, which records them per kind and user.
 */
package com.garrora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garrora.activites.FavLatestUpdatesActivity;
import com.garrora.activites.FilterActivity;
import com.garrora.activites.HomeActivity;
import com.garrora.activites.LatestUpdatesDetailsActivity;
import com.garrora.activites.SortActivity;
import com.garrora.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;


/** Jobs 7-11: latest updates, blogs, their favourites, the filter and the sort. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends AppTestBase {

    /**
     * Shows the last row twice, as scrolling may while the next page is on its way, and waits for
     * that page.
     */
    private static void reachEnd(ListView list, int rowsAfter) {
        // Building the last row twice mimics repeated getView calls at the end of the list while
        // the next page is still loading.
        row(list, list.getAdapter().getCount() - 1);
        row(list, list.getAdapter().getCount() - 1);
        // The pause gives a duplicate page request time to arrive, so the exact count below
        // catches it: 10 rows plus a page of 2 must give 12, not 14.
        sleep(300);
        waitFor(() -> list.getAdapter().getCount() >= rowsAfter);
        assertEquals(rowsAfter, list.getAdapter().getCount());
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent must name the expected class; it is then passed to buildActivity so the
        // extras arrive as the app set them.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void latestUpdatesFilteredOrderedPagedAndOpened() {
        String user = user("lu-user");
        // Filters to categories 2 and 3; sorting "0" is what the sort dialog stores for oldest
        // first.
        Util.WriteSharePrefrence(app(), "lu_filter_catid", "2,3");
        Util.WriteSharePrefrence(app(), "sorting", "0");
        HomeActivity home = home(3);
        ListView list = loaded(home, R.id.lvLatestUpdates, 10);
        assertEquals("Exposure draft on revised AS 22", text(row(list, 0), R.id.tvTitle));
        // The first page holds 10 rows, paging brings the total to 12.
        reachEnd(list, 12);

        View row = row(list, 11);
        // The heart on row 11 posts a latest_update favourite for this user.
        row.findViewById(R.id.rlFav).performClick();
        waitFor(() -> server.favourites("latest_update", user).size() == 1);
        row.performClick();
        LatestUpdatesDetailsActivity details = follow(home, LatestUpdatesDetailsActivity.class);
        // The details screen shows the same title and description as the tapped row.
        assertEquals(text(row, R.id.tvTitle), text(details.findViewById(R.id.tvTitle), R.id.tvTitle));
        assertEquals(text(row, R.id.tvDesc), text(details.findViewById(R.id.tvDesc), R.id.tvDesc));
    }

    @Test
    public void latestUpdatesProgressGoesWithTheScreen() throws Exception {
        try (ServerSocket silent = silentServer()) {
            // The pos extra opens latest updates directly, without the selected_pos preference,
            // and its request goes to the silent port opened above.
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(app(), HomeActivity.class).putExtra("pos", 3)).setup();
            assertProgressGoesWith(controller);
        }
    }

    @Test
    public void blogsNewestFirstPagedAndOpenTheirLink() {
        String user = user("blog-user");
        HomeActivity home = home(5);
        ListView list = loaded(home, R.id.lvBlogs, 10);
        // Newest first, so the first row is the server's highest id, 14, as the favourite check
        // below confirms.
        assertEquals("Engagement letters that work", text(row(list, 0), R.id.tvTitle));
        // 10 rows on the first page, 4 more after paging.
        reachEnd(list, 14);

        View row = row(list, 0);
        row.findViewById(R.id.rlFav).performClick();
        waitFor(() -> server.favourites("blog", user).contains("14"));
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A blog tap opens its link in a view intent rather than a details screen.
        assertEquals("https://blog.example/posts/14", open.getDataString());
    }

    @Test
    public void favouriteLatestUpdatesAndBlogsArePaged() {
        String user = user("fav-posts-user");
        // Seeds 12 latest-update favourites and 1 blog favourite through the server, so the
        // favourite list needs two pages.
        for (int id = 1; id <= 12; id++) {
            favourite("latest-updates-to", user, "latest_update_id", "" + id);
        }
        favourite("blog-to", user, "blog_id", "4");

        HomeActivity updates = home(3);
        // The header heart on home opens FavLatestUpdatesActivity, which serves the blog
        // favourites as well.
        updates.findViewById(R.id.rlFav).performClick();
        FavLatestUpdatesActivity favUpdates = follow(updates, FavLatestUpdatesActivity.class);
        assertEquals("Favourite Latest Updates", text(favUpdates.findViewById(R.id.tvTitle), R.id.tvTitle));
        ListView list = loaded(favUpdates, R.id.lvFav, 10);
        reachEnd(list, 12);

        HomeActivity blogs = home(5);
        blogs.findViewById(R.id.rlFav).performClick();
        FavLatestUpdatesActivity favBlogs = follow(blogs, FavLatestUpdatesActivity.class);
        assertEquals("Lease accounting in practice", text(row(loaded(favBlogs, R.id.lvFav, 1), 0), R.id.tvTitle));
    }

    /** 1 for each ticked row of the filter list, 0 for the others. */
    private static String ticked(ListView list) {
        String ticks = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A ticked row has a background on img; a null background counts as unticked.
            ticks += row(list, i).findViewById(R.id.img).getBackground() == null ? "0" : "1";
        }
        return ticks;
    }

    @Test
    public void filterSavesTickedCategoriesAndHomeRebuilds() {
        Util.WriteSharePrefrence(app(), "blog_filter_catid", "2");
        Util.WriteSharePrefrence(app(), "selected_pos", "5");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // 5 blogs fall in category 2.
        loaded(home, R.id.lvBlogs, 5);
        home.findViewById(R.id.rlFilter).performClick();
        FilterActivity filter = follow(home, FilterActivity.class);
        ListView list = loaded(filter, R.id.lvFilter, 4);
        assertEquals("All", text(row(list, 0), R.id.tvTitle));
        // Row 0 is All; "0010" means only the row for the saved category 2 is ticked.
        assertEquals("0010", ticked(list));
        row(list, 3).performClick();
        filter.findViewById(R.id.rlSave).performClick();
        // Saving joins the ticked ids with commas and sets reload to "1".
        assertEquals("2,3", Util.ReadSharePrefrence(app(), "blog_filter_catid"));
        assertEquals("1", Util.ReadSharePrefrence(app(), "reload"));

        // On resume HomeActivity sees reload "1", resets it to "0" and rebuilds, and loaded() then
        // finds the new list with 9 blogs.
        controller.pause().resume();
        assertEquals("0", Util.ReadSharePrefrence(app(), "reload"));
        loaded(home, R.id.lvBlogs, 9);
    }

    @Test
    public void filterAllExcludesOthersAndStaleIdsLeaveAllTicked() {
        Util.WriteSharePrefrence(app(), "lu_filter_catid", "99");
        Intent intent = new Intent(app(), FilterActivity.class).putExtra("title", "Latest Updates");
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ListView list = loaded(filter, R.id.lvFilter, 5);
        // The stale id 99 matches no row, so only All is ticked.
        assertEquals("10000", ticked(list));
        row(list, 2).performClick();
        row(list, 4).performClick();
        // Ticking other rows clears All.
        assertEquals("00101", ticked(list));
        row(list, 0).performClick();
        // Ticking All clears every other tick.
        assertEquals("10000", ticked(list));
        filter.findViewById(R.id.rlSave).performClick();
        // Saving with only All ticked stores no ids.
        assertEquals("", Util.ReadSharePrefrence(app(), "lu_filter_catid"));
    }

    private static View sortDialog() {
        Robolectric.buildActivity(SortActivity.class).setup();
        // SortActivity shows an AlertDialog on setup; its custom view comes from the dialog's
        // shadow.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs what the button click posted, such as the dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sortOkStoresChoiceCancelKeepsIt() {
        View dialog = sortDialog();
        // unset means newest first
        assertEquals(R.drawable.icon_my_matches, drawableId(dialog.findViewById(R.id.imgTick1)));
        dialog.findViewById(R.id.rlOldest).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", Util.ReadSharePrefrence(app(), "sorting"));
        // OK after choosing oldest stores "0" and asks home to reload.
        assertEquals("1", Util.ReadSharePrefrence(app(), "reload"));

        dialog = sortDialog();
        // Reopening reads the stored "0", so the tick moves to the second option.
        assertEquals(R.drawable.icon_my_matches, drawableId(dialog.findViewById(R.id.imgTick2)));
        dialog.findViewById(R.id.rlNewest).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the stored choice unchanged.
        assertEquals("0", Util.ReadSharePrefrence(app(), "sorting"));
    }
}
