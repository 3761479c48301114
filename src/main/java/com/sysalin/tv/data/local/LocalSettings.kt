package com.sysalin.tv.data.local

/** The live TV local setup: whether it is configured (else the setup route opens). */
data class LocalSettings(val isConfigured: Boolean)
