/*
 * Asks for a start and an end in seconds and hands ffmpeg the inputs with -ss and -to, so the save
 * keeps that span.
 */
package com.zaldenex.music.kthree.activity

import com.zaldenex.music.kthree.R

/**
 * 裁剪: keeps the part between a start and an end, in seconds.
 */
class CropActivity : EditActivity("裁剪") {

    companion object : Starter(CropActivity::class.java)

    override fun setup() {
        field(R.id.et1, "开始(秒)")
        field(R.id.et2, "结束(秒)")
        reveal(R.id.save)
    }

    override fun args(): List<String>? {
        val start = number(R.id.et1)
        val end = number(R.id.et2)
        // Empty or non-numeric fields give null; an end equal to the start is refused too.
        if (start == null || end == null || start < 0 || end <= start) {
            return tip("请输入正确的开始和结束时间")
        }
        return inputs() + listOf("-ss", "$start", "-to", "$end")
    }
}
