package com.garrora.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrora.R;

/**
 * Binds the lvIncomeTax view to its field. Injection fails if the layout lacks
 * R.id.lvIncomeTax.
 */
public class IncomeTax$$ViewInjector<T extends IncomeTax> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvIncomeTax, "field 'lvIncomeTax'");
    target.lvIncomeTax = finder.castView(view, R.id.lvIncomeTax, "field 'lvIncomeTax'");
  }

  /**
   * Drops the view reference when the bindings are reset.
   */
  @Override public void reset(T target) {
    target.lvIncomeTax = null;
  }
}
