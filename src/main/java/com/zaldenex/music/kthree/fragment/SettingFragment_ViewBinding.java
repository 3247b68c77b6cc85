/*
 * ButterKnife binder for SettingFragment. It sets the topBar field and wires the four clickable
 * rows to viewClick through debouncing listeners. unbind reverses both steps. It keeps each
 * clicked view in a field so unbind can remove its listener, and it nulls target so that a second
 * unbind throws.
 */
package com.zaldenex.music.kthree.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaldenex.music.kthree.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * Kept only so unbind can detach the listeners from these views later.
     */
    private View feedbackView;
    private View policyView;
    private View layoutPrivacyView;
    private View layoutAboutView;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // Each row is looked up as required, so a layout without one of these ids fails at bind
        // time rather than on click.
        feedbackView = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        // DebouncingOnClickListener drops clicks that arrive just after another, so a quick double
        // tap opens a screen only once.
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        policyView = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        policyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        layoutPrivacyView = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        layoutPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });

        layoutAboutView = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
        layoutAboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // Reading target into a local and nulling the field first makes any later unbind call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;

        // Removing each listener drops the anonymous listener's hold on the fragment, which could
        // otherwise outlive it through the view.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        layoutPrivacyView.setOnClickListener(null);
        layoutPrivacyView = null;
        layoutAboutView.setOnClickListener(null);
        layoutAboutView = null;
    }
}
