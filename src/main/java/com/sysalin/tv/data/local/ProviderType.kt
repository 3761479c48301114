package com.sysalin.tv.data.local

/** The provider kinds HomeLayoutMapping switches over; only SYSALIN is named by a caller, ordinal 0 is the device's own (LOCAL). */
enum class ProviderType {
    LOCAL,
    SYSALIN,
}
