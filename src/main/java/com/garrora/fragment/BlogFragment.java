/*
 * Shows blog posts fetched from the server in one request, filtered by the saved blog category and
 * sort order. onCreateView inflates the layout, binds lvBlogs and sets the app font.
 * onActivityCreated then builds the progress dialog and, when online, starts the fetch. onResume
 * fetches again whenever the shared "reload" preference is "1". The request callback hides the
 * dialog and, on success, fills the list with a BlogAdapter that also receives the server's
 * totalRecords value.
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
import com.garrora.adapter.BlogAdapter;
import com.garrora.model.Blog;
import com.garrora.rest.RestClient;
import com.garrora.util.Constant;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlogFragment extends Fragment {

    /**
     * Set in onCreateView and used by every later step as the context for preferences, toasts and
     * the dialog.
     */
    Activity activity;
    /**
     * Created in onActivityCreated, so each use checks it for null first.
     */
    TransparentProgressDialog progressDialog;

    @InjectView(R.id.lvBlogs)ListView lvBlogs;

    public static BlogFragment newInstance() {
        BlogFragment f = new BlogFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v=inflater.inflate(R.layout.fragment_blog, container, false);
        ButterKnife.inject(this, v);

        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        // The inflated view has no parent yet because attachToRoot is false. getRootView therefore
        // returns v itself, and the font is applied to this fragment's own layout.
        ViewGroup mContainer = (ViewGroup) v.getRootView();
        Util.setAppFont(mContainer, mFont);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog = new TransparentProgressDialog(activity,R.drawable.progress,true);

        if (Util.isOnline(activity)) {
            getBlogs();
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

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so each time "reload" is set to "1" it leads to one
        // refetch, not one per resume.
        if(Util.ReadSharePrefrence(activity,"reload").equals("1")){
            Util.WriteSharePrefrence(activity,"reload","0");

            if (Util.isOnline(activity)) {
                getBlogs();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /********************* Get Blog List ***************************/
    private void getBlogs() {
        if (progressDialog != null)progressDialog.show();
        String userId = Util.ReadSharePrefrence(activity,"user_id");
        String pageSize = "" + Constant.pageSize;
        String offset = "1";

        String catId = Util.ReadSharePrefrence(activity,"blog_filter_catid");
        String sortId = Util.ReadSharePrefrence(activity,"sorting");
        // Only "0" gives ascending order. Any other stored value, for example "1", sorts
        // descending.
        if(sortId.equals("0"))sortId="asc";
        else sortId="desc";

        RestClient.getCommonService().getBlogs(userId, pageSize, offset, "" + catId, sortId, new Callback<ArrayList<Blog>>() {
            @Override
            public void success(ArrayList<Blog> blogs, Response response) {
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
                try{
                    // The typed blog list does not carry the total count, so the raw body is
                    // parsed again as a JSON object to read totalRecords. optString returns a
                    // default instead of throwing when the key is missing. A parse error is
                    // printed, and no new adapter is set.
                    JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));
                    lvBlogs.setAdapter(new BlogAdapter(activity, blogs,false,jObj.optString("totalRecords")));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog is hidden, and the list keeps whatever adapter it
                // already had.
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
            }
        });
    }
}
