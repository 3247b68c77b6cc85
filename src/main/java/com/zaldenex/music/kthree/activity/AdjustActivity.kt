package com.zaldenex.music.kthree.activity

/**
 * 调整: only its top bar for now.
 */
class AdjustActivity : EditActivity("调整") {

    companion object : Starter(AdjustActivity::class.java)
}
