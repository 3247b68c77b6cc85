/*
 * Looks up a numeric id for the channel name stored in the channel string resource, using a fixed
 * name-to-number table.
 */
package com.zaldenex.music.kthree.entity

import com.zaldenex.music.kthree.App
import com.zaldenex.music.kthree.R

object  ChannelIdConfig {

    private val values = hashMapOf(
        "huawei" to 8 ,//华为
        "vivo" to 9 ,//vivo
        "xiaomi" to 11 ,//小米
        "oppo" to 12 ,//oppo
        "tecent" to 13 ,//腾讯
        "wandoujia" to 14 ,//豌豆荚
        "three" to 15 ,//360
        "baidu" to 16,//百度
        "meizu" to 17 //魅族
    )

    @JvmStatic
    fun getValue()  = values[App.getContext().getString(R.string.channel)]

}
