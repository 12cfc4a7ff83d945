/*
 * Binds the four views of a blog row to the fields of a BlogAdapter.ViewHolder, and clears them
 * again. inject looks up each id in source through the ButterKnife Finder, which fails with the
 * field name in its message when the id is absent, then casts the view to the field's type. reset
 * sets all four fields back to null.
 */
package com.garrora.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrora.R;

public class BlogAdapter$ViewHolder$$ViewInjector<T extends BlogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.rlFav, "field 'rlFav'");
    target.rlFav = finder.castView(view, R.id.rlFav, "field 'rlFav'");
    view = finder.findRequiredView(source, R.id.btnFav, "field 'btnFav'");
    target.btnFav = finder.castView(view, R.id.btnFav, "field 'btnFav'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.rlFav = null;
    target.btnFav = null;
  }
}
