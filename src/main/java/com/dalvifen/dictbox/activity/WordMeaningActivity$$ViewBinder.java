/*
 * Binds WordMeaningActivity's toolbar and two text views by resource id, after first running the
 * BaseSentActivity binder for the inherited fields. Each view is cast to its field's type, so a
 * layout whose id points at a different widget type fails with ClassCastException.
 */
package com.dalvifen.dictbox.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import translate.offline.sentence.es.R;

public class WordMeaningActivity$$ViewBinder<T extends com.dalvifen.dictbox.activity.WordMeaningActivity> extends BaseSentActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The parent binder runs first, and its unbinder is reused as this class's return value.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The toolbar id comes from the imported R class, which is the same app R that the two text
    // views name fully qualified.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    finder.castView(view, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, translate.offline.sentence.es.R.id.textview_meaning, "field 'meaningTextView'");
    finder.castView(view, translate.offline.sentence.es.R.id.textview_meaning, "field 'meaningTextView'");
    target.meaningTextView = (TextView) view;
    view = finder.findRequiredView(source, translate.offline.sentence.es.R.id.textview_empty, "field 'emptyTextView'");
    finder.castView(view, translate.offline.sentence.es.R.id.textview_empty, "field 'emptyTextView'");
    target.emptyTextView = (TextView) view;
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dalvifen.dictbox.activity.WordMeaningActivity> extends BaseSentActivity$$ViewBinder.InnerUnbinder<T> { 


    protected InnerUnbinder(T target) {
      super(target);
      
    }
  }
}
