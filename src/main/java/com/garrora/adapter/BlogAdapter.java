/*
 * Feeds a ListView with blog rows and keeps loading further pages from the server as the user
 * scrolls. getView fills each recycled row from the shared list. It also wires a favourite toggle
 * that updates the Blog at once and sends it through favBlog, and a row tap that opens the blog's
 * link. When the last row is bound while totalRecords is above the list size, it fetches the next
 * page through getBlogs or, for favourites, getFavBlogs. Their callbacks refresh totalRecords and
 * append the page with addBlogs, and the loading flag keeps these page requests from overlapping.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.garrora.model.Blog;
import com.garrora.rest.RestClient;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BlogAdapter extends BaseAdapter {
    private Activity mContext;
    private static final String TAG = AccountingResAdapter.class.getSimpleName();
    private LayoutInflater inflater = null;

    /**
     * Held by reference: addBlogs appends to the caller's list, and getView positions index
     * straight into it.
     */
    ArrayList<Blog> locallist;

    /**
     * Record count the server reports, kept as text; it must parse as a decimal integer whenever
     * the last row is bound, and each fetched page replaces it.
     */
    private String totalRecords;
    /**
     * Chooses the paging endpoint: getFavBlogs when true, getBlogs otherwise.
     */
    private boolean fromFav;
    /** True while a next page is being fetched, so binding the last row again asks for no other. */
    private boolean loading;

    public BlogAdapter(Activity ctx, ArrayList<Blog> list, boolean fromFav, String totalRecords) {
        this.mContext = ctx;
        this.totalRecords = totalRecords;
        this.fromFav = fromFav;
        this.locallist = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends the page in order, then redraws, which binds the new rows and lets the new last row
     * ask for the following page if more remain.
     */
    public void addBlogs(ArrayList<Blog> list) {
        for (int i = 0; i < list.size(); i++) {
            locallist.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locallist.size();
    }

    /**
     * Every position gives null here and id 0 below, so rows must be read from locallist, not
     * through the adapter.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated with its holder stored as the tag; a recycled row reuses that
        // holder, so every field below must be set again for this position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.blog_raw, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Blog bean = locallist.get(position);

        // Prefixing "" turns the value into text, so a null title or description shows as the word
        // null.
        holder.tvTitle.setText("" + bean.getTitle());
        holder.tvDesc.setText("" + bean.getDescription());

        // Any flag other than 0 counts as favourited.
        if (bean.getFlagFav() == 0)
            holder.btnFav.setBackgroundResource(R.drawable.icon_fav_unselected);
        else
            holder.btnFav.setBackgroundResource(R.drawable.icon_fav_selected);


        // The flag and icon flip locally before the request is sent, and only a failed request
        // changes them back.
        holder.rlFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isOnline(mContext)) {
                    if (locallist.get(position).getFlagFav() == 0) {
                        locallist.get(position).setFlagFav(1);
                        holder.btnFav.setBackgroundResource(R.drawable.icon_fav_selected);
                        favBlog(locallist.get(position));
                    } else {
                        locallist.get(position).setFlagFav(0);
                        holder.btnFav.setBackgroundResource(R.drawable.icon_fav_unselected);
                        favBlog(locallist.get(position));
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only a non-empty link starts a view intent; an exception from starting it,
                    // such as no app handling the URI, is caught and logged.
                    String url = "" + locallist.get(position).getRef_link();
                    if (url.length() > 0) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        mContext.startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Last row reached: load the next page if more records remain
        if (position == locallist.size() - 1 && Integer.parseInt(totalRecords) > locallist.size() && !loading) {
            if (Util.isOnline(mContext)) {
                loading = true;
                // Pages start at 1 and count full pages already held: with a page size of 10 and
                // 20 rows loaded, 20 / 10 + 1 requests page 3.
                int page = locallist.size() / Constant.pageSize + 1;
                if (fromFav)
                    getFavBlogs(page);
                else
                    getBlogs(page);
            } else {
                // Offline, loading stays false, so each later bind of the last row shows this
                // toast again.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }


        return convertView;
    }

    /**
     * Sends the blog's current flag as "0" or "1". A failure turns the flag back.
     */
    private void favBlog(final Blog blog) {
        // The same "user_id" preference identifies the user in both page fetches.
        String user_id = Util.ReadSharePrefrence(mContext, "user_id");
        // The flag sent is the one onClick has already flipped.
        RestClient.getCommonService().favBlog(user_id, blog.getId(), "" + blog.getFlagFav(), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The request failed, so the row shows the state the server still has.
                blog.setFlagFav(blog.getFlagFav() == 0 ? 1 : 0);
                // Redraws the rows so the restored flag's icon replaces the one set on click.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches one page filtered by the stored category id; a stored sorting of "0" asks for
     * ascending order, any other value descending.
     */
    private void getBlogs(final int page) {
        String user_id = Util.ReadSharePrefrence(mContext, "user_id");
        String category_id = Util.ReadSharePrefrence(mContext, "blog_filter_catid");
        String sort = "desc";
        if (Util.ReadSharePrefrence(mContext, "sorting").equals("0"))
            sort = "asc";

        RestClient.getCommonService().getBlogs(user_id, "" + Constant.pageSize, "" + page, "" + category_id, sort, new Callback<ArrayList<Blog>>() {
            @Override
            public void success(ArrayList<Blog> list, Response response) {
                // Cleared before parsing, so even a failed parse lets a later bind of the last row
                // retry.
                loading = false;
                try {
                    // The converted list holds only blogs, so the total is read from the raw body
                    // as a JSON object; if that throws, addBlogs is skipped and the page is not
                    // shown.
                    JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));
                    totalRecords = jObj.optString("totalRecords");
                    addBlogs(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Cleared on failure as well, so scrolling back to the last row retries.
                loading = false;
            }
        });
    }


    /**
     * Same paging as getBlogs but over the user's favourites, with no category or sort.
     */
    private void getFavBlogs(final int page) {
        String user_id = Util.ReadSharePrefrence(mContext, "user_id");

        RestClient.getCommonService().getFavBlogs(user_id, "" + Constant.pageSize, "" + page, new Callback<ArrayList<Blog>>() {
            @Override
            public void success(ArrayList<Blog> list, Response response) {
                loading = false;
                try {
                    JSONObject jObj = new JSONObject(Util.getString(response.getBody().in()));
                    totalRecords = jObj.optString("totalRecords");
                    addBlogs(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                loading = false;
            }
        });
    }


    /**
     * Inner rather than static, so the constructor can reach the adapter's activity for its
     * assets.
     */
    public class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.tvDesc)
        TextView tvDesc;
        @InjectView(R.id.rlFav)
        RelativeLayout rlFav;
        @InjectView(R.id.btnFav)
        ImageButton btnFav;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

            // The font is loaded once per inflated row, not once per bind.
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            // The row was inflated without a parent, so its root view is the row itself and the
            // font is applied within this row.
            ViewGroup mContainer = (ViewGroup) view.getRootView();
            Util.setAppFont(mContainer, mFont);

        }
    }
}
