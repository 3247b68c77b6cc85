package com.zaldenex.music.kthree.activity

/**
 * 录音: only its top bar for now.
 */
class LuyinActivity : EditActivity("录音")
