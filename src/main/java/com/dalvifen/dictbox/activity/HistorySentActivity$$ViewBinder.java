/*
 * Extends the base binder. It first binds adsLayout through super.bind, then looks up the toolbar,
 * list and empty-state views. Finally it loads the two confirmation strings from resources into
 * HistorySentActivity's fields, which the activity uses after ButterKnife.bind in onCreate.
 */
package com.dalvifen.dictbox.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import translate.offline.sentence.es.R;

// Generated code from Butter Knife. Do not modify!
public class HistorySentActivity$$ViewBinder<T extends HistorySentActivity> extends BaseSentActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // These casts throw ClassCastException if the layout's views are of other types.
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, translate.offline.sentence.es.R.id.recycler_view, "field 'recyclerView'");
    finder.castView(view, translate.offline.sentence.es.R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, translate.offline.sentence.es.R.id.layout_empty, "field 'emptyLayout'");
    finder.castView(view, translate.offline.sentence.es.R.id.layout_empty, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) view;
    // The strings are read from the source's resources at bind time, so confirmDeleteTitle and
    // confirmDeleteMsg hold whatever the configuration gave when bind ran.
    Resources res = finder.getContext(source).getResources();
    target.confirmDeleteTitle = res.getString(translate.offline.sentence.es.R.string.confirm_delete_title);
    target.confirmDeleteMsg = res.getString(translate.offline.sentence.es.R.string.confirm_delete_msg);
    return unbinder;
  }

  /**
   * super.bind calls createUnbinder virtually, so this override makes it build this subclass's
   * InnerUnbinder, and that is what lets the cast at the start of bind succeed.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistorySentActivity> extends BaseSentActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

  }
}
