/*
 * Shows one list of the stored user's favourites, either latest updates or blogs, chosen by the
 * "pos" extra (3 or 5). onCreate sets the layout and runs init to apply the font and build the
 * progress dialog. Then, only when online, it sets the title and starts one of two Retrofit
 * requests. Each request shows the dialog; its callback dismisses it, and on success rereads the
 * raw body for totalRecords before binding an adapter to lvFav. The dialog field is shared by
 * init, both requests and onDestroy, so init must run before any request.
 */
package com.garrora.activites;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.garrora.R;
import com.garrora.adapter.BlogAdapter;
import com.garrora.adapter.LatestUpdatesAdapter;
import com.garrora.model.Blog;
import com.garrora.model.LatestUpdate;
import com.garrora.rest.RestClient;
import com.garrora.util.Constant;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavLatestUpdatesActivity extends BaseActivity {
	@InjectView(R.id.lvFav) ListView lvFav;
	@InjectView(R.id.tvTitle) TextView tvTitle;
	TransparentProgressDialog progressDialog;
	
	int pos = 3; /*3 -- for latest updates. 5 -- For blogs*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fav_latest_updates);
		init();
		
		// Bundle.getInt returns 0 when "pos" is absent, and 0 matches neither branch below, so the
		// title stays unset and no request is made.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pos = bundle.getInt("pos");
		}
		
		// Offline, only a toast is shown; no request runs, so the list has no adapter.
		if (Util.isOnline(getApplicationContext())) {
			if (pos == 3) {
				tvTitle.setText(getResources().getString(R.string.fav_latest_updates));
				getFavLatestUpdates();
			} else if (pos == 5){
				tvTitle.setText(getResources().getString(R.string.fav_blogs));
				getFavBlogs();
			}
		}
		else {
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    	}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		// overridePendingTransition takes effect only when called right after finish, giving the
		// slide-out exit animation.
		this.overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
	
	@OnClick(R.id.rlBack)
	public void Back(View view) {
		this.finish();
		this.overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the screen goes would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	/**
	 * Runs after setContentView, so the content view and its root exist when the font is applied.
	 */
	private void init() {
		Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		// getRootView climbs to the window's top view, so the font reaches every text view in the
		// window, not just the content area.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		Util.setAppFont(mContainer, mFont);
		
		progressDialog = new TransparentProgressDialog(this, R.drawable.progress, false);
		// Clearing the divider and its height removes the separators between rows.
		lvFav.setDivider(null);
		lvFav.setDividerHeight(0);
	}
	
	/*Get Fav Latest Updates*/
	private void getFavLatestUpdates() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		String user_id = Util.ReadSharePrefrence(getApplicationContext(), "user_id");
		// Requests page "1" with Constant.pageSize items; the empty-string concatenation turns the
		// numeric page size into the String the service expects.
		RestClient.getCommonService().getFavLatestUpdates(user_id, ""+Constant.pageSize, "1", new Callback<ArrayList<LatestUpdate>>() {
			@Override
			public void success(ArrayList<LatestUpdate> arrLatestUpdate, Response rawResponse) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {					
					// totalRecords is not part of the parsed list, so the raw JSON body is read
					// again to pass it to the adapter; optString yields "" when the key is
					// missing.
					String response = Util.getString(rawResponse.getBody().in());
					JSONObject jObj = new JSONObject(response);
					
					LatestUpdatesAdapter adapter = new LatestUpdatesAdapter(FavLatestUpdatesActivity.this, arrLatestUpdate, true, jObj.optString("totalRecords"));
					lvFav.setAdapter(adapter);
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
	
/**
 * Same flow as getFavLatestUpdates, but it requests favourite blogs and binds a BlogAdapter.
 */
private void getFavBlogs() {
	if (progressDialog != null) {
		progressDialog.show();
	}
	String user_id = Util.ReadSharePrefrence(getApplicationContext(), "user_id");
	RestClient.getCommonService().getFavBlogs(user_id, ""+Constant.pageSize, "1", new Callback<ArrayList<Blog>>() {
		@Override
			public void success(ArrayList<Blog> arrBlog, Response rawResponse) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			try {					
				String response = Util.getString(rawResponse.getBody().in());
				JSONObject jObj = new JSONObject(response);
				
				BlogAdapter adapter = new BlogAdapter(FavLatestUpdatesActivity.this, arrBlog, true, jObj.optString("totalRecords"));
				lvFav.setAdapter(adapter);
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
