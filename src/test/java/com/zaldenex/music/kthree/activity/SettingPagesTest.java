/*
 * Tests the 我的 page through MainActivity: open pages to index 3, taps a row and builds the
 * activity that tap started. Feedback must colour only the tapped chip and finish only once both
 * fields are filled; About must show its title, version and a drawn back button. The policy tests
 * start a policy server, point the api.baseUrl system property at its port, and wait until the web
 * view has loaded a URL or a dialog shows; stopServer stops whatever server a test left running.
 */
package com.zaldenex.music.kthree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;
import com.zaldenex.music.kthree.MainActivity;
import com.zaldenex.music.kthree.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/**
 * The 我的 page: feedback, about, and the two policy pages from the policy server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /**
     * Kept in a field so stopServer can stop it even after a failed assertion.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens 我的 in MainActivity, taps the row and returns the activity that it starts. */
    private static <T extends Activity> T open(int row, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Index 3 is the fourth tab, 我的.
        pager.setCurrentItem(3);
        idle();
        main.findViewById(row).performClick();
        // ButterKnife's click debouncing is lifted by a posted task.
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails at once, naming the classes, if the row starts another screen.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static String title(Activity activity, int id) {
        return ((QMUITopBarLayout) activity.findViewById(id)).getTitleView().getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; a longer message does not
     * match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void feedbackHighlightsOneChipAndNeedsBothFields() {
        FeedbackActivity activity = open(R.id.feedback, FeedbackActivity.class);
        activity.findViewById(R.id.qtv2).performClick();
        int[] chips = {R.id.qtv1, R.id.qtv2, R.id.qtv3};
        for (int chip : chips) {
            int color = ((TextView) activity.findViewById(chip)).getCurrentTextColor();
            // Only the tapped qtv2 takes the accent colour; qtv1 and qtv3 stay grey.
            assertEquals(Color.parseColor(chip == R.id.qtv2 ? "#5DB9A1" : "#A1A1A1"), color);
        }
        idle();
        ((EditText) activity.findViewById(R.id.et_advice)).setText("建议");
        activity.findViewById(R.id.qib_submit).performClick();
        // Advice alone brings up the tip and leaves the activity open.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先填写意见或者联系方式"));
        assertFalse(activity.isFinishing());
        idle();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.qib_submit).performClick();
        // With both fields filled, submit finishes the activity.
        assertTrue(activity.isFinishing());
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutShowsTitleVersionAndBackButton() {
        AboutActivity activity = open(R.id.layoutAbout, AboutActivity.class);
        assertEquals("关于我们", title(activity, R.id.topBar));
        assertEquals("V1.1", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels in this bitmap.
        Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(window));
        View back = activity.findViewById(R.id.qmui_topbar_item_left_back);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        Set<Integer> colors = new HashSet<>();
        for (int x = at[0]; x < at[0] + back.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + back.getHeight(); y++) {
                colors.add(window.getPixel(x, y));
            }
        }
        // More than one colour inside the back button's bounds means an icon was drawn there, not
        // a flat fill.
        assertTrue(colors.size() > 1);
    }

    private WebView policyPage(int row, String title, Path data) throws Exception {
        server = policyserver.PolicyServer.start(0, data);
        // The server's bound port is put into the base URL before the activity is opened.
        System.setProperty("api.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
        PrivacyActivity activity = open(row, PrivacyActivity.class);
        assertEquals(title, title(activity, R.id.topbar));
        WebView web = activity.findViewById(R.id.webView);
        // Waits up to 100 rounds of 50 ms, about 5 s, ending early on a loaded URL or any dialog,
        // so the message case also stops the loop.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return web;
    }

    @Test
    public void privacyPolicyAndAgreementLoadTheServersPage() throws Exception {
        Path data = Paths.get("stubs/policyserver/policies.properties");
        assertEquals("http://127.0.0.1/policy/huawei/privacy.html",
                shadowOf(policyPage(R.id.layoutPrivacy, "隐私政策", data)).getLastLoadedUrl());
        // Stopped here because the second policyPage call replaces the field, and stopServer would
        // then reach only the newer server.
        server.stop(0);
        assertEquals("http://127.0.0.1/policy/huawei/agreement.html",
                shadowOf(policyPage(R.id.policy, "用户协议", data)).getLastLoadedUrl());
    }

    @Test
    public void unknownChannelShowsTheServersMessage() throws Exception {
        Path data = Files.createTempFile("policies", ".properties");
        // A data file with a single entry that the app's channel does not match.
        Files.writeString(data, "9.0=http://127.0.0.1/policy/vivo/privacy.html\n");
        WebView web = policyPage(R.id.layoutPrivacy, "隐私政策", data);
        // Nothing was loaded; a dialog shows the message instead.
        assertNull(shadowOf(web).getLastLoadedUrl());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shows(tip.getWindow().getDecorView(), "未找到该渠道的政策信息"));
    }
}
