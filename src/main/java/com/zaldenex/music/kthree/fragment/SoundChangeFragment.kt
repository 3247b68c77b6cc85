/*
 * Records a voice clip to a WAV file, previews it through one of eight FFmpeg filter effects and
 * saves the filtered result to the audio folder. A tap on an effect tile or on the record button
 * does no work itself: it stores the tapped view and shows a video ad. fragmentAdClose then checks
 * which marker is set and either applies the effect or toggles recording. Recording state lives in
 * recording, isRecorded, mEndTime and the chronometer, and the chosen effect lives in checkPos,
 * which audition and save both use to pick the filter. Previews go to a cache file tracked by
 * mTempAudio and play through one MediaPlayer that stopAudio releases.
 */
package com.zaldenex.music.kthree.fragment

import android.media.MediaPlayer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.zaldenex.music.kthree.App
import com.zaldenex.music.kthree.R
import com.zaldenex.music.kthree.ad.AdFragment
import com.zaldenex.music.kthree.adapter.TransformTypeAdapter
import com.zaldenex.music.kthree.entity.UpdateDataEvent
import com.zaldenex.music.kthree.util.FileUtils
import com.zaldenex.music.kthree.util.MediaUtils
import com.zaldenex.music.kthree.util.MyPermissionsUtils
import com.zaldenex.music.kthree.util.ThisUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.maple.recorder.recording.AudioRecordConfig
import com.maple.recorder.recording.MsRecorder
import com.maple.recorder.recording.PullTransport
import com.maple.recorder.recording.Recorder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledThreadPoolExecutor

class SoundChangeFragment : AdFragment() {
    /**
     * True while a take is being captured; fragmentAdClose reads it to decide whether a record tap
     * starts or stops a take.
     */
    var recording = false
    /**
     * Set to true only when a take is stopped, and cleared when a new one starts; save and
     * initAdapter refuse to run while it is false.
     */
    var isRecorded = false
    /**
     * Executor that stopSchedule shuts down and, unless the fragment is being destroyed, replaces
     * with a new two-thread pool.
     */
    private var mScheduled: ScheduledThreadPoolExecutor? = null
    private var mIsStartScheduled = false
    private var mMsec = 0
    /**
     * Start and end of the span that save keeps, in milliseconds; save divides both by 1000, so
     * only whole seconds reach FFmpeg.
     */
    private var mStartTime = 0
    private var mEndTime = 0
    private var mIsTrackingTouch = false
    private var mIsPrepared = false
    private var mAuditionPosition = 0
    /**
     * Path of the latest preview file written by audition; empty until the first preview finishes.
     */
    private var mTempAudio: String = ""
    /**
     * Holds only the subscriber of the most recent FFmpeg job, so onDestroy can dispose only that
     * one.
     */
    private var mRxFFmpegSubscriber: RxFFmpegSubscriber? = null
    private var mAdapter: TransformTypeAdapter? = null
    /**
     * Index into ThisUtils.getVoiceType() for the chosen effect; tile iN sets it to N-1, and it
     * starts at 0.
     */
    private var checkPos = 0
    private var type: String? = null
    /**
     * Tile tapped before the ad; when it is non-null, fragmentAdClose applies an effect.
     */
    var mEffectView: View? = null
    /**
     * Record button tapped before the ad; read only when mEffectView is null.
     */
    var mRecordView: View? = null
    /**
     * Created by initRecord on its first call and reused for every later take.
     */
    var recorder: Recorder? = null



    /**
     * Shows the feed ad in the fl container, sets the top bar title, then wires the buttons.
     */
    override fun initKotlinWidget() {
        showFeedAd(requireView().findViewById<FrameLayout>(R.id.fl))
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("变声器")
        initView()
    }






    /**
     * The save button acts at once, but only once a take exists. The eight tiles and the record
     * button each store their view and show a video ad, so their real work waits for
     * fragmentAdClose.
     */
    private fun initView() {
        requireView().findViewById<ImageView>(R.id.baocun).setOnClickListener { v: View? ->
            if (!isRecorded){
                Toast.makeText(mActivity,"您还没有录音，请先录音",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            save()
        }
        requireView().findViewById<ImageView>(R.id.i1).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i2).setOnClickListener { view ->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i3).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i4).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i5).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i6).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i7).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        requireView().findViewById<ImageView>(R.id.i8).setOnClickListener{ view->
            mEffectView = view
            showVideoAd()
        }
        // The record button goes through the same ad path, marked by mRecordView instead of
        // mEffectView.
        requireView().findViewById<ImageView>(R.id.luyin).setOnClickListener { view ->
            mRecordView = view
            showVideoAd()
        }

        // Built from the same voice type list that audition and save index with checkPos.
        mAdapter = TransformTypeAdapter(ThisUtils.getVoiceType())
    }


    /**
     * Does nothing unless mIsStartScheduled is set. The finally block runs even after the early
     * returns, but it recreates the executor only when isDestroy is false. So a destroy call
     * leaves mScheduled null, and any other call ends with a new pool, even if shutdown threw.
     */
    private fun stopSchedule(isDestroy: Boolean) {
        if (mIsStartScheduled) {
            mIsStartScheduled = false
            try {
                if (mScheduled != null) {
                    mScheduled!!.shutdown()
                    mScheduled = null
                }
                if (isDestroy) return
            } catch (e: Exception) {
                e.printStackTrace()
                if (isDestroy) return
            } finally {
                if (!isDestroy) {
                    mScheduled = ScheduledThreadPoolExecutor(2)
                }
            }
        }
    }
    /**
     * Which tap led to the ad is known only from mEffectView or mRecordView. mEffectView is checked
     * first, so an effect tap wins if both are set.
     */
    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // The work is posted to the i1 view, so it runs later on the main thread, after the ad
        // close callback has returned.
        requireView().findViewById<ImageView>(R.id.i1).post {
            if (mEffectView != null){
                initAdapter()
            }else if (mRecordView != null){
                // Any preview that is playing is stopped before a take starts or ends.
                stopAudio()
                if (recording){
                    recording = false
                    isRecorded = true
                    requireView().findViewById<ImageView>(R.id.luyin).setImageResource(R.mipmap.luyin)
                    recorder?.stopRecording()
                    // The take's length, rounded up to whole seconds so save()'s -t keeps all of it.
                    mEndTime = ((SystemClock.elapsedRealtime() -
                        requireView().findViewById<Chronometer>(R.id.c_time).base + 999) / 1000 * 1000).toInt()
                    // Example: with the chronometer base set 6,200 ms ago, mEndTime is (6200 +
                    // 999) / 1000 * 1000 = 7000. The chronometer is stopped only after its base
                    // has been read.
                    requireView().findViewById<Chronometer>(R.id.c_time).stop()
                }
                else{
                    // Recording needs a storage grant, either MANAGE_EXTERNAL_STORAGE or
                    // WRITE_EXTERNAL_STORAGE, plus RECORD_AUDIO; if either is missing, the user is
                    // sent to the grant dialog.
                    if (XXPermissions.isGranted(mActivity,Permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(mActivity,Permission.WRITE_EXTERNAL_STORAGE)){
                        if (XXPermissions.isGranted(mActivity,Permission.RECORD_AUDIO)){
                            // Starting a take clears isRecorded, so save and the effects stay
                            // blocked until this take is stopped. The chronometer base is set
                            // right after startRecording, so the stop branch can measure the take
                            // from it.
                            recording = true
                            isRecorded = false
                            requireView().findViewById<ImageView>(R.id.luyin).setImageResource(R.mipmap.tingzhi)
                            // initRecord must run before startRecording, because it creates the
                            // recorder on first use; without it, the safe call would skip
                            // starting.
                            initRecord()
                            recorder?.startRecording()
                            requireView().findViewById<Chronometer>(R.id.c_time).base = SystemClock.elapsedRealtime()
                            requireView().findViewById<Chronometer>(R.id.c_time).start()
                        }else{
                            // The dialog's grant action asks for RECORD_AUDIO and
                            // MANAGE_EXTERNAL_STORAGE together. Once they are granted, it starts a
                            // take the same way as the branch above.
                            QMUIDialog.MessageDialogBuilder(activity)
                                .setTitle("提示：")
                                .setMessage("未授予麦克风权限和储存权限，无法进行录音及保存音频文件")
                                .addAction(
                                    "取消"
                                ) { dialog: QMUIDialog, index: Int -> dialog.dismiss() }
                                .addAction(
                                    "去授权"
                                ) { dialog, index ->
                                    MyPermissionsUtils.requestPermissionsTurn(
                                        mActivity,
                                        object : MyPermissionsUtils.HavePermissionListener {
                                            // Runs after the grant and starts the take itself, so
                                            // the user does not need another tap and ad.
                                            override fun havePermission() {
                                                recording = true
                                                isRecorded = false
                                                requireView().findViewById<ImageView>(R.id.luyin).setImageResource(R.mipmap.tingzhi)
                                                initRecord()
                                                recorder?.startRecording()
                                                requireView().findViewById<Chronometer>(R.id.c_time).base =
                                                    SystemClock.elapsedRealtime()
                                                requireView().findViewById<Chronometer>(R.id.c_time).start()
                                            }
                                        },
                                        Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE
                                    )
                                    dialog.dismiss()
                                }.show()
                        }
                    }
                    else{
                        // Same dialog as above, shown when no storage permission has been granted.
                        QMUIDialog.MessageDialogBuilder(activity)
                            .setTitle("提示：")
                            .setMessage("未授予麦克风权限和储存权限，无法进行录音及保存音频文件")
                            .addAction(
                                "取消"
                            ) { dialog: QMUIDialog, index: Int -> dialog.dismiss() }
                            .addAction(
                                "去授权"
                            ) { dialog, index ->
                                MyPermissionsUtils.requestPermissionsTurn(
                                    mActivity,
                                    object : MyPermissionsUtils.HavePermissionListener {
                                        override fun havePermission() {
                                            recording = true
                                            isRecorded = false
                                            requireView().findViewById<ImageView>(R.id.luyin).setImageResource(R.mipmap.tingzhi)
                                            initRecord()
                                            recorder?.startRecording()
                                            requireView().findViewById<Chronometer>(R.id.c_time).base =
                                                SystemClock.elapsedRealtime()
                                            requireView().findViewById<Chronometer>(R.id.c_time).start()
                                        }
                                    },
                                    Permission.RECORD_AUDIO, Permission.MANAGE_EXTERNAL_STORAGE
                                )
                                dialog.dismiss()
                            }.show()
                    }
                }
            }

            // Both markers are cleared after either path, so the next tap alone decides what
            // follows the next ad.
            mEffectView = null
            mRecordView = null
        }
    }

    /**
     * Fixed once per fragment instance, so every take, preview and save in this fragment reads and
     * writes this one file.
     */
    private val recordFilePath: String =
        App.getContext().audioPath + "/" + FileUtils.getRandomFileName() + ".wav"

    private var startRecord = false
    private var startTime: Long = 0


    /**
     * Makes sure the audio folder exists, then builds a WAV recorder for recordFilePath with the
     * default config, but only if none exists yet. The chunk listener does nothing with the pulled
     * audio.
     */
    fun initRecord(){
        val dir = File(App.getContext().audioPath)
        if (!dir.exists()) {
            dir.mkdirs()

        }
        if (recorder == null) {
            recorder = MsRecorder.wav(File(recordFilePath), AudioRecordConfig(), PullTransport.Default().setOnAudioChunkPulledListener {
            })
        }
    }


    /**
     *试听
     */
    private fun audition() {
        // Runs FFmpeg on the whole recording with the filter for checkPos and writes a new WAV
        // under the cache temp folder. The command is -i recordFilePath, then -filter_complex and
        // the filter only when the filter string is non-empty, then the output. With an empty
        // filter, the output carries no effect.
        showLoadingC("变声中...")
        val out = App.getContext().cacheTempPath + "/" + FileUtils.getRandomFileName() + ".wav"
        val commands = RxFFmpegCommandList()
        commands.append("-i")
        commands.append(recordFilePath)
        val cmd = ThisUtils.getVoiceType()[checkPos].cmd
        if (!TextUtils.isEmpty(cmd)) {
            commands.append("-filter_complex")
            commands.append(cmd)
        }
        commands.append(out)
        // Replacing the field drops the handle to any earlier job, so onDestroy can dispose only
        // this one.
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                println("Voice-change-onFinish")
                hideLoading()
                // The previous preview is deleted once a new one finishes, but never when it is
                // the recording itself. mTempAudio then points at the newest output, which plays.
                if (mTempAudio.isNotEmpty() && mTempAudio != recordFilePath) {
                    FileUtils.delFile(mTempAudio)
                }
                mTempAudio = out
                playAudio(out)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                println("Voice-change-progress: $progress")
            }

            override fun onCancel() { println("Voice-change-onCancel") }
            // On failure mTempAudio is not updated, so it still points at the previous preview.
            override fun onError(message: String?) {
                hideLoading()
                showErrorTip(requireView().findViewById<QMUITopBarLayout>(R.id.topbar), "音频有误或已被处理过！")
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).subscribe(mRxFFmpegSubscriber!!)
    }

    /**
     * 保存
     */
    private fun save() {
        // Runs FFmpeg over the recording with the same filter as the preview, trimmed by -ss and
        // -t, and writes the result to the audio folder rather than the cache. Example: with
        // mStartTime 0 and mEndTime 7000, the command gets -ss 0 -t 7.
        showLoadingC("保存中")
        val out = App.getContext().audioPath + "/" + FileUtils.getRandomFileName() + ".wav"
        val commands = RxFFmpegCommandList()
        commands.append("-i")
        commands.append(recordFilePath)
        commands.append("-ss")
        commands.append((mStartTime / 1000).toString())
        commands.append("-t")
        commands.append(((mEndTime - mStartTime) / 1000).toString())
        val cmd = ThisUtils.getVoiceType()[checkPos].cmd
        if (!TextUtils.isEmpty(cmd)) {
            commands.append("-filter_complex")
            commands.append(cmd)
        }
        commands.append(out)
        mRxFFmpegSubscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                println("Voice-save-onFinish")
                hideLoading()
                FileUtils.delFile(mTempAudio) //删除缓存文件
                // The new file is announced to the system media store, and then an UpdateDataEvent
                // is posted for any EventBus subscribers.
                MediaUtils.refreshSystemMedia(mContext, out)
                EventBus.getDefault().post(UpdateDataEvent())
                Toast.makeText(mContext, "已保存", Toast.LENGTH_SHORT).show()
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                println("Voice-save-progress: $progress")
            }

            override fun onCancel() {
                println("Voice-save-onCancel")
            }

            // No output is registered or announced on failure; the user only sees the error tip in
            // the top bar.
            override fun onError(message: String?) {
                hideLoading()
                showErrorTip(requireView().findViewById<QMUITopBarLayout>(R.id.topbar),
                    "音频有误或已被处理过！")
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).subscribe(mRxFFmpegSubscriber!!)
    }

    /**
     * Applies the tile stored in mEffectView. It needs a finished recording and a non-null
     * mEffectView, which fragmentAdClose ensures before calling.
     */
    fun initAdapter(){
        // Checked again here because effect taps reach this method only after the ad, whether or
        // not a take exists.
        if (!isRecorded){
            Toast.makeText(mActivity,"您还没有录音，请先录音",Toast.LENGTH_SHORT).show()
            return
        }
        // Each branch shows the goubei image on the tapped tile through Glide and restores the
        // other seven tiles to their default icons. It then stores the matching voice type and its
        // index, and stops playback before audition starts a new preview.
        when (mEffectView!!.id) {
            R.id.i1 -> {
                Glide.with( mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i1))
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                // Tile i1 maps to index 0, and each later tile maps one index higher, up to i8 at
                // index 7.
                type = ThisUtils.getVoiceType()[0].type
                checkPos = 0
                stopAudio()
            }
            R.id.i2 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i2))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                type = ThisUtils.getVoiceType()[1].type
                checkPos = 1
                stopAudio()
            }
            R.id.i3 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i3))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                type = ThisUtils.getVoiceType()[2].type
                checkPos = 2
                stopAudio()
            }
            R.id.i4 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i4))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                type = ThisUtils.getVoiceType()[3].type
                checkPos = 3
                stopAudio()
            }
            R.id.i5 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i5))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                type = ThisUtils.getVoiceType()[4].type
                checkPos = 4
                stopAudio()
            }
            R.id.i6 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i6))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                type = ThisUtils.getVoiceType()[5].type
                checkPos = 5
                stopAudio()
            }
            R.id.i7 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i7))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i8).setImageResource(R.mipmap.ic_c7)
                type = ThisUtils.getVoiceType()[6].type
                checkPos = 6
                stopAudio()
            }
            R.id.i8 -> {
                Glide.with(mActivity).load(R.mipmap.goubei).into( requireView().findViewById<ImageView>(R.id.i8))
                requireView().findViewById<ImageView>(R.id.i1).setImageResource(R.mipmap.yuansheng)
                requireView().findViewById<ImageView>(R.id.i2).setImageResource(R.mipmap.ic_c1)
                requireView().findViewById<ImageView>(R.id.i3).setImageResource(R.mipmap.ic_c2)
                requireView().findViewById<ImageView>(R.id.i4).setImageResource(R.mipmap.ic_c3)
                requireView().findViewById<ImageView>(R.id.i5).setImageResource(R.mipmap.ic_c4)
                requireView().findViewById<ImageView>(R.id.i6).setImageResource(R.mipmap.ic_c5)
                requireView().findViewById<ImageView>(R.id.i7).setImageResource(R.mipmap.ic_c6)
                type = ThisUtils.getVoiceType()[7].type
                checkPos = 7
                stopAudio()
            }
        }
        // Runs for any mEffectView, including an id outside i1 to i8. In that case the previous
        // checkPos is used.
        audition()
    }

    override fun onDestroy() {
        super.onDestroy()
        //停止定时任务
        stopSchedule(true)
        // A recording still running is ended, which frees the microphone and completes its file.
        if (recording) recorder?.stopRecording()
        // Disposing the latest FFmpeg subscriber stops its finish or error callbacks from being
        // delivered after the fragment is destroyed.
        mRxFFmpegSubscriber?.dispose()
    }
    /**
     * Layout inflated for this fragment, holding the tiles, buttons, chronometer, top bar and ad
     * container used above.
     */
    override fun getLayoutId(): Int {
            return R.layout.fragment_tab2
    }


    /**
     * The one player shared by all previews; it is null whenever nothing is loaded.
     */
    private var mediaPlayer: MediaPlayer? =null
    /**
     * 播放音频文件
     * @param url
     */
    private fun playAudio(url: String?) {
        // Any previous player is stopped and released first, so at most one plays at a time.
        // prepare() is synchronous, so start() runs only after the file has loaded.
        stopAudio()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.reset()
            mediaPlayer!!.setDataSource(url)
            mediaPlayer!!.prepare()
            mediaPlayer!!.seekTo(0)
            mediaPlayer!!.start()
            Toast.makeText(mActivity,"正在播放",Toast.LENGTH_SHORT).show()
        }catch (e: IOException){
            e.printStackTrace()
            // A player that could not load the file is released here, as stop() would throw on it.
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }
    /**
     * Does nothing when there is no player; otherwise it stops, releases and clears the player, so
     * playAudio can build a new one.
     */
    fun stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Playback ends whenever the fragment stops, so no preview keeps playing in the background.
     */
    override fun onStop() {
        super.onStop()
        stopAudio()
    }

}
