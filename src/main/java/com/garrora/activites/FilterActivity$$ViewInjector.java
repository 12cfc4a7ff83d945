/*
 * Binds the lvFilter list and tvTitle label into FilterActivity's fields through ButterKnife's
 * Finder. It also attaches debounced click listeners, so rlBack calls Back and rlSave calls save.
 * Each findRequiredView call fails when its id is missing from the source, so the layout must be
 * set before inject runs. reset clears only the two view fields; the listeners stay on their
 * views.
 */
package com.garrora.activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrora.R;

public class FilterActivity$$ViewInjector<T extends com.garrora.activites.FilterActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvFilter, "field 'lvFilter'");
    target.lvFilter = finder.castView(view, R.id.lvFilter, "field 'lvFilter'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Back(
          p0
        );
      }
    });
    // save writes the chosen ids and finishes the screen, so debouncing keeps a double tap from
    // writing and finishing twice.
    view = finder.findRequiredView(source, R.id.rlSave, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save(
          p0
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.lvFilter = null;
    target.tvTitle = null;
  }
}
