/*
 * Builds one list of the audio files found anywhere under the shared Music folder and the app's
 * audio folder, newest first, and shows their names. A tap returns that file's path and name as a
 * MediaModel under RESULT and closes the screen; PickerMediaContract reads that extra back.
 */
package com.zaldenex.music.kthree.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.zaldenex.music.kthree.App
import com.zaldenex.music.kthree.R
import com.zaldenex.music.kthree.base.BaseActivity
import com.zaldenex.music.kthree.entity.MediaModel
import java.io.File

/**
 * Lists the audio files of the shared Music folder and of the app's audio folder, newest first;
 * tapping one returns it.
 */
class PickerMediaActivity : BaseActivity() {

    companion object {
        /**
         * Extra key that PickerMediaContract, EditActivity and Starter also use for a single
         * MediaModel.
         */
        const val RESULT = "media"
        private val AUDIO = setOf("mp3", "wav", "m4a", "aac", "flac", "ogg", "amr")
    }

    override fun getContentViewId() = R.layout.activity_picker_media

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle("选择音频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        // walk goes into subfolders too, and the extension test ignores case, so song.MP3 counts.
        val files = listOf(music, File(App.getContext().audioPath))
            .flatMap { dir -> dir.walk().filter { it.isFile && it.extension.lowercase() in AUDIO }.toList() }
            .sortedByDescending { it.lastModified() }
        val list = findViewById<ListView>(R.id.list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
        // position indexes files directly, since the adapter's names are in the same order.
        list.setOnItemClickListener { _, _, position, _ ->
            val file = files[position]
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT, MediaModel(file.absolutePath, file.name)))
            finish()
        }
    }
}
