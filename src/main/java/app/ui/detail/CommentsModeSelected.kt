/*
 * A CatalogItem data subtype that carries one CommentsMode value.
 */
package app.ui.detail

data class OnCommentsModeSelected(
    val mode: CommentsMode,
) : CatalogItem()
