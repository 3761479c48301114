/*
 * Narrows releases to one update channel. It drops drafts, converts the rest to ReleaseCandidate
 * and discards null results, keeps those the channel predicate accepts, and returns them newest
 * version first.
 */
package update

import app.ondemand.DispatchLambda
import app.recording.MappingFunction
import com.sysalin.tv.data.remote.dto.GitHubReleaseDto

object ReleaseChannelFilter {
    /**
     * The keyword must stand alone between separators, so "1.2.0-beta.1" matches and
     * "1.2.0-betamax" does not.
     */
    val PRERELEASE_PATTERN = Regex("(?:^|[\\s._-])(alpha|beta|rc|preview)(?:[\\s._-]|$)", RegexOption.IGNORE_CASE)

    @Suppress("UNCHECKED_CAST")
    fun filterByChannel(
        releases: List<GitHubReleaseDto>,
        channel: UpdateChannel
    ): List<GitHubReleaseDto> {
        return releases.asSequence()
            .filterNot(DRAFT_PROPERTY::get)
            .mapNotNull(MappingFunction(9) as (GitHubReleaseDto) -> ReleaseCandidate?)
            .filter(DispatchLambda(channel, 25) as (ReleaseCandidate) -> Boolean)
            .sortedWith(compareByDescending { it.version })
            .map(RELEASE_PROPERTY::get)
            .toList()
    }
}
