package com.zaldenex.music.kthree.util;

import com.zaldenex.music.kthree.entity.TransformTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ThisUtils {

    /**
     * The eight voices of the voice changer, in the order of its tiles. Recordings are 44100 Hz,
     * which the pitch filters assume.
     */
    public static List<TransformTypeModel> getVoiceType() {
        List<TransformTypeModel> list = new ArrayList<>();
        list.add(new TransformTypeModel("原声", ""));
        list.add(new TransformTypeModel("萝莉", "asetrate=44100*1.5,aresample=44100,atempo=0.6667"));
        list.add(new TransformTypeModel("大叔", "asetrate=44100*0.75,aresample=44100,atempo=1.3333"));
        list.add(new TransformTypeModel("机器人", "afftfilt=real='hypot(re,im)*sin(0)':imag='hypot(re,im)*cos(0)':win_size=512:overlap=0.75"));
        list.add(new TransformTypeModel("回声", "aecho=0.8:0.88:60:0.4"));
        list.add(new TransformTypeModel("空灵", "aecho=0.8:0.9:1000|1800:0.3|0.25"));
        list.add(new TransformTypeModel("加速", "atempo=1.5"));
        list.add(new TransformTypeModel("慢放", "atempo=0.75"));
        return list;
    }
}
