/*
 * Multiplies loudness by the entered factor through ffmpeg's volume filter: 2 doubles the
 * amplitude, 0.5 halves it.
 */
package com.zaldenex.music.kthree.activity

import com.zaldenex.music.kthree.R

/**
 * 音量: multiplies the volume by a factor.
 */
class VolumeActivity : EditActivity("音量") {

    companion object : Starter(VolumeActivity::class.java)

    override fun setup() {
        field(R.id.et1, "音量倍数")
        reveal(R.id.save)
    }

    override fun args(): List<String>? {
        val volume = number(R.id.et1)
        // Zero, negative factors and non-numbers are refused.
        if (volume == null || volume <= 0) {
            return tip("请输入大于0的音量倍数")
        }
        return inputs() + listOf("-af", "volume=$volume")
    }
}
