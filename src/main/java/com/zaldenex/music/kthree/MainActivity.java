/*
 * Hosts the main screen: four bottom tabs drive a non-swipeable pager of four fragments, with ad
 * banners below. init sets a fade transition, builds the tabs, then the pages, then requests ads,
 * and finally initializes the recorder library. The tabs must exist before initPages links them to
 * the pager. The view fields are filled by MainActivity_ViewBinding and must be set before init
 * runs.
 */
package com.zaldenex.music.kthree;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.zaldenex.music.kthree.ad.AdActivity;
import com.zaldenex.music.kthree.ad.AdConfig;
import com.zaldenex.music.kthree.ad.AdManager;
import com.zaldenex.music.kthree.base.BaseFragment;
import com.zaldenex.music.kthree.fragment.HomeFragment;
import com.zaldenex.music.kthree.fragment.SettingFragment;
import com.zaldenex.music.kthree.fragment.SoundChangeFragment;
import com.zaldenex.music.kthree.fragment.SoundRecordFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.oom.idealrecorder.IdealRecorder;

public class MainActivity extends AdActivity {
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * PageAdapter holds this same list by reference, and its order must match the tab order.
     */
    private ArrayList<BaseFragment>mPages;
    private Map<String,Boolean>dialogMap = new HashMap<>();

    @Override
    protected void init() {
        // Fades this activity in and the previous one out instead of using the default transition.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        //设置底部导航栏
         initTabs();
         initPages();
         showDialogAd();
        IdealRecorder.init(this);
    }

    /**
     * Does nothing when ads are disabled. Only when vacation equals 2 is a full-screen video ad
     * loaded as well; in every other enabled case only the two banner slots are passed on.
     */
    private void showDialogAd() {
        if(AdConfig.adDisable){
            return;
        }
        if(AdConfig.vacation==2){
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        // bannerView2 has no bound field, so it is looked up here and cast to ViewGroup.
        showSecondPageAd_TwoBanner(bannerView,(ViewGroup) findViewById(R.id.bannerView2));
    }

    private void initTabs() {
        // One builder makes all four tabs, and each tab takes the builder's settings at build
        // time. The bold font, 10sp text and fixed icon scale carry over to every tab, while each
        // tab sets its own drawables and label.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        //底部图片被拉伸,此代码图片被拉伸或压缩成一样的
        tabBuilder.setSelectedIconScale(1f).setTextSize(QMUIDisplayHelper.sp2px(this,10),QMUIDisplayHelper.sp2px(this,10))
                .setDynamicChangeIconColor(false);
        QMUITab homeTab = tabBuilder.
                setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.home_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.home_sel))
                .setText("首页").setDynamicChangeIconColor(false).skinChangeWithTintColor(false)
                .build(this);
        QMUITab recordTab = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.tab2_sel))
                .setText("录音").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);
        QMUITab voiceChangeTab = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.tab3_sel))
                .setText("变声器").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);

        QMUITab settingTab = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.setting_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.setting_sel))
                .setText("我的").setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);
        // Tab index i drives page i: home, 录音, 变声器 and 我的 pair with the pages in that order.
        tabSegment.addTab(homeTab);
        tabSegment.addTab(recordTab);
        tabSegment.addTab(voiceChangeTab);
        tabSegment.addTab(settingTab);
        // Redraws the segment once all four tabs are added.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFragment());
        mPages.add(new SoundRecordFragment());
        mPages.add(new SoundChangeFragment());
        mPages.add(new SettingFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(),mPages));
        // Swiping is off, so pages change only through tab taps.
        viewPager.setSwipeable(false);
        // Passing false keeps the tabs built in initTabs instead of making tabs from the adapter's
        // page titles, which PageAdapter does not supply. This is why initTabs must run first.
        tabSegment.setupWithViewPager(viewPager,false);
    }

    @Override
    protected int getContentViewId() {
        // The layout must contain the tabs, pager, bannerView and bannerView2 ids used in this
        // class.
        return R.layout.activity_main;
    }

    /**
     * Serves fragments straight from the given list by position. getCount is the list size, four
     * here, so positions 0 to 3 are valid.
     */
    private class PageAdapter extends FragmentPagerAdapter{

        private List<BaseFragment>list;

        public PageAdapter(FragmentManager fm , List<BaseFragment>list) {
            super(fm);
            this.list = list ;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
