package profile

/** The payload `com.sysalin.tv.data.local.DispatchingFlow` selector 15 casts to; no file reads a member of it, so it has none. */
class ProfileEvent
