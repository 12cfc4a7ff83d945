/*
 * Downloads one File to local storage in the background while a list row shows its progress.
 * Before the copy, on the UI thread, the row's read layout gives way to a progress bar and the
 * File is marked as downloading. doInBackground streams the URL held in file_name into
 * Constant.storageDirectory, named after the text past its last slash, and publishes a percentage
 * after each chunk. onPostExecute restores the row, clears the mark, judges success by the saved
 * file's length against the declared size, and invalidates the list's views so the visible rows
 * redraw.
 */
package com.garrora.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrora.R;
import com.garrora.model.File;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFile extends AsyncTask<Void, String, Void> {
    Context mContext;
    ListView listView;
    com.garrora.model.File file;
    int position;
    ProgressBar pb;
    ImageButton btnDownload;
    RelativeLayout relRead;
    RelativeLayout rlProgress;
    TextView txtProgress;

    /**
     * Declared size from the model: the divisor for progress and the minimum length for success.
     */
    String pdf_file_size;
    String path;


    public DownloadFile(ListView listView, Context ctx, ProgressBar pb, int position, RelativeLayout relRead, RelativeLayout rlProgress, ImageButton btnDownload, TextView txtProgress, com.garrora.model.File file) {
        mContext = ctx;
        this.listView = listView;
        this.file = file;
        this.pb = pb;
        this.position = position;
        this.btnDownload = btnDownload;
        this.relRead = relRead;
        this.rlProgress = rlProgress;
        this.txtProgress = txtProgress;
        this.pdf_file_size = file.getFile_size();
        this.path = file.getFile_name();
        // Progress is reported on a scale of 0 to 100.
        this.pb.setMax(100);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pb.setVisibility(View.VISIBLE);
        pb.setProgress(0);
        txtProgress.setVisibility(View.VISIBLE);
        txtProgress.setText("0%");
        relRead.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        // Flag 1 marks the item as downloading until onPostExecute sets it back to 0.
        file.setFlagDownload(1);
        Log.e("onPreExecute", "onPreExecute");
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread with the value from publishProgress, which must be an integer
        // string.
        pb.setProgress(Integer.parseInt(values[0]));
        txtProgress.setText(Integer.parseInt(values[0]) + "%");
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.e("doInBackground", "doInBackground");
        try {

            // The saved name is the text after the last slash: a path ending in /docs/a.pdf saves
            // as a.pdf.
            String fileType[] = path.split("/");
            String filename = fileType[fileType.length - 1];
            URL url = new URL(path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            java.io.File outputFile = new java.io.File(Constant.storageDirectory, filename);

            // Both streams close and the connection is released however the copy ends.
            try (FileOutputStream fos = new FileOutputStream(outputFile); InputStream is = c.getInputStream()) {
                byte[] buffer = new byte[1024];
                int len1 = 0;
                long total = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((len1 = is.read(buffer)) > 0) {
                    total = total + len1;
                    fos.write(buffer, 0, len1);

                    // total * 100 is computed in long arithmetic: 1024 bytes of a declared 2048
                    // gives 50. The declared size must parse as an int, or the exception ends the
                    // copy.
                    publishProgress("" + (int) ((total * 100) / Integer.parseInt(pdf_file_size)));
                }
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            // Failures are only logged; onPostExecute still runs and judges the outcome from the
            // file on disk.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e("onPostExecute", "onPostExecute");
        pb.setVisibility(View.GONE);
        txtProgress.setVisibility(View.GONE);
        relRead.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        file.setFlagDownload(0);

        String fileType[] = path.split("/");
        String filename = fileType[fileType.length - 1];
        java.io.File downloadedFile = new java.io.File(Constant.storageDirectory, filename);
        Log.e("fileType", ">>" + downloadedFile);
        // Success means the file exists and is at least the declared size. A shorter one, left by
        // an error status or a dropped connection, is deleted so a later tap downloads it again.
        if (downloadedFile.exists() && downloadedFile.length() >= Util.fileSize(pdf_file_size)) {
            btnDownload.setBackgroundResource(R.drawable.icon_view);
        } else {
            btnDownload.setBackgroundResource(R.drawable.icon_download);
            Toast.makeText(mContext, "Downloading Failed", Toast.LENGTH_SHORT).show();
            if (downloadedFile.exists())
                downloadedFile.delete();
        }
        // Redraws the visible rows so they are bound again from their models.
        listView.invalidateViews();
    }

}
