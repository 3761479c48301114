package com.sysalin.tv.core.server

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The address other devices on the local network reach this TV at: the first site-local IPv4
 * address of an interface that is up and not loopback. Null without a local network, so the
 * settings screens show "network required" instead of a QR code.
 */
object DeviceIpAddress {
    @JvmStatic
    fun get(context: Context): String? =
        runCatching {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
                ?.hostAddress
        }.getOrNull()
}
