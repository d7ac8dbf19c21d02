/*
 * Assigns every view field of a SentenceAdapter.OnlineViewHolder from its inflated row, one id at
 * a time, and returns the unbinder made by createUnbinder. Each view is looked up as required and
 * type-checked by castView before the plain cast, so a missing or mistyped view stops binding with
 * the field's name in the error. The adapter's bindOnline later switches between the content group
 * and the upgrade group bound here.
 */
package com.dalvifen.dictbox.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class SentenceAdapter$OnlineViewHolder$$ViewBinder<T extends SentenceAdapter.OnlineViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The content group holds the two texts, their speak buttons and spinners, and the info, star
    // and share buttons; bindOnline shows it for a real translation and hides it for the marker
    // result.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'contentLayout'");
    finder.castView(view, R.id.layout_content, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_from, "field 'fromTextView'");
    finder.castView(view, R.id.textview_from, "field 'fromTextView'");
    target.fromTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_speak_from, "field 'fromSpeakButton'");
    finder.castView(view, R.id.btn_speak_from, "field 'fromSpeakButton'");
    target.fromSpeakButton = (ImageButton) view;
    // Each side pairs a speak button with a loading indicator; bindOnline makes the button
    // invisible and shows the indicator on the side being spoken, so both views of a pair must be
    // present.
    view = finder.findRequiredView(source, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    target.fromLoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.textview_to, "field 'toTextView'");
    finder.castView(view, R.id.textview_to, "field 'toTextView'");
    target.toTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to, "field 'toSpeakButton'");
    finder.castView(view, R.id.btn_speak_to, "field 'toSpeakButton'");
    target.toSpeakButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to, "field 'toLoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to, "field 'toLoadingIndicator'");
    target.toLoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.btn_info, "field 'infoButton'");
    finder.castView(view, R.id.btn_info, "field 'infoButton'");
    target.infoButton = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_star, "field 'starButton'");
    finder.castView(view, R.id.btn_star, "field 'starButton'");
    target.starButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'shareButton'");
    finder.castView(view, R.id.btn_share, "field 'shareButton'");
    target.shareButton = (ImageButton) view;
    // upgradeLayout and infoTextView form the other group, shown to non-premium users when the
    // online result has the "AABBCC" from text and no translation; infoTextView then carries the
    // direction label.
    view = finder.findRequiredView(source, R.id.layout_upgrade, "field 'upgradeLayout'");
    finder.castView(view, R.id.layout_upgrade, "field 'upgradeLayout'");
    target.upgradeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.textview_info, "field 'infoTextView'");
    finder.castView(view, R.id.textview_info, "field 'infoTextView'");
    target.infoTextView = (TextView) view;
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own InnerUnbinder from bind without changing the
   * lookups.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SentenceAdapter.OnlineViewHolder> implements Unbinder {

    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
