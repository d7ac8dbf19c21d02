/*
 * Binds the home screen's layout views and two string resources onto a HomeFragment's
 * package-visible fields. bind looks up each required view by its layout id, passes it through the
 * Finder's castView check, then casts and assigns it to the matching field. After the views, it
 * reads the app language code and language name from the source's resources. The unbinder it
 * returns comes from the overridable createUnbinder, keeps no reference to the target, and does
 * nothing on unbind.
 */
package com.dalvifen.dictbox.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvifen.dictbox.view.ActionEditText;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import translate.offline.sentence.es.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder gets the
    // target first. findRequiredView fails on a missing id, so a layout without one of these nine
    // views stops binding partway, with the earlier fields already set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_input, "field 'inputLayout'");
    finder.castView(view, R.id.layout_input, "field 'inputLayout'");
    target.inputLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edittext_view, "field 'viewEditText'");
    finder.castView(view, R.id.edittext_view, "field 'viewEditText'");
    target.viewEditText = (ActionEditText) view;
    view = finder.findRequiredView(source, R.id.edittext_input, "field 'inputEditText'");
    finder.castView(view, R.id.edittext_input, "field 'inputEditText'");
    target.inputEditText = (ActionEditText) view;
    view = finder.findRequiredView(source, R.id.btn_clear_text, "field 'clearTextButton'");
    finder.castView(view, R.id.btn_clear_text, "field 'clearTextButton'");
    target.clearTextButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_google_voice, "field 'googleVoiceButton'");
    finder.castView(view, R.id.btn_google_voice, "field 'googleVoiceButton'");
    target.googleVoiceButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_history, "field 'historyButton'");
    finder.castView(view, R.id.btn_history, "field 'historyButton'");
    target.historyButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.textview_guide, "field 'guideTextView'");
    finder.castView(view, R.id.textview_guide, "field 'guideTextView'");
    target.guideTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (SmoothProgressBar) view;
    // These strings come from the context's resources, not from the views. HomeFragment reads them
    // in initLanguageHints, which runs after this bind.
    Resources resources = finder.getContext(source).getResources();
    target.toAppLangCode = resources.getString(R.string.app_lang);
    target.toLanguageName = resources.getString(R.string.language_name);
    return unbinder;
  }

  /**
   * Hook for subclasses that need their own unbinder; the default one takes the target and stores
   * nothing.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    protected InnerUnbinder(T target) {

    }

    /**
     * Empty, so after unbinding the fragment's view fields still point at the old views.
     */
    @Override
    public void unbind() {
    }
  }
}
