package app.wrap

import android.content.Context

/** Receiver registration helpers for versions without export flags. */
object ReceiverFlags {
    /** The app-private permission that keeps a dynamic receiver from other apps' broadcasts. */
    fun dynamicReceiverPermission(context: Context): String =
        context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
}
