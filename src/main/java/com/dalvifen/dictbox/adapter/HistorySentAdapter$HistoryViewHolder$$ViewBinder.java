/*
 * Assigns HistoryViewHolder's wordTextView from the row's textview_word id, casting it to
 * TextView. The returned InnerUnbinder keeps no reference to the holder, because its constructor
 * ignores the target.
 */
package com.dalvifen.dictbox.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class HistorySentAdapter$HistoryViewHolder$$ViewBinder<T extends com.dalvifen.dictbox.adapter.HistorySentAdapter.HistoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the field is set. createUnbinder is protected, so a subclass
    // binder can return a different unbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.textview_word, "field 'wordTextView'");
    finder.castView(view, R.id.textview_word, "field 'wordTextView'");
    target.wordTextView = (TextView) view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dalvifen.dictbox.adapter.HistorySentAdapter.HistoryViewHolder> implements Unbinder { 


    protected InnerUnbinder(T target) {
      
    }

    @Override
    public void unbind() {
    }
  }
}
