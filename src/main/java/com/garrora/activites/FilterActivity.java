/*
 * Lets the user pick category filters for either blogs or latest updates, chosen by the "title"
 * extra. onCreate sets the layout and dialog through init, then, when online, fetches the matching
 * category list. The success callback marks each category whose id appears in the stored comma
 * list, prepends an "All" entry and hands the shared categories list to CategoryAdapter. save
 * walks that same list, joins the selected ids with commas and writes them under the blog or
 * latest-update key. It then sets "reload" to "1" and closes the screen with the exit animation.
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
import com.garrora.adapter.CategoryAdapter;
import com.garrora.model.Category;
import com.garrora.rest.RestClient;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterActivity extends BaseActivity {

	@InjectView(R.id.lvFilter) ListView lvFilter;
	@InjectView(R.id.tvTitle) TextView tvTitle;
	
	TransparentProgressDialog progressDialog;
	/**
	 * Holds the synthetic "All" entry at index 0, followed by the server categories; the adapter
	 * and save both work on this same list, so selection flags set on its items are what save
	 * reads.
	 */
	ArrayList<Category> categories = new ArrayList<Category>();
	/**
	 * Without extras the screen loads blog categories; any title other than "blogs", in any letter
	 * case, loads latest-update categories.
	 */
	String title = "Blogs";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		init();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			title = bundle.getString("title");
		}
		
		if (Util.isOnline(getApplicationContext())) {
			if (title.toLowerCase().equals("blogs")) {
				getBlogCategory();
			} else {
				getLUCategory();
			}
		} else {
    		Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    	}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
	
	@OnClick(R.id.rlBack)
	public void Back(View view) {
		this.finish();
		this.overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
	
	@OnClick(R.id.rlSave)
	public void save(View view) {
		// Joins selected ids with commas; for example, selected ids 4 and 9 give "4,9". The "All"
		// entry has id "", so choosing only "All" stores "", and "All" plus 4 gives "4" because
		// the length stays 0 until a real id arrives.
		String filtered_catids = "";
		for (int i = 0; i < categories.size(); i++) {
			Category category = categories.get(i);
			if (category.getSelected() == 1) {
				if (filtered_catids.length() == 0) {
					filtered_catids = category.getId();
				} else {
					filtered_catids = filtered_catids + "," + category.getId();
				}
			}
		}
		
		// The same case-insensitive title test as onCreate picks the key, so save writes to the
		// list the screen loaded.
		if (title.toLowerCase().equals("blogs")) {
			write("blog_filter_catid", filtered_catids);
		} else  {
			write("lu_filter_catid", filtered_catids);
		}
		// "reload" is set to "1" on every save, even when the selection is unchanged.
		write("reload", "1");
		FilterActivity.this.finish();
		FilterActivity.this.overridePendingTransition(R.anim.hold_top, R.anim.exit_in_left);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the screen goes would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	private void init() {
		Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.otf");
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		Util.setAppFont(mContainer, mFont);
		
		progressDialog = new TransparentProgressDialog(this, R.drawable.progress, false);
	}
	
	/*Get Blog Category*/
	private void getBlogCategory() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		
		RestClient.getCommonService().getBlogCategory(new Callback<ArrayList<Category>>() {
			@Override
			public void success(ArrayList<Category> serverCategories, Response response) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				int j;
				boolean isSelected = false;
				// Each stored id is compared exactly against each server id. For example, stored
				// "4,9" against server ids 4, 7 and 9 selects 4 and 9, sets isSelected, and so
				// leaves "All" unselected.
				String filtered_catids = read("blog_filter_catid");
				String[] filtered_catid = filtered_catids.split(",");
				for (int i = 0; i < serverCategories.size(); i++) {
					Category category = serverCategories.get(i);
					// Every server category is reset to 0 first, so only ids found in the stored
					// list end up selected.
					category.setSelected(0);
					for (j = 0; j < filtered_catid.length; j++) {
						if (category.getId().equals(filtered_catid[j])) {
							category.setSelected(1);
							isSelected = true;
						}
					}
				}
				
				Category category = new Category();
				category.setTitle("All");
				// "All" is selected only when no stored id matched any server category.
				if (isSelected) {
					category.setSelected(0);
				} else {
					category.setSelected(1);
				}
				category.setId("");
				// Entries are appended to the field list rather than replacing it, which keeps
				// "All" first and the adapter and save on one list.
				categories.add(category);
				for (j = 0; j < serverCategories.size(); j++) {
					categories.add(serverCategories.get(j));					
				}
				
				lvFilter.setAdapter(new CategoryAdapter(FilterActivity.this, categories, lvFilter));
			}
			@Override
			public void failure(RetrofitError error) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}
	
	/*Get Latest Updates Category*/
		private void getLUCategory() {
			if (progressDialog != null) {
				progressDialog.show();
			}
			
			RestClient.getCommonService().getLUCategory(new Callback<ArrayList<Category>>() {
				@Override
				public void success(ArrayList<Category> serverCategories, Response response) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					int j;
					boolean isSelected = false;
					String filtered_catids = read("lu_filter_catid");
					String[] filtered_catid = filtered_catids.split(",");
					for (int i = 0; i < serverCategories.size(); i++) {
						Category category = serverCategories.get(i);
						category.setSelected(0);
						for (j = 0; j < filtered_catid.length; j++) {
							// A match on any stored id selects the category and marks that some
							// filter is active, which turns "All" off below.
							if (category.getId().equals(filtered_catid[j])) {
								category.setSelected(1);
								isSelected = true;
							}
						}
						
					}
					Category category = new Category();
					category.setTitle("All");
					if (isSelected) {
						category.setSelected(0);
					} else {
						category.setSelected(1);
					}
					
					category.setId("");
					categories.add(category);
					for (j = 0; j < serverCategories.size(); j++) {
						categories.add(serverCategories.get(j));					
					}
					
					lvFilter.setAdapter(new CategoryAdapter(FilterActivity.this, categories, lvFilter));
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
