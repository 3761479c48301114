package app.player

import okhttp3.OkHttpClient

/** Gives a client builder the player's connection rules: redirects followed, failures retried. */
object OkHttpConfigurator {
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.followRedirects(true).followSslRedirects(true).retryOnConnectionFailure(true)
}
