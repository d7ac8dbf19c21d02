/*
 * Binds each view id in the sentence detail layout to the matching field of a SentDetailDialog.
 * The order is fixed: close and star controls, the source line, then the eight translation text
 * views, speak, copy and share buttons and progress bars. Every field goes through the same three
 * steps. First finder.findRequiredView is called with the source, the id and a description naming the field. Then
 * its result goes to finder.castView with the same id and description. Finally the view is cast to the
 * field's type and stored on the target. The returned InnerUnbinder keeps no reference to the
 * target.
 */
package com.dalvifen.dictbox.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

/**
 * Generic over T, so a subclass of SentDetailDialog is bound by the same code. Every assignment
 * goes through target, so the dialog's field names and non-private access must match these lines
 * exactly.
 */
public class SentDetailDialog$$ViewBinder<T extends com.dalvifen.dictbox.fragment.SentDetailDialog> implements ViewBinder<T> {
  /**
   * source is passed through untouched to every finder.findRequiredView call. All assignments finish before the
   * unbinder is returned. A layout view of a different type than its field fails here with a
   * ClassCastException at the cast.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is the only place the field name appears as text, so keep it in step
    // with the field when renaming.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'closeButton'");
    finder.castView(view, R.id.btn_close, "field 'closeButton'");
    // Close and star are ids handled in the dialog's onClick switch.
    target.closeButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_star, "field 'starButton'");
    finder.castView(view, R.id.btn_star, "field 'starButton'");
    target.starButton = (android.widget.ImageButton) view;
    // Source-line group: its text view, speak, copy and share buttons, and progress bar, which the
    // dialog uses outside the slot arrays.
    view = finder.findRequiredView(source, R.id.textview_from, "field 'fromTextView'");
    finder.castView(view, R.id.textview_from, "field 'fromTextView'");
    target.fromTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_speak_from, "field 'speakFromButton'");
    finder.castView(view, R.id.btn_speak_from, "field 'speakFromButton'");
    target.speakFromButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_from, "field 'copyFromButton'");
    finder.castView(view, R.id.btn_copy_from, "field 'copyFromButton'");
    target.copyFromButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_from, "field 'shareFromButton'");
    finder.castView(view, R.id.btn_share_from, "field 'shareFromButton'");
    target.shareFromButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    target.fromLoadingIndicator = (android.widget.ProgressBar) view;
    // Translation text views 1 to 8. The dialog puts to1TextView at index 0 of toTextViews, so id
    // textview_to_n ends up at index n-1.
    view = finder.findRequiredView(source, R.id.textview_to_1, "field 'to1TextView'");
    finder.castView(view, R.id.textview_to_1, "field 'to1TextView'");
    target.to1TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_2, "field 'to2TextView'");
    finder.castView(view, R.id.textview_to_2, "field 'to2TextView'");
    target.to2TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_3, "field 'to3TextView'");
    finder.castView(view, R.id.textview_to_3, "field 'to3TextView'");
    target.to3TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_4, "field 'to4TextView'");
    finder.castView(view, R.id.textview_to_4, "field 'to4TextView'");
    target.to4TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_5, "field 'to5TextView'");
    finder.castView(view, R.id.textview_to_5, "field 'to5TextView'");
    target.to5TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_6, "field 'to6TextView'");
    finder.castView(view, R.id.textview_to_6, "field 'to6TextView'");
    target.to6TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_7, "field 'to7TextView'");
    finder.castView(view, R.id.textview_to_7, "field 'to7TextView'");
    target.to7TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_8, "field 'to8TextView'");
    finder.castView(view, R.id.textview_to_8, "field 'to8TextView'");
    target.to8TextView = (android.widget.TextView) view;
    // Speak buttons get per-slot listeners from the dialog rather than the shared onClick, so
    // their ids never appear in that switch.
    view = finder.findRequiredView(source, R.id.btn_speak_to_1, "field 'speakTo1Button'");
    finder.castView(view, R.id.btn_speak_to_1, "field 'speakTo1Button'");
    target.speakTo1Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_2, "field 'speakTo2Button'");
    finder.castView(view, R.id.btn_speak_to_2, "field 'speakTo2Button'");
    target.speakTo2Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_3, "field 'speakTo3Button'");
    finder.castView(view, R.id.btn_speak_to_3, "field 'speakTo3Button'");
    target.speakTo3Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_4, "field 'speakTo4Button'");
    finder.castView(view, R.id.btn_speak_to_4, "field 'speakTo4Button'");
    target.speakTo4Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_5, "field 'speakTo5Button'");
    finder.castView(view, R.id.btn_speak_to_5, "field 'speakTo5Button'");
    target.speakTo5Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_6, "field 'speakTo6Button'");
    finder.castView(view, R.id.btn_speak_to_6, "field 'speakTo6Button'");
    target.speakTo6Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_7, "field 'speakTo7Button'");
    finder.castView(view, R.id.btn_speak_to_7, "field 'speakTo7Button'");
    target.speakTo7Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_8, "field 'speakTo8Button'");
    finder.castView(view, R.id.btn_speak_to_8, "field 'speakTo8Button'");
    target.speakTo8Button = (android.widget.ImageButton) view;
    // The copy ids here and the share ids below are exactly the cases of the dialog's onClick.
    // Adding a slot means adding a binding here plus a field, an array entry and a case there.
    view = finder.findRequiredView(source, R.id.btn_copy_to_1, "field 'copyTo1Button'");
    finder.castView(view, R.id.btn_copy_to_1, "field 'copyTo1Button'");
    target.copyTo1Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_2, "field 'copyTo2Button'");
    finder.castView(view, R.id.btn_copy_to_2, "field 'copyTo2Button'");
    target.copyTo2Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_3, "field 'copyTo3Button'");
    finder.castView(view, R.id.btn_copy_to_3, "field 'copyTo3Button'");
    target.copyTo3Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_4, "field 'copyTo4Button'");
    finder.castView(view, R.id.btn_copy_to_4, "field 'copyTo4Button'");
    target.copyTo4Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_5, "field 'copyTo5Button'");
    finder.castView(view, R.id.btn_copy_to_5, "field 'copyTo5Button'");
    target.copyTo5Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_6, "field 'copyTo6Button'");
    finder.castView(view, R.id.btn_copy_to_6, "field 'copyTo6Button'");
    target.copyTo6Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_7, "field 'copyTo7Button'");
    finder.castView(view, R.id.btn_copy_to_7, "field 'copyTo7Button'");
    target.copyTo7Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_8, "field 'copyTo8Button'");
    finder.castView(view, R.id.btn_copy_to_8, "field 'copyTo8Button'");
    target.copyTo8Button = (android.widget.ImageButton) view;
    // Share buttons follow the same slot numbering as the copy buttons.
    view = finder.findRequiredView(source, R.id.btn_share_to_1, "field 'shareTo1Button'");
    finder.castView(view, R.id.btn_share_to_1, "field 'shareTo1Button'");
    target.shareTo1Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_2, "field 'shareTo2Button'");
    finder.castView(view, R.id.btn_share_to_2, "field 'shareTo2Button'");
    target.shareTo2Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_3, "field 'shareTo3Button'");
    finder.castView(view, R.id.btn_share_to_3, "field 'shareTo3Button'");
    target.shareTo3Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_4, "field 'shareTo4Button'");
    finder.castView(view, R.id.btn_share_to_4, "field 'shareTo4Button'");
    target.shareTo4Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_5, "field 'shareTo5Button'");
    finder.castView(view, R.id.btn_share_to_5, "field 'shareTo5Button'");
    target.shareTo5Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_6, "field 'shareTo6Button'");
    finder.castView(view, R.id.btn_share_to_6, "field 'shareTo6Button'");
    target.shareTo6Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_7, "field 'shareTo7Button'");
    finder.castView(view, R.id.btn_share_to_7, "field 'shareTo7Button'");
    target.shareTo7Button = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_8, "field 'shareTo8Button'");
    finder.castView(view, R.id.btn_share_to_8, "field 'shareTo8Button'");
    target.shareTo8Button = (android.widget.ImageButton) view;
    // Progress bars sit in the same slots. The dialog keeps each one hidden until a speak request
    // swaps it in for that slot's speak button.
    view = finder.findRequiredView(source, R.id.loading_indicator_to_1, "field 'to1LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_1, "field 'to1LoadingIndicator'");
    target.to1LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_2, "field 'to2LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_2, "field 'to2LoadingIndicator'");
    target.to2LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_3, "field 'to3LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_3, "field 'to3LoadingIndicator'");
    target.to3LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_4, "field 'to4LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_4, "field 'to4LoadingIndicator'");
    target.to4LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_5, "field 'to5LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_5, "field 'to5LoadingIndicator'");
    target.to5LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_6, "field 'to6LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_6, "field 'to6LoadingIndicator'");
    target.to6LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_7, "field 'to7LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_7, "field 'to7LoadingIndicator'");
    target.to7LoadingIndicator = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_8, "field 'to8LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_8, "field 'to8LoadingIndicator'");
    target.to8LoadingIndicator = (android.widget.ProgressBar) view;
    // Returned only after all 47 fields have been assigned: 7 for the controls and source line,
    // and 40 for the eight slots of five views.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds nothing: the constructor ignores target, so no views or dialog reference are kept here.
   */
  protected static class InnerUnbinder<T extends com.dalvifen.dictbox.fragment.SentDetailDialog> implements Unbinder {
    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
