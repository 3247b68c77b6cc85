/*
 * Wires FeedbackActivity's views: it fills the bound fields and routes clicks on the three chips
 * and the submit button to onViewClick. Each clicked view is also kept here so unbind can remove
 * its listener. unbind may run once and throws on a second call.
 */
package com.zaldenex.music.kthree.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaldenex.music.kthree.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners. The submit button has
   * no field on the activity, so this is its only reference.
   */
  private View qtv1View;

  private View qtv2View;

  private View qtv3View;

  private View submitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etContent'", EditText.class);
    target.etphonenum = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etphonenum'", EditText.class);
    // Each chip is found as a plain view first, so the same view gets both the field cast and the
    // click listener. The description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.qtv1, "field 'qtv1' and method 'onViewClick'");
    target.qtv1 = Utils.castView(view, R.id.qtv1, "field 'qtv1'", QMUIAlphaTextView.class);
    qtv1View = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv2, "field 'qtv2' and method 'onViewClick'");
    target.qtv2 = Utils.castView(view, R.id.qtv2, "field 'qtv2'", QMUIAlphaTextView.class);
    qtv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv3, "field 'qtv3' and method 'onViewClick'");
    target.qtv3 = Utils.castView(view, R.id.qtv3, "field 'qtv3'", QMUIAlphaTextView.class);
    qtv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_submit, "method 'onViewClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etContent = null;
    target.etphonenum = null;
    target.qtv1 = null;
    target.qtv2 = null;
    target.qtv3 = null;

    // The listeners are detached so the views no longer call into the cleared activity.
    qtv1View.setOnClickListener(null);
    qtv1View = null;
    qtv2View.setOnClickListener(null);
    qtv2View = null;
    qtv3View.setOnClickListener(null);
    qtv3View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
