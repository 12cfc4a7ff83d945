/*
 * Shows a list of accounting resource entries in a ListView through AccountingResAdapter. Online,
 * onActivityCreated fetches the list from the service and sets the adapter when it arrives.
 * Offline, it shows a toast and fills the list from a fixed JSON array of four entries instead.
 * init creates the progress dialog and must run before the request that shows it.
 */
package com.garrora.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrora.R;
import com.garrora.adapter.AccountingResAdapter;
import com.garrora.model.AccountingRes;
import com.garrora.rest.RestClient;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountingResFragment extends Fragment {

	Activity activity;

	@InjectView(R.id.lvAccountingRes)
	ListView lvAccountingRes;

	TransparentProgressDialog progressDialog;

	public static AccountingResFragment newInstance() {
		AccountingResFragment f = new AccountingResFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		View v = inflater.inflate(R.layout.fragment_accounting_res, container, false);
		ButterKnife.inject(this, v);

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
		// Both paths end by setting an adapter on the list, so the list is only filled once the
		// request has answered or the fallback has been parsed.
		if (Util.isOnline(activity))
			getAccountingRes();
		else {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

			try {
				// Offline fallback of four objects, each with id, title and description strings;
				// the ids are not consecutive and stay strings.
				String offlineData = "[{\"id\":\"1\",\"title\":\"Accounting Standards (AS)\",\"description\":\"AS\"},{\"id\":\"20\",\"title\":\"Major Differences between AS & Ind AS\",\"description\":\"-\"},{\"id\":\"4\",\"title\":\"Ind AS Carve Outs\",\"description\":\"Ind AS Carve Outs\"},{\"id\":\"14\",\"title\":\"Income Computation and Disclosure Standards (ICDS)\",\"description\":\"-\"}]";

				JSONArray jsonArray = new JSONArray(offlineData);

				ArrayList<AccountingRes> accountingRes = new ArrayList<AccountingRes>();
				AccountingRes accountingResModel = new AccountingRes();
				// getData is called on one model instance for each element, and its return value
				// is what the list holds; any exception while parsing or building the adapter is
				// caught below and leaves the list empty.
				for (int i = 0; i < jsonArray.length(); i++) {
					accountingRes.add(accountingResModel.getData(jsonArray.optJSONObject(i)));
				}
				lvAccountingRes.setAdapter(new AccountingResAdapter(activity, accountingRes));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing when the screen goes would leak its window.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
	}

	private void init() {
		progressDialog = new TransparentProgressDialog(activity, R.drawable.progress, false);
	}

	private void getAccountingRes() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		// The reply is typed as a list of AccountingRes, so Retrofit turns the body into that list
		// and success receives the models ready to show.
		RestClient.getCommonService().getAccountingRes(new Callback<ArrayList<AccountingRes>>() {
			@Override
			public void success(ArrayList<AccountingRes> accountingRes, Response response) {
				// The dialog is closed before the adapter is set, so it goes away even when
				// building the adapter throws.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					lvAccountingRes.setAdapter(new AccountingResAdapter(activity, accountingRes));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// A failed request only closes the dialog; unlike the offline path, no fallback
				// list is shown, and the list stays without an adapter.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

}
