/*
 * Binds the three views of one slide-menu row into a HomeActivity.ViewHolder: inject finds and
 * casts each one by id, and reset clears them.
 */
package com.garrora.activites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrora.R;

public class HomeActivity$ViewHolder$$ViewInjector<T extends HomeActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so both the blank first-row layout and the normal row layout must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rlMain, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_icon, "field 'btnIcon'");
    target.btnIcon = finder.castView(view, R.id.btn_icon, "field 'btnIcon'");
  }

  @Override public void reset(T target) {
    target.rlMain = null;
    target.tvTitle = null;
    target.btnIcon = null;
  }
}
