/*
 * Binds the lvVideos list view from an inflated layout into a VideosFragment and clears it on
 * reset.
 */
package com.garrora.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garrora.R;

public class VideosFragment$$ViewInjector<T extends VideosFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field when the layout lacks
        // R.id.lvVideos.
        view = finder.findRequiredView(source, R.id.lvVideos, "field 'lvVideos'");
        target.lvVideos = finder.castView(view, R.id.lvVideos, "field 'lvVideos'");
    }

    @Override
    public void reset(T target) {
        target.lvVideos = null;
    }
}
