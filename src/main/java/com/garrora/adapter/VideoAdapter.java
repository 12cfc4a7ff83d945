/*
 * Turns a list of Video items into rows with title, date and thumbnail. Thumbnails come through
 * the process-wide Universal Image Loader instance, which the constructor sets up with default
 * settings if no other code has yet, so the loader is ready before any getView runs. A tap builds
 * a YouTube watch address from the item's channelId and hands it to whatever app handles
 * ACTION_VIEW.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrora.R;
import com.garrora.model.Video;
import com.garrora.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/** Lists videos with thumbnail, title and date; a tap opens the video. */
public class VideoAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    ArrayList<Video> locallist;
    /**
     * getInstance returns one loader shared across the process, not one per adapter.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    public VideoAdapter(Activity ctx, ArrayList<Video> list) {
        this.mContext = ctx;
        this.locallist = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Initializes the shared loader only when it has not been set up, leaving an existing
        // configuration in place.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
        }
    }

    @Override
    public int getCount() {
        return locallist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The font is set only on inflation; recycled rows keep it.
        if (view == null) {
            view = inflater.inflate(R.layout.video_raw, null);
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) view, mFont);
        }
        // Read once per bind; the click listener below looks the item up again by the captured
        // position.
        Video video = locallist.get(position);
        ((TextView) view.findViewById(R.id.tvTitle)).setText("" + video.getTitle());
        // publishedAt is an ISO time stamp; the date is the part before the "T".
        ((TextView) view.findViewById(R.id.tvDate)).setText(video.getPublishedAt().split("T")[0]);
        // The thumbnails field holds a single image address; the loader fetches it in the
        // background and sets it on the row's ImageView.
        imageLoader.displayImage(video.getThumbnails(), (ImageView) view.findViewById(R.id.imgThumb));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's channelId is placed after v= in the watch address, so it must hold
                // the video's id for the link to play the right video.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + locallist.get(position).getChannelId()));
                mContext.startActivity(intent);
            }
        });
        // Returns the same view it filled, whether inflated or recycled.
        return view;
    }
}
