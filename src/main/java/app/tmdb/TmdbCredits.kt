package app.tmdb

import com.sysalin.tv.data.remote.api.TmdbAggregateCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbCastDto
import com.sysalin.tv.data.remote.api.TmdbCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbCrewDto

/**
 * A show's aggregate credits in the form of movie credits: each cast member with the character of
 * the first role, each crew member once per job.
 */
internal fun creditsFrom(aggregate: TmdbAggregateCreditsResponse): TmdbCreditsResponse =
    TmdbCreditsResponse(
        cast = aggregate.cast.orEmpty().map { member ->
            TmdbCastDto(
                id = member.id,
                name = member.name,
                character = member.roles.orEmpty().firstNotNullOfOrNull { it.character?.takeIf(String::isNotBlank) },
                profilePath = member.profilePath,
                order = member.order,
            )
        },
        crew = aggregate.crew.orEmpty().flatMap { member ->
            member.jobs.orEmpty().map { job ->
                TmdbCrewDto(id = member.id, name = member.name, job = job.job, department = member.department, profilePath = member.profilePath)
            }
        },
    )
