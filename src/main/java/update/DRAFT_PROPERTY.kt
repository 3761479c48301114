/*
 * Property reference that lets the channel filter drop draft releases.
 */
package update

import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import kotlin.reflect.KProperty1

val DRAFT_PROPERTY: KProperty1<GitHubReleaseDto, Boolean> = GitHubReleaseDto::draft
