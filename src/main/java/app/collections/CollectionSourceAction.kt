package app.collections

/** A source row's button in the collection editor (SourceRowContent), on the source at [index] of the edited folder. */
sealed class CollectionSourceAction(val index: Int) {
    class EditGenreFilter(index: Int) : CollectionSourceAction(index)
    class EditTmdbSource(index: Int) : CollectionSourceAction(index)
    class EditTraktSource(index: Int) : CollectionSourceAction(index)
    class MoveUp(index: Int) : CollectionSourceAction(index)
    class MoveDown(index: Int) : CollectionSourceAction(index)

    /** Pick: [value], the row's state value at the click, is kept unused. */
    class Remove(index: Int, val value: Any?) : CollectionSourceAction(index)
}
