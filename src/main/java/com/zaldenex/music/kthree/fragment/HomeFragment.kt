/*
 * Shows the home screen with a feed ad and a row of audio tool buttons, and puts a video ad in
 * front of each tool. A click stores a code in clickPos and calls showVideoAd. When
 * fragmentAdClose runs, that code either launches an audio-only media picker with the same code as
 * its request code, or starts a tool activity directly. The picker's result is then routed on that
 * code to the matching editing activity, which receives the first picked item.
 */
package com.zaldenex.music.kthree.fragment

import android.content.Context
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import com.zaldenex.music.kthree.R
import com.zaldenex.music.kthree.activity.AdjustActivity
import com.zaldenex.music.kthree.activity.AudioActivity
import com.zaldenex.music.kthree.activity.CropActivity
import com.zaldenex.music.kthree.activity.FadeActivity
import com.zaldenex.music.kthree.activity.LuyinActivity
import com.zaldenex.music.kthree.activity.MergeActivity
import com.zaldenex.music.kthree.activity.MixActivity
import com.zaldenex.music.kthree.activity.MixingActivity
import com.zaldenex.music.kthree.activity.SpeedActivity
import com.zaldenex.music.kthree.activity.TextActivity
import com.zaldenex.music.kthree.activity.TransformActivity
import com.zaldenex.music.kthree.activity.VolumeActivity
import com.zaldenex.music.kthree.ad.AdFragment
import com.zaldenex.music.kthree.entity.MediaModel
import com.zaldenex.music.kthree.entity.PickerMediaParameter
import com.zaldenex.music.kthree.view.PickerMediaContract
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class HomeFragment :AdFragment() {

    /**
     * This is assigned in onAttach because result launchers must be registered before the fragment
     * is started, and it has to exist before any click can launch it.
     */
    private lateinit var pickerMedia: ActivityResultLauncher<PickerMediaParameter>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback does nothing unless isPicker is true.
        pickerMedia = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker){
                // Only index 0 is used, so any further picked items are ignored, and the cast
                // fails if that item is not a MediaModel.
                val data = it.resultData[0] as MediaModel
                // The request code echoes clickPos. For example, the crop button sets 1,
                // fragmentAdClose launches with requestCode(1), and the result opens CropActivity.
                // Codes with no branch here are dropped.
                when(it.requestCode){
                    1 ->{//裁剪
                        CropActivity.show(context,data)
                    }
                    2 ->{//格式转换
                        TransformActivity.show(context,data)
                    }
                    3 ->{//添加文本
                        TextActivity.show(context,data)
                    }
                    4 ->{
                        AudioActivity.show(context,data)
                    }
                    5 ->{//变速与变调
                        SpeedActivity.show(context,data)
                    }
                    7 ->{//淡入淡出
                        FadeActivity.show(context,data)
                    }
                    8 ->{
                        AdjustActivity.show(context,data)
                    }
                    13 ->{//音量
                        VolumeActivity.show(context,data)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
    /**
     * This uses requireView(), so the view must already exist. Each button only records its choice
     * and asks for a video ad, and the navigation itself happens in fragmentAdClose.
     */
    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("首页")


        showFeedAd(requireView().findViewById<FrameLayout>(R.id.fl))


        //裁剪
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_crop).setOnClickListener {
            // Code 1 is also reused as the picker request code.
            clickPos = 1
            showVideoAd()
        }
        //合并
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_merge).setOnClickListener {
            // Code 9 opens MergeActivity straight away in fragmentAdClose, with no file picked
            // first.
            clickPos = 9
            showVideoAd()
        }
        //添加
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_add).setOnClickListener {
            // Code 12 likewise starts MixingActivity without going through the picker.
            clickPos = 12
            showVideoAd()
        }
        //变速
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_voice).setOnClickListener {
            clickPos = 5
            showVideoAd()
        }
        //格式
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_format).setOnClickListener {
            clickPos = 2
            showVideoAd()
        }
        //音量
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_sound).setOnClickListener {
            clickPos = 13
            showVideoAd()
        }
    }

    //广告点击 类型
    private var clickPos = -1

    override fun fragmentAdClose() {

        // Posting to the top bar defers the navigation to a later pass of the main thread, rather
        // than running it inside the ad-close callback.
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).post {
            // Picker codes launch an audio-only picker tagged with the same code. Codes 9 to 12
            // start an activity directly and never produce a picker result.
            if (clickPos != -1){
                when(clickPos){
                    1 -> {  //裁剪音频
                        pickerMedia.launch(PickerMediaParameter().audio().requestCode(1))
                    }
                    2 -> { //音频格式
                        pickerMedia.launch(PickerMediaParameter().audio().requestCode(2))
                    }
                    3 -> {  //添加文本
                        pickerMedia.launch(PickerMediaParameter().audio().requestCode(3))
                    }
                    5 -> {  //变速
                        pickerMedia.launch(PickerMediaParameter().audio().requestCode(5))
                    }
                    6 -> {
                        pickerMedia.launch(PickerMediaParameter().audio().requestCode(6))
                    }
                    9 -> {
                        requireActivity().startActivity<MergeActivity>()
                    }
                    10 -> {
                        requireActivity().startActivity<MixActivity>()
                    }
                    11 -> {
                        requireActivity().startActivity<LuyinActivity>()
                    }
                    12 -> {
                        requireActivity().startActivity<MixingActivity>()
                    }
                    13 -> {
                        pickerMedia.launch(PickerMediaParameter().audio().requestCode(13))
                    }
                }
            }
            // This reset runs after every close, even when no branch matched, so a later ad close
            // without a new click does nothing.
            clickPos = -1
        }
    }

}
