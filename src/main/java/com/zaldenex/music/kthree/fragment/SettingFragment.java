/*
 * "我的" tab fragment that sets its top bar title and routes four rows to screens. About and
 * feedback open their activities, and the two rule rows call PrivacyActivity.showRule with
 * different type numbers.
 */
package com.zaldenex.music.kthree.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldenex.music.kthree.activity.AboutActivity;
import com.zaldenex.music.kthree.activity.FeedbackActivity;
import com.zaldenex.music.kthree.activity.PrivacyActivity;
import com.zaldenex.music.kthree.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaldenex.music.kthree.R;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
    }

    /**
     * One handler serves all four ids, and the switch on view.getId() picks the destination. An id
     * added here without a matching case does nothing.
     */
    @OnClick({R.id.feedback, R.id.layoutAbout, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAbout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.layoutPrivacy:
                // The privacy row passes 0, and the policy row below passes 1. The numbers must
                // match what showRule expects.
                PrivacyActivity.showRule(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(getContext(), 1);
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

        }
    }
}
