/*
 * Lists FORMATS as radio buttons and saves the inputs unchanged apart from the container, which
 * the checked button's text chooses as the extension.
 */
package com.zaldenex.music.kthree.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import com.zaldenex.music.kthree.R

/**
 * 格式转换: the same sound in one of FORMATS.
 */
class TransformActivity : EditActivity("格式转换") {

    companion object : Starter(TransformActivity::class.java)

    override fun setup() {
        val group = findViewById<RadioGroup>(R.id.rg)
        FORMATS.forEach { group.addView(RadioButton(this).apply { text = it }) }
        reveal(R.id.rg, R.id.save)
    }

    private fun format() = findViewById<RadioGroup>(R.id.rg).let {
        it.findViewById<RadioButton>(it.checkedRadioButtonId)?.text?.toString()
    }

    /**
     * The !! holds because save calls args first and stops when no format is checked.
     */
    override fun ext() = format()!!

    override fun args() = if (format() == null) tip("请选择格式") else inputs()
}
