/*
 * Records microphone audio to a WAV file, plays the take back, and confirms or discards it. Each
 * button only stores a code in clickPos and calls showVideoAd. The real action runs later in
 * fragmentAdClose, which dispatches on that code and then clears it. record() starts the recorder
 * on a fresh savePath, and the status listener sets startRecord and recordSuccess. Those two
 * fields drive the once-a-second duration ticker and the result of sure(). savePath is shared by
 * recording, playback, deletion and confirmation, while mediaPlayer is built anew for each
 * playback and released by stopAudio.
 */
package com.zaldenex.music.kthree.fragment

import android.media.AudioFormat
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldenex.music.kthree.App
import com.zaldenex.music.kthree.R
import com.zaldenex.music.kthree.ad.AdFragment
import com.zaldenex.music.kthree.entity.MessageEvent
import com.zaldenex.music.kthree.entity.UpdateDataEvent
import com.zaldenex.music.kthree.util.FileUtils
import com.zaldenex.music.kthree.util.MediaUtils
import com.zaldenex.music.kthree.util.MyPermissionsUtils
import com.zaldenex.music.kthree.view.WaveView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import tech.oom.idealrecorder.IdealRecorder
import tech.oom.idealrecorder.StatusListener
import java.io.IOException

class SoundRecordFragment : AdFragment() {
    /**
     * Holds the current playback player, or null when nothing is loaded; playAudio creates it and
     * stopAudio releases and clears it.
     */
    var mediaPlayer: MediaPlayer? = null
    var havePermission: Boolean = true
    /**
     * Set to true and false only by the recorder's status listener; the ticker and the cancel,
     * close and save actions read it to know whether a take is running.
     */
    var startRecord: Boolean = false
    lateinit var idealRecorder: IdealRecorder
    private lateinit var recordConfig: IdealRecorder.RecordConfig

    /**
     * Outcome of the last take: 0 while unknown or not yet finished, 1 when saving failed, 2 when
     * the file was saved. sure() branches on it.
     */
    private var recordSuccess = 0

    /**
     * Uptime in milliseconds when the current take's first tick ran; 0 means not yet set.
     */
    private var startTime: Long = 0
    /**
     * Pending button code from 1 to 6, kept while the ad shows; -1 means no pending click.
     */
    var clickPos = -1
    /**
     * Path of the current take's WAV file; null when there is no take or it was deleted.
     */
    var savePath : String? = null
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Duration ticker that keeps re-posting itself while startRecord is true, writing the same
     * elapsed time to both duration labels.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            // Aligns each tick to the next whole second of uptime. For example, now = 12345 gives
            // next = 12345 + (1000 - 345) = 13000.
            val next = now + (1000 - now % 1000)
            if (startRecord) {
                mHandler.postAtTime(this, next)
                // The first tick of a take sets the zero point, so the labels count from that
                // moment.
                if (startTime == 0L) {
                    startTime = now
                }
                // Whole seconds split into hours, minutes and seconds. For example, 3725 s gives 1
                // h, 2 min and 5 s, shown as 01:02:05.
                val between: Long = (now - startTime) / 1000
                val hours: Long = between / 60 / 60
                val minutes: Long = between / 60 % 60
                val seconds: Long = between % 60
                requireView().findViewById<TextView>(R.id.tv_sound_record_duration).setText(
                    String.format(
                        "%02d:%02d:%02d",
                        hours,
                        minutes,
                        seconds
                    )
                )

                requireView().findViewById<TextView>(R.id.tv_sound_record_duration2).setText(
                    String.format(
                        "%02d:%02d:%02d",
                        hours,
                        minutes,
                        seconds
                    )
                )
            } else {
                // Once recording stops the ticker is not re-posted, so the loop ends and the next
                // take starts counting from zero.
                startTime = 0
            }
        }
    }


    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("录音")
        idealRecorder = IdealRecorder.getInstance()
        // 22050 Hz, mono, 16-bit PCM from the microphone, reused for every take.
        recordConfig = IdealRecorder.RecordConfig(
            MediaRecorder.AudioSource.MIC,
            22050,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

        // Codes: 1 record, 2 cancel, 3 confirm, 4 play or pause, 5 close, 6 save. None of them act
        // until the ad closes.
        requireView().findViewById<QMUIAlphaImageButton>(R.id.ib_sound_record)
            .setOnClickListener {
                clickPos = 1
                showVideoAd()
            }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.tv_cancel).setOnClickListener {
            clickPos = 2
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.tv_sure).setOnClickListener {
            clickPos = 3
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qtv_play).setOnClickListener {
            clickPos = 4
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.close).setOnClickListener {
            clickPos = 5
            showVideoAd()
        }
        requireView().findViewById<QMUIAlphaImageButton>(R.id.save).setOnClickListener {
            clickPos = 6
            showVideoAd()
        }
    }

    fun hasPermission(): Boolean {
        // True only when RECORD_AUDIO is granted and at least one of WRITE_EXTERNAL_STORAGE or
        // MANAGE_EXTERNAL_STORAGE is granted.
        return XXPermissions.isGranted(
            context,
            Permission.RECORD_AUDIO
        ) && (XXPermissions.isGranted(
            context,
            Permission.WRITE_EXTERNAL_STORAGE
        ) || XXPermissions.isGranted(
            context,
            Permission.MANAGE_EXTERNAL_STORAGE
        ))
    }

    override fun fragmentAdClose() {
        // Posted to the top bar's queue so the action runs on the UI thread after the ad closes.
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).post {
            if (clickPos != -1) {
                when (clickPos) {
                    1 -> {
                        // Playback is stopped and its icon reset before the recording panel
                        // appears and a new take begins.
                        if (hasPermission()) {
                            if (mediaPlayer != null) {
                                if (mediaPlayer!!.isPlaying) {
                                    stopAudio()
                                    requireView().findViewById<QMUIAlphaImageButton>(R.id.qtv_play)
                                        .setImageResource(R.mipmap.ic_record_play)
                                }
                            }
                            requireView().findViewById<ConstraintLayout>(R.id.cl)
                                .setVisibility(View.VISIBLE)
                            havePermission = true

                            record()
                        } else {
                            // Without the permissions, a dialog offers to request them. If they
                            // are granted, the listener shows the panel and records just like the
                            // granted path.
                            QMUIDialog.MessageDialogBuilder(activity)
                                .setTitle("提示：")
                                .setMessage(
                                    "未授予麦克风权限及储存权限，无法保存录音文件"
                                )
                                .addAction("取消") { dialog, index -> dialog.dismiss() }
                                .addAction("去授权") { dialog, index ->
                                    MyPermissionsUtils.requestPermissionsTurn(
                                        requireActivity(),
                                        object : MyPermissionsUtils.HavePermissionListener{
                                            override fun havePermission() {
                                                requireView().findViewById<ConstraintLayout>(R.id.cl)
                                                    .setVisibility(View.VISIBLE)
                                                havePermission = true
                                                record()
                                            }
                                        },
                                        Permission.MANAGE_EXTERNAL_STORAGE,
                                        Permission.RECORD_AUDIO
                                    )
                                    // The dialog closes right after the request starts;
                                    // havePermission() runs later, only once the permissions are
                                    // granted.
                                    dialog.dismiss()
                                }
                                .show()
                        }
                    }

                    2 -> {
                        // Stops a take still running, removes it from the media store and from
                        // disk, and resets the display. Nothing happens when there is no take.
                        if (!savePath.isNullOrEmpty()) {
                            if (startRecord) idealRecorder.stop()
                            MediaUtils.deleteAudio(mContext, savePath)
                            FileUtils.delFile(savePath)
                            savePath = null
                            requireView().findViewById<TextView>(R.id.tv_sound_record_duration)
                                .setText("00:00:00")
                            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                                stopAudio()
                                requireView().findViewById<QMUIAlphaImageButton>(R.id.qtv_play)
                                    .setImageResource(R.mipmap.ic_record_play)
                            }
                            Toast.makeText(
                                requireActivity(),
                                "删除成功",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    3 -> {
                        sure()
                    }

                    // Toggles playback. After a pause, pressing again goes through playAudio,
                    // which builds a new player and starts from the beginning.
                    4 -> {
                        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                            mediaPlayer!!.pause()
                            requireView().findViewById<QMUIAlphaImageButton>(R.id.qtv_play)
                                .setImageResource(R.mipmap.ic_record_play)
                        } else {
                            if (!savePath.isNullOrEmpty()) {
                                playAudio(savePath!!)
                                // A null player here means playAudio failed to load the file, so
                                // the icon stays on play.
                                if (mediaPlayer != null) requireView().findViewById<QMUIAlphaImageButton>(R.id.qtv_play)
                                    .setImageResource(R.mipmap.ic_record_pause)
                            } else {
                                Toast.makeText(requireActivity(), "请先开始录音", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }

                    // Close hides the panel, resets the label, ends a running take and deletes its
                    // file, so nothing is kept.
                    5 -> {
                        requireView().findViewById<ConstraintLayout>(R.id.cl)
                            .setVisibility(View.GONE)
                        requireView().findViewById<TextView>(R.id.tv_sound_record_duration).setText("00:00:00")
                        if (startRecord) {
                            idealRecorder.stop()
                        }
                        if (!savePath.isNullOrEmpty()) {
                            MediaUtils.deleteAudio(mContext, savePath)
                            FileUtils.delFile(savePath)
                            savePath = null
                        }
                    }

                    // Save hides the panel and ends a running take; the file stays, and
                    // confirmation happens separately through sure().
                    6 -> {
                        requireView().findViewById<ConstraintLayout>(R.id.cl)
                            .setVisibility(View.GONE)
                        if (startRecord) {
                            idealRecorder.stop()
                            return@post
                        }
                    }
                }
            }
            // Clears the pending code so a later ad close without a click dispatches nothing.
            clickPos = -1
        }
    }

    fun record() {
        // A random name gives each take its own file under the app's audio directory.
        savePath = App.getContext().audioPath + "/record_" + FileUtils.getRandomFileName() + ".wav"
        idealRecorder.setRecordFilePath(savePath)
        idealRecorder.setRecordConfig(recordConfig)
            .setMaxRecordTime(Int.MAX_VALUE)
            .setVolumeInterval(200)
        // The listener is set before start() so the start callback reaches it.
        idealRecorder.setStatusListener(statusListener)
        idealRecorder.start()
    }

    private val statusListener: StatusListener
        get() = object : StatusListener {
            override fun onStartRecording() {
                startRecord = true
                // A new take counts from zero on one tick loop, and the last take's result (its
                // callbacks come before this one) does not count for it.
                startTime = 0
                recordSuccess = 0
                mHandler.removeCallbacks(runnable)
                mHandler.post(runnable)
            }

            override fun onStopRecording() {
                startRecord = false
            }

            override fun onRecordData(data: ShortArray, length: Int) {
                // Passes every 60th sample to the waveform; for example, length 1000 sends indices
                // 0, 60, … 960, which is 17 points. The safe view lookup skips drawing when the
                // view is gone.
                for (i in 0 until length step 60) {
                    view?.findViewById<WaveView>(R.id.wave_view)?.addData(data[i])
                }
            }

            override fun onFileSaveFailed(error: String) {
                // Marks the take as failed so sure() refuses to confirm, and removes the partial
                // file from the media store and the disk.
                recordSuccess = 1
                MediaUtils.deleteAudio(mContext, savePath)
                FileUtils.delFile(savePath)
                Toast.makeText(mContext, "录音保存失败！", Toast.LENGTH_SHORT).show()
            }

            override fun onFileSaveSuccess(fileUri: String) {
                // Only this result lets sure() confirm and publish the take.
                recordSuccess = 2
            }
        }

    fun playAudio(url: String) {
        // Releases any earlier player first, so at most one player exists.
        stopAudio()
        mediaPlayer = MediaPlayer()
        // The player is kept after completion; only the icon goes back to play.
        mediaPlayer!!.setOnCompletionListener {
            requireView().findViewById<QMUIAlphaImageButton>(R.id.qtv_play)
                .setImageResource(R.mipmap.ic_record_play)
        }
        try {
            mediaPlayer!!.reset() // 重置为初始状态
            mediaPlayer!!.setDataSource(url) // 让mediaPlayer和文件接上关系
            mediaPlayer!!.prepare() // 准备、同步，让mediaPlayer进入到准备状态
            mediaPlayer!!.seekTo(0)
            mediaPlayer!!.start()
            Toast.makeText(mActivity, "正在播放", Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            e.printStackTrace()
            // A player that could not load the file is released here, as stop() would throw on it.
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * The null check lets this be called repeatedly, or before any playback, without effect.
     */
    fun stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    /**
     * Playback ends whenever the fragment stops being visible; a running take is not stopped here.
     */
    override fun onStop() {
        super.onStop()
        stopAudio()
    }

    /**
     * A take still running ends with the page's view, and its duration stops ticking.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (startRecord) idealRecorder.stop()
        mHandler.removeCallbacks(runnable)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sound_record
    }

    /**
     * Confirms the take according to recordSuccess. Saved takes are published, and failed,
     * unfinished or absent takes only get a message dialog.
     */
    fun sure() {
        when (recordSuccess) {
            1 -> {
                QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("录音保存失败，无法进行确认操作！")
                    .addAction("确定") { dialog, index -> dialog.dismiss() }
                    .show()
            }

            2 -> {
                // The take can be saved yet already deleted by cancel or close, which null
                // savePath, so it is checked again here.
                if (savePath.isNullOrEmpty()) {
                    QMUIDialog.MessageDialogBuilder(mContext)
                        .setMessage("录音未开始或结束！")
                        .addAction("确定") { dialog, index -> dialog.dismiss() }
                        .show()
                    return
                }
                // Registers the file with the system media index so other apps and screens can
                // find it.
                MediaUtils.refreshSystemMedia(mContext, savePath)

                QMUIDialog.MessageDialogBuilder(activity)
                    .setTitle("提示：")
                    .setMessage(
                        "保存路径" + savePath
                    )
                    .addAction("确定") { dialog, index -> dialog.dismiss() }
                    .show()

                // Tells event-bus subscribers that a recording was confirmed and that their data
                // should reload.
                EventBus.getDefault().post(MessageEvent.soundRecordTurnEvent())
                EventBus.getDefault().post(UpdateDataEvent())
            }

            else -> {
                // Reached for 0, meaning no take has started or its save result has not come in
                // yet.
                QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("录音未开始或结束！")
                    .addAction("确定") { dialog, index -> dialog.dismiss() }
                    .show()
            }
        }
    }
}
