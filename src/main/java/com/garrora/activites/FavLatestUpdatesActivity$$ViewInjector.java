/*
 * Binds the lvFav list and tvTitle label into FavLatestUpdatesActivity's fields through
 * ButterKnife's Finder, and hooks the rlBack row to the activity's Back method. findRequiredView
 * fails when an id is absent from the source, so the layout must be in place before inject runs.
 * reset clears only the two view fields and leaves the click listener on its view.
 */
package com.garrora.activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrora.R;

public class FavLatestUpdatesActivity$$ViewInjector<T extends com.garrora.activites.FavLatestUpdatesActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvFav, "field 'lvFav'");
    target.lvFav = finder.castView(view, R.id.lvFav, "field 'lvFav'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    // Debounced, so a quick second tap on the back row is ignored rather than finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Back(
          p0
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.lvFav = null;
    target.tvTitle = null;
  }
}
