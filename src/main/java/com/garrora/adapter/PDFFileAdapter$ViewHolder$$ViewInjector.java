/*
 * Binds the six views of one PDF list row to the fields of a PDFFileAdapter.ViewHolder, and clears
 * those fields again. inject fills each field from the row, and reset later drops all six.
 */
package com.garrora.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrora.R;

public class PDFFileAdapter$ViewHolder$$ViewInjector<T extends PDFFileAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each field is filled by a required lookup followed by a cast to the field's declared type. A
   * row layout that lacks one of these ids, or holds a view of another type there, stops the
   * binding with an exception.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlProgress, "field 'rlProgress'");
    target.rlProgress = finder.castView(view, R.id.rlProgress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.rlDownload, "field 'rlDownload'");
    target.rlDownload = finder.castView(view, R.id.rlDownload, "field 'rlDownload'");
    view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
  }

  /**
   * Leaves all six holder fields null, so the holder no longer keeps the row's views until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.rlProgress = null;
    target.rlDownload = null;
    target.tvProgress = null;
    target.pb = null;
    target.btnDownload = null;
  }
}
