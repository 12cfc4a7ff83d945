/*
 * Shows a list of accounting resource entries in lvGST. onCreateView inflates the layout, binds
 * the list and sets the app font. onActivityCreated creates the progress dialog, then either
 * requests the entries from the server or, when offline, shows a network-error toast and fills the
 * list from a fixed JSON array of four entries. Both paths end with an AccountingResAdapter on
 * lvGST. The dialog is dismissed when the request ends and again when the fragment is destroyed.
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

public class GST extends Fragment {

    /**
     * Set in onCreateView and used later as the context for the dialog, toast and adapter.
     */
    Activity activity;
    TransparentProgressDialog progressDialog;

    @InjectView(R.id.lvGST)
    ListView lvGST;

    public static GST newInstance() {
        GST f = new GST();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = inflater.inflate(R.layout.fragment_gst, container, false);
        ButterKnife.inject(this, v);

        Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/montserrat_regular.otf");
        // attachToRoot is false, so v has no parent and getRootView returns v itself. The font is
        // applied only to this layout.
        ViewGroup mContainer = (ViewGroup) v.getRootView();
        Util.setAppFont(mContainer, mFont);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before the fetch, because getAccountingRes shows the dialog that init
        // creates.
        init();
        if (Util.isOnline(activity)) {
            getAccountingRes();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

            try{
                // Each object has string id, title and description keys. The array order is the
                // order the rows appear in the list.
                String data = "[{\"id\":\"1\"," +
                        "\"title\":\"Accounting Standards (AS)\"," +
                        "\"description\":\"AS\"}," +
                        "{\"id\":\"20\"," +
                        "\"title\":\"Major Differences between AS & Ind AS\"," +
                        "\"description\":\"-\"}," +
                        "{\"id\":\"4\"," +
                        "\"title\":\"Ind AS Carve Outs\"," +
                        "\"description\":\"Ind AS Carve Outs\"}," +
                        "{\"id\":\"14\"," +
                        "\"title\":\"Income Computation and Disclosure Standards (ICDS)\"," +
                        "\"description\":\"-\"}]";

                JSONArray jsonArray = new JSONArray(data);
                ArrayList<AccountingRes> accountingRes = new ArrayList<>();
                // One AccountingRes is used only to call getData on each element. Each returned
                // value is what goes into the list.
                AccountingRes accountingResModel = new AccountingRes();
                for(int i=0;i<jsonArray.length();i++){
                    // optJSONObject returns null instead of throwing for a non-object element. All
                    // four elements here are objects.
                    accountingRes.add(accountingResModel.getData(jsonArray.optJSONObject(i)));
                }

                lvGST.setAdapter(new AccountingResAdapter(activity, accountingRes));
            }catch (Exception e){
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
        if (progressDialog != null) progressDialog.show();

        RestClient.getCommonService().getAccountingRes( new Callback<ArrayList<AccountingRes>>() {
            @Override
            public void success(ArrayList<AccountingRes> accountingRes, Response response) {
                if (progressDialog != null && progressDialog.isShowing())progressDialog.dismiss();
                try{
                    // The server's list becomes the adapter's data, and any exception while
                    // building the adapter is printed.
                    lvGST.setAdapter(new AccountingResAdapter(activity, accountingRes));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only hides the dialog. Unlike the offline path, no fallback list is
                // shown.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }
}
