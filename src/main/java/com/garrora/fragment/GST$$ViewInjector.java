package com.garrora.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrora.R;

/**
 * Binds the lvGST view to its field. Injection fails if the layout lacks R.id.lvGST.
 */
public class GST$$ViewInjector<T extends GST> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvGST, "field 'lvGST'");
    target.lvGST = finder.castView(view, R.id.lvGST, "field 'lvGST'");
  }

  /**
   * Drops the view reference when the bindings are reset.
   */
  @Override public void reset(T target) {
    target.lvGST = null;
  }
}
