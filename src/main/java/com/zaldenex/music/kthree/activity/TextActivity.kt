package com.zaldenex.music.kthree.activity

/**
 * 添加文本: only its top bar for now.
 */
class TextActivity : EditActivity("添加文本") {

    companion object : Starter(TextActivity::class.java)
}
