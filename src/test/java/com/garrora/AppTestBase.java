package com.garrora;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrora.activites.HomeActivity;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs the stand-in server on 127.0.0.1 and points the app's two base URLs at it. */
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        Constant.URL = server.url();
        Constant.YOUTUBE_URL = server.youtubeUrl();
        // Each test has its own external storage; the app computes this path once per class load.
        Constant.storageDirectory = Environment.getExternalStorageDirectory() + "/" + Constant.AppName;
        new File(Constant.storageDirectory).mkdirs();
        // as after the user allowed it; otherwise HomeActivity asks on every resume
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs what the test left posted, such as ButterKnife re-enabling clicks after a click. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches HomeActivity on the given menu position, as remembered from the last launch. */
    protected static HomeActivity home(int position) {
        Util.WriteSharePrefrence(app(), "selected_pos", "" + position);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The list with that id once it shows that many rows; a rebuilt screen has a new list. */
    protected static ListView loaded(Activity activity, int id, int rows) {
        waitFor(() -> {
            ListView list = activity.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return activity.findViewById(id);
    }

    /** Adds a favourite on the server, as the app's heart does: path names the kind. */
    protected static void favourite(String path, String user, String idName, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user);
        params.put(idName, id);
        params.put("flag", "1");
        Util.makeHttpRequest(Constant.URL + "web-services/add-" + path + "-favourite-list.php", "POST", params);
    }

    /** Stores a user id of the test's own, so the server's favourites start empty. */
    protected static String user(String id) {
        Util.WriteSharePrefrence(app(), "user_id", id);
        return id;
    }

    protected static int drawableId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Builds row i of the list as the list would, and returns it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Points the web API at a port that takes connections and never answers, so requests stay pending. */
    protected static ServerSocket silentServer() throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Constant.URL = "http://127.0.0.1:" + socket.getLocalPort() + "/ifrs/";
        return socket;
    }

    /** The screen's progress dialog shows while its request is pending and goes with the activity. */
    protected static void assertProgressGoesWith(ActivityController<?> controller) {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            sleep(20);
        }
    }
}
