/*
 * Binds StarredSentenceFragment's recyclerView and emptyLayout for ButterKnife by id, failing with
 * an exception that names the field when either id is missing from the layout. The returned
 * unbinder keeps no reference, and its unbind does nothing.
 */
package com.dalvifen.dictbox.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class StarredSentenceFragment$$ViewBinder<T extends StarredSentenceFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'emptyLayout'");
    finder.castView(view, R.id.layout_empty, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Exists only so bind can return an Unbinder; the fragment's fields stay set after unbind.
   */
  protected static class InnerUnbinder<T extends StarredSentenceFragment> implements Unbinder {
    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
