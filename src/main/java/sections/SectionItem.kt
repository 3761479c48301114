package sections

/**
 * A section of a settings layout and each item in it: [kind] tells how an item is drawn
 * ([kinds.SectionKinds] Compact or Expanded, or [kinds.SeparatorKinds] Divider), [items] are the
 * section's items in display order.
 */
class SectionItem(val kind: Any, val items: List<SectionItem> = emptyList())
