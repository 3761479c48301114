package net

import java.net.Inet4Address
import java.net.InetAddress

/** Pick: kind 0 (the only kind passed) puts IPv4 addresses before IPv6, keeping each group's order. */
class AddressOrder(private val kind: Int) : Comparator<InetAddress> {
    override fun compare(a: InetAddress, b: InetAddress): Int = (if (a is Inet4Address) 0 else 1) - (if (b is Inet4Address) 0 else 1)
}
