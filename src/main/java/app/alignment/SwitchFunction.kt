/*
 * Packs several one-argument functions into one class. The arity value picks the branch. Each
 * branch casts the argument to its expected type and answers from the shared closure map, or from
 * a helper given that map. An argument of the wrong type throws ClassCastException.
 */
package app.alignment

import app.library.SourceKey
import com.elvarex.cloudstream3.utils.HlsPlaylistParser
import com.sysalin.tv.domain.model.MetaPreview
import io.github.jan.supabase.auth.UrlUtilsLambdas as UrlUtilsKt
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.client.plugins.cache.storage.UnlimitedStorageLambdas as UnlimitedStorage
import kotlin.text.MatchResult

class SwitchFunction(
    private val closure: Map<*, *>,
    private val arity: Int,
) : kotlin.Function1<Any?, Any?> {


    private companion object {
        const val ARITY_1__UNARY = 1
        const val ARITY_2__MATRIXWB = 2
        const val ARITY_3__READ = 3
        const val ARITY_4__SELECT = 4
        const val ARITY_5__TRANSFORM = 5
        const val ARITY_6__MATCH = 6
        const val ARITY_0 = 0
    }

    override fun invoke(arg: Any?): Any? {
        return when (arity) {
            ARITY_0 -> {
                val track = arg as MatroskaSubtitleTrack
                // Looks up the entry by track number, and a missing key or null list gives null.
                // For example, a list of 5 yields null and a list of 12 yields 12.
                val list = closure[track.number] as List<*>?
                // Only report the entry count once it reaches eight.
                list?.size?.takeIf { it >= 8 }
            }
            ARITY_1__UNARY -> {
                val regionValue = arg as MatchResult
                HlsPlaylistParser.a(closure, regionValue)
            }
            ARITY_2__MATRIXWB -> {
                val obj1 = arg as String
                UrlUtilsKt.b(obj1, closure)
            }
            ARITY_3__READ -> {
                val responseData1 = arg as CachedResponseData
                UnlimitedStorage.a(closure, responseData1)
            }
            ARITY_4__SELECT -> {
                // Returns true only when the stored value is exactly Boolean true; a missing key,
                // false or any other value gives false.
                val sourceKey = arg as SourceKey
                closure[sourceKey] == true
            }
            ARITY_5__TRANSFORM -> {
                val item = arg as MetaPreview
                // The key joins id and apiType with a bar, so id tt1 with apiType movie looks up
                // tt1|movie.
                val key = item.id + "|" + item.apiType
                closure[key] == true
            }
            ARITY_6__MATCH -> {
                val item = arg as MetaPreview
                val key = item.id + "|" + item.apiType
                closure[key] == true
            }
            else -> {
                val item = arg as MetaPreview
                val key = item.id + "|" + item.apiType
                closure[key] == true
            }
        }
    }
}
