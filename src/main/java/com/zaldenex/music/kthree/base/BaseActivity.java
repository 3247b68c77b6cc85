/*
 * Gives screens a fixed start-up order: set the layout, bind views, then call init, so init can
 * use bound views and findViewById. It also keeps one loading dialog and one short-lived tip
 * dialog. Both are closed when the screen is destroyed, so no dialog outlives its window.
 */
package com.zaldenex.music.kthree.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Sets getContentViewId as the content, binds ButterKnife fields, then calls init.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        hideLoading();
    }

    /**
     * A loading tip that the user can't dismiss; hideLoading closes it.
     */
    protected void showLoading(String msg) {
        // Calling this twice loses the first dialog's reference, and hideLoading then closes only
        // the second.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Does nothing when no loading dialog is open, so onDestroy can call it unconditionally.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showNormalTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    protected void showSuccessTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    /**
     * Each tip replaces the field, so onDestroy cancels only the latest one.
     */
    private void showTip(View view, int iconType, String msg) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // As in BaseFragment, the newest tip closes after 1000 ms.
        view.postDelayed(() -> {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }, 1000);
    }
}
