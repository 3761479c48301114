package app.home3

import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.PrivaViaSettings

/**
 * Only the fields without defaults must be supplied; the rating order falls back to
 * PrivaViaSettings.DEFAULT_RATING_ORDER, and the frozen URLs and the other defaulted texts to null.
 */
internal data class HeroPreview(
    val title: String,
    val logo: String?,
    val description: String?,
    val contentTypeText: String?,
    val isSeries: Boolean = false,
    val yearText: String?,
    val runtimeText: String? = null,
    val secondaryHighlightText: String? = null,
    val imdbText: String?,
    val ageRatingText: String? = null,
    val statusText: String? = null,
    val countryText: String? = null,
    val languageText: String? = null,
    val genres: List<String>,
    val poster: String?,
    val backdrop: String?,
    val imageUrl: String?,
    val privaViaRatings: PrivaViaRatings? = null,
    val privaViaRatingOrder: List<String> = PrivaViaSettings.DEFAULT_RATING_ORDER,
    val frozenBackdropUrl: String? = null,
    val frozenLogoUrl: String? = null,
    /** The title's trailer (a video address, or its YouTube id), when the preview carries one. */
    val trailerUrl: String? = null,
    val trailerYtId: String? = null,
)
