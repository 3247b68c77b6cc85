package com.zaldenex.music.kthree.activity

/**
 * 淡入淡出: only its top bar for now.
 */
class FadeActivity : EditActivity("淡入淡出") {

    companion object : Starter(FadeActivity::class.java)
}
