package com.zaldenex.music.kthree.activity

/**
 * 混音: only its top bar for now.
 */
class MixActivity : EditActivity("混音")
