package app.coroutines

/** What a home catalog row takes as its card animation ([app.home3.CatalogRow] in ModernCardsKt); callers only pass it. */
class AnimationSpecProvider
