/*
 * Pairs a release with its parsed version and prerelease flag.
 */
package update

import com.sysalin.tv.data.remote.dto.GitHubReleaseDto

data class ReleaseCandidate(
    val release: GitHubReleaseDto,
    val version: SemanticVersion,
    val prerelease: Boolean
)
