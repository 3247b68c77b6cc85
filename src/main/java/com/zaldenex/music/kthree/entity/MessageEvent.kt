package com.zaldenex.music.kthree.entity

/**
 * An EventBus message, told apart by its type.
 */
class MessageEvent(val type: Int) {
    companion object {
        const val SOUND_RECORD_TURN = 1

        /**
         * A recording was confirmed.
         */
        @JvmStatic
        fun soundRecordTurnEvent() = MessageEvent(SOUND_RECORD_TURN)
    }
}
