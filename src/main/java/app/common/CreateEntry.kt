package app.common

import app.player.ComposeErrors

/** The requester stored under [key] in [requesters], made and stored on first use (as [ComposeErrors.createEntry]). */
fun <T> createEntry(key: Any?, requesters: Map<*, *>): T = ComposeErrors.createEntry(key, requesters as MutableMap<*, *>)
