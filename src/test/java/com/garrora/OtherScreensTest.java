/*
 * Tests HomeActivity's videos, handbook and about-us screens, the GST and IncomeTax fragments,
 * PDFFileAdapter rows and the cache-deletion helpers under Robolectric, against the server
 * AppTestBase points Constant.URL at. Each test opens HomeActivity on a menu position with home(),
 * waits with loaded() or waitFor() until the screen fills from the server, then inspects rows
 * built by row(). download() taps a row and polls until the file sits in
 * Constant.storageDirectory, and assertOpensPdfViewer() then checks what the next tap starts.
 * Offline cases clear the active network before the screen loads, so its first request already
 * sees no connection.
 */
package com.garrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garrora.activites.HomeActivity;
import com.garrora.adapter.PDFFileAdapter;
import com.garrora.fragment.GST;
import com.garrora.fragment.IncomeTax;
import com.garrora.util.Constant;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

/** Jobs 12-14 and 16-18: videos, handbook, about us, GST and IncomeTax, PDFFileAdapter, deleteDir. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {

    /** Taps the row until its download has finished, and returns the file it made. */
    private static File download(View row, String name) {
        // The first tap starts the download; the assertions below read this same row view, so they
        // see only what the click handling writes back into it.
        row.performClick();
        File file = new File(Constant.storageDirectory, name);
        // Waiting on both conditions keeps a visible progress box with no file yet, or a file
        // while the box is still hidden, from ending the wait early.
        waitFor(() -> row.findViewById(R.id.rlDownload).getVisibility() == View.VISIBLE && file.exists());
        assertEquals("100%", text(row, R.id.tvProgress));
        // After a finished download the button switches from the download icon to the view icon,
        // the state assertOpensPdfViewer() needs for its tap to open rather than download again.
        assertEquals(R.drawable.icon_view, drawableId(row.findViewById(R.id.btnDownload)));
        return file;
    }

    private static void assertOpensPdfViewer(HomeActivity home, View row, File file) {
        row.performClick();
        // getNextStartedActivity() pops the latest recorded intent; no looper runs first, so the
        // tap has to start the viewer synchronously.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // Uri.fromFile gives a file uri for the path download() returned, so the viewer is handed
        // the local copy rather than the server url.
        assertEquals(Uri.fromFile(file), open.getData());
    }

    @Test
    public void videosOfTheChannelAreListedAndOpen() {
        HomeActivity home = home(4);
        // Menu position 4 is the videos screen; the server's channel answer yields 4 rows.
        ListView list = loaded(home, R.id.lvVideos, 4);
        View first = row(list, 0);
        assertEquals("Auditor reports under SA 700", text(first, R.id.tvTitle));
        assertEquals("2026-03-20", text(first, R.id.tvDate));
        assertEquals("GST returns explained", text(row(list, 3), R.id.tvTitle));
        // Tapping a video starts an intent whose data is its YouTube watch page.
        first.performClick();
        assertEquals("https://www.youtube.com/watch?v=vid_sa_700", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void handbookDownloadsThenOpensWithPdfViewer() {
        HomeActivity home = home(6);
        ListView list = loaded(home, R.id.lvHandbook, 3);
        View row = row(list, 1);
        assertEquals("GST Compliance Handbook", text(row, R.id.tvTitle));
        // Handbook rows hide the favourite heart.
        assertEquals(View.GONE, row.findViewById(R.id.rlFav).getVisibility());
        File file = download(row, "handbook_gst.pdf");
        // The length must match exactly, so a partial write fails here.
        assertEquals(6415, file.length());
        assertOpensPdfViewer(home, row, file);
    }

    @Test
    public void aboutUsShowsTitlesAndHidesEmptyImage() {
        HomeActivity home = home(7);
        // About us loads asynchronously, so this waits for non-empty text; passing the TextView
        // with its own id works because View.findViewById returns the view itself when the id
        // matches.
        waitFor(() -> text(home.findViewById(R.id.tvTitleTop), R.id.tvTitleTop).length() > 0);
        assertEquals("Standards, updates and guidance for accountants in one place.", text(home.findViewById(R.id.tvTitleTop), R.id.tvTitleTop));
        assertEquals("Made for chartered accountants, auditors and students.", text(home.findViewById(R.id.tvTitleBottom), R.id.tvTitleBottom));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgTop).getVisibility());
        // The middle image is hidden while the top and bottom stay visible, as the test name says,
        // for an empty image.
        assertEquals(View.GONE, home.findViewById(R.id.imgMiddle).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgBottom).getVisibility());
    }

    private static void show(HomeActivity home, Fragment fragment) {
        // commit() only schedules the transaction on the main looper; idling makes the fragment's
        // views exist before loaded() looks for its list.
        home.getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gstListsServerCategoriesAndIncomeTaxBuiltInOnesOffline() {
        // Position 1 only provides a host; both fragments are swapped into frame_container
        // directly.
        HomeActivity home = home(1);
        show(home, GST.newInstance());
        assertEquals("Accounting Standards Interpretation", text(row(loaded(home, R.id.lvGST, 6), 5), R.id.tvTitle));
        // Going offline before IncomeTax makes it fall back to its built-in list of 4 categories
        // instead of a request.
        offline();
        show(home, IncomeTax.newInstance());
        assertEquals("Income Computation and Disclosure Standards (ICDS)", text(row(loaded(home, R.id.lvIncomeTax, 4), 3), R.id.tvTitle));
    }

    @Test
    public void incomeTaxProgressGoesWithTheScreen() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The silent port is set before show(), so the fragment's request goes there and stays
        // pending; try-with-resources closes the socket afterwards.
        try (ServerSocket silent = silentServer()) {
            show(controller.get(), IncomeTax.newInstance());
            assertProgressGoesWith(controller);
        }
    }

    @Test
    public void screensWithoutBuiltInCopyOnlyToastOffline() {
        // offline() comes before home(6) so the very first load sees no network.
        offline();
        HomeActivity home = home(6);
        assertEquals(app().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The handbook has no built-in copy, so after the toast its list never gets an adapter.
        assertNull(((ListView) home.findViewById(R.id.lvHandbook)).getAdapter());
    }

    @Test
    public void pdfFileAdapterDownloadsWithProgressThenOpens() {
        HomeActivity home = home(1);
        // The adapter runs on a fresh ListView outside any screen layout, with two items parsed by
        // Gson whose file_name is a full url on the test server.
        ListView listView = new ListView(home);
        String json = "[{\"title\":\"SA-210\",\"file_name\":\"" + Constant.URL + "uploads/sa_210.pdf\",\"file_size\":\"4420\"},"
                + "{\"title\":\"Gone\",\"file_name\":\"" + Constant.URL + "uploads/missing.pdf\",\"file_size\":\"4420\"}]";
        // fromJson yields an array; it is wrapped in an ArrayList because the adapter takes one.
        ArrayList<com.garrora.model.File> files = new ArrayList<>(Arrays.asList(new Gson().fromJson(json, com.garrora.model.File[].class)));
        listView.setAdapter(new PDFFileAdapter(home, files, listView));
        View row = row(listView, 0);
        assertEquals("SA-210", text(row, R.id.tvTitle));
        // With no local file yet, the row starts with the download icon.
        assertEquals(R.drawable.icon_download, drawableId(row.findViewById(R.id.btnDownload)));
        File file = download(row, "sa_210.pdf");
        // The written length equals the declared file_size, 4420.
        assertEquals(4420, file.length());
        assertOpensPdfViewer(home, row, file);

        // an error status leaves no file that shows as downloaded
        View gone = row(listView, 1);
        gone.performClick();
        waitFor(() -> "Downloading Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Constant.storageDirectory, "missing.pdf").exists());
        assertEquals(R.drawable.icon_download, drawableId(gone.findViewById(R.id.btnDownload)));
    }

    @Test
    public void deleteDirRemovesTreeAndRefusesMissingPath() throws Exception {
        File root = new File(app().getCacheDir(), "tree");
        new File(root, "a/b").mkdirs();
        assertTrue(new File(root, "a/b/file.txt").createNewFile());
        // deleteDir() removes a nested tree and reports true; called again on the now missing path
        // it reports false.
        assertTrue(HomeActivity.deleteDir(root));
        assertFalse(root.exists());
        assertFalse(HomeActivity.deleteDir(root));
        assertTrue(new File(app().getCacheDir(), "cached").createNewFile());
        // deleteCache() empties the app's cache directory, here a single file.
        HomeActivity.deleteCache(app());
        assertFalse(new File(app().getCacheDir(), "cached").exists());
    }
}
