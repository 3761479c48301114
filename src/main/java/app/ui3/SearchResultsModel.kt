/*
 * Holds search hits with their display, open and poster callbacks.
 */
package app.ui3

class SearchResultsModel<T>(
    val hits: List<T>,
    val compact: Boolean,
    val open: (T) -> Unit,
    val posterFor: suspend (T) -> String?,
    val viewModel: ChannelViewModel?,
    val playlistNames: Map<String, String>
)
