package app.coroutines

import java.net.InetAddress
import okhttp3.Dns

/** The DNS of ServiceProvider kinds 5 and 6 (kind 2): the system resolver. */
class AppMode(val kind: Int) : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
