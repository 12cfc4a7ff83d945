/*
 * Opens a File from the intent with the platform PdfRenderer and lists its pages, each row holding
 * a bitmap rendered from one page. The renderer field is shared by the three methods that touch
 * it: onCreate creates it once, the adapter reads page count and pages from it for every row, and
 * onDestroy closes it. When opening fails, no adapter is set and the list stays empty.
 */
package com.garrora.activites;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrora.R;

import java.io.File;

/** Shows the PDF in the File passed as extra "file", one page per row. */
public class PdfActivity extends BaseActivity {

	/**
	 * Stays null when the file cannot be opened; onDestroy checks for that before closing.
	 */
	PdfRenderer renderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);

		File file = (File) getIntent().getSerializableExtra("file");
		((TextView) findViewById(R.id.tvTitle)).setText(file.getName());
		findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Opening the descriptor or parsing the PDF can throw on a missing or unreadable file; a
		// toast names the file and onCreate returns before any adapter is attached.
		try {
			renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Cannot open " + file.getName(), Toast.LENGTH_SHORT).show();
			return;
		}
		((ListView) findViewById(R.id.lvPages)).setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return renderer.getPageCount();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Reuses the recycled row when the list passes one in; only ImageViews are ever
				// returned here, so the cast holds.
				ImageView pageView = view == null ? new ImageView(PdfActivity.this) : (ImageView) view;
				pageView.setAdjustViewBounds(true);
				// PdfRenderer lets only one page be open at a time, so each page is closed as soon
				// as it has been drawn.
				PdfRenderer.Page page = renderer.openPage(position);
				// Renders at twice the page's size for sharper rows: a 612 by 792 page gives a
				// 1224 by 1584 bitmap.
				Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
				// A new ARGB bitmap starts transparent; filling it white keeps pages without their
				// own background readable.
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				pageView.setImageBitmap(bitmap);
				return pageView;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// renderer is null when opening failed in onCreate.
		if (renderer != null) {
			renderer.close();
		}
	}
}
