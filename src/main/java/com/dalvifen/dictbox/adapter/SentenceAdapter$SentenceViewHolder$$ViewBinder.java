/*
 * Assigns every view field of a SentenceAdapter.SentenceViewHolder from a sentence row: the
 * source-text controls, eight numbered slots for each kind of translation control, the check
 * button and the overlay. Each view is found by id as required and, except the overlay,
 * type-checked before the cast, then stored on the target. The numbered fields are only half the
 * wiring: after ButterKnife.bind returns, the holder's constructor gathers each kind into an array
 * indexed 0 to 7, and the adapter reaches the slots only through those arrays. The returned
 * unbinder comes from createUnbinder.
 */
package com.dalvifen.dictbox.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class SentenceAdapter$SentenceViewHolder$$ViewBinder<T extends SentenceAdapter.SentenceViewHolder> implements ViewBinder<T> {

  /**
   * source is the row's root view and target the holder whose fields are written. The first
   * missing or mistyped id throws, so the fields after it stay null and the holder's constructor
   * never builds its slot arrays.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // fromTextView gets the source sentence with query words in bold; speakFromLayout is the
    // container whose negative left margin updateCheckState keeps equal to that text's right
    // margin, 170 dp when checked and 90 dp when not.
    view = finder.findRequiredView(source, R.id.textview_from, "field 'fromTextView'");
    finder.castView(view, R.id.textview_from, "field 'fromTextView'");
    target.fromTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_speak_from, "field 'speakFromLayout'");
    finder.castView(view, R.id.layout_speak_from, "field 'speakFromLayout'");
    target.speakFromLayout = (RelativeLayout) view;
    // speakFromButton and fromLoadingIndicator share one spot: while this row's source text is
    // being spoken, the button is made invisible and the indicator shown, and both switch back
    // when the row is rebound.
    view = finder.findRequiredView(source, R.id.btn_speak_from, "field 'speakFromButton'");
    finder.castView(view, R.id.btn_speak_from, "field 'speakFromButton'");
    target.speakFromButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    target.fromLoadingIndicator = (ProgressBar) view;
    // The copy and share buttons for the source text are shown by updateCheckState only while the
    // row's entry in the checked array is set, and hidden again when it is cleared.
    view = finder.findRequiredView(source, R.id.btn_copy_from, "field 'copyFromButton'");
    finder.castView(view, R.id.btn_copy_from, "field 'copyFromButton'");
    target.copyFromButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_from, "field 'shareFromButton'");
    finder.castView(view, R.id.btn_share_from, "field 'shareFromButton'");
    target.shareFromButton = (ImageButton) view;
    // Eight translation text slots, gathered in this order into toTextViews; bindTranslations
    // fills the first min(count, 8) and hides the rest, so three translations leave slots 4 to 8
    // gone.
    view = finder.findRequiredView(source, R.id.textview_to_1, "field 'to1TextView'");
    finder.castView(view, R.id.textview_to_1, "field 'to1TextView'");
    target.to1TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_2, "field 'to2TextView'");
    finder.castView(view, R.id.textview_to_2, "field 'to2TextView'");
    target.to2TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_3, "field 'to3TextView'");
    finder.castView(view, R.id.textview_to_3, "field 'to3TextView'");
    target.to3TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_4, "field 'to4TextView'");
    finder.castView(view, R.id.textview_to_4, "field 'to4TextView'");
    target.to4TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_5, "field 'to5TextView'");
    finder.castView(view, R.id.textview_to_5, "field 'to5TextView'");
    target.to5TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_6, "field 'to6TextView'");
    finder.castView(view, R.id.textview_to_6, "field 'to6TextView'");
    target.to6TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_7, "field 'to7TextView'");
    finder.castView(view, R.id.textview_to_7, "field 'to7TextView'");
    target.to7TextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textview_to_8, "field 'to8TextView'");
    finder.castView(view, R.id.textview_to_8, "field 'to8TextView'");
    target.to8TextView = (TextView) view;
    // Speak buttons by slot, gathered into toSpeakButtons. Slot n speaks with speakingSide n,
    // which keeps side 0 for the source text; e.g. a tap on slot 3 stores side 3 and a spinner
    // then replaces this button on rebind.
    view = finder.findRequiredView(source, R.id.btn_speak_to_1, "field 'speakTo1Button'");
    finder.castView(view, R.id.btn_speak_to_1, "field 'speakTo1Button'");
    target.speakTo1Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_2, "field 'speakTo2Button'");
    finder.castView(view, R.id.btn_speak_to_2, "field 'speakTo2Button'");
    target.speakTo2Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_3, "field 'speakTo3Button'");
    finder.castView(view, R.id.btn_speak_to_3, "field 'speakTo3Button'");
    target.speakTo3Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_4, "field 'speakTo4Button'");
    finder.castView(view, R.id.btn_speak_to_4, "field 'speakTo4Button'");
    target.speakTo4Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_5, "field 'speakTo5Button'");
    finder.castView(view, R.id.btn_speak_to_5, "field 'speakTo5Button'");
    target.speakTo5Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_6, "field 'speakTo6Button'");
    finder.castView(view, R.id.btn_speak_to_6, "field 'speakTo6Button'");
    target.speakTo6Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_7, "field 'speakTo7Button'");
    finder.castView(view, R.id.btn_speak_to_7, "field 'speakTo7Button'");
    target.speakTo7Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_speak_to_8, "field 'speakTo8Button'");
    finder.castView(view, R.id.btn_speak_to_8, "field 'speakTo8Button'");
    target.speakTo8Button = (ImageButton) view;
    // Copy buttons by slot, gathered into toCopyButtons. updateCheckState shows a slot's copy
    // button only while the row is checked and that slot's speak button or loading indicator is
    // visible.
    view = finder.findRequiredView(source, R.id.btn_copy_to_1, "field 'copyTo1Button'");
    finder.castView(view, R.id.btn_copy_to_1, "field 'copyTo1Button'");
    target.copyTo1Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_2, "field 'copyTo2Button'");
    finder.castView(view, R.id.btn_copy_to_2, "field 'copyTo2Button'");
    target.copyTo2Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_3, "field 'copyTo3Button'");
    finder.castView(view, R.id.btn_copy_to_3, "field 'copyTo3Button'");
    target.copyTo3Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_4, "field 'copyTo4Button'");
    finder.castView(view, R.id.btn_copy_to_4, "field 'copyTo4Button'");
    target.copyTo4Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_5, "field 'copyTo5Button'");
    finder.castView(view, R.id.btn_copy_to_5, "field 'copyTo5Button'");
    target.copyTo5Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_6, "field 'copyTo6Button'");
    finder.castView(view, R.id.btn_copy_to_6, "field 'copyTo6Button'");
    target.copyTo6Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_7, "field 'copyTo7Button'");
    finder.castView(view, R.id.btn_copy_to_7, "field 'copyTo7Button'");
    target.copyTo7Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_copy_to_8, "field 'copyTo8Button'");
    finder.castView(view, R.id.btn_copy_to_8, "field 'copyTo8Button'");
    target.copyTo8Button = (ImageButton) view;
    // Share buttons by slot, gathered into toShareButtons, under the same visibility rule as the
    // copy buttons; bindTranslations hides them in unused slots.
    view = finder.findRequiredView(source, R.id.btn_share_to_1, "field 'shareTo1Button'");
    finder.castView(view, R.id.btn_share_to_1, "field 'shareTo1Button'");
    target.shareTo1Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_2, "field 'shareTo2Button'");
    finder.castView(view, R.id.btn_share_to_2, "field 'shareTo2Button'");
    target.shareTo2Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_3, "field 'shareTo3Button'");
    finder.castView(view, R.id.btn_share_to_3, "field 'shareTo3Button'");
    target.shareTo3Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_4, "field 'shareTo4Button'");
    finder.castView(view, R.id.btn_share_to_4, "field 'shareTo4Button'");
    target.shareTo4Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_5, "field 'shareTo5Button'");
    finder.castView(view, R.id.btn_share_to_5, "field 'shareTo5Button'");
    target.shareTo5Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_6, "field 'shareTo6Button'");
    finder.castView(view, R.id.btn_share_to_6, "field 'shareTo6Button'");
    target.shareTo6Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_7, "field 'shareTo7Button'");
    finder.castView(view, R.id.btn_share_to_7, "field 'shareTo7Button'");
    target.shareTo7Button = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_to_8, "field 'shareTo8Button'");
    finder.castView(view, R.id.btn_share_to_8, "field 'shareTo8Button'");
    target.shareTo8Button = (ImageButton) view;
    // Loading indicators by slot. updateCheckState counts a slot as in use when either its speak
    // button or this indicator is visible, so a slot whose text is being spoken still gets its
    // margins and buttons adjusted.
    view = finder.findRequiredView(source, R.id.loading_indicator_to_1, "field 'to1LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_1, "field 'to1LoadingIndicator'");
    target.to1LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_2, "field 'to2LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_2, "field 'to2LoadingIndicator'");
    target.to2LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_3, "field 'to3LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_3, "field 'to3LoadingIndicator'");
    target.to3LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_4, "field 'to4LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_4, "field 'to4LoadingIndicator'");
    target.to4LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_5, "field 'to5LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_5, "field 'to5LoadingIndicator'");
    target.to5LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_6, "field 'to6LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_6, "field 'to6LoadingIndicator'");
    target.to6LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_7, "field 'to7LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_7, "field 'to7LoadingIndicator'");
    target.to7LoadingIndicator = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading_indicator_to_8, "field 'to8LoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_to_8, "field 'to8LoadingIndicator'");
    target.to8LoadingIndicator = (ProgressBar) view;
    // Speak layouts by slot, gathered into toSpeakLayouts; each gets a negative left margin equal
    // to its text view's right margin, 130 dp while the row is checked and 50 dp otherwise.
    view = finder.findRequiredView(source, R.id.layout_speak_to_1, "field 'speakTo1Layout'");
    finder.castView(view, R.id.layout_speak_to_1, "field 'speakTo1Layout'");
    target.speakTo1Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_2, "field 'speakTo2Layout'");
    finder.castView(view, R.id.layout_speak_to_2, "field 'speakTo2Layout'");
    target.speakTo2Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_3, "field 'speakTo3Layout'");
    finder.castView(view, R.id.layout_speak_to_3, "field 'speakTo3Layout'");
    target.speakTo3Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_4, "field 'speakTo4Layout'");
    finder.castView(view, R.id.layout_speak_to_4, "field 'speakTo4Layout'");
    target.speakTo4Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_5, "field 'speakTo5Layout'");
    finder.castView(view, R.id.layout_speak_to_5, "field 'speakTo5Layout'");
    target.speakTo5Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_6, "field 'speakTo6Layout'");
    finder.castView(view, R.id.layout_speak_to_6, "field 'speakTo6Layout'");
    target.speakTo6Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_7, "field 'speakTo7Layout'");
    finder.castView(view, R.id.layout_speak_to_7, "field 'speakTo7Layout'");
    target.speakTo7Layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_8, "field 'speakTo8Layout'");
    finder.castView(view, R.id.layout_speak_to_8, "field 'speakTo8Layout'");
    target.speakTo8Layout = (RelativeLayout) view;
    // The check button flips this row's flag in the adapter's checked array, and its icon shows
    // the checked or unchecked drawable.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'checkButton'");
    finder.castView(view, R.id.btn_check, "field 'checkButton'");
    target.checkButton = (ImageButton) view;
    // overlayView is typed as a plain View, so no castView check is made before assigning it;
    // updateCheckState shows it only for checked rows.
    view = finder.findRequiredView(source, R.id.view_overlay, "field 'overlayView'");
    target.overlayView = view;
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply its own unbinder while keeping the same lookups.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * InnerUnbinder keeps no reference to the target it is given.
   */
  protected static class InnerUnbinder<T extends SentenceAdapter.SentenceViewHolder> implements Unbinder {

    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
