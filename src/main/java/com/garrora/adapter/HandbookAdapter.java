/*
 * Shows a list of downloadable PDF documents, marking whether each file is already stored and
 * opening or downloading it on tap. getView binds an AccountingRes from locallist into a recycled
 * row through a ViewHolder. It picks the view or download icon by comparing the stored file's
 * length with the item's size, and shows a progress bar while the item's download flag is 1.
 * Tapping a row whose progress bar is hidden either opens the stored file in a PDF viewer or
 * starts a DownloadTask, which is given the row's widgets, the list view and the item.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrora.R;
import com.garrora.model.AccountingRes;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.io.File;
import java.util.ArrayList;

public class HandbookAdapter extends BaseAdapter {
    private static final String TAG = AccountingResAdapter.class.getSimpleName();
    private LayoutInflater inflater = null;
    /**
     * Passed on to each DownloadTask; the adapter itself does not read it.
     */
    ListView listView;
    /**
     * Holds the caller's list rather than a copy, so rows read its current entries both at bind
     * time and at tap time.
     */
    ArrayList<AccountingRes> locallist;
    private Activity mContext;

    public HandbookAdapter(Activity ctx, ArrayList<AccountingRes> locallist, ListView l) {
        this.mContext = ctx;
        this.listView = l;
        this.locallist = locallist;
        inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return locallist.size();
    }

    /**
     * getView reads rows from locallist by position, so this gives null for every position and
     * item ids are always 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated only when no recycled view is given. A recycled row reuses the holder
     * stored in its tag, which is why every widget state below is set on both branches of each
     * check.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.res_details_raw, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.rlFav.setVisibility(View.GONE);
        final AccountingRes accountingRes = locallist.get(position);
        holder.tvTitle.setText("" + accountingRes.getTitle());

        holder.tvDesc.setText("" + accountingRes.getDescription());

        // The stored file name is the last '/'-separated part of the item's file name, looked up
        // in Constant.storageDirectory; for example, docs/tax/guide.pdf gives guide.pdf.
        final String[] fileType = accountingRes.getFile_name().split("/");
        String filename = fileType[fileType.length - 1];
        File f = new File(Constant.storageDirectory, filename);

        // A file counts as downloaded only once its length reaches the item's size, and any
        // shorter file gets the download icon, as any file does when the size is not a number.
        if (f.exists() && f.length() >= Util.fileSize(accountingRes.getFile_size())) {
            holder.btnDownload.setBackgroundResource(R.drawable.icon_view);
        } else {
            holder.btnDownload.setBackgroundResource(R.drawable.icon_download);
        }

        // A flag of 1 shows the progress bar and text in place of the download area; any other
        // value shows the download area.
        if (accountingRes.getFlagDownload() == 1) {
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.rlDownload.setVisibility(View.GONE);
        } else {
            holder.pb.setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
            holder.rlDownload.setVisibility(View.VISIBLE);
        }
        final ViewHolder finalHolder = holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible progress bar is taken to mean this row's download is under way, so the
                // tap is ignored.
                if (finalHolder.pb.getVisibility() == View.GONE) {
                    // The file check is repeated at tap time against the item now at this
                    // position, since a download may have finished after the row was bound.
                    String[] fileType = locallist.get(position).getFile_name().split("/");
                    String filename = fileType[fileType.length - 1];
                    File f = new File(Constant.storageDirectory, filename);
                    if (f.exists() && f.length() >= Util.fileSize(locallist.get(position).getFile_size())) {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(Uri.fromFile(f), "application/pdf");
                        try {
                            mContext.startActivity(target);
                        } catch (Exception e) {
                            // startActivity throws when no installed app handles a PDF view
                            // intent, and that is reported as a short message.
                            Toast.makeText(mContext, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The progress bar is shown before the task starts, so further taps on
                        // this row are ignored.
                        finalHolder.pb.setVisibility(View.VISIBLE);
                        HandbookAdapter.this.notifyDataSetChanged();
                        // From Honeycomb on, the task runs on the shared thread pool so several
                        // downloads can proceed at once; older versions use plain execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new DownloadTask(listView, mContext, finalHolder.pb, position, finalHolder.rlDownload, finalHolder.rlProgress, finalHolder.btnDownload, finalHolder.tvProgress, locallist.get(position)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                        } else {
                            new DownloadTask(listView, mContext, finalHolder.pb, position, finalHolder.rlDownload, finalHolder.rlProgress, finalHolder.btnDownload, finalHolder.tvProgress, locallist.get(position)).execute((Void[]) null);
                        }

                    }
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvDesc)
        TextView tvDesc;
        @InjectView(R.id.tvSize)
        TextView tvSize;
        @InjectView(R.id.rlProgress)
        RelativeLayout rlProgress;
        @InjectView(R.id.rlDownload)
        RelativeLayout rlDownload;
        @InjectView(R.id.rlFav)
        RelativeLayout rlFav;
        @InjectView(R.id.tvProgress)
        TextView tvProgress;
        @InjectView(R.id.pb)
        ProgressBar pb;
        @InjectView(R.id.btnFav)
        ImageButton btnFav;
        @InjectView(R.id.btnDownload)
        ImageButton btnDownload;

        /**
         * Loads the font from assets each time a holder is made and applies it through
         * Util.setAppFont to the root of the view's hierarchy. For a freshly inflated row with no
         * parent, that root is the row itself.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            ViewGroup mContainer = (ViewGroup) view.getRootView();
            Util.setAppFont(mContainer, mFont);
        }
    }
}
