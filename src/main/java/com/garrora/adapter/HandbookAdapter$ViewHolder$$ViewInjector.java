/*
 * Fills the widget fields of a HandbookAdapter.ViewHolder from a view tree, and clears them again.
 * inject looks up each of the ten ids under source through the finder's required-view lookup. It
 * then casts the found view to the field's widget type, passing a field label that the finder uses
 * in its error message if a view is absent or of the wrong type. reset nulls the same ten fields
 * so the holder no longer points at any view.
 */
package com.garrora.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrora.R;

public class HandbookAdapter$ViewHolder$$ViewInjector<T extends HandbookAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Fields are set one after another through the single local view variable. A missing required id
   * throws at that field, so the fields after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = (View) finder.findRequiredView(source, R.id.tvSize, "field 'tvSize'");
    target.tvSize = (TextView) finder.castView(view, R.id.tvSize, "field 'tvSize'");
    view = (View) finder.findRequiredView(source, R.id.rlProgress, "field 'rlProgress'");
    target.rlProgress = (RelativeLayout) finder.castView(view, R.id.rlProgress, "field 'rlProgress'");
    view = (View) finder.findRequiredView(source, R.id.rlDownload, "field 'rlDownload'");
    target.rlDownload = (RelativeLayout) finder.castView(view, R.id.rlDownload, "field 'rlDownload'");
    view = (View) finder.findRequiredView(source, R.id.rlFav, "field 'rlFav'");
    target.rlFav = (RelativeLayout) finder.castView(view, R.id.rlFav, "field 'rlFav'");
    view = (View) finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = (TextView) finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = (View) finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = (ProgressBar) finder.castView(view, R.id.pb, "field 'pb'");
    view = (View) finder.findRequiredView(source, R.id.btnFav, "field 'btnFav'");
    target.btnFav = (ImageButton) finder.castView(view, R.id.btnFav, "field 'btnFav'");
    view = (View) finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload'");
    target.btnDownload = (ImageButton) finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
  }

  /**
   * Clears the fields in the same order inject sets them, dropping the holder's references to the
   * row's views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvSize = null;
    target.rlProgress = null;
    target.rlDownload = null;
    target.rlFav = null;
    target.tvProgress = null;
    target.pb = null;
    target.btnFav = null;
    target.btnDownload = null;
  }
}
