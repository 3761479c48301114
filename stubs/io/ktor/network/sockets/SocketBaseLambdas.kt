// Stand-in for ktor network's SocketBase completion lambda under its shortened name (SocketBase.f(socket,
// cause)), written for this project; the library's class is internal, so the socket comes as the ASocket it
// is: when one of its channels' jobs ends, the socket is closed.
package io.ktor.network.sockets

object SocketBaseLambdas {
    @JvmStatic
    fun f(socket: Any, cause: Throwable?) = (socket as ASocket).close()
}
