/*
 * Fills the view fields of a StarredSentAdapter.SentenceViewHolder from an inflated row. bind
 * looks up each field's view by resource id in the source, casts it to the field's declared widget
 * type and stores it on the target, then returns an Unbinder. The SentenceViewHolder constructor
 * calls ButterKnife.bind(this, view) and right afterwards builds its per-line arrays from these
 * fields. Every assignment here must therefore be finished before that constructor continues. The
 * returned InnerUnbinder keeps no reference to the target.
 */
package com.dalvifen.dictbox.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

/**
 * Generic over any subtype of SentenceViewHolder, so the same binder fills the fields a subclass
 * inherits. The target fields have no access modifier, so only code in
 * com.dalvifen.dictbox.adapter can assign them as bind does.
 */
public class StarredSentAdapter$SentenceViewHolder$$ViewBinder<T extends StarredSentAdapter.SentenceViewHolder>
    implements ViewBinder<T> {
  /**
   * Binds the row in groups: the source line first, then the eight translation text views, speak,
   * copy and share buttons, loading indicators and speak layouts, then the check button and the
   * overlay. Each assignment uses only source and its own id, so reordering them changes nothing
   * else.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup through the overridable createUnbinder, so a subclass
    // can return its own InnerUnbinder subtype; it is returned unchanged at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One View variable is reused for every lookup; each value is written to its field before the
    // next lookup replaces it.
    View view;
    // For each field, finder.findRequiredView looks up the view by id in source, and finder.castView is then called with
    // that view, the same id and the field description before the view is cast and stored. The
    // description string names the field so a lookup problem can be traced to it.
    view = finder.findRequiredView(source, R.id.textview_from, "field 'fromTextView'");
    finder.castView(view, R.id.textview_from, "field 'fromTextView'");
    // The Java cast is what gives the field its type: if the layout held a different widget class
    // under this id, a ClassCastException is thrown here and none of the later fields are set.
    target.fromTextView = (android.widget.TextView) view;
    // speakFromLayout is the RelativeLayout whose left margin updateCheckState sets to minus 170dp
    // or minus 90dp, matching the right margin it gives fromTextView.
    view = finder.findRequiredView(source, R.id.layout_speak_from, "field 'speakFromLayout'");
    finder.castView(view, R.id.layout_speak_from, "field 'speakFromLayout'");
    target.speakFromLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_speak_from, "field 'speakFromButton'");
    finder.castView(view, R.id.btn_speak_from, "field 'speakFromButton'");
    target.speakFromButton = (android.widget.ImageButton) view;
    // fromLoadingIndicator replaces speakFromButton while this row's source line is being spoken,
    // that is when selectedIndex is 0 for the selected row.
    view = finder.findRequiredView(source, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    finder.castView(view, R.id.loading_indicator_from, "field 'fromLoadingIndicator'");
    target.fromLoadingIndicator = (android.widget.ProgressBar) view;
    // The source copy and share buttons are visible only while the row is checked;
    // updateCheckState sets them GONE otherwise.
    view = finder.findRequiredView(source, R.id.btn_copy_from, "field 'copyFromButton'");
    finder.castView(view, R.id.btn_copy_from, "field 'copyFromButton'");
    target.copyFromButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_share_from, "field 'shareFromButton'");
    finder.castView(view, R.id.btn_share_from, "field 'shareFromButton'");
    target.shareFromButton = (android.widget.ImageButton) view;
    // The eight numbered translation text views are bound one by one. The holder constructor puts
    // to1 through to8 into toTextViews at indexes 0 through 7, so the number in each field name is
    // one more than its array index.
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
    // Speak button N plays translation line N, and a click on it sets selectedIndex to N; its
    // array index is N minus 1.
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
    // Copy button N hands the text of line N to the listener's onCopy. Like the share buttons, it
    // is shown only on checked rows and only for slots that hold a line.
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
    // The share buttons follow the same numbering and end up in shareToButtons in the same order.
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
    // Loading indicator N replaces speak button N on the selected row when selectedIndex equals N.
    // updateCheckState also counts a slot with a visible indicator as a slot in use.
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
    // Speak layout N gets a negative left margin, minus 130dp or minus 50dp, that matches the
    // right margin of translation text view N.
    view = finder.findRequiredView(source, R.id.layout_speak_to_1, "field 'speakTo1Layout'");
    finder.castView(view, R.id.layout_speak_to_1, "field 'speakTo1Layout'");
    target.speakTo1Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_2, "field 'speakTo2Layout'");
    finder.castView(view, R.id.layout_speak_to_2, "field 'speakTo2Layout'");
    target.speakTo2Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_3, "field 'speakTo3Layout'");
    finder.castView(view, R.id.layout_speak_to_3, "field 'speakTo3Layout'");
    target.speakTo3Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_4, "field 'speakTo4Layout'");
    finder.castView(view, R.id.layout_speak_to_4, "field 'speakTo4Layout'");
    target.speakTo4Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_5, "field 'speakTo5Layout'");
    finder.castView(view, R.id.layout_speak_to_5, "field 'speakTo5Layout'");
    target.speakTo5Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_6, "field 'speakTo6Layout'");
    finder.castView(view, R.id.layout_speak_to_6, "field 'speakTo6Layout'");
    target.speakTo6Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_7, "field 'speakTo7Layout'");
    finder.castView(view, R.id.layout_speak_to_7, "field 'speakTo7Layout'");
    target.speakTo7Layout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_speak_to_8, "field 'speakTo8Layout'");
    finder.castView(view, R.id.layout_speak_to_8, "field 'speakTo8Layout'");
    target.speakTo8Layout = (android.widget.RelativeLayout) view;
    // checkButton shows the checked or unchecked icon, and a click on it toggles the sentence's
    // selected flag.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'checkButton'");
    finder.castView(view, R.id.btn_check, "field 'checkButton'");
    target.checkButton = (android.widget.ImageButton) view;
    // overlayView is the only field stored without the finder.castView call, and it is kept as a plain
    // View with no cast.
    view = finder.findRequiredView(source, R.id.view_overlay, "field 'overlayView'");
    // Its visibility follows the checked state: VISIBLE while the row is checked, GONE otherwise.
    target.overlayView = view;

    // Nothing is stored in the unbinder during bind; it only carries the target type.
    return unbinder;
  }

  /**
   * Overridable factory. This version makes a new InnerUnbinder on every call, so each bind gets
   * its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Bounded by the same holder type as the binder. Its constructor receives the target but stores
   * nothing.
   */
  protected static class InnerUnbinder<T extends com.dalvifen.dictbox.adapter.StarredSentAdapter.SentenceViewHolder> implements Unbinder {
    protected InnerUnbinder(T target) {
    }

    /**
     * unbind leaves every field that bind set in place on the target.
     */
    @Override
    public void unbind() {

    }
  }
}
