/*
 * Binds the home screen's views to HomeActivity's fields and wires its toolbar clicks. inject
 * looks up each required view in source by id, casts it into the matching field of target, and
 * attaches a debouncing click listener to the favourite, filter, sort and menu views that calls
 * the target's handler with the tapped view. reset clears only the field references, so it pairs
 * with an earlier inject and leaves the listeners on the views.
 */
package com.garrora.activites;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrora.R;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so the
    // layout must hold every id bound here.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.list_slidermenu, "field 'mDrawerList'");
    target.mDrawerList = finder.castView(view, R.id.list_slidermenu, "field 'mDrawerList'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlFav, "field 'rlFav' and method 'fav'");
    target.rlFav = finder.castView(view, R.id.rlFav, "field 'rlFav'");
    // The listener is set on the same view just stored, and each click reaches target.fav with
    // that view as its argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.fav(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlFilter, "field 'rlFilter' and method 'filter'");
    target.rlFilter = finder.castView(view, R.id.rlFilter, "field 'rlFilter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.filter(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSort, "field 'rlSort' and method 'sort'");
    target.rlSort = finder.castView(view, R.id.rlSort, "field 'rlSort'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sort(p0);
        }
      });
    // rlMenu has a click handler but no field in the target, so the view is looked up only to
    // attach the listener and is never stored.
    view = finder.findRequiredView(source, R.id.rlMenu, "method 'Menu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Menu(p0);
        }
      });
  }

  /**
   * rlMenu needs no clearing because inject never stored it.
   */
  @Override public void reset(T target) {
    target.mDrawerLayout = null;
    target.mDrawerList = null;
    target.tvTitle = null;
    target.rlFav = null;
    target.rlFilter = null;
    target.rlSort = null;
  }
}
