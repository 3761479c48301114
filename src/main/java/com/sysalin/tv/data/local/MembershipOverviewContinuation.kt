package com.sysalin.tv.data.local

/** The payload `DispatchingFlow` selector 3 casts to; no file reads a member of it, so it has none. */
class MembershipOverviewContinuation
