/*
 * Wraps one OkHttpClient and exposes it unchanged through okHttpClient.
 */
package update

import okhttp3.OkHttpClient

class UpdateHttpClient(
    val okHttpClient: OkHttpClient
)
