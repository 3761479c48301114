package kinds

/** How a section item is drawn: by the section's renderer (Compact) or its item content (Expanded). */
enum class SectionKinds { Compact, Expanded }

/** A section item that only separates the ones around it. */
enum class SeparatorKinds { Divider }
