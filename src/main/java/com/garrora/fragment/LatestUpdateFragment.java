/*
 * Shows latest updates fetched from the server in one request, filtered by the saved category and
 * sort order. onCreateView inflates the layout, binds lvLatestUpdates and sets the app font.
 * onActivityCreated creates the progress dialog and, if online, starts the fetch. Otherwise it
 * shows a network-error toast. On success the list gets a LatestUpdatesAdapter that also receives
 * the server's totalRecords value.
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
import com.garrora.adapter.LatestUpdatesAdapter;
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

public class LatestUpdateFragment extends Fragment {

    /**
     * Set in onCreateView and used as the context for preferences, toasts, the dialog and the
     * adapter.
     */
    Activity activity;
    TransparentProgressDialog progressDialog;

    @InjectView(R.id.lvLatestUpdates)ListView lvLatestUpdates;

    public static LatestUpdateFragment newInstance() {
        LatestUpdateFragment f = new LatestUpdateFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v=inflater.inflate(R.layout.fragment_latest_updates, container, false);
        ButterKnife.inject(this, v);

        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        ViewGroup mContainer = (ViewGroup) v.getRootView();
        // v has no parent yet, so getRootView returns v and only this layout gets the font.
        Util.setAppFont(mContainer, mFont);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog must be built before getLatestUpdates shows it.
        init();
        if (Util.isOnline(activity)) {
            getLatestUpdates();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the screen goes would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void init(){
        progressDialog = new TransparentProgressDialog(activity, R.drawable.progress, false);
    }

    /********************* Get Latest Updates ***************************/
    private void getLatestUpdates() {
        if (progressDialog != null)progressDialog.show();
        String userId = Util.ReadSharePrefrence(activity,"user_id");
        String pageSize = "" + Constant.pageSize;
        String offset = "1";

        // Uses its own category key, separate from the blog filter. The "sorting" key is shared
        // with BlogFragment.
        String catId = Util.ReadSharePrefrence(activity,"lu_filter_catid");
        String sortId = Util.ReadSharePrefrence(activity,"sorting");
        // "0" selects ascending order, and any other value, such as "1", selects descending.
        if(sortId.equals("0"))sortId="asc";
        else sortId="desc";

        RestClient.getCommonService().getLatestUpdates(userId, pageSize, offset, "" + catId,sortId, new Callback<ArrayList<LatestUpdate>>() {
            @Override
            public void success(ArrayList<LatestUpdate> latestupdates, Response response) {
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
                try{
                    // The total count is not part of the typed list, so the raw body is parsed as
                    // a JSON object to read totalRecords. If parsing fails, the error is printed
                    // and no adapter is set.
                    JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));
                    lvLatestUpdates.setAdapter(new LatestUpdatesAdapter(activity, latestupdates,false, jObj.optString("totalRecords")));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the dialog is dismissed, and the list keeps its previous adapter.
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
            }
        });
    }
}
