/*
 * Turns a list of AccountingRes items into rows showing each title in the app font. A boolean
 * fixed at construction, true from the public constructor and false from AuditingResAdapter, is
 * sent with the tapped item to AccountingResPDFActivity as extra "accounting", next to the item
 * itself under "accounting_res".
 */
package com.garrora.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrora.R;
import com.garrora.activites.AccountingResPDFActivity;
import com.garrora.model.AccountingRes;
import com.garrora.util.Util;

import java.util.ArrayList;

/**
 * Lists resource categories. A tap opens AccountingResPDFActivity for that category, on the
 * accounting endpoints here and on the auditing ones in AuditingResAdapter.
 */
public class AccountingResAdapter extends BaseAdapter {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list reference as passed; the click listener reads it at tap time, so it
     * must still hold the row's item then.
     */
    ArrayList<AccountingRes> locallist;
    private boolean accounting;

    public AccountingResAdapter(Activity ctx, ArrayList<AccountingRes> list) {
        this(ctx, list, true);
    }

    /**
     * Package-private, so only classes in this package, such as AuditingResAdapter, can pick the
     * flag.
     */
    AccountingResAdapter(Activity ctx, ArrayList<AccountingRes> list, boolean accounting) {
        this.mContext = ctx;
        this.locallist = list;
        this.accounting = accounting;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return locallist.size();
    }

    @Override
    public Object getItem(int position) {
        // Nothing in this adapter uses the item or id lookups; every position reports a null item
        // and id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // The font is applied only when a row is inflated; a recycled row already carries it.
            view = inflater.inflate(R.layout.accounting_res_raw, null);
            Typeface mFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) view, mFont);
        }
        ((TextView) view.findViewById(R.id.tvTitle)).setText("" + locallist.get(position).getTitle());

        // A fresh listener is set on every bind, so a recycled row opens the item at its current
        // position, not the one it was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AccountingResPDFActivity.class);
                intent.putExtra("accounting", accounting);
                intent.putExtra("accounting_res", locallist.get(position));
                mContext.startActivity(intent);
                // Called right after startActivity so the new screen slides in from the left while
                // this one holds.
                mContext.overridePendingTransition(R.anim.enter_from_left, R.anim.hold_bottom);
            }
        });
        return view;
    }
}
