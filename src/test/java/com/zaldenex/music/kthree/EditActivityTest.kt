/*
 * Drives the audio editing screens end to end under Robolectric. Each test writes sine-wave WAV
 * files into the public Music folder, opens a screen with a media extra or through its add button,
 * fills its fields and presses save, then polls the dialog until its text leaves 保存中. New files in
 * App's audio folder are then measured with the ffprobe and ffmpeg command-line tools, which must
 * be on the PATH, for duration, codec, pitch and peak level; bad inputs must give only a tip and
 * no new file.
 */
package com.zaldenex.music.kthree

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import com.zaldenex.music.kthree.activity.*
import com.zaldenex.music.kthree.entity.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun outputs() = File(App.getContext().audioPath).list()!!.map { App.getContext().audioPath + "/" + it }
    /**
     * Returns all of the command's standard output; the exit code is not checked.
     */
    private fun sh(vararg cmd: String) = ProcessBuilder(*cmd).start().inputStream.readBytes()
    /**
     * With csv=p=0 ffprobe prints the bare value, whose trailing newline trim removes.
     */
    private fun probe(path: String, entry: String) =
        String(sh("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", path)).trim()
    private fun duration(path: String) = probe(path, "format=duration").toDouble()
    /**
     * Decodes any input to mono signed 16-bit little-endian PCM on stdout, viewed as shorts so
     * index i is sample i.
     */
    private fun pcm(path: String) = ByteBuffer.wrap(sh("ffmpeg", "-v", "error", "-i", path, "-ac", "1", "-f", "s16le", "-"))
        .order(LITTLE_ENDIAN).asShortBuffer()

    /** A mono 16-bit WAV of a sine at a quarter of full scale, in the shared Music folder. */
    private fun wav(name: String, seconds: Int, hz: Int = 440): MediaModel {
        val n = 44100 * seconds
        // Canonical 44-byte header: RIFF size 36 plus the data bytes, PCM format 1, one channel,
        // 44100 Hz, byte rate 88200 = 44100 × 2, block align 2, 16 bits.
        val b = ByteBuffer.allocate(44 + 2 * n).order(LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 2 * n)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(2 * n)
        // Amplitude 8192 is a quarter of 32768, so doubling the volume should peak near 16384.
        for (i in 0 until n) b.putShort((8192 * sin(2 * Math.PI * hz * i / 44100)).toInt().toShort())
        val f = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).apply { mkdirs() }, name)
        f.writeBytes(b.array())
        return MediaModel(f.path, name)
    }

    private fun <T : Activity> start(cls: Class<T>, m: MediaModel? = null) =
        Robolectric.buildActivity(cls, Intent().putExtra("media", m)).setup().get()

    private fun add(a: Activity, m: MediaModel) {
        a.findViewById<View>(R.id.add).performClick()
        // Instead of running the picker that add starts, its result is delivered straight back
        // carrying m.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("media", m))
    }

    /**
     * Joins the text of every TextView under v depth-first, so a dialog's message is read whatever
     * its layout.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /** Fills the fields and presses 保存; gives the tip once ffmpeg is done, then the new files. */
    private fun save(a: Activity, vararg values: String): List<String> {
        val before = outputs()
        values.forEachIndexed { i, v -> a.findViewById<EditText>(if (i == 0) R.id.et1 else R.id.et2).setText(v) }
        a.findViewById<View>(R.id.save).performClick()
        // Up to 200 rounds of 50 ms, about 10 s, running main-looper tasks each round so posted
        // results can arrive.
        repeat(200) {
            idle()
            val tip = texts(ShadowDialog.getLatestDialog().window!!.decorView)
            // The tip comes first and the new files after it, which is why callers index [1].
            if (tip != "保存中") return listOf(tip) + (outputs() - before)
            Thread.sleep(50)
        }
        return emptyList()
    }

    @Test
    fun cropFromHomeButton() {
        wav("a.wav", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.qib_crop).performClick()
        idle()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(PickerMediaActivity::class.java, pick).setup().get()
        picker.findViewById<ListView>(R.id.list).performItemClick(null, 0, 0)
        // Tapping row 0 made the picker set its result, which main receives as if the picker had
        // finished.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CropActivity::class.java.name, intent.component!!.className)
        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        assertEquals("a.wav", crop.findViewById<TextView>(R.id.tv_name).text.toString())
        // Cropping from 0.5 s to 2 s of a 3 s file should leave 1.5 s.
        val (tip, out) = save(crop, "0.5", "2")
        assertEquals("已保存", tip)
        assertEquals(1.5, duration(out), 0.001)
    }

    @Test
    fun transformToEachFormat() {
        val t = start(TransformActivity::class.java, wav("a.wav", 3))
        // Radio button i must match FORMATS[i] and the i-th codec listed here.
        listOf("mp3", "pcm_s16le", "aac", "flac").forEachIndexed { i, codec ->
            t.findViewById<RadioGroup>(R.id.rg).getChildAt(i).performClick()
            val out = save(t)[1]
            assertEquals(EditActivity.FORMATS[i], out.substringAfterLast('.'))
            assertEquals(codec, probe(out, "stream=codec_name"))
            assertEquals(3.0, duration(out), 0.1)
        }
    }

    @Test
    fun speedPitchAndVolume() {
        val a = wav("a.wav", 3)
        // From 3 s at speed 1.5 comes 2 s, and pitch 2 should raise 440 Hz to 880 Hz.
        val fast = save(start(SpeedActivity::class.java, a), "1.5", "2")[1]
        assertEquals(2.0, duration(fast), 0.02)
        // 880 Hz: two sign changes per period.
        val s = pcm(fast)
        // 880 Hz makes 1760 sign changes a second, 3520 over 2 s, and dividing by 4 gives 880
        // back.
        assertEquals(880.0, (1 until s.limit()).count { (s[it - 1] < 0) != (s[it] < 0) } / 4.0, 20.0)
        val loud = pcm(save(start(VolumeActivity::class.java, a), "2")[1])
        assertEquals(16384.0, (0 until loud.limit()).maxOf { loud[it].toInt() }.toDouble(), 100.0)
    }

    @Test
    fun mergeAndMix() {
        val a = wav("a.wav", 1)
        val b = wav("b.wav", 2, 880)
        val merge = start(MergeActivity::class.java)
        add(merge, a)
        add(merge, b)
        assertEquals("a.wav\nb.wav", merge.findViewById<TextView>(R.id.tv_name).text.toString())
        // Merging 1 s and 2 s plays them in turn: 3 s.
        assertEquals(3.0, duration(save(merge)[1]), 0.01)
        val mix = start(MixingActivity::class.java)
        add(mix, a)
        add(mix, b)
        // Mixing overlays them, so the longer 2 s input sets the length.
        assertEquals(2.0, duration(save(mix)[1]), 0.01)
    }

    @Test
    fun wrongInputsOnlyTip() {
        val a = wav("a.wav", 1)
        val crop = start(CropActivity::class.java, a)
        // End before start, then an empty start, each give the tip and no new file.
        assertEquals(listOf("请输入正确的开始和结束时间"), save(crop, "2", "1"))
        assertEquals(listOf("请输入正确的开始和结束时间"), save(crop, "", "1"))
        assertEquals(listOf("请选择格式"), save(start(TransformActivity::class.java, a)))
        assertEquals(listOf("速度和音调须在0.5到2之间"), save(start(SpeedActivity::class.java, a), "3", "1"))
        assertEquals(listOf("请输入大于0的音量倍数"), save(start(VolumeActivity::class.java, a), "0"))
        val merge = start(MergeActivity::class.java)
        add(merge, a)
        assertEquals(listOf("请至少添加两个音频"), save(merge))
        assertEquals(listOf("请添加两个音频"), save(start(MixingActivity::class.java)))
    }

    @Test
    fun badFileGivesErrorTip() {
        val bad = File(App.getContext().cacheTempPath, "bad.wav").apply { writeText("no audio") }
        assertEquals(listOf("音频有误或已被处理过！"), save(start(VolumeActivity::class.java, MediaModel(bad.path, "bad.wav")), "2"))
    }

    @Test
    fun otherScreensOpen() {
        val a = wav("a.wav", 1)
        for (c in listOf(TextActivity::class.java, AudioActivity::class.java, FadeActivity::class.java, AdjustActivity::class.java))
            assertEquals("a.wav", start(c, a).findViewById<TextView>(R.id.tv_name).text.toString())
        start(MixActivity::class.java)
        start(LuyinActivity::class.java)
    }
}
