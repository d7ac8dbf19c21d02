/*
 * Binds SettingsFragment's views and strings for ButterKnife. bind looks up each required view in
 * the source by id, casts it and stores it in the fragment's package-private field, then reads
 * four strings from the source's resources. A lookup fails with an exception that names the field
 * when an id is missing from the inflated layout. The returned unbinder holds no references.
 */
package com.dalvifen.dictbox.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ViewBinder<T> {

  /**
   * Views are bound before the strings are read. Every assignment writes straight into the target,
   * so the fragment must not read these fields before bind returns. The cast into each field
   * throws ClassCastException if the layout gives an id a different view type, for example a
   * LinearLayout under btn_status.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The string argument only describes the field in the exception message when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.layout_premium, "field 'premiumLayout'");
    finder.castView(view, R.id.layout_premium, "field 'premiumLayout'");
    target.premiumLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_upgrade, "field 'upgradeLayout'");
    finder.castView(view, R.id.layout_upgrade, "field 'upgradeLayout'");
    target.upgradeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_restore, "field 'restoreLayout'");
    finder.castView(view, R.id.layout_restore, "field 'restoreLayout'");
    target.restoreLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_support, "field 'supportLayout'");
    finder.castView(view, R.id.layout_support, "field 'supportLayout'");
    target.supportLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_share, "field 'shareAppLayout'");
    finder.castView(view, R.id.layout_share, "field 'shareAppLayout'");
    target.shareAppLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_rate, "field 'rateAppLayout'");
    finder.castView(view, R.id.layout_rate, "field 'rateAppLayout'");
    target.rateAppLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_photo_translator, "field 'photoTranslatorLayout'");
    finder.castView(view, R.id.layout_photo_translator, "field 'photoTranslatorLayout'");
    target.photoTranslatorLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_text_scanner, "field 'textScannerLayout'");
    finder.castView(view, R.id.layout_text_scanner, "field 'textScannerLayout'");
    target.textScannerLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_universal_dictionary, "field 'universalDictLayout'");
    finder.castView(view, R.id.layout_universal_dictionary, "field 'universalDictLayout'");
    target.universalDictLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.imageview_flag, "field 'flagImageView'");
    finder.castView(view, R.id.imageview_flag, "field 'flagImageView'");
    target.flagImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textview_language, "field 'languageTextView'");
    finder.castView(view, R.id.textview_language, "field 'languageTextView'");
    target.languageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_status, "field 'statusButton'");
    finder.castView(view, R.id.btn_status, "field 'statusButton'");
    target.statusButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    // The Context comes from the source, so the strings resolve against the fragment's current
    // configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.downloadMsg = res.getString(R.string.download_msg);
    target.downloadTranslateOffline = res.getString(R.string.download_translate_offline);
    target.upgradeOfflineMsg = res.getString(R.string.upgrade_offline_msg);
    target.deleteFileMsg = res.getString(R.string.delete_offline_file_msg);
    return unbinder;
  }

  /**
   * Kept as a separate protected factory so a subclass of this binder can supply its own Unbinder
   * for the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds no reference to the target, and unbind does nothing, so the fragment's fields keep their
   * views after unbinding.
   */
  protected static class InnerUnbinder<T extends SettingsFragment> implements Unbinder {
    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
