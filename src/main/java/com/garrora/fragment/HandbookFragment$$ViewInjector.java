/*
 * Binds the lvHandbook list of a HandbookFragment to its layout view. findRequiredView throws if
 * R.id.lvHandbook is missing, and reset nulls the field so the view is released.
 */
package com.garrora.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrora.R;

public class HandbookFragment$$ViewInjector<T extends HandbookFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvHandbook, "field 'lvHandbook'");
    target.lvHandbook = finder.castView(view, R.id.lvHandbook, "field 'lvHandbook'");
  }

  @Override public void reset(T target) {
    target.lvHandbook = null;
  }
}
