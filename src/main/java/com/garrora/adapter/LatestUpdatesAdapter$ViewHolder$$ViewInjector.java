/*
 * Fills the four widget fields of a LatestUpdatesAdapter.ViewHolder from a view tree, and clears
 * them. inject finds each id under source as a required view and casts it to the field's type,
 * with a field label for the finder's error messages; a missing view stops injection at that
 * field. reset sets the same four fields to null.
 */
package com.garrora.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrora.R;

public class LatestUpdatesAdapter$ViewHolder$$ViewInjector<T extends LatestUpdatesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = (View) finder.findRequiredView(source, R.id.rlFav, "field 'rlFav'");
    target.rlFav = (RelativeLayout) finder.castView(view, R.id.rlFav, "field 'rlFav'");
    view = (View) finder.findRequiredView(source, R.id.btnFav, "field 'btnFav'");
    target.btnFav = (ImageButton) finder.castView(view, R.id.btnFav, "field 'btnFav'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.rlFav = null;
    target.btnFav = null;
  }
}
