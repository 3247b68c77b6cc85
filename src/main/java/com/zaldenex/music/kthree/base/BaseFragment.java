/*
 * Base for QMUI fragments. It inflates the subclass layout, binds views, runs hooks, and handles
 * EventBus, dialogs and permissions. onCreateView inflates getLayoutId, binds ButterKnife fields
 * and then calls init, so bound fields are already set inside init. onViewCreated calls
 * initKotlinWidget once per instance. The loading and tip dialogs are held in fields, which
 * onDestroy cancels along with the EventBus registration. requestPermission calls permissionSuc
 * only when every permission is granted. Otherwise it offers a retry or a jump to the system
 * settings page.
 */
package com.zaldenex.music.kthree.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    public FragmentActivity mActivity;
    public Context mContext;

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    /**
     * Guards initKotlinWidget so it runs on the first onViewCreated only, even if QMUI creates the
     * view again for the same fragment.
     */
    private boolean isFirst = true;

    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();
        // Inflated with no parent, so the root's layout params come from the container the
        // fragment is placed in, not from the XML root.
        View rootView = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        // Binding must come before init, or the @BindView fields used by subclass init methods
        // would still be null.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // returning from the system permission settings page
            case 1025:
                turnSystemPermissionBack();
                break;
        }
    }

    /**
     * 注册Eventbus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only when registered avoids the EventBus error for unknown subscribers,
        // because registerEventBus is optional for subclasses.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected void showLoading(String msg) {
        // Any earlier loading dialog is dismissed first, so only one is ever open.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    /**
     * The same as showLoading except that the dialog is built with create(false).
     */
    protected void showLoadingC(String msg) {
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        loadingDialog.show();
    }

    /**
     * Dismisses without clearing the field, so a later showLoading or onDestroy still sees and
     * releases the old dialog.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The error, success and normal tips all share tipDialog and close themselves after 1000 ms
     * through the given view's message queue. The view must be attached for the delayed dismiss to
     * run.
     */
    protected void showErrorTip(View view, String msg) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), 1000);
    }

    protected void showSuccessTip(View view, String msg) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), 1000);
    }

    protected void showNormalTip(View view, String msg) {
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), 1000);
    }

    /**
     * Checks isShowing so a tip closed earlier, for example by onDestroy, is not dismissed twice.
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void requestPermission(String... permissions) {
        XXPermissions.with(BaseFragment.this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    // Belongs to this one callback object, so a single request shows at most one
                    // failure dialog even if onGranted and onDenied both fire.
                    boolean isShowDialog = false;
                    @Override
                    public void onGranted(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the list was granted. That counts as a
                        // failure and never reaches permissionSuc.
                        if (isAll) {
                            permissionSuc();
                        } else {
                            if (!isShowDialog) {
                                isShowDialog = true;
                                showPermissionFailDialog(permissions);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean quick) {
                        if (!isShowDialog) {
                            isShowDialog = true;
                            // quick marks a permanent denial, so the user is sent toward the
                            // settings page instead of a retry that could not show a prompt.
                            if (quick) {
                                showPermissionNeverDialog(permissions);
                            } else {
                                showPermissionFailDialog(permissions);
                            }
                        }
                    }
                });
    }

    protected void permissionSuc() {
    }

    private void showPermissionFailDialog(String... permissions) {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("相关权限获取失败，是否重新获取权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> {
                    dialog.dismiss();
                    // A retry runs the whole request again with a new callback, so its dialog
                    // guard starts fresh.
                    requestPermission(permissions);
                })
                .show();
    }

    private void showPermissionNeverDialog(String... permissions) {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("相关权限被禁止，是否跳转设置界面开启权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(BaseFragment.this, permissions);
                })
                .show();
    }

}
