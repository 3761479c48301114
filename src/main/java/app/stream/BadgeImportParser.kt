/*
 * Turns a badge JSON payload into one StreamBadgeGroup. It decodes the DTO, keeps filters whose
 * trimmed name and pattern are both non-blank, fills missing text fields with empty strings and
 * missing enabled flags with true, and names the group after the trimmed source URL. Decode errors
 * and imports without usable filters both end as IllegalArgumentException.
 */
package app.stream

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object BadgeImportParser {
    /**
     * Keys the DTO does not declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun parse(sourceUrl: String, payload: String): StreamBadgeGroup {
        val dto = try {
            json.decodeFromString(StreamBadgeRulesDto.serializer(), payload)
        } catch (e: SerializationException) {
            throw IllegalArgumentException("Invalid badge JSON: ${e.message.orEmpty()}")
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid badge JSON: ${e.message.orEmpty()}")
        }
        val filters = dto.filters
            .mapNotNull { filter ->
                val name = filter.name.orEmpty().trim()
                val pattern = filter.pattern.orEmpty().trim()
                // A filter with name "  " or no pattern is dropped without error here; only the
                // empty check below can reject the whole import.
                if (name.isBlank() || pattern.isBlank()) {
                    null
                } else {
                    StreamBadgeFilter(
                        id = filter.id.orEmpty(),
                        groupId = filter.groupId.orEmpty(),
                        name = name,
                        pattern = pattern,
                        imageURL = filter.imageURL.orEmpty(),
                        isEnabled = filter.isEnabled ?: true,
                        tagColor = filter.tagColor.orEmpty(),
                        tagStyle = filter.tagStyle.orEmpty(),
                        textColor = filter.textColor.orEmpty(),
                        borderColor = filter.borderColor.orEmpty(),
                    )
                }
            }
        if (filters.isEmpty()) {
            throw IllegalArgumentException("Badge import did not contain any usable filters.")
        }
        val overrides = dto.overrides.map { override ->
            StreamBadgeOverride(
                groupId = override.groupId.orEmpty(),
                badgeName = override.name.orEmpty(),
                imageURL = override.imageURL.orEmpty(),
                isEnabled = override.isEnabled ?: true,
            )
        }
        // The new group comes back already marked active (isDefault = true).
        return StreamBadgeGroup(
            name = sourceUrl.trim(),
            filters = filters,
            overrides = overrides,
            isDefault = true,
        )
    }
}
