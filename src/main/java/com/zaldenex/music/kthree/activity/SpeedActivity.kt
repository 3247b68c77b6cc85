package com.zaldenex.music.kthree.activity

import com.zaldenex.music.kthree.R
import kotlin.math.sqrt

/**
 * 变速与变调: a speed factor and a pitch factor, each from 0.5 to 2.
 */
class SpeedActivity : EditActivity("变速与变调") {

    companion object : Starter(SpeedActivity::class.java)

    override fun setup() {
        field(R.id.et1, "速度(0.5-2)")
        field(R.id.et2, "音调(0.5-2)")
        reveal(R.id.save)
    }

    override fun args(): List<String>? {
        val speed = number(R.id.et1)
        val pitch = number(R.id.et2)
        if (speed == null || pitch == null || speed !in 0.5..2.0 || pitch !in 0.5..2.0) {
            return tip("速度和音调须在0.5到2之间")
        }
        // Playing at pitch times the rate raises the pitch and the speed by pitch; atempo then
        // brings the speed to speed, in two steps that stay within its 0.5 to 2.
        val tempo = sqrt(speed / pitch)
        return inputs() + listOf("-af", "aresample=44100,asetrate=${(44100 * pitch).toInt()}," +
                "aresample=44100,atempo=$tempo,atempo=$tempo")
    }
}
