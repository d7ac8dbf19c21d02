/*
 * Binds the activity's seven view fields after the base binder has bound its own. For each view,
 * the id and a description naming the target field go to the finder, and the result is cast into
 * that field of target. The description strings and casts must follow the field names and types
 * declared in MainSentenceActivity.
 */
package com.dalvifen.dictbox.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.tabs.TabLayout;
import com.dalvifen.dictbox.view.CustomViewPager;

import translate.offline.sentence.es.R;

/**
 * T is bounded by MainSentenceActivity so the binder can assign its package-visible fields
 * directly.
 */
public class MainSentenceActivity$$ViewBinder<T extends MainSentenceActivity> extends BaseSentActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The base binder runs first and creates the unbinder, which is returned unchanged after the
    // fields below are set.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    // A view of another type makes this cast throw ClassCastException at bind time, e.g. if
    // tab_layout were not a TabLayout.
    target.tabLayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    finder.castView(view, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (CustomViewPager) view;
    view = finder.findRequiredView(source, R.id.layout_action, "field 'actionLayout'");
    finder.castView(view, R.id.layout_action, "field 'actionLayout'");
    target.actionLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_star, "field 'starButton'");
    finder.castView(view, R.id.btn_star, "field 'starButton'");
    target.starButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'deleteButton'");
    finder.castView(view, R.id.btn_delete, "field 'deleteButton'");
    target.deleteButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.container_native_ad_layout, "field 'containerAdLayout'");
    finder.castView(view, R.id.container_native_ad_layout, "field 'containerAdLayout'");
    target.containerAdLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.native_ad_layout, "field 'nativeAdLayout'");
    finder.castView(view, R.id.native_ad_layout, "field 'nativeAdLayout'");
    target.nativeAdLayout = (TemplateView) view;

    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Returns the subclass unbinder so the result of super.bind can be cast to InnerUnbinder.
    return new InnerUnbinder<>(target);
  }

  /**
   * Adds no members of its own and only passes target to the base unbinder.
   */
  protected static class InnerUnbinder<T extends MainSentenceActivity> extends BaseSentActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }
  }
}
