/*
 * One callable class acts as many small one-argument lambdas. The constructor's kind picks a
 * branch, and each call casts its argument to the type that branch expects. It then returns a key,
 * a flag, a divided number, the argument itself, or Unit.
 */
package app.data.youtube

import app.ui.detail.EpisodeRatingChipUi
import b2.s_2
import b2.z_2
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import d2.v0_2
import java.util.Locale

/**
 * Small selector and callback lambdas; [kind] picks which one this instance runs.
 */
class MappingFunction(val kind: Int) : (Any?) -> Any? {
    /**
     * A wrong argument type for the current kind throws ClassCastException at the cast. Kinds not
     * listed, including any above 28, fall to the else branch, which expects a Long.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 2 act on TMDB video results: keep those with a non-blank key, keep
            // trailers and teasers, then take the key.
            0 -> !(p1 as TmdbVideoResult).key.isNullOrBlank()
            1 -> {
                // Trimming and lowercasing in Locale.ROOT lets " Trailer " match; a null type
                // gives false.
                val type = (p1 as TmdbVideoResult).type?.trim()?.lowercase(Locale.ROOT)
                type == "trailer" || type == "teaser"
            }
            2 -> (p1 as TmdbVideoResult).key
            3 -> {
                // The Long is only checked by the cast, and Unit is returned; kinds 4, 11 to 13,
                // 21 and 28 do the same.
                p1 as Long
                Unit
            }
            4 -> {
                p1 as Long
                Unit
            }
            // Integer division truncates toward zero: for 12, kind 5 gives -2 and kind 6 gives 2;
            // kinds 10 and 9 repeat these.
            5 -> -(p1 as Int) / 5
            6 -> (p1 as Int) / 5
            7 -> (p1 as TraktCommentReview).id
            8 -> (p1 as Video).id
            9 -> (p1 as Int) / 5
            10 -> -(p1 as Int) / 5
            11 -> {
                p1 as Long
                Unit
            }
            12 -> {
                p1 as Long
                Unit
            }
            13 -> {
                p1 as Long
                Unit
            }
            14 -> {
                (p1 as v0_2).h(1)
                Unit
            }
            15 -> {
                (p1 as v0_2).h(1)
                Unit
            }
            16 -> {
                // Season 2, episode 5 gives the key "2:5".
                val chip = p1 as EpisodeRatingChipUi
                "${chip.seasonNumber}:${chip.episodeNumber}"
            }
            17 -> (p1 as Video).id
            18 -> {
                // Every Video maps to the same constant string.
                p1 as Video
                "episode_card"
            }
            19 -> p1 as Int
            20 -> {
                (p1 as v0_2).h(1)
                Unit
            }
            21 -> {
                p1 as Long
                Unit
            }
            22 -> {
                (p1 as s_2).b(z_2.c)
                Unit
            }
            23 -> (p1 as Video).season
            24 -> (p1 as Video).episode
            25 -> (p1 as Video).season
            26 -> (p1 as Video).episode
            27 -> (p1 as LibraryListTab).key
            28 -> {
                p1 as Long
                Unit
            }
            else -> {
                p1 as Long
                Unit
            }
        }
    }
}
