package com.zaldenex.music.kthree.entity

import java.io.Serializable

/**
 * What the picker is asked for: the kind of media and the code the result comes back with.
 */
class PickerMediaParameter : Serializable {
    var isAudio = false
    var requestCode = 0

    fun audio(): PickerMediaParameter {
        isAudio = true
        return this
    }

    fun requestCode(code: Int): PickerMediaParameter {
        requestCode = code
        return this
    }
}
