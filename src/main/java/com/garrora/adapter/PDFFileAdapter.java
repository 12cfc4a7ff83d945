/*
 * Feeds a ListView with rows built from a list of PDF file records; each row shows a title and one
 * button. The button icon depends on whether a full local copy of the file exists. A row's holder
 * is built once per inflated view and kept in the view's tag, so recycled rows reuse their bound
 * views. A tap on a row opens the local copy in a PDF viewer, or starts a DownloadFile task that
 * gets the row's views, the list and the record.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.garrora.model.File;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.util.ArrayList;

public class PDFFileAdapter extends BaseAdapter {

	private Activity mContext;

	private LayoutInflater inflater = null;

	private final static String TAG = AccountingResAdapter.class.getSimpleName();

	/**
	 * Held by reference, not copied; getCount and every row read it directly, so its size sets the
	 * number of rows.
	 */
	ArrayList<File> locallist;

	ListView listView;

	public PDFFileAdapter(Activity ctx, ArrayList<File> locallist, ListView listView) {
		mContext = ctx;
		this.listView = listView;
		this.locallist = locallist;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder holder;
		// A null view means no row is free for reuse, so a new one is inflated and its holder is
		// stored in the tag; otherwise the holder saved earlier is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.pdffile_raw, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		File file = locallist.get(position);

		holder.tvTitle.setText("" + file.getTitle());

		// Only the part after the last slash names the local file: "docs/2/report.pdf" splits into
		// three parts and gives "report.pdf", while a name with no slash is used whole.
		String[] fileType = file.getFile_name().split("/");
		String filename = fileType[fileType.length - 1];

		java.io.File f = new java.io.File(Constant.storageDirectory, filename);

		// A local copy counts as complete only when its length reaches the reported size; a
		// shorter file is a partial download, and no file is complete against a size that is
		// not a plain number.
		if (f.exists() && f.length() >= Util.fileSize(file.getFile_size())) {
			holder.btnDownload.setBackgroundResource(R.drawable.icon_view);
		} else {
			holder.btnDownload.setBackgroundResource(R.drawable.icon_download);
		}

		// A flag of 1 marks the record as downloading, so the progress bar and text show and the
		// download panel hides; any other value shows the panel instead.
		if (file.getFlagDownload() == 1) {
			holder.pb.setVisibility(View.VISIBLE);
			holder.tvProgress.setVisibility(View.VISIBLE);
			holder.rlDownload.setVisibility(View.GONE);
		} else {
			holder.pb.setVisibility(View.GONE);
			holder.tvProgress.setVisibility(View.GONE);
			holder.rlDownload.setVisibility(View.VISIBLE);
		}

		// The listener is replaced on every bind, so it refers to this row's current position and
		// holder even after the view has been recycled.
		final ViewHolder clickHolder = holder;

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Taps on a row are ignored while its progress bar is showing.
				if (clickHolder.pb.getVisibility() == View.GONE) {

					String[] fileType = locallist.get(position).getFile_name().split("/");
					String filename = fileType[fileType.length - 1];

					java.io.File f = new java.io.File(Constant.storageDirectory, filename);

					// The same completeness test as when binding, repeated because the file may
					// have changed since the row was drawn.
					if (f.exists() && f.length() >= Util.fileSize(locallist.get(position).getFile_size())) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(f), "application/pdf");
						// startActivity throws when no installed app accepts a PDF view intent;
						// the catch turns that into a short toast.
						try {
							mContext.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(mContext, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
						}

					} else {

						// Showing the bar at once makes further taps on this row fall into the
						// ignored case before the task has started.
						clickHolder.pb.setVisibility(View.VISIBLE);

						notifyDataSetChanged();

						// From Honeycomb on, plain execute runs tasks one at a time, so the pool
						// executor is named to let several rows download side by side.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							new DownloadFile(listView, mContext, clickHolder.pb, position, clickHolder.rlDownload, clickHolder.rlProgress, clickHolder.btnDownload, clickHolder.tvProgress, locallist.get(position)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
						} else {
							new DownloadFile(listView, mContext, clickHolder.pb, position, clickHolder.rlDownload, clickHolder.rlProgress, clickHolder.btnDownload, clickHolder.tvProgress, locallist.get(position)).execute((Void[]) null);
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

		@InjectView(R.id.rlProgress)
		RelativeLayout rlProgress;
		@InjectView(R.id.rlDownload)
		RelativeLayout rlDownload;
		@InjectView(R.id.tvProgress)
		TextView tvProgress;
		@InjectView(R.id.pb)
		ProgressBar pb;

		@InjectView(R.id.btnDownload)
		ImageButton btnDownload;

		/**
		 * The row is inflated without a parent, so getRootView returns the row itself and the font
		 * goes only to this row's views. The typeface is loaded from assets for each new holder.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);

			Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
			ViewGroup mContainer = (ViewGroup) view.getRootView();
			Util.setAppFont(mContainer, mFont);
		}
	}

}
