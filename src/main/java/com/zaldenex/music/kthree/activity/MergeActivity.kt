package com.zaldenex.music.kthree.activity

import com.zaldenex.music.kthree.R

/**
 * 合并: two or more added files, one after another.
 */
class MergeActivity : EditActivity("合并") {

    override fun setup() {
        addFiles()
        reveal(R.id.save)
    }

    override fun args() = if (files.size < 2) tip("请至少添加两个音频")
    else inputs() + listOf("-filter_complex", "concat=n=${files.size}:v=0:a=1")
}
