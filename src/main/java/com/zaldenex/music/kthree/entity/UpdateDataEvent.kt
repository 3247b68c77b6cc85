package com.zaldenex.music.kthree.entity

/**
 * Posted on EventBus when a new audio file has been saved.
 */
class UpdateDataEvent
