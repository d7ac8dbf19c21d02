/*
 * Assigns the single content layout of a SentenceAdapter.UpgradeViewHolder after a required,
 * type-checked lookup, and returns the unbinder from createUnbinder. The holder then makes that
 * layout its click target, and the adapter shows or hides it by premium state.
 */
package com.dalvifen.dictbox.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class SentenceAdapter$UpgradeViewHolder$$ViewBinder<T extends SentenceAdapter.UpgradeViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'contentLayout'");
    finder.castView(view, R.id.layout_content, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SentenceAdapter.UpgradeViewHolder> implements Unbinder {

    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
