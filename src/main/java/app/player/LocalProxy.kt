package app.player

import java.net.ServerSocket

/**
 * The local proxy the session may put between an engine and a stream that needs headers. It holds
 * its server socket while running; the PlayerViewModel stops it in onCleared.
 */
class LocalProxy {
    var server: ServerSocket? = null

    fun stop() {
        server?.close()
        server = null
    }
}
