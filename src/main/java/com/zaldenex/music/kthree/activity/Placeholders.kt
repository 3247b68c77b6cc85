package com.zaldenex.music.kthree.activity

import android.content.Context
import android.content.Intent
import com.zaldenex.music.kthree.entity.MediaModel

// TEMPORARY compile placeholders, replaced by issue 3's work.
class CropActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, CropActivity::class.java).putExtra("media", data)) } } }
class TransformActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, TransformActivity::class.java).putExtra("media", data)) } } }
class SpeedActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, SpeedActivity::class.java).putExtra("media", data)) } } }
class VolumeActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, VolumeActivity::class.java).putExtra("media", data)) } } }
class TextActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, TextActivity::class.java).putExtra("media", data)) } } }
class AudioActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, AudioActivity::class.java).putExtra("media", data)) } } }
class FadeActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, FadeActivity::class.java).putExtra("media", data)) } } }
class AdjustActivity : android.app.Activity() { companion object { @JvmStatic fun show(context: Context, data: MediaModel) { context.startActivity(Intent(context, AdjustActivity::class.java).putExtra("media", data)) } } }
class MergeActivity : android.app.Activity()
class MixingActivity : android.app.Activity()
class MixActivity : android.app.Activity()
class LuyinActivity : android.app.Activity()
