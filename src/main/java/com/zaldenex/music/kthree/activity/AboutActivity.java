/*
 * Shows an about screen whose top-bar back button closes it and whose text shows the app version.
 */
package com.zaldenex.music.kthree.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldenex.music.kthree.BuildConfig;
import com.zaldenex.music.kthree.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaldenex.music.kthree.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView version;
    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Prefixes the version name with V, so VERSION_NAME "1.1" appears as "V1.1".
        version.setText("V"+BuildConfig.VERSION_NAME);
    }

    @Override
    protected int getContentViewId() {
        // The layout must hold the topBar and tvVersion ids.
        return R.layout.about_ui;
    }
}
