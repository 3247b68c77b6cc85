/*
 * A feedback form with three mutually exclusive choice chips, a contact field and an advice field.
 * Chip taps restyle the chips; submit checks both fields, shows a tip and closes the screen. The
 * chosen chip is held only in the chips' styling, not in a field.
 */
package com.zaldenex.music.kthree.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldenex.music.kthree.R;
import com.zaldenex.music.kthree.base.BaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.qtv1)
    QMUIAlphaTextView qtv1;
    @BindView(R.id.qtv2)
    QMUIAlphaTextView qtv2;
    @BindView(R.id.qtv3)
    QMUIAlphaTextView qtv3;
    @BindView(R.id.et_phone)
    EditText etphonenum;
    @BindView(R.id.et_advice)
    EditText etContent;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("建议反馈");
        QMUIAlphaImageButton backImageButton = topBar.addLeftBackImageButton();
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first chip starts selected.
        initQtv(qtv1);
    }
    /**
     * Marks one chip selected. It resets all three chips to the grey unselected look first, then
     * gives this one the selected background and green text. For example, tapping qtv2 after qtv1
     * leaves only qtv2 highlighted.
     */
    private void initQtv(QMUIAlphaTextView view){
        resetChips();
        view.setBackgroundResource(R.mipmap.advice_qtv_sel);
        view.setTextColor(Color.parseColor("#5DB9A1"));
    }

    private void resetChips() {
        qtv1.setBackgroundResource(R.mipmap.advice_qtv_nor);
        qtv2.setBackgroundResource(R.mipmap.advice_qtv_nor);
        qtv3.setBackgroundResource(R.mipmap.advice_qtv_nor);

        qtv1.setTextColor(Color.parseColor("#A1A1A1"));
        qtv2.setTextColor(Color.parseColor("#A1A1A1"));
        qtv3.setTextColor(Color.parseColor("#A1A1A1"));
    }

    /**
     * A shared handler for the chips and the submit button, dispatched by view id; clicks arrive
     * through FeedbackActivity_ViewBinding.
     */
    @OnClick({R.id.qtv1,R.id.qtv2,R.id.qtv3,R.id.qib_submit})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.qtv1:
                initQtv(qtv1);
                break;
            case R.id.qtv2:
                initQtv(qtv2);
                break;
            case R.id.qtv3:
                initQtv(qtv3);
                break;
            case R.id.qib_submit:
                // Both fields must be non-empty. If either is empty, the tip shows and the screen
                // stays open.
                if (TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())){
                    showNormalTip(etContent,"请先填写意见或者联系方式");
                }else {
                    showSuccessTip(etContent,"提交成功");
                    etContent.setText("");
                    finish();
                }
                break;

        }
    }

}
