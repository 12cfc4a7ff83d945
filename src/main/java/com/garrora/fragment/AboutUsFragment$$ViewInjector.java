/*
 * Binds the two title texts and three images of AboutUsFragment's layout to its fields, and clears
 * them again. Each lookup is required, so a missing id or a view of another type throws.
 */
package com.garrora.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garrora.R;

public class AboutUsFragment$$ViewInjector<T extends AboutUsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitleTop, "field 'tvTitleTop'");
    target.tvTitleTop = finder.castView(view, R.id.tvTitleTop, "field 'tvTitleTop'");
    view = finder.findRequiredView(source, R.id.tvTitleBottom, "field 'tvTitleBottom'");
    target.tvTitleBottom = finder.castView(view, R.id.tvTitleBottom, "field 'tvTitleBottom'");
    view = finder.findRequiredView(source, R.id.imgTop, "field 'imgTop'");
    target.imgTop = finder.castView(view, R.id.imgTop, "field 'imgTop'");
    view = finder.findRequiredView(source, R.id.imgBottom, "field 'imgBottom'");
    target.imgBottom = finder.castView(view, R.id.imgBottom, "field 'imgBottom'");
    view = finder.findRequiredView(source, R.id.imgMiddle, "field 'imgMiddle'");
    target.imgMiddle = finder.castView(view, R.id.imgMiddle, "field 'imgMiddle'");
  }

  /**
   * Leaves all five fields null, so the fragment's view fields can be used again only after
   * another inject.
   */
  @Override public void reset(T target) {
    target.tvTitleTop = null;
    target.tvTitleBottom = null;
    target.imgTop = null;
    target.imgBottom = null;
    target.imgMiddle = null;
  }
}
