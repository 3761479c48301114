package app.library

/** The library list's controller (ComposeLambda kind 3 hands it to the items); no file in the build calls a member. */
class LibraryController

/** The library's item actions (LibraryItemToggle calls them statically); no file in the build calls a member. */
object LibraryActions

/** A library list's content types are LazyItemTypeFactory's (none for every index). */
internal typealias ItemContentTypeProvider = app.player.LazyItemTypeFactory
