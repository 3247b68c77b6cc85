package com.zaldenex.music.kthree.entity

import java.io.Serializable

/**
 * An audio file that the picker returns.
 */
class MediaModel(var path: String = "", var name: String = "") : Serializable
