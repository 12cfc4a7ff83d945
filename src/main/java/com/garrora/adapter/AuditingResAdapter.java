package com.garrora.adapter;

import android.app.Activity;

import com.garrora.model.AccountingRes;

import java.util.ArrayList;

/** Auditing categories: a tap opens AccountingResPDFActivity on the auditing endpoints. */
public class AuditingResAdapter extends AccountingResAdapter {

    public AuditingResAdapter(Activity ctx, ArrayList<AccountingRes> list) {
        super(ctx, list, false);
    }
}
