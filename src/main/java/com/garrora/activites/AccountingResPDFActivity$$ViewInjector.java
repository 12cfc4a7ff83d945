/*
 * Binds three views of the AccountingResPDFActivity layout to the activity's fields and sends
 * clicks on the back row to its Back method; reset sets those three fields back to null.
 */
package com.garrora.activites;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrora.R;

public class AccountingResPDFActivity$$ViewInjector<T extends com.garrora.activites.AccountingResPDFActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the layout, so
    // every id used here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.lvRes, "field 'lvRes'");
    target.lvRes = finder.castView(view, R.id.lvRes, "field 'lvRes'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlHeader1, "field 'rlHeader1'");
    target.rlHeader1 = finder.castView(view, R.id.rlHeader1, "field 'rlHeader1'");
    // rlBack is looked up only to attach the listener and is never stored, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Back(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.lvRes = null;
    target.tvTitle = null;
    target.rlHeader1 = null;
  }
}
