/*
 * Fetches the policy server's JSON for this channel and type on a background thread. Back on the
 * UI thread, it loads the page URL that the JSON names into the WebView, or shows its message as
 * an error tip. getPolicyInfo turns every failure into a model with code -1, so the UI step always
 * has a model to read.
 */
package com.zaldenex.music.kthree.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zaldenex.music.kthree.R;
import com.zaldenex.music.kthree.base.BaseActivity;
import com.zaldenex.music.kthree.entity.ApiConfig;
import com.zaldenex.music.kthree.entity.ChannelIdConfig;
import com.zaldenex.music.kthree.entity.PolicyInfoModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1) of this channel: the page that
 * the policy server names.
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Only this value of code loads the page; any other, -1 included, shows msg.
     */
    public static final int SUCCESS_CODE = 200;

    private WebView webView;

    public static void showRule(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        webView = findViewById(R.id.webView);
        topBar.setTitle(type == 0 ? "隐私政策" : "用户协议");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // With a WebViewClient set, links load inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = ApiConfig.getBaseUrl() + ApiConfig.getPolicyInfo
                + "?channelId=" + ChannelIdConfig.getValue() + "&type=" + type;
        // Android forbids network calls on the UI thread, hence the separate thread and
        // runOnUiThread.
        new Thread(() -> {
            PolicyInfoModel model = getPolicyInfo(url);
            runOnUiThread(() -> {
                // The screen may have closed while the request ran.
                if (isFinishing()) {
                    return;
                }
                if (model.getCode() == SUCCESS_CODE) {
                    webView.loadUrl(model.getObj().getPageUrl());
                } else {
                    showErrorTip(webView, model.getMsg());
                }
            });
        }).start();
    }

    /**
     * 获取隐私政策. A request that fails gives a model with code -1 and the reason in msg.
     */
    private static PolicyInfoModel getPolicyInfo(String url) {
        PolicyInfoModel model = new PolicyInfoModel();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 s; running out of time ends in the catch as code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                JSONObject json = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
                // Missing keys don't throw: optInt gives 0 and optString an empty string, so a
                // body without code fails the 200 check.
                model.setCode(json.optInt("code"));
                model.setMsg(json.optString("msg"));
                JSONObject obj = json.optJSONObject("obj");
                if (obj != null) {
                    model.getObj().setPageUrl(obj.optString("pageUrl"));
                    model.getObj().setChannelId(obj.optString("channelId"));
                    model.getObj().setChannelType(obj.optString("channelType"));
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any exception ends here, including an HTTP error status, for which getInputStream
            // throws; a null getMessage shows as null in the text.
            model.setCode(-1);
            model.setMsg("获取失败：" + e.getMessage());
        }
        return model;
    }
}
