/*
 * Both methods hand flags unchanged to Context.registerReceiver; callers must check the device's
 * API level first, since each method is marked with its minimum.
 */
package app.compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.RequiresApi

/** Registers broadcast receivers with the export flags newer Android versions ask for. */
object ReceiverRegistrar {
    @RequiresApi(33)
    fun registerApi33(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int) =
        context.registerReceiver(receiver, filter, flags)

    /**
     * Null permission and scheduler: any sender may broadcast, and onReceive runs on the main
     * thread.
     */
    @RequiresApi(26)
    fun registerApi26(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int) =
        context.registerReceiver(receiver, filter, null, null, flags)
}
