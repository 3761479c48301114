/*
 * Decodes the addon protocol's JSON replies and turns them into the app's domain models. The
 * manifest, catalog and meta classes take absent fields as defaults, and fields whose JSON type
 * varies between addons (resources, releaseInfo, imdbRating) stay as JsonElement until mapped.
 * toAddon, toMetaPreview and toMeta do that mapping, using the shared helpers contentTypeOf,
 * posterShapeOf and text() so that both meta forms read types, shapes and loose values the same
 * way. Streams skip this step and decode straight into the domain Stream.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/** An addon's manifest.json as the addon protocol sends it. */
@Serializable
data class AddonManifestDto(
    val id: String,
    val name: String = "",
    val version: String = "",
    val description: String? = null,
    val logo: String? = null,
    val catalogs: List<AddonCatalogDto> = emptyList(),
    // Each entry is either a resource name ("stream") or an object with name, types and idPrefixes.
    val resources: List<JsonElement> = emptyList(),
    val types: List<String> = emptyList(),
    val idPrefixes: List<String>? = null,
)

/**
 * One catalog in a manifest. Extras may come as full objects in extra, as bare names in
 * extraSupported and extraRequired, or both; toAddon merges the two forms.
 */
@Serializable
data class AddonCatalogDto(
    val type: String,
    val id: String,
    val name: String = "",
    val extra: List<AddonCatalogExtraDto> = emptyList(),
    // The older form names the extras only.
    val extraSupported: List<String> = emptyList(),
    val extraRequired: List<String> = emptyList(),
)

/**
 * The JSON key "default" is read into defaultValue. An extra that omits isRequired counts as
 * optional.
 */
@Serializable
data class AddonCatalogExtraDto(
    val name: String,
    val isRequired: Boolean = false,
    val options: List<String>? = null,
    val optionsLimit: Int? = null,
    @SerialName("default") val defaultValue: String? = null,
)

/** catalog/{type}/{id}[/{extras}].json */
@Serializable
data class CatalogResponseDto(val metas: List<AddonMetaDto> = emptyList())

/** meta/{type}/{id}.json */
@Serializable
data class MetaResponseDto(val meta: AddonMetaDto? = null)

/** stream/{type}/{id}.json; streams decode straight into the domain Stream. */
@Serializable
data class StreamResponseDto(val streams: List<Stream> = emptyList())

/** One item of a catalog or a meta response. Loosely typed fields stay JSON until mapped. */
@Serializable
data class AddonMetaDto(
    val id: String,
    val type: String = "",
    val name: String = "",
    val poster: String? = null,
    val posterShape: String? = null,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: JsonElement? = null,
    val imdbRating: JsonElement? = null,
    val genres: List<String>? = null,
    val runtime: String? = null,
    val released: String? = null,
    val country: String? = null,
    val language: String? = null,
    val director: List<String>? = null,
    val cast: List<String>? = null,
    val imdb_id: String? = null,
    val slug: String? = null,
    val status: String? = null,
    val videos: List<AddonVideoDto>? = null,
    val trailers: List<MetaTrailer>? = null,
)

/**
 * One episode or video of a meta. toMeta takes its title, else its name, else an empty string.
 */
@Serializable
data class AddonVideoDto(
    val id: String,
    val title: String? = null,
    val name: String? = null,
    val released: String? = null,
    val thumbnail: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val overview: String? = null,
    val available: Boolean? = null,
)

/** The typed content type of an addon type string; unknown strings are OTHER. */
fun contentTypeOf(type: String): ContentType = when (type.trim().lowercase()) {
    "movie" -> ContentType.MOVIE
    "series" -> ContentType.SERIES
    "tv", "channel" -> ContentType.TV
    else -> ContentType.OTHER
}

/**
 * Matching ignores case, so "Landscape" gives LANDSCAPE; null or any other value falls back to
 * POSTER.
 */
private fun posterShapeOf(shape: String?): PosterShape = when (shape?.lowercase()) {
    "landscape" -> PosterShape.LANDSCAPE
    "square" -> PosterShape.SQUARE
    else -> PosterShape.POSTER
}

/**
 * Gives content only for a JSON primitive that is not blank, so 2019 and "2019" both give "2019",
 * while JSON null, objects, arrays and blank strings give null.
 */
private fun JsonElement?.text(): String? = (this as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }

/** The addon as the app keeps it; baseUrl is the manifest URL without "/manifest.json". */
fun AddonManifestDto.toAddon(baseUrl: String): Addon = Addon(
    id = id,
    name = name,
    version = version,
    description = description,
    logo = logo,
    baseUrl = baseUrl,
    catalogs = catalogs.map { c ->
        val extras = c.extra.map { CatalogExtra(it.name, it.isRequired, it.options, it.optionsLimit, it.defaultValue) } +
            c.extraSupported.filter { name -> c.extra.none { it.name == name } }
                .map { CatalogExtra(it, isRequired = it in c.extraRequired) }
        // Full extra entries come first, then each extraSupported name not already among them,
        // required when it is also in extraRequired. For example, extra=[genre],
        // extraSupported=[genre, skip] and extraRequired=[skip] give genre as declared, plus skip
        // marked required.
        CatalogDescriptor(apiType = c.type, id = c.id, name = c.name, extra = extras)
    },
    resources = resources.mapNotNull { r ->
        when (r) {
            is JsonPrimitive -> r.contentOrNull?.let { AddonResource(it, types) }
            is JsonObject -> {
                // An object resource with no usable name is dropped. A plain string resource takes
                // the manifest-wide types and no id prefixes.
                val name = r["name"].text() ?: return@mapNotNull null
                // The object's own types replace the manifest-wide types only when it sends a
                // types array; entries that are not non-blank primitives are skipped.
                val rTypes = (r["types"] as? JsonArray)?.mapNotNull { it.text() } ?: types
                // Stays null when the object has no idPrefixes array, unlike the manifest-level
                // idPrefixes, which become an empty list.
                val prefixes = (r["idPrefixes"] as? JsonArray)?.mapNotNull { it.text() }
                AddonResource(name, rTypes, prefixes)
            }
            else -> null
        }
    },
    rawTypes = types,
    idPrefixes = idPrefixes.orEmpty(),
)

/**
 * The IMDb id falls back to the item id when that id starts with "tt". typeName keeps the raw type
 * string, so an item mapped to OTHER still keeps its name. imdbRating accepts a number or a
 * numeric string, and anything else, such as "N/A", becomes null.
 */
fun AddonMetaDto.toMetaPreview(addonBaseUrl: String? = null): MetaPreview = MetaPreview(
    id = id,
    type = contentTypeOf(type),
    typeName = type.takeIf { it.isNotBlank() },
    name = name,
    poster = poster,
    posterShape = posterShapeOf(posterShape),
    background = background,
    logo = logo,
    description = description,
    releaseInfo = releaseInfo.text(),
    imdbRating = imdbRating.text()?.toFloatOrNull(),
    genres = genres.orEmpty(),
    runtime = runtime,
    status = status,
    released = released,
    country = country,
    language = language,
    imdbId = imdb_id ?: id.takeIf { it.startsWith("tt") },
    slug = slug,
    addonBaseUrl = addonBaseUrl,
    rawPosterUrl = poster,
    director = director,
)

/**
 * Uses the same fallbacks as toMetaPreview. Absent genres, cast, videos and trailers become empty
 * lists, and each cast name becomes a MetaCastMember.
 */
fun AddonMetaDto.toMeta(): Meta = Meta(
    id = id,
    type = contentTypeOf(type),
    name = name,
    poster = poster,
    posterShape = posterShapeOf(posterShape),
    background = background,
    logo = logo,
    description = description,
    releaseInfo = releaseInfo.text(),
    imdbRating = imdbRating.text()?.toFloatOrNull(),
    genres = genres.orEmpty(),
    runtime = runtime,
    director = director,
    cast = cast.orEmpty().map { MetaCastMember(it) },
    videos = videos.orEmpty().map {
        // The title is the video's title, else its name, else "".
        Video(
            id = it.id,
            title = it.title ?: it.name ?: "",
            released = it.released,
            thumbnail = it.thumbnail,
            season = it.season,
            episode = it.episode,
            overview = it.overview,
            available = it.available,
        )
    },
    country = country,
    language = language,
    typeName = type.takeIf { it.isNotBlank() },
    imdbId = imdb_id ?: id.takeIf { it.startsWith("tt") },
    slug = slug,
    released = released,
    status = status,
    trailers = trailers.orEmpty(),
)
