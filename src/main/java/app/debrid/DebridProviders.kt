package app.debrid

import app.util.DebridApiKeyParser
import app.util.DebridProvider

/** The debrid service with this id (torbox, pellefen, realdebrid), or null for an unknown id. */
fun debridProviderById(providerId: String): DebridProvider? =
    DebridApiKeyParser.providers().firstOrNull { it.providerId == providerId }
