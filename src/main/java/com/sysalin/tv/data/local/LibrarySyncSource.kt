package com.sysalin.tv.data.local

/** Where a profile's watched state is synced: nowhere (device only), the account's Sysalin sync, or a tracking service. */
enum class LibrarySyncSource {
    LOCAL,
    SYSALIN_SYNC,
    TRAKT,
    IXRIVO,
    PRIVAVIA,
}
