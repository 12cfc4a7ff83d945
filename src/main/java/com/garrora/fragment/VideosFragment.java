/*
 * Shows a list of a YouTube channel's videos. onCreateView inflates the layout, binds lvVideos and
 * applies the Montserrat font, then onActivityCreated builds the progress dialog and, when the
 * device is online, starts the getVideos task. That task shows the dialog, fetches a YouTube Data
 * API search response off the main thread, then on the main thread dismisses the dialog, parses
 * the items into Video objects and sets a VideoAdapter on lvVideos. The fragment and its inner
 * task share the activity, dialog and list fields, and init must run before the task so
 * onPreExecute finds a dialog. When offline, only a toast appears and the list gets no adapter.
 */
package com.garrora.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrora.R;
import com.garrora.adapter.VideoAdapter;
import com.garrora.model.Video;
import com.garrora.util.Constant;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosFragment extends Fragment {

    public static VideosFragment newInstance() {
        VideosFragment f = new VideosFragment();
        return f;
    }

    /**
     * Captured in onCreateView and used by every later step, so it is null before the view is
     * created.
     */
    Activity activity;

    @InjectView(R.id.lvVideos)
    ListView lvVideos;

    TransparentProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();

        View v = inflater.inflate(R.layout.fragment_videos, container, false);
        ButterKnife.inject(this, v);

        // v is inflated without being attached to container, so its root view is v itself and the
        // font reaches only this fragment's views.
        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup mContainer = (ViewGroup) v.getRootView();
        Util.setAppFont(mContainer, mFont);

        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

        // The network check decides between starting the fetch and showing a short error toast.
        if (Util.isOnline(activity)) {
            new getVideos().execute();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving the fragment.
        dismissProgressDialog();
    }

    private void init() {
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progress, false);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Non-static inner task, so it reads the fragment's progressDialog, activity and lvVideos
     * directly.
     */
    class getVideos extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Guards against init not having run.
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Search request for snippet data ordered by date, capped at 50 results; the empty
            // parameter map means only the query string in the URL carries arguments.
            String url = Constant.YOUTUBE_URL + "search?part=snippet&channelId=YOUR_CHANNEL_ID&order=date&key=YOUR_API_KEY&maxResults=50";
            HashMap<String, String> mapParam = new HashMap<String, String>();
            String response = Util.makeHttpRequest(url, "GET", mapParam);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Logs the raw response at error level, including a null response.
            Log.e("result:", ">>" + result);
            dismissProgressDialog();

            ArrayList<Video> videos = new ArrayList<Video>();

            // Any failure, such as a null result or a missing items array or nested object, jumps
            // to the catch and ends the loop; items parsed before it stay in the list.
            try {
                JSONObject obj = new JSONObject(result);
                JSONArray jsonArray = obj.optJSONArray("items");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonVideo = jsonArray.getJSONObject(i);
                    Video video = new Video();

                    video.setKind(jsonVideo.optString("kind"));
                    video.setEtag(jsonVideo.optString("etag"));

                    // Nested objects are rebuilt from their string form through optString, so a
                    // missing snippet makes the constructor throw.
                    JSONObject jsonSnippet = new JSONObject(jsonVideo.optString("snippet"));
                    video.setPublishedAt(jsonSnippet.optString("publishedAt"));

                    JSONObject jsonId = new JSONObject(jsonVideo.optString("id"));
                    String videoId = jsonId.optString("videoId");
                    // The video id from the id object is stored in the Video through setChannelId.
                    video.setChannelId(videoId);

                    video.setTitle(new JSONObject(jsonVideo.optString("snippet")).optString("title"));
                    video.setDescription(new JSONObject(jsonVideo.optString("snippet")).optString("description"));
                    // The thumbnail is read from snippet.thumbnails.medium.url.
                    video.setThumbnails(new JSONObject(new JSONObject(new JSONObject(jsonVideo.optString("snippet")).optString("thumbnails")).optString("medium")).optString("url"));

                    // Items whose id carries no videoId are skipped.
                    if (videoId.length() > 0) {
                        videos.add(video);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is set even when parsing failed, showing whatever was collected,
            // possibly nothing.
            lvVideos.setAdapter(new VideoAdapter(activity, videos));
        }
    }
}
