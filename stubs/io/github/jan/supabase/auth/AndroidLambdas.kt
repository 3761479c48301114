// Stand-in for supabase-kt auth's Android deep-link lambda under its shortened name (AndroidKt.c(uri, name)),
// written for this project; the served JVM variant has no Android file, so the caller imports this object
// under that name. It reads the named query parameter of the deep link.
package io.github.jan.supabase.auth

import android.net.Uri

object AndroidLambdas {
    @JvmStatic
    fun c(uri: Uri, name: String): String? = uri.getQueryParameter(name)
}
