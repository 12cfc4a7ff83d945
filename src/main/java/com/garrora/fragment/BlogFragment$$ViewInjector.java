/*
 * Binds the lvBlogs list of a BlogFragment to its layout view. findRequiredView throws when
 * R.id.lvBlogs is absent, and reset nulls the field to release the view.
 */
package com.garrora.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrora.R;

public class BlogFragment$$ViewInjector<T extends BlogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvBlogs, "field 'lvBlogs'");
    target.lvBlogs = finder.castView(view, R.id.lvBlogs, "field 'lvBlogs'");
  }

  @Override public void reset(T target) {
    target.lvBlogs = null;
  }
}
