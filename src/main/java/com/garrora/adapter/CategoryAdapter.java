/*
 * Shows category filter rows and keeps their selected flags, where entry 0 is an exclusive choice
 * and the other entries can be selected together. A row tap toggles the Category's flag and
 * changes its check icon directly, without notifying the adapter. Because a tap can also deselect
 * other rows, it reaches their on-screen views through the ListView it was given and clears their
 * icons. Rows off screen pick up their flag the next time they are bound.
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrora.R;
import com.garrora.model.Category;
import com.garrora.util.Util;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    private Activity mContext;
    private static final String TAG = AccountingResAdapter.class.getSimpleName();
    private LayoutInflater inflater = null;
    ArrayList<Category> locallist;

    /**
     * The list showing this adapter, used only to reach visible row views when a tap clears other
     * selections.
     */
    ListView lvFilter;


    public CategoryAdapter(Activity ctx, ArrayList<Category> list, ListView lvFilter) {
        this.mContext = ctx;
        this.lvFilter = lvFilter;
        this.locallist = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return locallist.size();
    }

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

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_raw, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Category category = locallist.get(position);

        holder.tvTitle.setText("" + category.getTitle());

        // Selected rows show the check drawable; resource 0 removes the background.
        if (category.getSelected() == 1)
            holder.img.setBackgroundResource(R.drawable.icon_my_matches);
        else
            holder.img.setBackgroundResource(0);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected row only deselects it, so no entry may be left selected.
                if (locallist.get(position).getSelected() == 1) {
                    holder.img.setBackgroundResource(0);
                    locallist.get(position).setSelected(0);
                } else {
                    // Selecting the first entry clears all others; selecting any other entry clears the first
                    if (position == 0) {
                        // Clears every flag, entry 0 included, before entry 0 is set again after
                        // the branch.
                        for (int i = 0; i < getCount(); i++) {
                            locallist.get(i).setSelected(0);
                            int wantedPosition = i;
                            // Child indexes start at the first visible row, counted with headers:
                            // with first visible position 5 and no headers, data position 7 is
                            // child 2.
                            int firstPosition = lvFilter.getFirstVisiblePosition() - lvFilter.getHeaderViewsCount();
                            int wantedChild = wantedPosition - firstPosition;
                            // An off-screen row has no child view; its flag is already 0, and its
                            // icon follows when it is bound.
                            if (wantedChild < 0 || wantedChild >= lvFilter.getChildCount())
                                continue;
                            View wantedView = lvFilter.getChildAt(wantedChild);
                            ImageView img = (ImageView) wantedView.findViewById(R.id.img);
                            img.setBackgroundResource(0);
                        }
                    } else {
                        // Picking a specific entry cancels entry 0 but keeps the other selections.
                        locallist.get(0).setSelected(0);
                        int wantedPosition = 0;
                        int firstPosition = lvFilter.getFirstVisiblePosition() - lvFilter.getHeaderViewsCount();
                        int wantedChild = wantedPosition - firstPosition;
                        if (wantedChild >= 0 && wantedChild < lvFilter.getChildCount()) {
                            View wantedView = lvFilter.getChildAt(wantedChild);
                            ImageView img = (ImageView) wantedView.findViewById(R.id.img);
                            img.setBackgroundResource(0);
                        }


                    }
                    // Icon and flag are set after the clears, so choosing entry 0 is not undone by
                    // its own loop.
                    holder.img.setBackgroundResource(R.drawable.icon_my_matches);
                    locallist.get(position).setSelected(1);
                }
            }
        });

        return convertView;
    }


    public class ViewHolder {
        @InjectView(R.id.tvTitle)
        TextView tvTitle;
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.rlMain)
        RelativeLayout rlMain;


        /**
         * Each inflated row loads the font and applies it within itself, since the row has no
         * parent yet and is its own root view.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            ViewGroup mContainer = (ViewGroup) view.getRootView();
            Util.setAppFont(mContainer, mFont);

        }
    }
}
