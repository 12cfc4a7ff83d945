/*
 * Shows a handbook list fetched from the server in one request. onCreateView inflates the layout,
 * binds lvHandbook and sets the app font. onActivityCreated creates the progress dialog and starts
 * the fetch when online, or shows a network-error toast otherwise. On success the list gets a
 * HandbookAdapter built from AccountingRes entries. The dialog is hidden on either outcome and
 * again on destroy.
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
import com.garrora.adapter.HandbookAdapter;
import com.garrora.model.AccountingRes;
import com.garrora.rest.RestClient;
import com.garrora.util.TransparentProgressDialog;
import com.garrora.util.Util;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HandbookFragment extends Fragment {

    /**
     * Set in onCreateView and used by later steps as the context for the dialog, toast and
     * adapter.
     */
    Activity activity;
    TransparentProgressDialog progressDialog;

    @InjectView(R.id.lvHandbook)ListView lvHandbook;

    public static HandbookFragment newInstance() {
        HandbookFragment f = new HandbookFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v=inflater.inflate(R.layout.handbook_fragment, container, false);
        ButterKnife.inject(this, v);

        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        // v is not yet attached, so getRootView returns v itself and the font applies to this
        // layout.
        ViewGroup mContainer = (ViewGroup) v.getRootView();
        Util.setAppFont(mContainer, mFont);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog must exist before getHandbooks shows it, so init comes first.
        init();
        if (Util.isOnline(activity)) {
            getHandbooks();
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
        progressDialog = new TransparentProgressDialog(activity,R.drawable.progress,false);

    }

    private void getHandbooks() {
        if (progressDialog != null)progressDialog.show();

        RestClient.getCommonService().getHandbooks( new Callback<ArrayList<AccountingRes>>() {
            @Override
            public void success(ArrayList<AccountingRes> accountingRes, Response response) {
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
                try{
                    // The adapter is handed lvHandbook itself along with the entries. Any
                    // exception while building it is printed, and no adapter is set.
                    lvHandbook.setAdapter(new HandbookAdapter(activity, accountingRes,lvHandbook));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only hides the dialog, and the list stays as it was.
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
            }
        });
    }
}
