package com.zaldenex.music.kthree.activity

/**
 * 音频: only its top bar for now.
 */
class AudioActivity : EditActivity("音频") {

    companion object : Starter(AudioActivity::class.java)
}
