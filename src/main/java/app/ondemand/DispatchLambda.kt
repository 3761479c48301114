/*
 * Routes one single-argument callback type to many unrelated actions, chosen by the integer kind
 * fixed at construction. Each invoke casts the captured owner and the incoming arg to the types
 * that kind expects. It then either runs a short inline action or forwards both values to one
 * library helper. The inline actions cover catalog prefetching, UI state updates, JSON object
 * building for profiles and watched items, and an update-channel filter. Side-effect branches
 * return Unit, and the others return their computed value.
 */
package app.ondemand

import g1.c0_2 as DisposableEffectScope
import androidx.lifecycle.viewModelScope
import app.playback.PlayerHost
import app.catalog.EntityViewModel
import app.autoplay.AutoNextController
import app.autoplay.OnAddonFilterSelected
import app.recording.MappingFunction
import app.ui.actions.EffectDisposer
import app.ui.model.MeasuredSize
import app.ui4.SharedHelpers
import app.update.UpdateCandidate
import app.update.UpdateChannel
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey
import io.github.jan.supabase.auth.AndroidLambdas as AndroidKt
import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.BucketListFilter
import io.github.jan.supabase.storage.ImageTransformation
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.github.jan.supabase.storage.resumable.ResumableCacheEntry
import io.github.jan.supabase.storage.resumable.ResumableClientImpl
import io.ktor.client.plugins.BodyProgressLambdas as BodyProgressKt
import io.ktor.client.plugins.HttpRequestRetryLambdas as HttpRequestRetryKt
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.CodecsLambdas as CodecsKt
import io.ktor.http.ContentType
import io.ktor.http.MimesLambdas as MimesKt
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.MultipartEvent
import io.ktor.network.sockets.SocketBaseLambdas as SocketBase
import io.ktor.util.cio.FileChannelsLambdas as FileChannelsKt
import io.ktor.utils.io.ByteReadChannel
import io.ktor.websocket.PingPongLambdas as PingPongKt
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.future.FutureLambdas as FutureKt
import kotlin.reflect.KTypeProjection
import kotlin.jvm.internal.TypeReference
import kotlin.jvm.internal.TypeReferenceLambdas
import io.ktor.client.plugins.sse.DefaultClientSSESessionLambdas
import io.ktor.http.cio.CIOHeadersLambdas
import io.ktor.http.cio.MultipartPartLambdas
import java.util.concurrent.CompletableFuture
import android.net.Uri
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

class DispatchLambda(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // If owner or arg does not have the type the chosen kind expects, the cast throws
        // ClassCastException; no other branch is tried. Any kind outside 0 to 28 lands in the else
        // branch.
        return when (kind) {
            0 -> { val host = owner as PlayerHost
            val scope = arg as DisposableEffectScope
                EffectDisposer(scope, host) }
            1 -> { val repository = owner as CatalogRepository
            val preview = arg as MetaPreview
                // Only ids with the prefix "nuviovod:" trigger work, and any other id returns Unit
                // untouched. For example, "nuviovod:m:p1:42" gives the key "m:p1:42", which has
                // the same shape as VodItem.key.
                val metaId = preview.id
                (if (metaId.startsWith("nuviovod:")) metaId.removePrefix("nuviovod:") else null)?.let { key ->
                    if (key !in repository.homeResolved) {
                        // Keys already in homeResolved are skipped. Otherwise every loaded item
                        // list is scanned for the first item whose key matches, and a key with no
                        // loaded item is neither recorded nor fetched.
                        repository.vodItems.values.asSequence().flatten().firstOrNull { it.key == key }?.let { item ->
                            repository.homeTried.add(key)
                            // The key goes into homeTried before the fetch is launched, so it is
                            // recorded even while the fetch is still running.
                            repository.viewModelScope.launch { repository.fetch(item) }
                        }
                    }
                }
                Unit }
            2 -> { val controller = owner as AutoNextController
            val value = arg as String
                controller.handle(OnAddonFilterSelected(value))
                Unit }
            3 -> { val viewModel = owner as EntityViewModel
            val preview = arg as MetaPreview
                // Nothing is shown when posterOptions is null, and the second argument is always
                // passed as null.
                viewModel.posterOptions?.show(preview, null)
                Unit }
            4 -> { val intValue = arg as Int
            val descriptor = owner as gd.h_2
                // Returns a label that joins the two values looked up for the given index with ":
                // ".
                descriptor.e(intValue) + ": " + descriptor.g(intValue).h() }
            5 -> { val serializer = owner as id.c2_2
            val builder = arg as gd.a_2
                // Adds three entries named first, second and third, in that order. Each uses the
                // descriptor of the matching part of the serializer and the same final argument.
                gd.a_2.b(builder, "first", serializer.a.descriptor, 12)
                gd.a_2.b(builder, "second", serializer.b.descriptor, 12)
                gd.a_2.b(builder, "third", serializer.c.descriptor, 12)
                Unit }
            // Kinds 6 to 19 do nothing here beyond casting: each passes owner and arg to one
            // helper and returns that helper's result. In kind 17 only arg is cast.
            6 -> AndroidKt.c(owner as Uri, arg as String)
            7 -> BucketApiImpl.v(owner as ImageTransformation, arg as jd.c0_2)
            8 -> BucketListFilter.a(owner as BucketListFilter, arg as jd.c0_2)
            9 -> ResumableClientImpl.c(owner as ResumableCacheEntry, arg as UploadOptionBuilder)
            10 -> BodyProgressKt.b(owner as ByteReadChannel, arg as HttpResponse)
            11 -> HttpRequestRetryKt.b(owner as HttpRequestBuilder, arg as Throwable)
            12 -> DefaultClientSSESessionLambdas.a(owner as DefaultClientSSESession, arg as Throwable)
            13 -> CodecsKt.d(owner as StringBuilder, arg as Byte)
            14 -> MimesKt.b(owner as ContentType, arg as String)
            15 -> CIOHeadersLambdas.a(owner as CIOHeaders, arg as Int)
            16 -> MultipartPartLambdas.a(owner as MultipartEvent.MultipartPart, arg as Throwable)
            17 -> SocketBase.f(owner, arg as Throwable)
            18 -> FileChannelsKt.a(owner as Lazy<*>, arg as Throwable)
            19 -> PingPongKt.a(owner as CompletableJob, arg as Throwable)
            20 -> { val measured = owner as MeasuredSize
            val coordinates = arg as u2.a0_2
                // When Q() returns null, the stored size is left unchanged. Otherwise the value
                // from f() is packed by floatPairToRaw, wrapped, and stored in measured.size.
                coordinates.Q()?.let { parent ->
                    val packed = SharedHelpers.floatPairToRaw(parent.f())
                    measured.size.value = c2.e_2(packed)
                }
                Unit }
            21 -> { val profile = owner as UserProfile
            val builder = arg as jd.c0_2
                // Each profile field is written under a snake_case key. For the URL fields below,
                // a blank string is treated the same as null.
                h0.i_2.v0(builder, "profile_index", profile.id)
                h0.i_2.u0("name", profile.name, builder)
                h0.i_2.u0("avatar_color_hex", profile.avatarColorHex, builder)
                h0.i_2.w0(builder, "uses_primary_addons", profile.usesPrimaryAddons)
                h0.i_2.w0(builder, "uses_primary_plugins", profile.usesPrimaryPlugins)
                val avatarUrl = profile.avatarUrl
                // A non-blank avatarUrl takes precedence, so avatar_id is passed null. When
                // avatarUrl is null or "  ", avatarId is passed instead, and avatar_url below
                // becomes null.
                h0.i_2.u0("avatar_id", if (avatarUrl != null && avatarUrl.isNotBlank()) null else profile.avatarId, builder)
                val avatarUrl1 = profile.avatarUrl
                h0.i_2.u0("avatar_url", if (avatarUrl1 != null && !avatarUrl1.isBlank()) avatarUrl1 else null, builder)
                h0.i_2.u0("profile_background_id", profile.profileBackgroundId, builder)
                val profileBackgroundUrl = profile.profileBackgroundUrl
                h0.i_2.u0("profile_background_url", if (profileBackgroundUrl != null && !profileBackgroundUrl.isBlank()) profileBackgroundUrl else null, builder)
                Unit }
            22 -> { val mutationKey = owner as WatchedMutationKey
            val builder = arg as jd.c0_2
                h0.i_2.u0("content_id", mutationKey.contentId, builder)
                // Unlike the watched-item body below, a null season or episode is not written at
                // all.
                mutationKey.season?.let { h0.i_2.v0(builder, "season", it) }
                mutationKey.episode?.let { h0.i_2.v0(builder, "episode", it) }
                Unit }
            23 -> { val item = owner as WatchedItem
            val builder = arg as jd.c0_2
                h0.i_2.u0("content_id", item.contentId, builder)
                h0.i_2.u0("content_type", item.contentType, builder)
                h0.i_2.u0("title", item.title, builder)
                // A null season or episode is still written, as JsonNull, so the field is always
                // present.
                if (item.season != null) h0.i_2.v0(builder, "season", item.season) else builder.b("season", JsonNull)
                if (item.episode != null) h0.i_2.v0(builder, "episode", item.episode) else builder.b("episode", JsonNull)
                h0.i_2.v0(builder, "watched_at", item.watchedAt)
                Unit }
            24 -> { val navController = owner as l5.y_2
            val options = arg as l5.r0_2
                options.a(navController.i().s, MappingFunction(8))
                options.b = true
                options.c = true
                Unit }
            25 -> { val channel = owner as UpdateChannel
            val candidate = arg as UpdateCandidate
                // The beta channel accepts every candidate, and any other channel accepts only
                // non-prerelease candidates. For example, a non-beta channel with a prerelease
                // candidate yields false.
                channel == UpdateChannel.BETA || !candidate.prerelease }
            26 -> { val encoder = owner as kd.x_2
            val node = arg as JsonElement
                // The last element of encoder.a, cast to String, names the entry under which node
                // is passed.
                encoder.N(encoder.a.last() as String, node)
                Unit }
            27 -> TypeReferenceLambdas.a(owner as TypeReference, arg as KTypeProjection)
            28 -> FutureKt.a(owner as CompletableFuture<*>, arg as Throwable)
            else -> { val holder = owner as lc.g_2
            val longValue = arg as Long
                (holder.e as lc.c_2?)?.a(longValue)
                Unit }
        }
    }
}
