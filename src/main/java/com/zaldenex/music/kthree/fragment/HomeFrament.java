/*
 * Home tab fragment that sets the top bar title to 首页 in init. It inherits the layout, binding and
 * ad handling from AdFragment and BaseFragment.
 */
package com.zaldenex.music.kthree.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zaldenex.music.kthree.R;
import com.zaldenex.music.kthree.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        topbar.setTitle("首页");
    }

    /**
     * Left empty, so closing an ad on this screen triggers nothing extra.
     */
    @Override
    protected void fragmentAdClose() {
    }

}
