/*
 * Binds the lvLatestUpdates list of a LatestUpdateFragment to its layout view. findRequiredView
 * throws when R.id.lvLatestUpdates is absent, and reset sets the field back to null.
 */
package com.garrora.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrora.R;

public class LatestUpdateFragment$$ViewInjector<T extends LatestUpdateFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLatestUpdates, "field 'lvLatestUpdates'");
    target.lvLatestUpdates = finder.castView(view, R.id.lvLatestUpdates, "field 'lvLatestUpdates'");
  }

  @Override public void reset(T target) {
    target.lvLatestUpdates = null;
  }
}
