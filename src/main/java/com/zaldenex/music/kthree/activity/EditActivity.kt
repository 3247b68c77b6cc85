package com.zaldenex.music.kthree.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zaldenex.music.kthree.App
import com.zaldenex.music.kthree.R
import com.zaldenex.music.kthree.base.BaseActivity
import com.zaldenex.music.kthree.entity.MediaModel
import com.zaldenex.music.kthree.entity.PickerMediaParameter
import com.zaldenex.music.kthree.entity.UpdateDataEvent
import com.zaldenex.music.kthree.util.FileUtils
import com.zaldenex.music.kthree.util.MediaUtils
import com.zaldenex.music.kthree.view.PickerMediaContract
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import org.greenrobot.eventbus.EventBus

/**
 * Companion of a screen opened with a picked file: cls.show(context, data).
 */
open class Starter(private val cls: Class<out Activity>) {
    fun show(context: Context, data: MediaModel) {
        context.startActivity(Intent(context, cls).putExtra(PickerMediaActivity.RESULT, data))
    }
}

/**
 * The audio screens: a top bar with the title and a back button, the chosen files' names, and for
 * the editing ones their inputs (hidden until setup reveals them) and a save button that runs
 * ffmpeg into a new file of App's audio folder.
 */
abstract class EditActivity(private val label: String) : BaseActivity() {

    companion object {
        val FORMATS = listOf("mp3", "wav", "m4a", "flac")
    }

    protected val files = ArrayList<MediaModel>()
    private lateinit var topBar: QMUITopBarLayout
    private var subscriber: RxFFmpegSubscriber? = null

    override fun getContentViewId() = R.layout.activity_edit

    override fun init() {
        topBar = findViewById(R.id.topbar)
        topBar.setTitle(label)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        (intent.getSerializableExtra(PickerMediaActivity.RESULT) as MediaModel?)?.let { files.add(it) }
        showNames()
        findViewById<View>(R.id.save).setOnClickListener { save() }
        setup()
    }

    protected open fun setup() {}

    /**
     * ffmpeg's arguments between "-y" and the output path, or null once a tip told what is wrong.
     */
    protected open fun args(): List<String>? = null

    /**
     * The output's extension: the first file's when it is one of FORMATS, else wav.
     */
    protected open fun ext() = files[0].path.substringAfterLast('.').lowercase().takeIf { it in FORMATS } ?: "wav"

    protected fun reveal(vararg ids: Int) = ids.forEach { findViewById<View>(it).visibility = View.VISIBLE }

    protected fun field(id: Int, hint: String) {
        findViewById<EditText>(id).hint = hint
        reveal(id)
    }

    protected fun number(id: Int) = findViewById<EditText>(id).text.toString().toDoubleOrNull()

    protected fun tip(msg: String): List<String>? {
        showNormalTip(topBar, msg)
        return null
    }

    protected fun inputs() = files.flatMap { listOf("-i", it.path) }

    private fun showNames() {
        findViewById<TextView>(R.id.tv_name).text = files.joinToString("\n") { it.name }
    }

    /**
     * For the screens of several files: 添加 opens the picker again for each one.
     */
    protected fun addFiles() {
        val picker = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicker) {
                files.addAll(it.resultData)
                showNames()
            }
        }
        findViewById<View>(R.id.add).setOnClickListener { picker.launch(PickerMediaParameter().audio()) }
        reveal(R.id.add)
    }

    private fun save() {
        val args = args() ?: return
        val out = App.getContext().audioPath + "/" + FileUtils.getRandomFileName() + "." + ext()
        val commands = RxFFmpegCommandList()
        args.forEach { commands.append(it) }
        // Cover art of an input is no audio, and most audio formats can't hold it.
        commands.append("-vn")
        commands.append(out)
        showLoading("保存中")
        subscriber = object : RxFFmpegSubscriber() {
            override fun onFinish() {
                hideLoading()
                MediaUtils.refreshSystemMedia(this@EditActivity, out)
                EventBus.getDefault().post(UpdateDataEvent())
                showSuccessTip(topBar, "已保存")
            }

            override fun onProgress(progress: Int, progressTime: Long) {}

            override fun onCancel() {}

            override fun onError(message: String?) {
                hideLoading()
                FileUtils.delFile(out)
                showErrorTip(topBar, "音频有误或已被处理过！")
            }
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.build()).subscribe(subscriber!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // No callback may reach a destroyed screen; a running ffmpeg is stopped.
        subscriber?.dispose()
    }
}
