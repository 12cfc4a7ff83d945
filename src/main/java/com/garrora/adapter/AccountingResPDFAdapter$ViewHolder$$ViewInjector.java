/*
 * Binds the ten view fields of AccountingResPDFAdapter.ViewHolder to their views in a row.
 * ButterKnife.inject, called in the ViewHolder constructor, reaches this class by its name. inject
 * finds each id in the source view, casts it to the field's type and assigns it. reset clears the
 * same fields back to null.
 */
package com.garrora.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrora.R;

public class AccountingResPDFAdapter$ViewHolder$$ViewInjector<T extends AccountingResPDFAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field in this text if the id is absent
    // from the row. So a layout missing any of the ten ids cannot build a holder.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    // castView fails if the view is not the field's declared type, such as a TextView where an
    // ImageButton is expected.
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvSize, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tvSize, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.rlProgress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rlProgress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.rlDownload, "field 'rlDownload'");
    target.rlDownload = finder.castView(view, R.id.rlDownload, "field 'rlDownload'");
    view = finder.findRequiredView(source, R.id.rlFav, "field 'rlFav'");
    target.rlFav = finder.castView(view, R.id.rlFav, "field 'rlFav'");
    view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.btnFav, "field 'btnFav'");
    target.btnFav = finder.castView(view, R.id.btnFav, "field 'btnFav'");
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
  }

  /**
   * Drops every view reference so a holder kept past its row does not hold the views.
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
