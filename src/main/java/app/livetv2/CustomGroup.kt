/*
 * Pairs a custom group's id and name with an ordered list of channel key strings.
 */
package app.livetv2

data class CustomGroup(
    val id: String,
    val name: String,
    val channelKeys: List<String>
)
