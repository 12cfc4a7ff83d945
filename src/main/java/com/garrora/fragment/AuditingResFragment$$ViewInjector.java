/*
 * Binds the lvAuditingRes list view to its AuditingResFragment field through a required lookup,
 * and reset sets that field back to null.
 */
package com.garrora.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garrora.R;

public class AuditingResFragment$$ViewInjector<T extends AuditingResFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvAuditingRes, "field 'lvAuditingRes'");
    target.lvAuditingRes = finder.castView(view, R.id.lvAuditingRes, "field 'lvAuditingRes'");
  }

  @Override public void reset(T target) {
    target.lvAuditingRes = null;
  }
}
