package app.library2

/** A library source tab's label (Saved or Cloud), as the library route's source buttons show it. */
@Suppress("FunctionName")
fun SectionLabelContent(section: LibrarySection, id: Int): Function3<Any?, Any?, Any?, Unit> =
    LibraryButtonContent(id, section)
