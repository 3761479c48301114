package com.sysalin.tv.data.local

/** Each profile's "privavia_settings" store (flowEmitLambda case 2, DispatchingFlow). */
class CachingDataSource(val dataStoreFactory: PreferenceStore)

/** flowEmitLambda case 9's value: the profile id with its three credential stores' values, in order. */
internal fun Int.syncCombine(tokens: Any?, user: Any?, credentials: Any?): List<Any?> = listOf(this, tokens, user, credentials)
