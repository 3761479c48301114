package stubserver.zidoo

import com.sun.net.httpserver.HttpExchange
import stubserver.LocalHttpServer

/**
 * Stands in for the Zidoo player's local HTTP API (/ZidooVideoPlay/getPlayStatus and seekTo),
 * answering from its own state. The app reaches it through the "zidoo" endpoint setting.
 */
class ZidooPlayerStub : LocalHttpServer() {
    @Volatile var playing: Boolean = false
    @Volatile var positionMs: Long = 0L
    @Volatile var durationMs: Long = 0L
    @Volatile var title: String = ""

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery.orEmpty()
        when (path) {
            "/ZidooVideoPlay/getPlayStatus" -> if (playing) {
                respondJson(
                    exchange, 200,
                    """{"status":200,"video":{"title":"$title","currentPosition":$positionMs,"duration":$durationMs,"status":1}}""",
                )
            } else {
                respondJson(exchange, 200, """{"status":804}""")
            }
            "/ZidooVideoPlay/seekTo" -> {
                // The player's API spells the parameter "positon".
                val target = query.split('&').firstOrNull { it.startsWith("positon=") }
                    ?.substringAfter('=')?.toLongOrNull()
                if (target == null || !playing) {
                    respondJson(exchange, 400, """{"status":400}""")
                } else {
                    positionMs = target
                    respondJson(exchange, 200, """{"status":200}""")
                }
            }
            else -> respondJson(exchange, 404, """{"status":404}""")
        }
    }
}
