// Stand-in for ktor's UnlimitedStorage find lambda under its shortened name
// (UnlimitedStorage.a(varyKeys, data)); the library's class is internal, so the caller imports this
// object under that name. A cached response matches when each of the vary keys has its value.
package io.ktor.client.plugins.cache.storage

object UnlimitedStorageLambdas {
    @JvmStatic
    fun a(varyKeys: Map<*, *>, data: CachedResponseData): Boolean =
        varyKeys.all { (key, value) -> data.varyKeys[key] == value }
}
