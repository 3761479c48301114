/*
 * Dispatches on an integer kind to one of many small suspend bodies, each acting on the single
 * value it is given. The object is itself a suspend (Any?) -> Boolean: invoke builds a fresh
 * instance holding the argument as data and runs invokeSuspend on it. The kinds either test a
 * value (LoadEmpty checks, list or group sizes), edit a MutablePreferences, toggle P2P on an
 * AddonRepositoryState, copy a sync snapshot, or, for any unlisted kind, inspect an auth refresh
 * HttpResponse. invoke casts the result to Boolean, which holds only for kinds whose body returns
 * a Boolean.
 */
package app.player

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.protobuf.o_2
import app.speedtest.LoadEmpty
import app.ui.AddonRepositoryState
import app.ui3.LiveTvUiState
import app.livetv.PrefKeys
import app.privavia.PrivaViaSyncSnapshot
import com.sysalin.tv.data.local.PlaybackPrefKeys
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.enabledAddons
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import v4.commit
import v4.entries

// Each kind is a separate small suspend body working on the value handed in as data.
internal class SuspendAction(
    private val kind: Int,
    private val data: Any?,
) : suspend (Any?) -> Boolean {
    /** The predicate form `first` takes: kind [kind] checks the value handed in. */
    constructor(arity: Int, kind: Int, continuation: kotlin.coroutines.Continuation<*>?) : this(kind, null)

    /**
     * The stored data of this instance is not used; a new instance with the same kind receives the
     * argument, so invoke(LoadEmpty) on kind 0 yields false.
     */
    override suspend fun invoke(value: Any?): Boolean = SuspendAction(kind, value).invokeSuspend() as Boolean

    /**
     * The return type is Any? because bodies differ: a Boolean for tests, Unit for edits and a
     * Pair for kind 26.
     */
    suspend fun invokeSuspend(): Any? {
        when (kind) {
            // Kinds 0 through 4 behave identically: true for any value, null included, that is not
            // a LoadEmpty.
            0 -> {
                return data !is LoadEmpty
            }
            1 -> {
                return data !is LoadEmpty
            }
            2 -> {
                return data !is LoadEmpty
            }
            3 -> {
                return data !is LoadEmpty
            }
            4 -> {
                return data !is LoadEmpty
            }
            5 -> {
                // Kinds 5 through 8 share this body: data must be a MutablePreferences or the cast
                // throws ClassCastException, then commit runs before entries is cleared.
                val data = data as MutablePreferences
                data.apply {
                    commit()
                    entries.clear()
                }
                return Unit
            }
            6 -> {
                val data = data as MutablePreferences
                data.apply {
                    commit()
                    entries.clear()
                }
                return Unit
            }
            7 -> {
                val data = data as MutablePreferences
                data.apply {
                    commit()
                    entries.clear()
                }
                return Unit
            }
            8 -> {
                val data = data as MutablePreferences
                data.apply {
                    commit()
                    entries.clear()
                }
                return Unit
            }
            9 -> {
                val data = data as MutablePreferences
                data.apply {
                    // Kind 9 only removes the suppression key, while kind 10 removes it and also
                    // sets the one-shot key to 1.
                    remove(PlaybackPrefKeys.SUPPRESS_NEXT_EPISODE_AUTO_LOAD_KEY_NAME)
                }
                return Unit
            }
            10 -> {
                val data = data as MutablePreferences
                data.apply {
                    remove(PlaybackPrefKeys.SUPPRESS_NEXT_EPISODE_AUTO_LOAD_KEY_NAME)
                    set(PlaybackPrefKeys.SUPPRESS_NEXT_EPISODE_AUTO_LOAD_ONE_SHOT_KEY_NAME, 1)
                }
                return Unit
            }
            11 -> {
                val data = data as MutablePreferences
                data.apply {
                    // Kinds 11 and 12 follow the same pattern for the blur keys: 11 only removes
                    // the compact-blur key, and 12 also sets the default-to-blur key to 1.
                    remove(WatchedSeriesStateHolder.USE_COMPACT_BLUR_KEY_NAME)
                }
                return Unit
            }
            12 -> {
                val data = data as MutablePreferences
                data.apply {
                    remove(WatchedSeriesStateHolder.USE_COMPACT_BLUR_KEY_NAME)
                    set(WatchedSeriesStateHolder.DEFAULT_TO_BLUR_KEY_NAME, 1)
                }
                return Unit
            }
            13 -> {
                val data = data as List<Addon>
                // Kinds 13 and 15 are the same test: true only if at least one addon survives
                // enabledAddons, so an empty list gives false.
                return data.enabledAddons().isNotEmpty()
            }
            14 -> {
                return data !is LoadEmpty
            }
            15 -> {
                val data = data as List<Addon>
                return data.enabledAddons().isNotEmpty()
            }
            16 -> {
                return data !is LoadEmpty
            }
            17 -> {
                val data = data as MutablePreferences
                data.apply {
                    // Kinds 17 and 18 each remove a single fetch key and leave every other entry
                    // untouched.
                    remove(PrefKeys.ENABLE_ADDON_FETCH_KEY_NAME)
                }
                return Unit
            }
            18 -> {
                val data = data as MutablePreferences
                data.apply {
                    remove(PrefKeys.ENABLE_CATALOG_FETCH_KEY_NAME)
                }
                return Unit
            }
            19 -> {
                return data !is LoadEmpty
            }
            20 -> {
                val data = data as AddonRepositoryState
                // When settingsStore is null the call is skipped and nothing changes, yet Unit is
                // still returned; kind 21 is the same with true.
                data.settingsStore?.setP2pEnabled(false)
                return Unit
            }
            21 -> {
                val data = data as AddonRepositoryState
                data.settingsStore?.setP2pEnabled(true)
                return Unit
            }
            22 -> {
                return data !is LoadEmpty
            }
            23 -> {
                return data !is LoadEmpty
            }
            24 -> {
                val data = data as List<Any?>
                // True for a list with at least one element; null data fails the cast instead of
                // returning false.
                return data.isNotEmpty()
            }
            25 -> {
                val data = data as LiveTvUiState
                // True only with two or more groups, so a single group gives false.
                return data.groups.size > 1
            }
            26 -> {
                val data = data as PrivaViaSyncSnapshot
                // The library message is cleared in a copy, a null library stays null, and the
                // result is a Pair rather than a Boolean.
                return data.copy(library = data.library?.copy(message = null)) to Unit
            }
            27 -> {
                // Kinds 27 and 28 invert the LoadEmpty tests above: true only when data is a
                // LoadEmpty.
                return data is LoadEmpty
            }
            28 -> {
                return data is LoadEmpty
            }
            else -> {
                // Every kind not listed, negative ones included, treats data as an HttpResponse.
                val d = data as HttpResponse
                d.run {
                    val requestUrl = request.url
                    val status = this.status.value
                    val path = requestUrl.encodedPath
                    // grant_type comes from the request URL's query parameters and is null when
                    // absent, which fails the refresh_token match below.
                    val grantType = requestUrl.parameters["grant_type"]
                    val server = headers[HttpHeaders.Server]
                    val cfRay = headers["CF-Ray"]
                    // A 403 only counts as transient when it came through Cloudflare.
                    val isCloudflare = cfRay?.isNotBlank() == true ||
                        server?.contains("cloudflare", ignoreCase = true) == true
                    // Throws only for a refresh_token call on a path starting with /auth/v1/token
                    // with status 408, 429, or 403 via Cloudflare; a 403 with no CF-Ray and a
                    // Server header without "cloudflare", or any 5xx, falls through.
                    if (
                        path.startsWith("/auth/v1/token") &&
                        grantType == "refresh_token" &&
                        (
                            status == 408 ||
                                status == 429 ||
                                (status == 403 && isCloudflare)
                            )
                    ) {
                        throw o_2("Transient Supabase auth refresh response: HTTP $status", 0)
                    }
                }
                // Reached for every response outside those cases, whatever its status.
                return Unit
            }
        }
    }
}
