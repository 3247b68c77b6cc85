package com.zaldenex.music.kthree.activity

import com.zaldenex.music.kthree.R

/**
 * 添加: two added files, played at once.
 */
class MixingActivity : EditActivity("添加") {

    override fun setup() {
        addFiles()
        reveal(R.id.save)
    }

    override fun args() = if (files.size != 2) tip("请添加两个音频")
    else inputs() + listOf("-filter_complex", "amix=inputs=2")
}
