package app.player

import android.content.Context

/** Player rules that hang on the device (PlayerTaskLambda kind 6, the custom buffer migration). */
object SubtitleRules {
    /** The buffer target in MB that fits the device's memory ([PlayerTuning.getTargetBufferMbForMemory]). */
    @JvmStatic
    fun recommendedBufferSize(context: Context): Int = PlayerTuning.getTargetBufferMbForMemory(context)
}
