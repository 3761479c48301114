package com.sysalin.tv.data.local

import android.media.AudioFormat

/** The audio output channel layouts: Android's channel mask (null: the source's own) and channel count. */
enum class AudioChannelLayout(@JvmField val channelMask: Int?, @JvmField val channelCount: Int) {
    AUTO(null, 0),
    CHANNELS_2_0(AudioFormat.CHANNEL_OUT_STEREO, 2),
    CHANNELS_5_1(AudioFormat.CHANNEL_OUT_5POINT1, 6),
    CHANNELS_7_1(AudioFormat.CHANNEL_OUT_7POINT1_SURROUND, 8);

    val channelLayout: Int? get() = channelMask
}
