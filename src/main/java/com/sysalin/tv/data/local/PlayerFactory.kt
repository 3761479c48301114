package com.sysalin.tv.data.local

import app.library.SourceKey

/**
 * The tracking services in the order they are tried as sync source, as emitted by the settings
 * (written from its callers: they compare emissions and pick the first service a map marks true).
 */
data class PlayerFactory(val sources: List<SourceKey>) : Iterable<SourceKey> by sources
