package app.home3

import kotlinx.coroutines.CoroutineScope

/** The hero's PrivaVia load by kind; kind 1 loads the hero from row [key] (the view model's loadHeroRow does the ratings). */
class PrivaViaHeroTask(
    private val kind: Int,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        1 -> viewModel.loadHeroRow(key)
        else -> throw IllegalArgumentException("PrivaViaHeroTask kind $kind")
    }
}
