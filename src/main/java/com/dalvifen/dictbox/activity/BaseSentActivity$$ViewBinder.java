/*
 * Binds the layout_ads view from the activity's layout into BaseSentActivity.adsLayout, which
 * showAdsIfNeeded needs to be non-null before it creates a banner. Subclass binders call this bind
 * first and then add their own fields.
 */
package com.dalvifen.dictbox.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import translate.offline.sentence.es.R;

// Generated code from Butter Knife. Do not modify!
public class BaseSentActivity$$ViewBinder<T extends BaseSentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findOptionalView(source, R.id.layout_ads);
    finder.castView(view, R.id.layout_ads, "field 'adsLayout'");
    target.adsLayout = (LinearLayout) view;
    return unbinder;
  }

  /**
   * Subclass binders override this so that the unbinder built here matches their own target type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseSentActivity> implements Unbinder {
    protected InnerUnbinder(T target) {
    }

    @Override
    public void unbind() {
    }
  }
}
