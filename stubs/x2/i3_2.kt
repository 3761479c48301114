// Stand-in for the UI toolkit (compose-ui's animation-scale observer, compiled-form name x2.i3_2), written for this
// project: a ContentObserver that signals each change of the observed setting on its channel.
package x2

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.channels.Channel

class i3_2(private val channel: Channel<Unit>, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        channel.trySend(Unit)
    }
}
