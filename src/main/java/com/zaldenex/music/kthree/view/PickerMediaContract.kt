/*
 * Starts PickerMediaActivity and turns its result into a PickerResult with at most one MediaModel.
 * requestCode is carried from the launch input to the parsed result.
 */
package com.zaldenex.music.kthree.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zaldenex.music.kthree.activity.PickerMediaActivity
import com.zaldenex.music.kthree.entity.MediaModel
import com.zaldenex.music.kthree.entity.PickerMediaParameter

/**
 * Opens the app's own picker, and gives back what was picked with the code it was launched with.
 */
class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaContract.PickerResult>() {

    class PickerResult(val isPicker: Boolean, val requestCode: Int, val resultData: List<MediaModel>)

    /**
     * Kept on this contract instance between createIntent and parseResult, so the right code comes
     * back when only one launch is in flight.
     */
    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        requestCode = input.requestCode
        return Intent(context, PickerMediaActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickerResult {
        // A cancel, a back press or a missing extra all give isPicker false and an empty list.
        val picked = intent?.getSerializableExtra(PickerMediaActivity.RESULT) as MediaModel?
        if (resultCode != Activity.RESULT_OK || picked == null) {
            return PickerResult(false, requestCode, emptyList())
        }
        return PickerResult(true, requestCode, listOf(picked))
    }
}
