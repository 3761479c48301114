package app.home3

/** The key a dismissed next-up card of [contentId] is kept under (SyncCoroutine branch 2). Pick: the content id. */
fun nextUpDismissKey(contentId: String): String = contentId

/** The search words a trailer lookup adds to the title (SyncCoroutine branch 3). Pick: the card's subtitle, null when blank. */
fun trailerQueryFor(viewModel: HomeViewModel, subtitle: String?): String? = subtitle?.takeIf { it.isNotBlank() }
