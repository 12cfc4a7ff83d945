/*
 * Shows a paged list of latest updates, lets the user mark each one as a favourite, and loads more
 * pages as the list reaches its end. getView binds a LatestUpdate from locallist into a recycled
 * row and wires the favourite toggle and a row tap that opens the details screen. When the last
 * row is bound while totalRecords exceeds the rows held, it requests the next page. fromFav picks
 * the favourites or the general endpoint for that page; both callbacks clear loading, and on
 * success they replace totalRecords and append the page through addLU. favLatestUpdates sends each
 * favourite toggle, and its failure undoes the local change.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrora.R;
import com.garrora.activites.LatestUpdatesDetailsActivity;
import com.garrora.model.LatestUpdate;
import com.garrora.rest.RestClient;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LatestUpdatesAdapter extends BaseAdapter {
    private static final String TAG = AccountingResAdapter.class.getSimpleName();
    private LayoutInflater inflater = null;
    /**
     * The caller's list, which addLU appends to in place, so its size also sets the next page
     * number.
     */
    ArrayList<LatestUpdate> locallist;
    private Activity mContext;
    /**
     * Chooses which endpoint serves later pages: favourites only when true, otherwise the filtered
     * and sorted feed.
     */
    private boolean fromFav;
    /** True while a next page is being fetched, so binding the last row again asks for no other. */
    private boolean loading;
    /**
     * The total record count as text. getView parses it with Integer.parseInt, so it must hold a
     * number, and each page response replaces it.
     */
    private String totalRecords;

    public LatestUpdatesAdapter(Activity ctx, ArrayList<LatestUpdate> locallist, boolean fromFav, String totalRecords) {
        this.mContext = ctx;
        this.totalRecords = totalRecords;
        this.fromFav = fromFav;
        this.locallist = locallist;
        inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends each new item in order and then refreshes once, so the list redraws only after the
     * whole page is in.
     */
    public void addLU(ArrayList<LatestUpdate> locallist) {
        for (int i = 0; i < locallist.size(); i++) {
            this.locallist.add(locallist.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locallist.size();
    }

    /**
     * Rows read locallist directly, so no item or id is exposed here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.latest_update_raw, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LatestUpdate latestUpdate = locallist.get(position);
        holder.tvTitle.setText("" + latestUpdate.getTitle());
        holder.tvDesc.setText("" + latestUpdate.getDescription());

        // A flag of 0 shows the unselected icon and any other value the selected one; both
        // branches set the icon because the row may be recycled.
        if (latestUpdate.getFlagFav() == 0)
            holder.btnFav.setBackgroundResource(R.drawable.icon_fav_unselected);
        else
            holder.btnFav.setBackgroundResource(R.drawable.icon_fav_selected);

        final ViewHolder finalHolder = holder;
        holder.rlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and icon flip locally first, then the new value is sent. Only a failed
                // request changes the row back.
                if (Util.isOnline(mContext)) {
                    if (locallist.get(position).getFlagFav() == 0) {
                        locallist.get(position).setFlagFav(1);
                        finalHolder.btnFav.setBackgroundResource(R.drawable.icon_fav_selected);
                        favLatestUpdates(locallist.get(position));

                    } else {
                        locallist.get(position).setFlagFav(0);
                        finalHolder.btnFav.setBackgroundResource(R.drawable.icon_fav_unselected);
                        favLatestUpdates(locallist.get(position));
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the details screen with this row's update as an extra, which needs LatestUpdate to
        // be Serializable or Parcelable, then plays the entry animation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LatestUpdatesDetailsActivity.class);
                intent.putExtra("update", locallist.get(position));
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
            }
        });

        // Load the next page when the last row is shown and more records exist
        if (position == locallist.size() - 1 && Integer.parseInt(totalRecords) > locallist.size() && !loading) {
            // With a page size of 10 and 20 rows held, the next page is 20 / 10 + 1 = 3. When
            // offline, loading stays false, so the next bind of the last row tries again.
            if (Util.isOnline(mContext)) {
                // Set before the request and cleared in both callbacks, so rebinding the last row
                // in the meantime sends no second request.
                loading = true;
                if (fromFav)
                    getFavLatestUpdates(locallist.size() / Constant.pageSize + 1);
                else
                    getLatestUpdates(locallist.size() / Constant.pageSize + 1);

            } else
                Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Called after the local flip, so it sends the item's new flag value as text along with the
     * user and item ids.
     */
    private void favLatestUpdates(final LatestUpdate latestUpdate) {
        String userId = Util.ReadSharePrefrence(mContext, "user_id");

        RestClient.getCommonService().favLatestUpdates(userId, latestUpdate.getId(), "" + latestUpdate.getFlagFav(), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {
                // The request failed, so the row shows the state the server still has.
                latestUpdate.setFlagFav(latestUpdate.getFlagFav() == 0 ? 1 : 0);
                // Redraws the rows so the icon matches the restored flag.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads the category filter and sort order from shared preferences; a stored sorting of "0"
     * means ascending, and anything else means descending.
     */
    private void getLatestUpdates(int pageNo) {
        String userId = Util.ReadSharePrefrence(mContext, "user_id");
        String filterText = Util.ReadSharePrefrence(mContext, "lu_filter_catid");
        String sorting = "desc";
        if (Util.ReadSharePrefrence(mContext, "sorting").equals("0"))
            sorting = "asc";
        RestClient.getCommonService().getLatestUpdates(userId, "" + Constant.pageSize, "" + pageNo, "" + filterText, sorting, new Callback<ArrayList<LatestUpdate>>() {
            @Override
            public void success(ArrayList<LatestUpdate> res, Response response) {
                loading = false;
                try {
                    // The raw body is read to take totalRecords; if reading or parsing throws, the
                    // page is not appended.
                    JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));
                    totalRecords = jObj.optString("totalRecords");
                    addLU(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Clearing the flag lets a later bind of the last row retry the same page.
                loading = false;

            }
        });
    }

    /**
     * Same paging flow as getLatestUpdates, but over the user's favourites with no filter or sort.
     */
    private void getFavLatestUpdates(int pageNo) {
        String userId = Util.ReadSharePrefrence(mContext, "user_id");
        RestClient.getCommonService().getFavLatestUpdates(userId, "" + Constant.pageSize, "" + pageNo, new Callback<ArrayList<LatestUpdate>>() {
            @Override
            public void success(ArrayList<LatestUpdate> res, Response response) {
                loading = false;
                try {
                    JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));
                    totalRecords = jObj.optString("totalRecords");
                    addLU(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;

            }
        });
    }

    public class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvDesc)
        TextView tvDesc;
        @InjectView(R.id.rlFav)
        RelativeLayout rlFav;
        @InjectView(R.id.btnFav)
        ImageButton btnFav;

        /**
         * Loads the font from assets for each new holder and applies it to the root of the row's
         * hierarchy, which is the row itself until it is attached.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            ViewGroup mContainer = (ViewGroup) view.getRootView();
            Util.setAppFont(mContainer, mFont);
        }
    }

}
