/*
 * Binds the lvAccountingRes list view to its AccountingResFragment field through a required
 * lookup, and reset sets that field back to null.
 */
package com.garrora.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garrora.R;

public class AccountingResFragment$$ViewInjector<T extends AccountingResFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvAccountingRes, "field 'lvAccountingRes'");
    target.lvAccountingRes = finder.castView(view, R.id.lvAccountingRes, "field 'lvAccountingRes'");
  }

  @Override public void reset(T target) {
    target.lvAccountingRes = null;
  }
}
