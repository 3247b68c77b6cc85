package com.zaldenex.music.kthree.entity

/**
 * A voice: its name and its ffmpeg filter, empty for the voice unchanged.
 */
class TransformTypeModel(var type: String, var cmd: String)
