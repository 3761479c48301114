/*
 * Gathers top-level helpers for a media sync client. One group parses number strings with size
 * limits, and another maps JSON sync and scrobble responses into domain objects, filling gaps from
 * the request that was sent. A third group decides what to sync and merges remote and local watch
 * progress. A compact hash-table group relies on createHashTable, tableSizeFor and the array
 * accessors agreeing on how slots and links are stored. The rest are lazily cached Material icons,
 * pre-Android-S drag and paste handling, locale wrapping and optional gzip decoding of image
 * sources.
 */
package app.sync.util

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.view.DragEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import coil3.decode.ImageSource
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.lang.Double.doubleToRawLongBits
import java.lang.Math.getExponent
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import app.ui4.AppHelpers.languageOverride as appLanguageTag
import app.privavia.IncompleteResponseException
import app.privavia.PrivaViaLibraryItem
import app.privavia.PrivaViaMedia
import app.privavia.PrivaViaRequestException
import okio.GzipSource
import privavia.PrivaViaSummary
import app.privavia.PrivaViaSyncException
import app.privavia.MediaType
import app.privavia.SyncError
import app.privavia.jsonArray as arrayField
import app.privavia.requireJsonObject as asObject
import app.tmdb.MetaRepository.Companion.imageUrl
import app.privavia.intField
import app.privavia.longField
import app.privavia.jsonObjectOrNull as objectField
import privavia.parseInstantMillis
import app.privavia.parseJsonElement as parseJson
import app.privavia.textField as stringField
import privavia.toPrivaViaIds
import okio.buffer
import ranking.Rank
import app.library.ActionDto
import app.library.DispatchRequest
import app.library.MediaIdsDto
import app.library.MediaType as ScrobbleMediaType
import ixrivo.EpisodeRef
import ixrivo.MediaIds
import ixrivo.RequestInfo
import ixrivo.ScrobbleAction
import ixrivo.ScrobbleEvent
import ixrivo.IxrivoAuthState
import ixrivo.SyncAction
import ixrivo.parseObjectOrNull
import ixrivo.parseWatchedAt
import okio.BufferedSource

/**
 * Checks length before parsing and scale after, so "1e-20000" parses but has scale 20000 and is
 * rejected with NumberFormatException.
 */
fun parseDecimal(string: String): BigDecimal {
  string.checkNumberLength()
  val bigDecimal = BigDecimal(string)
  if (bigDecimal.scale().toLong().absoluteValue >= 10_000L) {
    throw NumberFormatException("Number has unsupported scale: $string")
  }
  return bigDecimal
}

fun parseBigInteger(string: String): BigInteger {
  string.checkNumberLength()
  return BigInteger(string)
}

fun Modifier.chainWithAdapter(adapter: q2.a_2): Modifier {
  return then(q2.q_2(adapter))
}

fun removeEntryFromTable(
  element: Any?, value: Any?,
  hashFlags: Int,
  table: Any,
  metadata: IntArray,
  elementData: Array<Any?>,
  valueData: Array<Any?>?
): Int {
  // Low bits of the hash select the root slot, and the remaining high bits are compared with each
  // entry's stored prefix. This means one metadata int holds both a hash prefix and a next link.
  val hash = n7.z_2.q(element)
  val rootSlot = hash and hashFlags
  var entry = table.getArrayValue(rootSlot)
  // An empty root slot means nothing hashes here, so there is nothing to remove.
  if (entry == 0) return -1
  val hashPrefix = hash and hashFlags.inv()
  var last = -1
  do {
    entry -= 1 // links are stored one-based, zero marks the end of a chain
    val data = metadata[entry]
    // The prefix check is cheap and runs first; values are compared only when valueData is given,
    // so a null valueData removes by key alone.
    if ((data and hashFlags.inv()) == hashPrefix &&
      m7.g_2.h(element, elementData[entry]) &&
      (valueData == null || m7.g_2.h(value, valueData[entry]))
    ) {
      val next = data and hashFlags
      // Removing the chain head rewrites the table slot; otherwise only the predecessor's link
      // bits change and its prefix bits stay intact.
      if (last == -1) {
        table.setArrayValue(rootSlot, next)
      } else {
        // Link the predecessor to the removed entry's successor
        metadata[last] = metadata[last].selectBits(next, hashFlags)
      }
      // Returns the zero-based index of the unlinked entry; clearing or reusing that slot is left
      // to the caller.
      return entry
    }
    last = entry
    entry = data and hashFlags
  } while (entry != 0)
  return -1
}

/**
 * Returns false for "tt123", "tmdb:5", "TRAKT:9" and "42:1:3" (the token before ':' is numeric).
 * Returns true for blank input or "abc". The "tt" check is case-sensitive, unlike the two prefixes
 * after it.
 */
fun isUnsupportedContentId(contentId: String): Boolean {
  val raw = contentId.trim()
  if (raw.isBlank()) return true

  val token = raw.substringBefore(':')
  return !raw.startsWith("tt", ignoreCase = false) &&
    !raw.startsWith("tmdb:", ignoreCase = true) &&
    !raw.startsWith("trakt:", ignoreCase = true) &&
    token.toIntOrNull() == null
}

/**
 * Requires both season and episode to be set, and a content type of "series" or "tv" in any case.
 */
fun isSeriesEpisode(item: WatchedItem): Boolean {
  return item.season != null &&
    item.episode != null &&
    (item.contentType.equals("series", ignoreCase = true) ||
      item.contentType.equals("tv", ignoreCase = true))
}

/**
 * Completion from any source other than trakt_playback counts at once. Playback-derived completion
 * also needs at least 95% progress and a lastWatched between 0 and 3 minutes ago. So 96% watched
 * 120,000 ms ago is true, 240,000 ms ago is false, and a future timestamp (negative age) is false.
 */
fun isRecentlyCompleted(progress: WatchProgress, nowMs: Long): Boolean {
  if (!progress.isCompleted()) return false

  if (progress.source != "trakt_playback") return true

  val percent = progress.progressPercent ?: return false
  if (percent < 95f) return false

  val completedAge = nowMs - progress.lastWatched
  return completedAge in 0..180_000L
}

fun resolveSyncAction(
  state: IxrivoAuthState,
  watermark: String?,
): SyncAction {
  // Branch order matters: a missing or unchanged watermark never triggers work. A first watermark
  // after settings were already fetched is only recorded. Every other new watermark forces a
  // fetch.
  return when {
    watermark.isNullOrBlank() -> SyncAction.NONE
    watermark == state.settingsActivityWatermark -> SyncAction.NONE
    state.settingsActivityWatermark == null &&
      state.hasFetchedUserSettings -> SyncAction.RECORD_WATERMARK
    else -> SyncAction.FETCH
  }
}

private fun JsonObject.getNonBlankString(name: String): String? {
  // runCatching absorbs the exception jsonPrimitive throws for objects or arrays, so those fields
  // read as absent just like missing or blank ones.
  return runCatching { get(name)?.jsonPrimitive?.content }.getOrNull()?.trim()?.ifBlank { null }
}

fun w2.o_2.wrapSource(): Modifier {
  return q2.i0_2(this)
}

/**
 * The table is whichever primitive array createHashTable chose; any other type fails the IntArray
 * cast.
 */
fun Any.clearArray() = when (this) {
  is ByteArray -> this.fill(0)
  is ShortArray -> this.fill(0)
  else -> (this as IntArray).fill(0)
}

/**
 * Byte and short slots are read as unsigned, so a byte written as 200 is stored as -56 and read
 * back as 200. This lets a ByteArray hold links up to 255 and a ShortArray up to 65535.
 */
fun Any.getArrayValue(index: Int): Int = when (this) {
  is ByteArray -> this[index].toInt() and 0xff
  is ShortArray -> this[index].toInt() and 0xffff
  else -> (this as IntArray)[index]
}

fun Any.setArrayValue(index: Int, value: Int) {
  when (this) {
    is ByteArray -> this[index] = value.toByte()
    is ShortArray -> this[index] = value.toShort()
    else -> (this as IntArray)[index] = value
  }
}

/**
 * Sizes storage with growth room: 10 gives 11 * 4 = 44, and 40 gives 41 * 2 = 82.
 */
fun Int.computeHashCapacity() = (this + 1) * if (this >= 32) 2 else 4

/**
 * Rounds this + 1 up to a power of two, capped at 2^30 on overflow and at least 4. For example, 5
 * gives v = 6, n = 4, and 6 > 4 so 8; 0 gives v = 2, n = 2, then the floor of 4.
 */
fun Int.tableSizeFor(): Int {
  val v = maxOf(this + 1, 2)
  val n = v.takeHighestOneBit()
  val capacity = if (v > (1.0 * n).toInt())
    (n shl 1).let { if (it > 0) it else 1.shl(30) }
  else n
  return maxOf(4, capacity)
}

/**
 * Any request failure other than HTTP 429, including a missing status code, maps to UNAVAILABLE,
 * as do exception types not listed here.
 */
internal fun Exception.toSyncError(): SyncError = when (this@toSyncError) {
  is PrivaViaSyncException -> SyncError.AUTHORIZATION_REVOKED
  is IncompleteResponseException -> SyncError.INVALID_RESPONSE
  is PrivaViaRequestException -> when (statusCode?.toInt()) {
    429 -> SyncError.RATE_LIMIT
    else -> SyncError.UNAVAILABLE
  }
  else -> SyncError.UNAVAILABLE
}

internal fun MediaIdsDto.toMediaIds(): MediaIds {
  val obj = parseObjectOrNull(ids)
  // Blank IMDb ids become null; the raw ids string is parsed to an object and turned into the
  // extra-ids map, empty when it can't be parsed.
  return MediaIds(
    imdbId?.takeIf(String::isNotBlank),
    tmdbId?.toString(),
    obj?.toMap().orEmpty(),
  )
}

/**
 * Exhaustive over the three request media types, so a new constant must be added here before this
 * compiles.
 */
internal fun ScrobbleMediaType.toMediaType(): ixrivo.MediaType {
  return when (this) {
    ScrobbleMediaType.MOVIE -> ixrivo.MediaType.MOVIES
    ScrobbleMediaType.SHOW -> ixrivo.MediaType.SHOWS
    ScrobbleMediaType.ANIME -> ixrivo.MediaType.ANIME
  }
}

internal fun RequestInfo.toScrobbleEvent(
  requestedAction: ActionDto,
  event: DispatchRequest,
  json: Json,
): ScrobbleEvent {
  val item = event.ids
  // A blank or non-object body becomes an empty object, so every later lookup falls back to
  // request data instead of failing.
  val responseJson = body
    .takeIf(String::isNotBlank)
    ?.let { body -> runCatching { json.parseToJsonElement(body).jsonObject }.getOrNull() }
    ?: JsonObject(emptyMap())
  // When a response carries several media objects, movie wins over anime, and anime over show.
  val responseMediaType = when {
    responseJson["movie"] is JsonObject -> ixrivo.MediaType.MOVIES
    responseJson["anime"] is JsonObject -> ixrivo.MediaType.ANIME
    responseJson["show"] is JsonObject -> ixrivo.MediaType.SHOWS
    else -> null
  }
  val mediaType = responseMediaType ?: item.mediaType.toMediaType()
  // Ids are decoded from the same response object that chose the media type; a decode failure
  // yields null and the request ids are used alone.
  val mediaFields = responseMediaType?.let { type ->
    val field = when (type) {
      ixrivo.MediaType.MOVIES -> "movie"
      ixrivo.MediaType.ANIME -> "anime"
      ixrivo.MediaType.SHOWS -> "show"
    }
    responseJson[field]?.let { field ->
      runCatching { json.decodeFromJsonElement<MediaIds>(field) }.getOrNull()
    }
  }
  val fallbackIds = item.toMediaIds()
  val responseEpisode = responseJson["episode"]?.let { episode ->
    runCatching { json.decodeFromJsonElement<EpisodeRef>(episode) }.getOrNull()
  }
  val episodeNumber = item.episode?.run { EpisodeRef(primaryEpisodeId, episode, title) }
  // The response episode wins over the requested one; missing season or number is then filled from
  // tvdb_season and tvdb_number, and non-numeric values stay null.
  val baseEpisode = responseEpisode ?: episodeNumber
  val episode = if (baseEpisode != null) {
    baseEpisode.copy(
      season = baseEpisode.season ?: responseJson.getNonBlankString("tvdb_season")?.toIntOrNull(),
      episode = baseEpisode.episode ?: responseJson.getNonBlankString("tvdb_number")?.toIntOrNull(),
    )
  } else {
    null
  }
  // Response progress is preferred, and both sources are clamped, so "130" becomes 100.0 and a
  // request value of -5 becomes 0.0.
  val progress = responseJson.getNonBlankString("progress")
    ?.toDoubleOrNull()
    ?.coerceIn(0.0, 100.0)
    ?: event.progress.coerceIn(0.0, 100.0)
  // A 409 status is always reported as a scrobble. Otherwise an explicit response action wins, and
  // unknown action strings fall through to the requested action. A STOP maps to SCROBBLE from 80.0
  // upward, so 79.9 becomes PAUSE.
  val eventAction = if (statusCode == 409) {
    ScrobbleAction.SCROBBLE
  } else {
    responseJson.getNonBlankString("action")?.lowercase(Locale.ROOT)?.let { value ->
      when (value) {
        "scrobble" -> ScrobbleAction.SCROBBLE
        "pause" -> ScrobbleAction.PAUSE
        "start" -> ScrobbleAction.START
        else -> null
      }
    } ?: when (requestedAction) {
      ActionDto.START -> ScrobbleAction.START
      ActionDto.PAUSE -> ScrobbleAction.PAUSE
      ActionDto.STOP -> if (progress >= 80.0) ScrobbleAction.SCROBBLE else ScrobbleAction.PAUSE
    }
  }
  // The numeric "id" is tried before "sid"; non-numeric values in either are ignored.
  val syncId = responseJson.getNonBlankString("id")?.toLongOrNull()
    ?: responseJson.getNonBlankString("sid")?.toLongOrNull()
  return ScrobbleEvent(
    action = eventAction,
    syncId = syncId,
    progress = progress,
    mediaType = mediaType,
    ids = mediaFields?.let { it.mergeIds(fallbackIds) } ?: fallbackIds,
    episode = episode,
    watchedAt = responseJson.getNonBlankString("watched_at")?.takeIf {
      parseWatchedAt(it) != null
    },
  )
}

internal fun WatchProgress.progressKey(): String {
  // All episodes of a show with a trakt show id share one key, so a merge keeps one entry per
  // show; other items key by trimmed content id.
  return traktShowId?.let { "trakt_show:$it" } ?: contentId.trim()
}

fun daysAgoMillis(days: Int, nowMs: Long): Long? {
  // Zero days means no cutoff and yields null; 7 days gives nowMs - 604,800,000, computed in Long
  // so large day counts don't overflow Int.
  if (days == 0) return null
  return nowMs - days * 86_400_000L
}

fun Context.withAppLocale(): Context {
  // The "__UNSET__" marker or an empty tag leaves the context unchanged, as does a tag that Locale
  // resolves to an empty language tag.
  val languageTag = appLanguageTag.takeIf { it != "__UNSET__" && it.isNotEmpty() } ?: return this
  val locale = Locale.forLanguageTag(languageTag)
  if (locale.toLanguageTag().isEmpty()) return this
  // Copies the current configuration so only the locale differs in the returned context.
  val configuration = Configuration(resources.configuration)
  configuration.setLocale(locale)
  return createConfigurationContext(configuration)
}

@Composable
fun MarkdownNodeText(content: String, node: td.a_2, style: h3.t0_2) {
  a.b_2.g(content, node, style, m8.b_2.a)
}

internal fun mergeWatchProgress(
  remote: List<WatchProgress>,
  local: List<WatchProgress>,
  isSeries: Boolean,
): List<WatchProgress> {
  // Remote entries go in first, so a local entry replaces a remote one only when it is judged
  // newer.
  val merged = linkedMapOf<String, WatchProgress>()
  remote.forEach { progress -> merged[progress.progressKey()] = progress }
  local.forEach { progress ->
    val key = progress.progressKey()
    val existing = merged[key]
    val takeLocal = when {
      existing == null -> true
      // Ties on lastWatched favour local data because of the >= comparison.
      !isSeries -> progress.lastWatched >= existing.lastWatched
      else -> {
        // A missing season or episode counts as -1, so any numbered position beats it. For
        // example, local S2E1 beats remote S1E9 even when the remote entry was watched later.
        val localPosition = (progress.season ?: -1) to (progress.episode ?: -1)
        val remotePosition = (existing.season ?: -1) to (existing.episode ?: -1)
        localPosition.first > remotePosition.first ||
          localPosition.first == remotePosition.first &&
          (localPosition.second > remotePosition.second ||
            localPosition.second == remotePosition.second && progress.lastWatched >= existing.lastWatched)
      }
    }
    if (takeLocal) merged[key] = progress
  }
  // The final order is newest first. Entries with equal lastWatched keep insertion order, because
  // the sort is stable.
  return merged.values.sortedByDescending { it.lastWatched }
}

private fun String.checkNumberLength() {
  // Strings over 10,000 characters are refused before BigDecimal or BigInteger can do costly work
  // on them. The message shows only the first 30 characters.
  if (length > 10_000) {
    throw NumberFormatException("Number string too large: ${substring(0, 30)}...")
  }
}

fun createHashTable(buckets: Int): Any {
  // Accepts only powers of two from 2 to 2^30. The array type is the narrowest whose unsigned
  // range, as read by getArrayValue, covers every slot value.
  if (buckets < 2 || buckets > (1 shl 30) || Integer.highestOneBit(buckets) != buckets) {
    throw IllegalArgumentException("must be power of 2 between 2^1 and 2^30: $buckets")
  }
  return when {
    buckets <= 256 -> ByteArray(buckets)
    buckets <= 65536 -> ShortArray(buckets)
    else -> IntArray(buckets)
  }
}

fun <T> jd.d_2.decodeFromSource(deserializer: DeserializationStrategy<T>, source: BufferedSource): T {
  val reader = io.sentry.internal.debugmeta.c_2(source)
  val lexer = b6.a_2.j(this, reader, kd.h_2.c.z(16384))
  // The finally block calls lexer.E() whether decoding returns or throws; lexer.p() runs only
  // after a successful decode.
  try {
    val result = kd.g0_2(this, kd.m0_2.OBJ, lexer, deserializer.descriptor, null).C(deserializer)
    lexer.p()
    return result
  } finally {
    lexer.E()
  }
}

@Throws(IncompleteResponseException::class)
fun parseListItem(item: JsonObject, expectedType: MediaType?): PrivaViaLibraryItem? {
  val rawType = stringField(item, "mediatype", "type")
  // An unrecognised raw type makes type fall back to expectedType, but the check below still
  // rejects it unless it is "season" or "episode".
  val type = rawType?.let(::parseMediaKind) ?: expectedType
  // Season and episode rows are skipped silently instead of failing the whole list.
  if (rawType in listOf("season", "episode")) return null
  // Throws when no type can be found, when the raw type is unknown, or when it differs from the
  // expected type.
  if (type == null || rawType != null && parseMediaKind(rawType) == null || expectedType != null && type != expectedType) {
    throw IncompleteResponseException()
  }
  val idsObject = objectField("ids", item)
  // Top-level ids are written first, then entries of the nested ids object overwrite them by key.
  // Null nested values are skipped so they can't erase a top-level id.
  val ids = buildJsonObject {
    longField(item, "id")?.let { put("tmdb", it) }
    stringField(item, "imdb_id")?.let { put("imdb", it) }
    longField(item, "tvdb_id")?.let { put("tvdb", it) }
    idsObject?.forEach { (key, value) ->
      if (value != JsonNull) put(key, value)
    }
  }
  // Posters are requested at w500 and backdrops at w1280 through imageUrl.
  val media = PrivaViaMedia(
    toPrivaViaIds(ids),
    stringField(item, "title", "name"),
    intField(item, "release_year", "year"),
    imageUrl(stringField(item, "poster"), "w500"),
    imageUrl(stringField(item, "backdrop", "background"), "w1280"),
  )
  val description = stringField(item, "description", "overview")
  val genres = arrayField("genres", item).mapNotNull { genre ->
    (genre as? JsonPrimitive)?.contentOrNull
      ?: (genre as? JsonObject)?.let { stringField(it, "name", "slug") }
  }.distinct()
  // Falls back to a plain date when the timestamp can't be parsed
  val listedAt = stringField(item, "listed_at", "added_at", "watchlist_at")?.let { raw ->
    runCatching { parseInstantMillis(raw) }
      .recoverCatching {
        LocalDate.parse(raw.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
      }
      .getOrDefault(0L)
  } ?: 0L
  // Negative ranks are treated as absent.
  val rank = intField(item, "rank")?.takeIf { it >= 0 }
  val releaseDate = stringField(item, "release_date", "released")
  return PrivaViaLibraryItem(type, media, description, genres, listedAt, rank, releaseDate)
}

@Throws(IncompleteResponseException::class)
fun parseUserLists(body: String): ArrayList<PrivaViaSummary> {
  // A body that isn't a JSON array fails the whole parse.
  val array = parseJson(body) as? JsonArray ?: throw IncompleteResponseException()
  val lists = ArrayList<PrivaViaSummary>()
  for (element in array) {
    val listObject = asObject(element)
    val type = stringField(listObject, "mediatype")?.let(::parseMediaKind)
    // Lists without a mediatype are kept with a null type; a mediatype that parseMediaKind doesn't
    // know drops the list silently.
    val list = if (stringField(listObject, "mediatype") == null || type != null) {
      // A kept list must have a positive id and a name, otherwise the whole response is rejected.
      val id = longField(listObject, "id")?.takeIf { it > 0L } ?: throw IncompleteResponseException()
      val name = stringField(listObject, "name") ?: throw IncompleteResponseException()
      PrivaViaSummary(
        id,
        name,
        stringField(listObject, "source"),
        type,
        stringField(listObject, "last_updated_at", "updated_at", "updated"),
      )
    } else {
      null
    }
    if (list != null) lists.add(list)
  }
  // Duplicate ids reject the response; two lists both with id 7 throw even if everything else is
  // valid.
  if (lists.map { it.id }.toSet().size != lists.size) {
    throw IncompleteResponseException()
  }
  return lists
}

/**
 * Caches the built vector so the getter below builds it only on the first read.
 */
private var cachedArrowBackIcon: ImageVector? = null

val arrowBackIcon: ImageVector
  get() {
    val value = cachedArrowBackIcon
    if (value != null) return value

    // autoMirror flips the arrow in right-to-left layouts.
    return ImageVector.Builder(
      name = "AutoMirrored.Filled.ArrowBack",
      defaultWidth = 24f.dp,
      defaultHeight = 24f.dp,
      viewportWidth = 24f,
      viewportHeight = 24f,
      autoMirror = true
    ).apply {
      path(fill = SolidColor(Color.Black)) {
        moveTo(20f, 11f)
        horizontalLineTo(7.83f)
        lineToRelative(5.59f, -5.59f)
        lineTo(12f, 4f)
        lineToRelative(-8f, 8f)
        lineToRelative(8f, 8f)
        lineToRelative(1.41f, -1.41f)
        lineTo(7.83f, 13f)
        horizontalLineTo(20f)
        verticalLineToRelative(-2f)
        close()
      }
    }.build().also { cachedArrowBackIcon = it }
  }

/**
 * Cache for the downward arrow, filled on the first read of its getter.
 */
private var cachedArrowDownwardIcon: ImageVector? = null

val arrowDownwardIcon: ImageVector
  get() {
    val value = cachedArrowDownwardIcon
    if (value != null) return value

    return ImageVector.Builder(
      name = "Filled.ArrowDownward",
      defaultWidth = 24f.dp,
      defaultHeight = 24f.dp,
      viewportWidth = 24f,
      viewportHeight = 24f
    ).apply {
      path(fill = SolidColor(Color.Black)) {
        moveTo(20f, 12f)
        lineToRelative(-1.41f, -1.41f)
        lineTo(13f, 16.17f)
        verticalLineTo(4f)
        horizontalLineToRelative(-2f)
        verticalLineToRelative(12.17f)
        lineToRelative(-5.58f, -5.59f)
        lineTo(4f, 12f)
        lineToRelative(8f, 8f)
        lineToRelative(8f, -8f)
        close()
      }
    }.build().also { cachedArrowDownwardIcon = it }
  }

/**
 * Cache for the bookmark outline, filled on the first read of its getter.
 */
private var cachedBookmarkBorderIcon: ImageVector? = null

val bookmarkIcon: ImageVector
  get() {
    val value = cachedBookmarkBorderIcon
    if (value != null) return value

    return ImageVector.Builder(
      name = "Filled.BookmarkBorder",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      // The second subpath traces the inner cutout, which leaves only the outline filled.
      path(fill = SolidColor(Color.Black)) {
        // Path segment 1
        moveTo(17.0f, 3.0f)
        lineTo(7.0f, 3.0f)
        curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
        lineTo(5.0f, 21.0f)
        lineToRelative(7.0f, -3.0f)
        lineToRelative(7.0f, 3.0f)
        lineTo(19.0f, 5.0f)
        curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
        close()
        // Path segment 2
        moveTo(17.0f, 18.0f)
        lineToRelative(-5.0f, -2.18f)
        lineTo(7.0f, 18.0f)
        lineTo(7.0f, 5.0f)
        horizontalLineToRelative(10.0f)
        verticalLineToRelative(13.0f)
        close()
      }
    }.build().also { cachedBookmarkBorderIcon = it }
  }

/**
 * Cache for the left chevron, filled on the first read of its getter.
 */
private var cachedChevronLeftIcon: ImageVector? = null

val chevronLeftIcon: ImageVector
  get() {
    val value = cachedChevronLeftIcon
    if (value != null) return value

    return ImageVector.Builder(
      name = "Filled.ChevronLeft",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      path(fill = SolidColor(Color.Black)) {
        moveTo(15.41f, 7.41f)
        lineTo(14.0f, 6.0f)
        lineToRelative(-6.0f, 6.0f)
        lineToRelative(6.0f, 6.0f)
        lineToRelative(1.41f, -1.41f)
        lineTo(10.83f, 12.0f)
        close()
      }
    }.build().also {
      cachedChevronLeftIcon = it
    }
  }

/**
 * Cache for the expand chevron, filled on the first read of its getter.
 */
private var cachedExpandMoreIcon: ImageVector? = null

val expandMoreIcon: ImageVector
  get() {
    val value = cachedExpandMoreIcon
    if (value != null) return value

    return ImageVector.Builder(
      name = "Filled.ExpandMore",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      path(fill = SolidColor(Color.Black)) {
        moveTo(16.59f, 8.59f)
        lineTo(12.0f, 13.17f)
        lineTo(7.41f, 8.59f)
        lineTo(6.0f, 10.0f)
        lineToRelative(6.0f, 6.0f)
        lineToRelative(6.0f, -6.0f)
        close()
      }
    }.build().also {
      cachedExpandMoreIcon = it
    }
  }

/**
 * Converts the zero-based enum position to a one-based number, so the first Rank constant gives 1.
 */
internal fun Rank.toOrdinalNumber(): Int = ordinal + 1

/**
 * Cache for the link icon, filled on the first read of its getter.
 */
private var cachedLinkIcon: ImageVector? = null

val linkIcon: ImageVector
  get() {
    val value = cachedLinkIcon
    if (value != null) return value

    return ImageVector.Builder(
      name = "Filled.Link",
      defaultWidth = 24.0.dp,
      defaultHeight = 24.0.dp,
      viewportWidth = 24.0f,
      viewportHeight = 24.0f
    ).apply {
      // Draws three closed subpaths: the left link, the middle bar and the right link.
      path(fill = SolidColor(Color.Black)) {
        moveTo(3.9f, 12.0f)
        curveToRelative(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
        horizontalLineToRelative(4.0f)
        lineTo(11.0f, 7.0f)
        lineTo(7.0f, 7.0f)
        curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
        reflectiveCurveToRelative(2.24f, 5.0f, 5.0f, 5.0f)
        horizontalLineToRelative(4.0f)
        verticalLineToRelative(-1.9f)
        lineTo(7.0f, 15.1f)
        curveToRelative(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f)
        close()
        moveTo(8.0f, 13.0f)
        horizontalLineToRelative(8.0f)
        verticalLineToRelative(-2.0f)
        lineTo(8.0f, 11.0f)
        verticalLineToRelative(2.0f)
        close()
        moveTo(17.0f, 7.0f)
        horizontalLineToRelative(-4.0f)
        verticalLineToRelative(1.9f)
        horizontalLineToRelative(4.0f)
        curveToRelative(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
        reflectiveCurveToRelative(-1.39f, 3.1f, -3.1f, 3.1f)
        horizontalLineToRelative(-4.0f)
        lineTo(13.0f, 17.0f)
        horizontalLineToRelative(4.0f)
        curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
        reflectiveCurveToRelative(-2.24f, -5.0f, -5.0f, -5.0f)
        close()
      }
    }.build().also {
      cachedLinkIcon = it
    }
  }

/**
 * Clears in this value every bit that is set in other.
 */
fun Int.andNot(other: Int): Int = this and other.inv()

fun Int.maskBits(mask: Int): Int = this and mask

/**
 * Returns the 52 stored fraction bits with the implicit leading 1 added for normal values; 1.0
 * gives 1L shl 52. An exponent of -1023 (zero or subnormal) has no implicit bit, and the fraction
 * is shifted left by one instead.
 */
fun Double.doubleToMantissa(): Long {
  require(isNormalValue) { "not a normal value" }

  val exponent = getExponent(this)
  val bits = (doubleToRawLongBits(this) and 0x000f_ffff_ffff_ffffL)
  return when (exponent) {
    -1023 -> bits shl 1 // Subnormal
    else -> bits or (1L shl 52) // Normal
  }
}

/**
 * True for finite values, whose unbiased exponent is at most [java.lang.Double.MAX_EXPONENT].
 */
val Double.isNormalValue: Boolean get() = getExponent(this) <= java.lang.Double.MAX_EXPONENT

/**
 * Always throws; it returns normally on no path.
 */
fun throwSavedStateNotFound(key: String) {
  throw IllegalArgumentException(
    "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
  )
}

/**
 * Takes the bits under mask from other and all others from this. For example, 0b1100 with other
 * 0b0011 and mask 0b0011 gives 0b1111.
 */
fun Int.selectBits(other: Int, mask: Int): Int {
  return this and mask.inv() or (other and mask)
}

fun onDragReceive(view: o.w_2, event: DragEvent): Boolean {
  // Only pre-Android-S devices are handled here; drags from within this app, where localState is
  // set, are refused as well.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return false
  if (event.localState != null) return false
  if (k4.t0_2.e(view) == null) return false

  var context: Context = view.context
  var activity: Activity? = null
  // Unwraps ContextWrapper layers until an Activity is found, since a view's context may wrap it.
  while (context is ContextWrapper) {
    if (context is Activity) {
      activity = context
      break
    }
    context = context.baseContext
  }
  if (activity == null) {
    Log.i("ReceiveContent", "Can't handle drop: no activity: view=$view")
    return false
  }
  // Only the drop itself is handled; returning false for DRAG_STARTED does not claim the drag.
  return when (event.action) {
    DragEvent.ACTION_DRAG_STARTED -> false
    DragEvent.ACTION_DROP -> o.f0_2.a(event, view, activity)
    else -> false
  }
}

fun handlePasteAction(view: o.w_2, actionId: Int): Boolean {
  val sdkInt = Build.VERSION.SDK_INT
  if (sdkInt >= Build.VERSION_CODES.S) return false
  if (k4.t0_2.e(view) == null) return false
  // Returns true for both paste actions even when the clipboard is empty or unavailable, so the
  // caller treats the action as consumed.
  if (actionId == android.R.id.paste || actionId == android.R.id.pasteAsPlainText) {
    (view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)
      ?.primaryClip
      ?.takeIf { it.itemCount > 0 }
      ?.let { clip ->
        val builder: k4.e_2 = if (sdkInt >= Build.VERSION_CODES.S) {
          k4.d_2(clip, 1)
        } else {
          k4.f_2().apply {
            b = clip
            c = 1
          }
        }
        // Flag 1 is set for paste-as-plain-text and 0 for a normal paste.
        builder.setFlags(if (actionId != android.R.id.paste) 1 else 0)
        k4.t0_2.g(view, builder.build())
      }
    return true
  }

  return false
}

fun decompressIfNeeded(fileSource: ImageSource, shouldDecompress: Boolean): ImageSource {
  if (!shouldDecompress) return fileSource
  val source = fileSource.source()
  // rangeEquals peeks at the leading bytes without consuming them; content matching neither
  // signature is returned unchanged.
  if (!source.rangeEquals(0, n6.g_2.b) && !source.rangeEquals(0, n6.g_2.a)) return fileSource
  return gd.n_2.L(GzipSource(fileSource.source()).buffer(), fileSource.fileSystem)
}

internal fun MediaIds.mergeIds(other: MediaIds?): MediaIds {
  // Non-blank receiver ids win, and blank strings count as missing. In the extra-ids map, the
  // receiver's entries replace other's on key clashes. A null other returns the receiver itself.
  return other?.let {
    MediaIds(
      imdb = imdb?.ifBlank { null } ?: it.imdb,
      tmdb = tmdb?.ifBlank { null } ?: it.tmdb,
      tvdb = tvdb ?: it.tvdb,
      trakt = trakt ?: it.trakt,
      ids = it.ids + ids,
    )
  } ?: this
}

/**
 * Matching ignores case, and anime is grouped with series as SHOW.
 */
internal fun parseMediaKind(type: String): MediaType? =
  when (type.lowercase(Locale.ROOT)) {
    "movie" -> MediaType.MOVIE
    "series", "tv", "show", "anime" -> MediaType.SHOW
    else -> null
  }
