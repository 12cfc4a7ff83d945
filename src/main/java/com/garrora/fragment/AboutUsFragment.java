/*
 * Shows an about screen of two titles and up to three images, all taken from one service reply.
 * onCreateView inflates the layout, binds its views and sets the app font. onActivityCreated then
 * runs init before any request, because the request reads the progress dialog and image options
 * that init creates. Offline, no request is made and only a toast shows. The reply's data object
 * fills the titles and decides, image by image, whether each ImageView shows or hides.
 */
package com.garrora.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrora.R;
import com.garrora.rest.RestClient;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutUsFragment extends Fragment {

	Activity activity;

	@InjectView(R.id.tvTitleTop)
	TextView tvTitleTop;
	@InjectView(R.id.tvTitleBottom)
	TextView tvTitleBottom;
	@InjectView(R.id.imgTop)
	ImageView imgTop;
	@InjectView(R.id.imgBottom)
	ImageView imgBottom;
	@InjectView(R.id.imgMiddle)
	ImageView imgMiddle;

	TransparentProgressDialog progressDialog;

	public static AboutUsFragment newInstance() {
		AboutUsFragment f = new AboutUsFragment();
		return f;
	}

	/**
	 * Shared ImageLoader instance; init must configure it before displayImage is called.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		View v = inflater.inflate(R.layout.fragment_aboutus, container, false);
		ButterKnife.inject(this, v);

		Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
		// The view is not attached yet, so its root is the inflated layout itself and the font
		// goes only to this layout.
		ViewGroup mContainer = (ViewGroup) v.getRootView();
		Util.setAppFont(mContainer, mFont);

		ButterKnife.inject(this, v);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();
		// init runs first so the dialog exists before getAboutUs shows it; offline, the screen
		// keeps the layout's own content.
		if (Util.isOnline(activity))
			getAboutUs();
		else
			Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the screen goes would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	private void init() {
		progressDialog = new TransparentProgressDialog(activity, R.drawable.progress, false);
		// A placeholder id of 0 sets no image for the loading, empty or failed cases. RGB_565
		// stores 2 bytes per pixel instead of 4, and decoded images are cached both in memory and
		// on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(0).resetViewBeforeLoading(true).showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(activity);
		imageLoader.init(config);
	}

	private void getAboutUs() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		// The callback takes the raw Response, so the body is read and parsed by hand rather than
		// mapped to a model.
		RestClient.getCommonService().getAboutUs(new Callback<Response>() {
			@Override
			public void success(Response result, Response response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// A body that cannot be read or parsed, or a reply without a data object,
					// lands in the catch before any view is changed.
					JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));

					tvTitleTop.setText("" + jObj.optJSONObject("data").optString("top_title"));
					tvTitleBottom.setText("" + jObj.optJSONObject("data").optString("bottom_title"));

					String topImage = "" + jObj.optJSONObject("data").optString("top_image");
					String bottomImage = "" + jObj.optJSONObject("data").optString("bottom_image");
					String middleImage = "" + jObj.optJSONObject("data").optString("middle_image");

					// optString gives an empty string for a missing key, so an absent top_image
					// hides imgTop rather than loading nothing into it.
					if (topImage.length() > 0) {
						imgTop.setVisibility(View.VISIBLE);
						imageLoader.displayImage(topImage, imgTop, options);
					} else
						imgTop.setVisibility(View.GONE);

					if (bottomImage.length() > 0) {
						imgBottom.setVisibility(View.VISIBLE);
						imageLoader.displayImage(bottomImage, imgBottom, options);
					} else
						imgBottom.setVisibility(View.GONE);

					if (middleImage.length() > 0) {
						imgMiddle.setVisibility(View.VISIBLE);
						imageLoader.displayImage(middleImage, imgMiddle, options);
					} else
						imgMiddle.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

}
