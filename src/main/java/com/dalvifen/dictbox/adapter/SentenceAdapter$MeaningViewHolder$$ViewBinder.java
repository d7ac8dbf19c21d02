/*
 * Fills the four view fields of a SentenceAdapter.MeaningViewHolder from its inflated row by
 * resource id. bind looks up each view, checks its type, then casts and stores it on the holder,
 * and returns the unbinder made by createUnbinder. The adapter sets the meaning text, touch
 * handling and the speak and more-dictionary buttons only after this has run, so every id must
 * exist in the row layout.
 */
package com.dalvifen.dictbox.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class SentenceAdapter$MeaningViewHolder$$ViewBinder<T extends SentenceAdapter.MeaningViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing one of these views stops the bind at that field and leaves later fields null.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'meaningLayout'");
    finder.castView(view, R.id.layout_content, "field 'meaningLayout'");
    target.meaningLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textview_meaning, "field 'meaningTextView'");
    finder.castView(view, R.id.textview_meaning, "field 'meaningTextView'");
    target.meaningTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_speak_meaning, "field 'speakButton'");
    finder.castView(view, R.id.btn_speak_meaning, "field 'speakButton'");
    target.speakButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_more_dictionary, "field 'moreDictionaryButton'");
    finder.castView(view, R.id.btn_more_dictionary, "field 'moreDictionaryButton'");
    target.moreDictionaryButton = (Button) view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SentenceAdapter.MeaningViewHolder> implements Unbinder {

    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
