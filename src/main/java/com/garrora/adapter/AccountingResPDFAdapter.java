/*
 * Fills a ListView with AccountingRes items, one row each, showing title, description, a favourite
 * toggle and a download-or-view control. getView reuses rows through a ViewHolder kept in the view
 * tag and rebinds its listeners to the current position each time. A row click opens a ref_link
 * externally or a local file in PdfActivity, or starts a DownloadTask. A favourite click flips
 * flagFav locally, then sends it to one of two endpoints chosen by course type. The AccountingRes
 * objects in locallist are changed in place and read again by getView, so notifyDataSetChanged
 * redraws rows from that shared state.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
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
import com.garrora.activites.PdfActivity;
import com.garrora.model.AccountingRes;
import com.garrora.rest.RestClient;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.io.File;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountingResPDFAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, so the caller's changes to it show up on the next
     * redraw.
     */
    ArrayList<AccountingRes> locallist;
    private Activity mContext;
    private static final String TAG = AccountingResAdapter.class.getSimpleName();
    private LayoutInflater inflater = null;
    /**
     * Kept only to be handed to each DownloadTask.
     */
    ListView listView;
    /**
     * When null, each favourite click uses the clicked item's own course type instead.
     */
    String courseType;

    public AccountingResPDFAdapter(Activity ctx, ArrayList<AccountingRes> list, ListView listView, String courseType) {
        this.mContext = ctx;
        this.courseType = courseType;
        this.listView = listView;

        this.locallist = list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        AccountingResPDFAdapter.ViewHolder holder;
        // A recycled row keeps its old holder and whatever was set on it before. Every visual
        // below therefore has to be set on both branches of each condition.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.res_details_raw, null);
            holder = new AccountingResPDFAdapter.ViewHolder(vi);
            vi.setTag(holder);
        } else {
            holder = (AccountingResPDFAdapter.ViewHolder) vi.getTag();
        }
        final AccountingRes data = locallist.get(position);
        final File file;

        // The "" + form shows a null title or description as the text "null" rather than throwing.
        holder.tvTitle.setText("" + data.getTitle());
        holder.tvDesc.setText("" + data.getDescription());

        if (data.getFlagFav() == 0) {
            holder.btnFav.setBackgroundResource(R.drawable.icon_fav_unselected);
        } else {
            holder.btnFav.setBackgroundResource(R.drawable.icon_fav_selected);
        }

        // A non-empty ref_link always shows the view icon, whatever is on disk. Both ref_link and
        // file_name must be non-null for these checks.
        if (data.getRef_link().length() > 0) {
            holder.btnDownload.setBackgroundResource(R.drawable.icon_view);
        } else {
            // Only the last path segment names the local file. For example, "uploads/docs/a.pdf"
            // becomes a.pdf in Constant.storageDirectory, the same name the row click looks for.
            String parts[] = data.getFile_name().split("/");
            String filename = parts[parts.length - 1];
            file = new File(Constant.storageDirectory, filename);


            // A file counts as downloaded only when it is at least file_size bytes. A shorter,
            // partial file gets the download icon, and so does any file when file_size is not a
            // plain number.
            if (file.exists() && file.length() >= Util.fileSize(data.getFile_size())) {
                holder.btnDownload.setBackgroundResource(R.drawable.icon_view);
            } else {
                holder.btnDownload.setBackgroundResource(R.drawable.icon_download);
            }
        }


        // A flagDownload of 1 shows the progress bar and text in place of the download control.
        // Any other value shows the control.
        if (data.getFlagDownload() == 1) {
            holder.pb.setVisibility(View.VISIBLE);
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.rlDownload.setVisibility(View.GONE);
        } else {
            holder.pb.setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
            holder.rlDownload.setVisibility(View.VISIBLE);
        }

        // With neither a link nor a file name, the control is hidden. This also disables the row
        // click, which requires rlDownload to be visible.
        if (data.getRef_link().length() == 0 && data.getFile_name().length() == 0) {
            holder.rlDownload.setVisibility(View.GONE);
        }

        // The listeners below are replaced on every getView, so a recycled row always acts on its
        // current position and holder.
        final AccountingResPDFAdapter.ViewHolder finalHolder = holder;
        holder.rlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Util.isOnline(mContext)) {
                    // The flag is flipped before the request, so the request carries the new
                    // value. For example, flagFav 0 becomes 1, the icon turns selected, and "1" is
                    // sent.
                    if (locallist.get(position).getFlagFav() == 0) {
                        locallist.get(position).setFlagFav(1);
                        finalHolder.btnFav.setBackgroundResource(R.drawable.icon_fav_selected);
                        // Without a courseType each click takes the clicked item's own type.
                        String type = courseType == null ? locallist.get(position).getCourse_type() : courseType;
                        Log.d("getCourse_type", ">>" + type);
                        // Any type other than "account", including an empty one, goes to
                        // favAuditing. The resolved type must be non-null.
                        if (type.equals("account")) {
                            favAccountant(locallist.get(position));
                        } else {
                            favAuditing(locallist.get(position));
                        }
                    } else {
                        locallist.get(position).setFlagFav(0);
                        finalHolder.btnFav.setBackgroundResource(R.drawable.icon_fav_unselected);

                        String type = courseType == null ? locallist.get(position).getCourse_type() : courseType;
                        Log.d("getCourse_type", ">>" + type);
                        if (type.equals("account")) {
                            favAccountant(locallist.get(position));
                        } else {
                            favAuditing(locallist.get(position));
                        }
                    }
                } else {
                    // When offline, neither the flag nor the icon changes.
                    Toast.makeText(mContext, "" +
                            mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                }
            }
        });

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while this row's progress bar is showing. This stops a second
                // download of the same row and ignores rows with nothing to open.
                if (finalHolder.pb.getVisibility() == View.GONE && finalHolder.rlDownload.getVisibility() == View.VISIBLE) {
                    String refLink = locallist.get(position).getRef_link();
                    if (refLink.length() > 0) {
                        try {
                            // A link whose file type is pdf opens through the Google Docs viewer
                            // as text/html. Any other link opens as a plain VIEW intent. A failure
                            // such as no app to handle it is only logged.
                            if (Util.getFilenameType(refLink).toLowerCase().equals("pdf")) {
                                String googleDocsUrl = "http://docs.google.com/viewer?url=";
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(googleDocsUrl + refLink), "text/html");
                                mContext.startActivity(intent);
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(refLink));
                                mContext.startActivity(browserIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        String parts[] = locallist.get(position).getFile_name().split("/");
                        String filename = parts[parts.length - 1];
                        File file = new File(Constant.storageDirectory, filename);
                        Log.e("file path", ">>" + file + ", Name:-" + file.getName());
                        // The file opens locally only if it passes the same completeness test as
                        // the icon. Otherwise it is downloaded again.
                        if (file.exists() && file.length() >= Util.fileSize(locallist.get(position).getFile_size())) {
                            Intent intent = new Intent(mContext, PdfActivity.class);
                            // A File is Serializable, so it travels as an extra.
                            intent.putExtra("file", file);
                            try {
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(mContext, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            finalHolder.pb.setVisibility(View.VISIBLE);
                            // Redraws the visible rows, whose progress and control visibility
                            // follow each item's flagDownload.
                            notifyDataSetChanged();
                            // On Honeycomb and later, plain execute runs AsyncTasks one at a time.
                            // The thread-pool executor lets downloads from several rows run at
                            // once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The task receives this row's views and the item itself, so it
                                // can update both while the download runs.
                                new DownloadTask(listView, mContext, finalHolder.pb, position, finalHolder.rlDownload, finalHolder.rlProgress, finalHolder.btnDownload, finalHolder.tvProgress, locallist.get(position)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
                            } else {
                                new DownloadTask(listView, mContext, finalHolder.pb, position, finalHolder.rlDownload, finalHolder.rlProgress, finalHolder.btnDownload, finalHolder.tvProgress, locallist.get(position)).execute((Void[]) null);
                            }
                        }
                    }
                }
            }
        });

        return vi;
    }

    /**
     * Sends the item's current flagFav (0 or 1) for the stored user id. The response is ignored; a
     * failure turns the flag back.
     */
    private void favAccountant(final AccountingRes res) {
        String userId = Util.ReadSharePrefrence(mContext, "user_id");
        // The flag travels as the string "0" or "1".
        RestClient.getCommonService().favAccountant(userId, res.getId(), res.getFlagFav() + "", new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The request failed, so the row shows the state the server still has.
                res.setFlagFav(res.getFlagFav() == 0 ? 1 : 0);
                // notifyDataSetChanged re-runs getView, which redraws the favourite icon from the
                // reverted flag.
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Does the same as favAccountant against the auditing endpoint. It sends the current flag and
     * turns the flag back on failure.
     */
    private void favAuditing(final AccountingRes res) {
        String userId = Util.ReadSharePrefrence(mContext, "user_id");
        RestClient.getCommonService().favAuditing(userId, res.getId(), res.getFlagFav() + "", new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The request failed, so the row shows the state the server still has.
                res.setFlagFav(res.getFlagFav() == 0 ? 1 : 0);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Not static, because its constructor reads the adapter's mContext for the font asset.
     */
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


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            // The font asset is loaded again for every new row holder.
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            // For a freshly inflated row not yet attached to the list, getRootView is the row
            // itself, so the font reaches only this row's views.
            ViewGroup mContainer = (ViewGroup) view.getRootView();
            Util.setAppFont(mContainer, mFont);
        }

    }
}
